/*
 * Holds integer identifiers for dimension resources as named public static final int fields, so
 * other code can pass a name rather than a bare number wherever a dimension identifier is
 * expected. Most fields get a literal in their declaration. Nine fields in the relatedEffects and
 * panelButton groups are declared without a value and receive theirs only in the static
 * initializer at the end of the class. The class has no methods and keeps no mutable state, so
 * reading a field is all it offers.
 */
package com.obvotra.components;

/**
 * Dimension resource identifiers.
 *
 */
public final class DimenResources {
    /**
     * A field initialized with a literal like this is a compile-time constant. Classes compiled
     * against it copy the number into their own code, so editing the value here has no effect on
     * them until they are recompiled. It may also be used as a switch case label.
     */
    public static final int activity_horizontal_margin = 2131361864;
    public static final int activity_vertical_margin = 2131361865;
    /** Resource identifier for cardview_default_elevation */
    public static final int cardview_default_elevation = 2131361867;
    /** Resource identifier for cardview_default_radius */
    public static final int cardview_default_radius = 2131361866;
    /** Resource identifier for cardview_compat_inset_shadow */
    public static final int cardview_compat_inset_shadow = 2131361868;
    /** Resource identifier for preview_margin */
    public static final int preview_margin = 2131361869;
    /**
     * As with the cardview fields above, declaration order does not follow value order.
     * cardview_default_elevation is declared before cardview_default_radius yet holds the larger
     * number, 2131361867 against 2131361866, so no value should be inferred from a field's
     * position.
     */
    public static final int shadow_margin = 2131361870;
    public static final int crop_min_side = 2131361871;
    public static final int crop_touch_tolerance = 2131361872;
    public static final int wp_selector_dash_length = 2131361873;
    public static final int wp_selector_off_length = 2131361874;
    /**
     * Within this effect group the values are also shuffled against their declarations:
     * effect_label_margin_top holds 2131361877, while the two fields after it hold 2131361875 and
     * 2131361876.
     */
    public static final int effect_label_margin_top = 2131361877;
    public static final int effect_label_text_size = 2131361875;
    public static final int effect_label_width = 2131361876;
    public static final int effect_icon_size = 2131361878;
    public static final int effect_padding_horizontal = 2131361879;
    public static final int effects_container_padding = 2131361880;
    public static final int effect_tool_panel_padding_top = 2131361887;
    public static final int effect_tool_panel_padding_bottom = 2131361888;
    public static final int effects_menu_container_width = 2131361886;
    public static final int seekbar_width = 2131361889;
    public static final int seekbar_height = 2131361890;
    public static final int seekbar_padding_horizontal = 2131361891;
    public static final int seekbar_padding_vertical = 2131361892;
    public static final int crop_indicator_size = 2131361893;
    public static final int action_bar_icon_padding_vertical = 2131361894;
    public static final int action_button_padding_vertical = 2131361895;
    /**
     * The action bar fields break numeric sequence too. Each left padding or margin field holds a
     * lower number than its right-hand partner, for example 2131361883 for the left icon padding
     * against 2131361884 for the right.
     */
    public static final int action_bar_icon_padding_right = 2131361884;
    public static final int action_bar_icon_padding_left = 2131361883;
    public static final int action_button_padding_horizontal = 2131361885;
    public static final int action_bar_arrow_margin_right = 2131361882;
    public static final int action_bar_arrow_margin_left = 2131361881;
    /**
     * fab_size_normal carries the smallest value of this group, 2131361896, though it is declared
     * second from last.
     */
    public static final int fab_actions_spacing = 2131361904;
    public static final int fab_icon_size = 2131361898;
    public static final int fab_labels_margin = 2131361905;
    public static final int fab_plus_icon_size = 2131361899;
    public static final int fab_plus_icon_stroke = 2131361900;
    public static final int fab_shadow_offset = 2131361901;
    public static final int fab_shadow_radius = 2131361902;
    public static final int fab_size_mini = 2131361897;
    public static final int fab_size_normal = 2131361896;
    public static final int fab_stroke_width = 2131361903;

    public static final int drawer_size = 2131361906;
    public static final int drawer_content_padding = 2131361907;

    /**
     * A blank final has no initializer, so it is not a constant expression. Callers read its value
     * from this class at run time, and it cannot serve as a switch case label. Java requires it to
     * be assigned exactly once, which the static block below does; deleting that assignment, or
     * adding a second one, is a compile error.
     */
    public static final int relatedEffects_width;
    public static final int relatedEffects_height;
    public static final int relatedEffects_gridviewPadding;
    /**
     * Unlike the three fields above, the remaining relatedEffects fields are constants with inline
     * values. The two noXml fields hold 2131361934 and 2131361933, the highest numbers in the
     * class.
     */
    public static final int relatedEffects_titleSize = 2131361912;
    public static final int relatedEffects_headerPadding = 2131361911;
    public static final int relatedEffects_noXmlTextPadding = 2131361934;
    public static final int relatedEffects_noXmlTextSize = 2131361933;

    /**
     * These panelButton fields follow the same blank-final rule as the relatedEffects ones: their
     * values appear only in the static block. sizeMove, sizeBackButton and backButtonMargin below
     * are inline constants.
     */
    public static final int panelButton_tablePadding;
    public static final int panelButton_interPadding;
    public static final int panelButton_scrollPadding;
    public static final int panelButton_sizeMove = 2131361929;
    public static final int panelButton_sizeBackButton = 2131361930;
    public static final int panelButton_backButtonMargin = 2131361928;
    public static final int panelButton_sizeElement;
    public static final int panelButton_minWidthHeight_elem;
    public static final int panelButton_minDistanceParent;

    public static final int splash_size = 2131361918;

    public static final int marginTop_newcorner_gridmd = 2131361919;
    public static final int marginRight_newcorner_gridmd = 2131361920;
    public static final int marginTop_newcorner_grid = 2131361921;
    public static final int marginRight_newcorner_grid = 2131361922;
    public static final int margin_grid = 2131361923;

    public static final int buttons_picktext = 2131361917;
    public static final int toggle_button_picktext = 2131361916;
    public static final int preset_button_picktext= 2131361915;

    public static final int options_spinner_width = 2131361913;
    public static final int options_start_audio_width = 2131361914;

    /**
     * The entries from here on span from 2131361792, held by disabled_alpha_material_light, up to
     * 2131361863 for abc_disabled_alpha_material_dark, mixing names with and without the abc_
     * prefix in that one range. activity_horizontal_margin, at 2131361864, continues directly
     * after it.
     */
    public static final int abc_action_bar_default_height_material = 2131361833;
    public static final int abc_disabled_alpha_material_light = 2131361862;
    public static final int abc_disabled_alpha_material_dark = 2131361863;
    public static final int disabled_alpha_material_dark = 2131361793;
    public static final int abc_text_size_title_material = 2131361851;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361832;
    public static final int highlight_alpha_material_dark = 2131361795;
    public static final int highlight_alpha_material_colored = 2131361796;
    public static final int abc_text_size_title_material_toolbar = 2131361831;
    public static final int abc_floating_window_z = 2131361861;
    public static final int abc_text_size_small_material = 2131361860;
    public static final int abc_control_corner_material = 2131361817;
    public static final int disabled_alpha_material_light = 2131361792;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int highlight_alpha_material_light = 2131361794;
    public static final int abc_action_bar_progress_bar_size = 2131361800;
    public static final int abc_panel_menu_list_width = 2131361801;
    public static final int abc_search_view_text_min_width = 2131361802;
    public static final int abc_search_view_preferred_width = 2131361803;
    public static final int abc_dropdownitem_text_padding_left = 2131361804;
    public static final int abc_dropdownitem_text_padding_right = 2131361805;
    public static final int abc_dropdownitem_icon_width = 2131361806;
    public static final int dialog_fixed_width_major = 2131361807;
    public static final int dialog_fixed_width_minor = 2131361808;
    public static final int dialog_fixed_height_major = 2131361809;
    public static final int dialog_fixed_height_minor = 2131361810;
    public static final int abc_button_inset_vertical_material = 2131361811;
    public static final int abc_button_inset_horizontal_material = 2131361812;
    public static final int abc_button_padding_vertical_material = 2131361813;
    public static final int abc_button_padding_horizontal_material = 2131361814;
    public static final int abc_control_inset_material = 2131361815;
    public static final int abc_control_padding_material = 2131361816;
    public static final int abc_edit_text_inset_horizontal_material = 2131361818;
    public static final int abc_edit_text_inset_top_material = 2131361819;
    public static final int abc_edit_text_inset_bottom_material = 2131361820;
    public static final int abc_switch_padding = 2131361821;
    public static final int abc_dialog_padding_material = 2131361822;
    public static final int abc_dialog_padding_top_material = 2131361823;
    public static final int abc_dialog_list_padding_vertical_material = 2131361825;
    public static final int abc_dialog_min_width_major = 2131361826;
    public static final int abc_dialog_min_width_minor = 2131361827;
    public static final int abc_text_size_body_2_material = 2131361854;
    public static final int abc_text_size_body_1_material = 2131361855;
    public static final int notification_subtext_size = 2131361830;
    public static final int abc_text_size_caption_material = 2131361856;
    public static final int abc_text_size_button_material = 2131361857;
    public static final int abc_text_size_large_material = 2131361858;
    public static final int abc_text_size_medium_material = 2131361859;
    public static final int abc_alert_dialog_button_bar_height = 2131361824;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361798;
    public static final int abc_action_bar_stacked_max_height = 2131361799;
    public static final int abc_action_bar_default_padding_start_material = 2131361835;
    public static final int abc_action_bar_default_padding_end_material = 2131361836;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361837;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361838;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361839;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361841;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361842;
    public static final int abc_action_bar_content_inset_material = 2131361834;
    public static final int abc_action_button_min_height_material = 2131361845;
    public static final int abc_action_button_min_width_material = 2131361844;
    public static final int abc_action_button_min_width_overflow_material = 2131361843;
    public static final int abc_list_item_padding_horizontal_material = 2131361840;
    public static final int abc_text_size_subhead_material = 2131361852;
    public static final int abc_text_size_menu_material = 2131361853;
    public static final int abc_text_size_headline_material = 2131361850;
    public static final int notification_large_icon_width = 2131361828;
    public static final int abc_text_size_display_4_material = 2131361846;
    public static final int abc_text_size_display_3_material = 2131361847;
    public static final int abc_text_size_display_2_material = 2131361848;
    public static final int abc_text_size_display_1_material = 2131361849;
    public static final int notification_large_icon_height = 2131361829;

    static {
        panelButton_interPadding = 2131361926;
        panelButton_minDistanceParent = 2131361932;
        panelButton_minWidthHeight_elem = 2131361931;
        panelButton_scrollPadding = 2131361925;
        panelButton_sizeElement = 2131361927;
        panelButton_tablePadding = 2131361924;
        relatedEffects_gridviewPadding = 2131361910;
        relatedEffects_height = 2131361909;
        relatedEffects_width = 2131361908;
    }
}
