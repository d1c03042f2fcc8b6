/*
 * Republishes each color resource id of the generated R as a public constant of this package, so
 * callers write ColorIds.name instead of R.color.name. Every field is read from R when ColorIds is
 * initialized, so it always equals its R counterpart. If a name here is removed from R, this class
 * no longer compiles.
 */
package com.obvotra.components;

/**
 * Color resource identifiers, taken from the generated R.
 */
public final class ColorIds {
    /**
     * Each field holds a resource id, not a color value, so it has to be resolved through
     * Resources or Context (for example getColor) before drawing. The fields are listed
     * alphabetically, as in R.
     */
    public static final int ad_bg = R.color.ad_bg;
    public static final int ad_bg_top = R.color.ad_bg_top;
    public static final int ad_border = R.color.ad_border;
    public static final int ad_link = R.color.ad_link;
    public static final int ad_text = R.color.ad_text;
    public static final int ad_url = R.color.ad_url;
    public static final int app_color = R.color.app_color;
    public static final int dashed_line_cdv_color = R.color.dashed_line_cdv_color;
    public static final int drawer_child_color = R.color.drawer_child_color;
    public static final int drawer_color_without_transparency = R.color.drawer_color_without_transparency;
    public static final int drawer_selected = R.color.drawer_selected;
    public static final int drawer_title_divider = R.color.drawer_title_divider;
    public static final int drawer_title_divider2 = R.color.drawer_title_divider2;
    public static final int list_count_number_color = R.color.list_count_number_color;
    public static final int pickphotodialog_content_without_transparency = R.color.pickphotodialog_content_without_transparency;
    /**
     * The four refresh_color entries are separate resources, and each one needs its own lookup.
     */
    public static final int refresh_color = R.color.refresh_color;
    public static final int refresh_color_2 = R.color.refresh_color_2;
    public static final int refresh_color_3 = R.color.refresh_color_3;
    public static final int refresh_color_4 = R.color.refresh_color_4;
    public static final int selected_count_number_color = R.color.selected_count_number_color;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;
}
