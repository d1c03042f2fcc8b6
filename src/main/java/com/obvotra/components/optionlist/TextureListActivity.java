/*
 * Shows a paged list of textures fetched as JSON from the app's API, or from a search URL while
 * searching. Each load runs TextureLoader on a new thread. The loader reads page and hasMore,
 * calls fetchTextures, posts each entry to the grid and then advances page. A failed or empty page
 * sets hasMore to false, so later loads do nothing until loadItems resets them.
 */
package com.obvotra.components.optionlist;

import android.content.Intent;
import android.os.Bundle;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.settings.LazyMenuFragment;
import com.obvotra.components.model.Effect;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TextureListActivity extends OptionListActivity {

    boolean hasMore;
    int page;

    private Runnable loader = new TextureLoader(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These must come before super.onCreate, which copies thumbWidth into columnWidth and
        // attaches the adapter to the grid.
        setThumbSize(100, 100);
        setThumbResId(DrawableIds.no_thumb);
        // gridView is still null here, so this only builds an empty adapter for super.onCreate to
        // attach.
        refreshAdapter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshAdapter() {

        AppUtils.logDebug("OptionListTexturesAbs", "clearAdapter "+searching);

        String [] textures = new String[0];
        String [] textures_thumbs = new String[0];
        String [] texture_ids = new String[0];
        boolean [] texture_locked = new boolean[0];

        setItems(getString(StringIds.texture), textures, texture_ids, textures_thumbs,
                texture_locked);

        super.refreshAdapter();
    }

    @Override
    public synchronized void loadItems(){
        // TextureLoader.run is synchronized on the same loader object, so resetting to page 1
        // cannot interleave with a fetch in progress.
        synchronized (loader) {
            page = 1;
            hasMore = true;
        }
        new Thread(loader).start();
    }

    @Override
    public synchronized void reloadItems(){
        // Starts another fetch without resetting, continuing from the current page.
        new Thread(loader).start();
    }

    String buildPreviewUrl(String previewId) {
        // An empty preview id yields "None" instead of a URL.
        if (!previewId.equals("")) return ServerConfig.getCdnUrl(this) +
                "/cdn/images/photoscripter_previews/" + previewId + ".jpg";
        else return "None";
    }

    final TextureEntry[] fetchTextures(int page) {

        // Evaluates to 86,400,000 and is passed as the max age for the cached download.
        long max_age = 1000*60*60*24;
        CachedDownloader downloader = new CachedDownloader(getBaseContext());

        //selects the language from device
        String language_local_code = AppUtils.getLanguageCode(this);
        String url = ServerConfig.getApiUrl(this) + "/json/banner/" +
                page + "?lang=" + language_local_code + "&new=";
        if (searching){
            // The search URL comes back in two parts, and the page number is placed between them.
            String [] new_url = LazyMenuFragment.buildSearchUrl(this, searchQuery, "superbanner");
            url = new_url[0]+page+ new_url[1];
        }
        JSONObject jso;
        String response = downloader.download(url, max_age);
        TextureEntry[] result = null;
        try {
            jso = AppUtils.parseJsonOrThrow(response);
            JSONArray listado_banner = jso.getJSONArray("data");

            // A missing or empty data array returns an empty result, which makes the loader stop
            // paging.
            if (listado_banner != null && !(listado_banner.length() == 0)) {
                result = new TextureEntry
                        [listado_banner.length()];

                for (int i = 0; i < listado_banner.length(); i++) {
                    try {
                        // While searching, only items whose app is "superbanner" are kept. Skipped
                        // items leave null slots, which the loader ignores.
                        if (!searching ||
                                listado_banner.getJSONObject(i).optString("app")
                                        .equals("superbanner")) {
                            String title = listado_banner.getJSONObject(i).optString("title");
                            String id = listado_banner.getJSONObject(i).optString("effid");
                            // Any tag other than exactly "free" counts as premium, including a
                            // missing tag, which optString reads as "".
                            boolean premium =
                                    !listado_banner.getJSONObject(i).optString("tag").equals("free");
                            result[i] = new TextureEntry(
                                    title,
                                    id,
                                    premium);
                        }
                    } catch (JSONException e) {
                        AppUtils.logException(e);
                    }
                }
            }
            else {
                AppUtils.logError("getTexture", "Error getting data xml");
                result = new TextureEntry[0];
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            result = null;
        }

        return result;
    }

    @Override
    protected void onOptionResult(Effect effect, int position, Intent data) { }

    @Override
    public void onItemUpdated(ViewHolder holder, Effect effect) { }

    @Override
    public String getOptionListName() {
        return "OptionListTextures";
    }

}
