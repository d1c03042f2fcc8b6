/*
 * Shows a paged list of fonts loaded from a JSON API, each with a CDN preview image. Fonts whose
 * comma-separated "notsupported" list contains the current language code are posted with a flag
 * set through postOptionWithFlags. The flagged item's locked state is passed back as the
 * "selected_warning" extra when it is chosen. Paging works as in the other option lists: loadItems
 * resets to page 1 and starts the loader thread, each run posts one page, and reloadItems fetches
 * the next page until one is empty. The static helpers are also used by the presets list.
 */
package com.obvotra.components.optionlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.network.CachedDownloader;
import com.obvotra.components.network.ServerConfig;
import com.obvotra.components.model.Effect;
import com.obvotra.components.settings.LazyMenuFragment;
import com.obvotra.components.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class OptionListFonts extends OptionListActivity {
	
	/**
	 * Set in onCreate after refreshAdapter. The loader compares it against each font's
	 * unsupported-language list.
	 */
	String language;
    /**
     * Next page to fetch. loadItems resets it to 1, and it grows after each non-empty page.
     */
    int page;
    /**
     * Cleared when a page is empty or fails. Loader runs then do nothing until loadItems.
     */
    boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setThumbSize(300, 100);
        setThumbResId(DrawableIds.white_preset);

        refreshAdapter();

        language = AppUtils.getLanguageCode(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshAdapter() {

        String[] ids = {};
        String[] urls = {};
        String[] names = {};
        boolean[] premium = {};

        // The list starts empty apart from its title. All fonts arrive from the loader.
        setItems(getString(StringIds.choose_font), ids, names, urls, premium);

        super.refreshAdapter();
    }

    /**
     * Reports whether language appears as an exact entry in the comma-separated list. For example,
     * "kr" in "th,kr" gives true, while "k" gives false because the whole entry must match. The
     * presets list calls this too.
     */
    public static boolean containsValue(String language, String notSupported) {

        String[] notSupportedList = notSupported.split(",");

        boolean found = false;

        if (notSupportedList != null && !notSupportedList.equals("")) {
            for (String s : notSupportedList) {
                if (language.equals(s)) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }
	
	/**
	 * Picks a language-specific font id and falls back to "9". For example, "kr" gives "106", "th"
	 * gives "104", and "zh", "cn" or "ja" give "105". defaultPreset builds on this.
	 */
	public static String getDefaultFontId(Context context) {

        String lang = AppUtils.getLanguageCode(context);

        String defaultFontId = "9";

        if (lang.equals("kr"))
            defaultFontId = "106";
        else if (lang.equals("th"))
            defaultFontId = "104";
        else if (lang.equals("zh") || lang.equals("cn") || lang.equals("ja"))
            defaultFontId = "105";

        return defaultFontId;
    }

    @Override
    protected void onOptionResult(Effect effect, int position, Intent data) {
        // Passes the chosen font's locked state to the caller as "selected_warning".
        data.putExtra("selected_warning", effect.locked);
    }

    @Override
    public synchronized void loadItems() {

        // run() is synchronized on this same Runnable, so the reset waits for any page fetch in
        // progress.
        synchronized (loader) {
            page = 1;
            loading = true;
        }

        // One thread start loads one page. Later pages come from reloadItems.
        new Thread(loader).start();
    }

    private Runnable loader = new Runnable() {

        @Override
        public synchronized void run() {

            if (loading) {

                FontItem[] fonts = getFont(page);

                if (fonts != null && fonts.length > 0) {

                    for (int j = 0; j < fonts.length; j++) {

                        FontItem fontI = fonts[j];

                        if (fontI != null && !fontI.id.equals("")) {
                            String url = fontPreviewUrl(fontI.id);

                            // Fonts listing the current language as unsupported are posted with
                            // the extra flag. All others are posted normally.
                            if (containsValue(language, fontI.notSupported)) {
                                postOptionWithFlags(fontI.title, url, fontI.id, fontI.premium, true);
                            } else {
                                postOption(fontI.title, url, fontI.id, fontI.premium);
                            }
                        }
                    }

                    // Advances only after a non-empty page.
                    page++;
                } else {
                    // A null result (failure) or an empty page both end paging.
                    loading = false;
                }
            }
        }
    };

    /**
     * Helper method to determine a fonts preview image url based on its id
     *
     * @param id
     * @return the url to the preview file
     */
    private String fontPreviewUrl(String id) {
        // An empty id gives the marker "None". For example, id "9" maps to the CDN base plus
        // /cdn/images/font_previews/9.jpg.
        if (!id.equals(""))
            return ServerConfig.getCdnUrl(this) +
                    "/cdn/images/font_previews/" + id + ".jpg";
        else
            return "None";
    }

    @Override
    public void onItemUpdated(ViewHolder holder, Effect item) {
        // Hides the text frame of each item, so only the preview image shows.
        holder.textFrame.setVisibility(View.GONE);
    }

    /**
     * Fetches the fonts of the given <code>page</code>
     *
     * @param page the page to fetch
     * @return the array containing the fonts found
     */
    final FontItem[] getFont(int page) {

        // 24 × 60 × 60 × 1000, one day if read as milliseconds. This is how long the cached
        // response is reused.
        Long time_to_live = 86400000L;
        CachedDownloader cachedDownloader = new CachedDownloader(getBaseContext());
        String fontsLanguage = AppUtils.getLanguageCode(this);

        // The codes "cn", "zh" and "ja" all request the "zh" font set from the API. Other codes
        // are sent unchanged.
        if (fontsLanguage.equals("cn") || fontsLanguage.equals("zh") || fontsLanguage.equals("ja"))
            fontsLanguage = "zh";


        String effects_api_url =  ServerConfig.getApiUrl(this)
                + "/json/fonts/" + page + "?lang=" + fontsLanguage;

        // The search URL is split around the page number. For page 2 it becomes queries[0] + "2" +
        // queries[1].
        if (searching) {
            String queries[] = LazyMenuFragment.buildSearchUrl(this, searchQuery, "fonts");
            effects_api_url = queries[0] + page + queries[1];
        }

        String responseBody = cachedDownloader.download(effects_api_url,
                time_to_live);

        AppUtils.logInfo("font", "response " + responseBody);
        FontItem[] fonts;

        try {
            JSONArray Array;

            Array = AppUtils.parseJsonOrThrow(responseBody).getJSONArray("data");
            if (Array != null && Array.length() != 0) {
                fonts = new FontItem[Array.length()];

                for (int j = 0; j < Array.length(); j++) {
                    try {
                        FontItem font;
                        // During a search, entries from other apps are skipped and leave a null
                        // slot, which the loader ignores.
                        if (!searching || Array.getJSONObject(j).optString("app").equals("fonts")) {

                            String title = Array.getJSONObject(j).optString("title");
                            String id = Array.getJSONObject(j).optString("effid");
                            String notSupported = Array.getJSONObject(j).optString("notsupported");
                            // Any tag other than "free", including a missing one, marks the font
                            // premium.
                            boolean premium = !Array.getJSONObject(j).optString("tag").equals("free");

                            font = new FontItem(title, id, notSupported, premium);

                            fonts[j] = font;
                        }
                    } catch (JSONException e) {
                        AppUtils.logException(e);
                    }
                }
            } else {
                AppUtils.logError("getFont", "Error getting data xml");
                fonts = new FontItem[0];
            }

        } catch (Exception e) {
            // Any failure, including a response without a "data" array, returns null. The loader
            // treats this as the last page.
            AppUtils.logException(e);
            fonts = null;
        }

        return fonts;
    }

    @Override
    public synchronized void reloadItems() {
        // Does not reset page, so it continues with the next page.
        new Thread(loader).start();
    }

    @Override
    public String getOptionListName() {
        return "OptionListFonts";
    }
}
