/*
 * Shows a selectable list of speech bubbles that is filled page by page from a JSON API, with an
 * extra "None" entry at the top. refreshAdapter starts the list with only a title and the "None"
 * option. loadItems resets paging and starts a background thread running the shared loader
 * Runnable. Each run fetches one page through getBubble and posts every valid bubble into the
 * list. Later runs, started by reloadItems, continue with the next page until a page comes back
 * empty or fails. If the user has not yet chosen a bubble, the first bubble of page 1 becomes the
 * activity result.
 */
package com.obvotra.components.optionlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.model.Effect;
import com.obvotra.components.settings.LazyMenuFragment;
import com.obvotra.components.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class OptionListBubbles extends OptionListActivity {

    /**
     * Next page number the loader fetches. loadItems resets it to 1, and it grows by one after
     * each non-empty page.
     */
    int page;
    /**
     * Cleared once a page is empty or fails to load. After that, loader runs do nothing until
     * loadItems sets it again.
     */
    boolean loading;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setThumbSize(100, 100);
        setThumbResId(DrawableIds.no_thumb);
        setPlaceholderResId(DrawableIds.no_bubble);

        refreshAdapter();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshAdapter() {

        String[] ids = {};
        String[] urls = {};
        String[] names = {};
        boolean[] premium = {};

        // The arrays are empty, so the list starts with only its title before the "None" entry.
        // That entry uses "None" as both title and preview URL, and an empty id.
        setItems(getString(StringIds.choosebubble), ids, names, urls, premium);
        postOption("None", "None", "", false);

        super.refreshAdapter();
    }

    @Override
    protected void onOptionResult(Effect e, int position, Intent data) {
        // Nothing to do
    }

    @Override
    public synchronized void loadItems() {

        // run() is a synchronized method of the Runnable this field refers to, so this block waits
        // for any page fetch in progress before resetting the paging state.
        synchronized (loader) {
            page = 1;
            loading = true;
        }

        // Each thread start loads exactly one page. Further pages need reloadItems.
        new Thread(loader).start();
    }

    private Runnable loader = new Runnable() {

        @Override
        public synchronized void run() {

            if (loading) {

                BubbleItem[] Bubbles = getBubble(page);

                if (Bubbles != null && Bubbles.length > 0) {

                    for (int j = 0; j < Bubbles.length; j++) {

                        // Only the first bubble of page 1 is auto-selected, and only while
                        // selectedId is still "None". This sets the result returned with the
                        // selected_id and selected_name extras.
                        if (j == 0 && page == 1 && selectedId.equals("None") && Bubbles[j] != null) {
                            //open the first bubble that comes, but only if the user didn't choose another one yet
                            Intent result = new Intent();
                            result.putExtra("selected_id", Bubbles[j].id);
                            result.putExtra("selected_name", Bubbles[j].title);
                            setResult(RESULT_OK, result);
                        }

                        BubbleItem BubbleI = Bubbles[j];

                        // Null slots come from entries skipped during a search. Those, and bubbles
                        // with an empty id, are not posted.
                        if (BubbleI != null && !BubbleI.id.equals("")) {
                            String url = bubblePreviewUrl(BubbleI.id, BubbleI.premium);

                            postOption(BubbleI.title, url, BubbleI.id, BubbleI.premium);
                        }
                    }

                    // Advances only after a non-empty page, so the next reloadItems asks for the
                    // following page.
                    page++;
                } else {
                    // Both a failed fetch (null) and an empty page end paging.
                    loading = false;
                }
            }
        }
    };

    /**
     * Helper method to determine a bubble preview image url based on its id
     *
     * @param id
     * @param premium if it's a premium bubble
     * @return the url to the preview file
     */
    private String bubblePreviewUrl(String id, boolean premium) {
        // An id of "" or "none" gives the marker "None" instead of a CDN path. For example, id
        // "12" maps to the CDN base plus /cdn/images/bubbles_previews/12.jpg.
        if (!id.equals("") && !id.equals("none"))
            return ServerConfig.getCdnUrl(this) + "/cdn/images/bubbles_previews/" + id + ".jpg";
        else
            return "None";
    }

    @Override
    public void onItemUpdated(ViewHolder holder, Effect item) {
        // Nothing to do
    }

    /**
     * Fetches the bubbles of the given <code>page</code>
     *
     * @param page the page to fetch
     * @return the array containing the bubbles found
     */
    final BubbleItem[] getBubble(int page) {

        // 24 × 60 × 60 × 1000, which is one day if read as milliseconds. The cached response is
        // reused for that long.
        Long time_to_live = 86400000L;
        CachedDownloader cachedDownloader = new CachedDownloader(getBaseContext());
        String language = AppUtils.getLanguageCode(this);

        String bubble_api_url = ServerConfig.getApiUrl(this)
                + "/json/bubbles/" + page + "?lang=" + language + "&new=";

        // In search mode the search URL is split around the page number. For page 3 it becomes
        // queries[0] + "3" + queries[1].
        if (searching) {
            String queries[] = LazyMenuFragment.buildSearchUrl(this, searchQuery, "bubbles");
            bubble_api_url = queries[0] + page + queries[1];
        }

        String responseBody = cachedDownloader.download(bubble_api_url,
                time_to_live);
        BubbleItem[] bubbles;

        try {
            JSONArray Array;

            Array = AppUtils.parseJsonOrThrow(responseBody).getJSONArray("data");
            if (Array != null && Array.length() != 0) {
                bubbles = new BubbleItem[Array.length()];

                for (int j = 0; j < Array.length(); j++) {
                    try {
                        BubbleItem bubble;
                        // Search results can mix apps. Entries not tagged "bubbles" leave their
                        // slot null, which the loader skips.
                        if (!searching || Array.getJSONObject(j).optString("app").equals("bubbles")) {

                            String title = Array.getJSONObject(j).optString("title");
                            String id = Array.getJSONObject(j).optString("effid");
                            // Any tag other than "free", including a missing tag (optString gives
                            // ""), marks the bubble premium.
                            boolean premium = !Array.getJSONObject(j).optString("tag").equals("free");

                            bubble = new BubbleItem(title, id, premium);

                            bubbles[j] = bubble;
                        }
                    } catch (JSONException e) {
                        AppUtils.logException(e);
                    }
                }
            } else {
                AppUtils.logError("getBubble", "Error getting data xml");
                bubbles = new BubbleItem[0];
            }

        } catch (Exception e) {
            // Any parse or network failure, including a missing "data" array, returns null. The
            // loader treats this as the end of paging.
            AppUtils.logException(e);
            bubbles = null;
        }

        return bubbles;
    }

    @Override
    public synchronized void reloadItems() {
        // Unlike loadItems, this does not reset page, so it fetches the next page, or nothing once
        // loading is false.
        new Thread(loader).start();
    }

    @Override
    public String getOptionListName() {
        return "OptionListBubbles";
    }
}
