/*
 * Shows a paged list of text presets (font, background, stroke, shadow and alignment settings)
 * loaded from a JSON API. A built-in default preset with id "0" is always the first entry.
 * Alongside the adapter, the class keeps its own presets list. It holds the default first,
 * followed by every posted preset in posting order, so a chosen position can be mapped back to its
 * PresetItem. onOptionResult uses that mapping to hand the preset to the subclass's applyPreset,
 * but only outside search mode. Paging follows the shared pattern: loadItems resets to page 1 and
 * starts the loader thread, each run posts one page, and reloadItems fetches the next. Static
 * helpers fetch a single preset by id and build the default preset.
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
import com.obvotra.components.utils.AppConfig;
import com.obvotra.components.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class OptionListPresets extends OptionListActivity {

    /**
     * Next page to fetch. loadItems resets it to 1, and it grows after each non-empty page.
     */
    int page;
    /**
     * Cleared when a page is empty or fails. The loader then stops until loadItems sets it again.
     */
    boolean loading;
    /**
     * Compared by the loader with each preset's unsupported-language list. It is set in onCreate
     * after refreshAdapter.
     */
    String language;

    /**
     * Parallel to the adapter's items, so index n is the preset shown at position n.
     * refreshAdapter and the loader must keep appending in the same order as they post.
     */
    ArrayList presets;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setThumbSize(300, 100);
        setPlaceholderResId(DrawableIds.default_preset);
        setThumbResId(DrawableIds.white_preset);

        refreshAdapter();

        language = AppUtils.getLanguageCode(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshAdapter() {

        // A new list is created on every refresh, so positions restart from 0 together with the
        // adapter.
        presets = new ArrayList<>();

        // The default preset is added first so that it sits at index 0 in both this list and the
        // adapter.
        PresetItem presetItem = defaultPreset(this);
        presets.add(presetItem);

        String[] ids = {presetItem.id};
        // The default preset's id "0" makes presetPreviewUrl return the marker "None".
        String[] urls = {presetPreviewUrl(presetItem.id)};
        String[] names = {presetItem.title};
        boolean[] premium = {presetItem.premium};

        setItems(getString(StringIds.select_font_preset), ids, names, urls, premium);

        super.refreshAdapter();
    }

    /**
     * Fetches the presets of the given <code>page</code>
     *
     * @param page the page to fetch
     * @return the array containing the presets found
     */
    final PresetItem[] getPreset(int page) {

        Long time_to_live = 86400000L;
        CachedDownloader cachedDownloader = new CachedDownloader(getBaseContext());

        AppUtils.logDebug("OptionList", "SEARCH_MODE: " + searching);

        String effects_api_url = ServerConfig.getApiUrl(this)
                + "/json/banner_presets/" + page;

        if (searching) {
            String queries[] = LazyMenuFragment.buildSearchUrl(this, searchQuery, "presets");
            effects_api_url = queries[0] + page + queries[1];
        }

        String responseBody = cachedDownloader.download(effects_api_url,
                time_to_live);

        PresetItem[] presets;

        try {
            JSONArray Array;

            Array = AppUtils.parseJsonOrThrow(responseBody).getJSONArray("data");
            if (Array != null && Array.length() != 0) {
                presets = new PresetItem[Array.length()];

                for (int j = 0; j < Array.length(); j++) {
                    try {
                        PresetItem preset;

                        String id;

                        // Normal listings carry the preset id in "id", while search results carry
                        // it in "effid". Search entries from other apps are skipped with continue,
                        // leaving their slot null.
                        if (!searching) {
                            id = AppUtils.getStringOrDefault(Array.getJSONObject(j), "id", "");
                        } else {
                            if (!Array.getJSONObject(j).optString("app").equals("presets")) {
                                continue;
                            }

                            id = AppUtils.getStringOrDefault(Array.getJSONObject(j), "effid", "");
                        }
                        String title = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "title", "");
                        boolean premium = false;
                        // Any tag other than "free", including a missing one, makes the preset
                        // premium.
                        String idTemp = AppUtils.getStringOrDefault(Array.getJSONObject(j), "tag", "");
                        if (!idTemp.equals("free"))
                            premium = true;

                        // Each field falls back to the same value the default preset uses when it
                        // is absent. The exceptions are "title" and "notsupported", which fall
                        // back to "".
                        String font = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "font_id", "9");
                        String background_type = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "color", "solid");
                        String background_color1 = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "color1", "FFFFFF");
                        String background_color2 = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "color2", "000000");
                        String background_texture = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "texture_id", "");
                        String stroke_enabled = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "stroke", "false");
                        String stroke_color = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "stroke_color", "000000");
                        String stroke_width = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "stroke_width", "2");
                        String shadow_type = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "shadow", "blur");
                        String shadow_radius = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "shadow_size", "normal");
                        String shadow_color = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "shadow_color", "000000");
                        String glossy_effect = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "glossy", "true");
                        String font_alignment = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "alignment", "center");
                        String transparency = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "transparency", "0");
                        String notsupported = AppUtils.getStringOrDefault(Array.getJSONObject(j),
                                "notsupported", "");

                        // A server entry with id "0" is replaced by the locally built default
                        // preset, so its font follows the device language.
                        if (id.equals("0")) {
                            preset = defaultPreset(this);
                        } else {
                            preset = new PresetItem(title, id, font, background_type,
                                    background_color1, background_color2, background_texture,
                                    stroke_enabled, stroke_color, stroke_width, shadow_type,
                                    shadow_radius, shadow_color, glossy_effect, font_alignment,
                                    transparency, notsupported, premium);
                        }

                        // Each filled slot keeps its JSON index. Entries skipped by a
                        // JSONException or by the search filter stay null.
                        presets[j] = preset;
                    } catch (JSONException e) {
                        AppUtils.logException(e);
                    }
                }
            } else {
                AppUtils.logError("getPreset", "Error getting data xml");
                presets = new PresetItem[0];
            }

        } catch (Exception e) {
            // Any failure, including a response without a "data" array, returns null. The loader
            // treats this as the end of paging.
            AppUtils.logException(e);
            presets = null;
        }

        return presets;
    }

    @Override
    public synchronized void loadItems() {

        // run() is synchronized on this same Runnable, so the reset waits for any page fetch in
        // progress.
        synchronized (loader) {
            page = 1;
            loading = true;
        }

        // Each thread start loads one page. reloadItems continues with the next.
        new Thread(loader).start();
    }

    /**
     * Helper method to determine a presets preview image url based on its id
     *
     * @param id
     * @return the url to the preview file
     */
    private String presetPreviewUrl(String id) {
        // The ids "" and "0" give the marker "None". For example, id "7" maps to the CDN base plus
        // /cdn/images/superbanner_presets_previews/7.jpg.
        if (!id.equals("") && !id.equals("0"))
            return ServerConfig.getCdnUrl(this) +
                "/cdn/images/superbanner_presets_previews/" + id + ".jpg";
        else
            return "None";
    }

    @Override
    public void onItemUpdated(ViewHolder holder, Effect item) {
        // Hides each item's text frame, so only the preview image shows.
        holder.textFrame.setVisibility(View.GONE);
    }

    private Runnable loader = new Runnable() {

        @Override
        public synchronized void run() {

            if (loading) {

                PresetItem[] presets = getPreset(page);

                if (presets != null && presets.length > 0) {

                    for (int j = 0; j < presets.length; j++) {

                        PresetItem preset = presets[j];

                        // Presets with an empty title or id are neither posted nor added to the
                        // list, which keeps both in step.
                        if (preset != null && !preset.title.equals("") &&
                                !preset.id.equals("")) {
                            // Added before posting, so the list grows in the same order as the
                            // adapter. onOptionResult depends on this when it looks up a position.
                            OptionListPresets.this.presets.add(preset);
                            AppUtils.logInfo("OLPreset", "id " + preset.id);
                            String url = presetPreviewUrl(preset.id);

                            // Reuses the font list's check: if the current language is in the
                            // preset's comma-separated unsupported list, the preset is posted with
                            // the extra flag.
                            if (OptionListFonts.containsValue(language, preset.notSupported)) {
                                postOptionWithFlags(preset.title, url, preset.id, preset.premium, true);
                            } else {
                                postOption(preset.title, url, preset.id, preset.premium);
                            }
                        }
                    }

                    // Advances only after a non-empty page.
                    page++;
                } else {
                    // A null or empty page ends paging.
                    loading = false;
                }
            }
        }
    };

    @Override
    public synchronized void reloadItems() {
        // Does not reset page, so it continues with the next page.
        new Thread(loader).start();
    }

    @Override
    public String getOptionListName() {
        return "OptionListPresets";
    }

    /**
     * Fetches a preset by its ID from the server
     *
     * @param context
     * @param id the id of the preset to be fetched
     * @return the preset, if found, null otherwise
     */
    public static PresetItem fetchPresetById(Context context, int id) {

        PresetItem preset = null;

        CachedDownloader cachedDownloader = new CachedDownloader(context);
        // A lifetime of 0 is passed here, unlike the one-day value used for list pages. The id is
        // appended directly, so id 42 gives AppConfig.presetApiUrl + "42".
        String responseBody = cachedDownloader.download(AppConfig.presetApiUrl + id,
                0L);

        AppUtils.logDebug("OptionList", "id: " + id);
        AppUtils.logDebug("OptionList", "response: " + responseBody);

        try {
            JSONArray Array;

            Array = AppUtils.parseJsonOrThrow(responseBody).getJSONArray("data");
            // Only a "data" array with exactly one element yields a preset. Zero or several
            // elements are logged, and the method returns null.
            if (Array != null && Array.length() == 1) {
                try {
                    // Reads the same fields with the same defaults as getPreset. The id is always
                    // read from "id" here, never from "effid".
                    String title = AppUtils.getStringOrDefault(Array.getJSONObject(0), "title", "");
                    String presetId = AppUtils.getStringOrDefault(Array.getJSONObject(0), "id", "");
                    boolean premium = false;
                    String idTemp = AppUtils.getStringOrDefault(Array.getJSONObject(0), "tag", "");
                    if (!idTemp.equals("free"))
                        premium = true;

                    String font = AppUtils.getStringOrDefault(Array.getJSONObject(0), "font_id", "9");
                    String background_type = AppUtils.getStringOrDefault(Array.getJSONObject(0), "color", "solid");
                    String background_color1 = AppUtils.getStringOrDefault(Array.getJSONObject(0), "color1", "FFFFFF");
                    String background_color2 = AppUtils.getStringOrDefault(Array.getJSONObject(0), "color2", "000000");
                    String background_texture = AppUtils.getStringOrDefault(Array.getJSONObject(0), "texture_id", "");
                    String stroke_enabled = AppUtils.getStringOrDefault(Array.getJSONObject(0), "stroke", "false");
                    String stroke_color = AppUtils.getStringOrDefault(Array.getJSONObject(0), "stroke_color", "000000");
                    String stroke_width = AppUtils.getStringOrDefault(Array.getJSONObject(0), "stroke_width", "2");
                    String shadow_type = AppUtils.getStringOrDefault(Array.getJSONObject(0), "shadow", "blur");
                    String shadow_radius = AppUtils.getStringOrDefault(Array.getJSONObject(0), "shadow_size", "normal");
                    String shadow_color = AppUtils.getStringOrDefault(Array.getJSONObject(0), "shadow_color", "000000");
                    String glossy_effect = AppUtils.getStringOrDefault(Array.getJSONObject(0), "glossy", "true");
                    String font_alignment = AppUtils.getStringOrDefault(Array.getJSONObject(0), "alignment", "center");
                    String transparency = AppUtils.getStringOrDefault(Array.getJSONObject(0),"transparency", "0");
                    String notsupported = AppUtils.getStringOrDefault(Array.getJSONObject(0),"notsupported", "");

                    // As in getPreset, an id of "0" returns the locally built default instead of
                    // the server's values.
                    if (presetId.equals("0")) {
                        preset = defaultPreset(context);
                    } else {
                        preset = new PresetItem(title, presetId, font, background_type,
                                background_color1, background_color2, background_texture,
                                stroke_enabled, stroke_color, stroke_width, shadow_type,
                                shadow_radius, shadow_color, glossy_effect, font_alignment,
                                transparency, notsupported, premium);
                    }
                } catch (JSONException e) {
                    AppUtils.logException(e);
                }
            } else {
                AppUtils.logError("getPreset", "Error getting data xml");
            }

        } catch (Exception e) {
            // Failures are only logged, and the preset stays null.
            AppUtils.logException(e);
        }

        return preset;
    }

    @Override
    protected void onOptionResult(Effect e, int position, Intent data) {
        // Always reports whether the list was in search mode. Outside search, position indexes the
        // presets list, where the default preset is at 0.
        data.putExtra("ask_preset", searching);
        if (!searching)
            applyPreset((PresetItem) presets.get(position), data);
    }

    /**
     * Called with the chosen preset and the result Intent, so the subclass can copy the preset's
     * settings into it.
     */
    public abstract void applyPreset(PresetItem preset, Intent data);

    /**
     * Builds the built-in preset with id "0", which is not premium. Its font comes from
     * getDefaultFontId, so on a "th" device the font is "104", otherwise usually "9". Its other
     * values match getPreset's fallbacks.
     */
    public static PresetItem defaultPreset(Context context) {
        String font = OptionListFonts.getDefaultFontId(context);

        return new PresetItem("Default", "0", font, "solid",
                "FFFFFF", "000000", "", "false", "000000", "2",
                "blur", "normal", "000000", "true", "center", "0",
                "", false);
    }
}
