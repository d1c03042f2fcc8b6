/*
 * Republishes each drawable resource id of the generated R as a public constant of this package,
 * so callers write DrawableIds.name instead of R.drawable.name. Every field is copied from R when
 * DrawableIds is initialized and holds the same int. A name dropped from R makes this class fail
 * to compile, which shows at build time that the resource is gone.
 */
package com.obvotra.components;

/**
 * Drawable resource identifiers, taken from the generated R.
 */
public final class DrawableIds {
    /**
     * These values are ids, not images: load them with getDrawable or hand them to
     * setImageResource or setBackgroundResource. Fields are listed alphabetically by name, as in
     * R, so look up an id by its name.
     */
    public static final int audio_misc = R.drawable.audio_misc;
    public static final int button_draw = R.drawable.button_draw;
    /**
     * The default_ entries are distinct drawables, and each one resolves on its own.
     */
    public static final int default_city = R.drawable.default_city;
    public static final int default_fruit = R.drawable.default_fruit;
    public static final int default_girl = R.drawable.default_girl;
    public static final int default_oldcar = R.drawable.default_oldcar;
    public static final int default_parrot = R.drawable.default_parrot;
    public static final int default_preset = R.drawable.default_preset;
    public static final int default_random = R.drawable.default_random;
    public static final int default_rose = R.drawable.default_rose;
    public static final int delete = R.drawable.delete;
    public static final int drawer_android = R.drawable.drawer_android;
    public static final int drawer_group2 = R.drawable.drawer_group2;
    public static final int drawer_menu_go = R.drawable.drawer_menu_go;
    public static final int drawer_menu_search = R.drawable.drawer_menu_search;
    public static final int drawer_menu_thumbs = R.drawable.drawer_menu_thumbs;
    public static final int drawer_settings = R.drawable.drawer_settings;
    public static final int drawer_shadow = R.drawable.drawer_shadow;
    public static final int edit_btn = R.drawable.edit_btn;
    public static final int expandlist_selector = R.drawable.expandlist_selector;
    /**
     * ic_action_collapse and ic_action_expand are two separate ids, so a caller that switches
     * between them has to set one or the other itself.
     */
    public static final int ic_action_collapse = R.drawable.ic_action_collapse;
    public static final int ic_action_expand = R.drawable.ic_action_expand;
    public static final int icon_favorite = R.drawable.icon_favorite;
    public static final int icon_pf = R.drawable.icon_pf;
    public static final int icon_pm = R.drawable.icon_pm;
    public static final int icon_ptl = R.drawable.icon_ptl;
    public static final int icon_px = R.drawable.icon_px;
    public static final int icon_sb = R.drawable.icon_sb;
    public static final int icon_sp = R.drawable.icon_sp;
    public static final int icon_sv = R.drawable.icon_sv;
    public static final int logo = R.drawable.logo;
    /**
     * Each no_ entry is its own drawable id with no fallback, so a missing resource shows up when
     * the id is resolved, not here.
     */
    public static final int no_audio = R.drawable.no_audio;
    public static final int no_bubble = R.drawable.no_bubble;
    public static final int no_thumb = R.drawable.no_thumb;
    public static final int no_thumb2 = R.drawable.no_thumb2;
    public static final int notif_icon = R.drawable.notif_icon;
    public static final int pause = R.drawable.pause;
    public static final int playandroid = R.drawable.playandroid;
    public static final int remove_btn = R.drawable.remove_btn;
    public static final int texfield_searchview_holo_light = R.drawable.texfield_searchview_holo_light;
    public static final int white_preset = R.drawable.white_preset;
}
