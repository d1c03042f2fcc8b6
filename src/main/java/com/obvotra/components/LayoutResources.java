/*
 * Maps layout resource names to integer identifiers held in public static final fields.
 * Thirty-nine of the fields are declared without a value and are assigned in the static
 * initializer at the end, while the rest carry literals in their declarations. Both kinds read the
 * same to callers, except that only the inline ones are compile-time constants that get copied
 * into calling code and can label switch cases. There are no methods and no mutable state.
 */
package com.obvotra.components;

/**
 * Layout resource identifiers.
 *
 */
public final class LayoutResources {
    /**
     * This is a blank final: its value is set only by the matching line in the static block, and
     * Java rejects the class if that line is removed or repeated.
     */
    public static final int otherapps_fragment;
    public static final int pick_photo;
    public static final int pick_photo_land;
    public static final int creationgrid;
    public static final int settings;
    public static final int done;
    public static final int done_video;
    public static final int spinner_locktext_adapter;
    /**
     * Inline constants are interleaved with blank finals in no numeric order. load_common_fragment
     * holds 2130968641, while fbfriends and fbcat just below hold 2130968630 and 2130968629, the
     * second lower despite being declared later.
     */
    public static final int load_common_fragment = 2130968641;
    public static final int fbfriends = 2130968630;
    public static final int fbcat = 2130968629;
    public static final int fbphotos = 2130968636;
    public static final int spinnerdropdownimage = 2130968681;
    public static final int list_item;
    public static final int name_image_object;
    public static final int retry_load = 2130968667;
    public static final int spinner_image = 2130968679;
    public static final int spinner;
    public static final int adjust = 2130968605;
    public static final int chooser_list = 2130968614;
    public static final int comment_featured = 2130968615;
    public static final int progress_wheel = 2130968665;
    public static final int dialog;
    public static final int crop_activity;
    public static final int socialphoto_webview;
    public static final int settings_thumbitems;
    public static final int custom_drawer_item;
    public static final int send_to_order_print;
    public static final int send_to_featured;
    public static final int activity_main = 2130968604;
    public static final int main_videocapture_example = 2130968642;
    public static final int fbmain = 2130968635;
    public static final int expandlist_child_item;
    public static final int adjust_buttons = 2130968606;
    public static final int fbalbums = 2130968628;
    public static final int fingerpaint;
    public static final int only_image_full_object = 2130968652;
    public static final int fbgrid_md_rounded = 2130968634;
    public static final int custom_spinner_item;
    public static final int fbgrid;
    public static final int creationgrid_md;
    public static final int cat_other_app;
    public static final int card_dialog;
    public static final int pickphotodialog;
    public static final int custom_panel_button_seekbar_layout = 2130968621;
    public static final int custom_panel_button;
    public static final int related_dialog;
    public static final int splash;
    public static final int fragment_mainlazy;
    public static final int tabs_bg = 2130968684;
    public static final int audio_editor;
    public static final int drawer;
    public static final int pickvideodialog = 2130968662;
    public static final int option_list;
    public static final int user_creation_preview;
    public static final int users_creations_grids;
    public static final int cat_other_app_land;
    public static final int viewpager;
    public static final int fbgrid_md_giant;
    /**
     * pickphoto_fragment, at 2130968659, falls between pick_photo_land and pickphotodialog, which
     * get 2130968658 and 2130968660 in the static block, so inline and blank-final fields share
     * one number sequence.
     */
    public static final int pickphoto_fragment = 2130968659;
    public static final int fbgrid_md;

    /**
     * This block runs in declaration order with consecutive values, from 2130968580 for
     * abc_action_bar_title_item up to 2130968603 for abc_select_dialog_material. The notification
     * fields then run from 2130968644 to 2130968651 without a gap.
     */
    public static final int abc_action_bar_title_item = 2130968580;
    public static final int abc_action_bar_up_container = 2130968581;
    public static final int abc_action_bar_view_list_nav_layout = 2130968582;
    public static final int abc_action_menu_item_layout = 2130968583;
    public static final int abc_action_menu_layout = 2130968584;
    public static final int abc_action_mode_bar = 2130968585;
    public static final int abc_action_mode_close_item_material = 2130968586;
    public static final int abc_activity_chooser_view = 2130968587;
    public static final int abc_activity_chooser_view_list_item = 2130968588;
    public static final int abc_alert_dialog_material = 2130968589;
    public static final int abc_dialog_title_material = 2130968590;
    public static final int abc_expanded_menu_layout = 2130968591;
    public static final int abc_list_menu_item_checkbox = 2130968592;
    public static final int abc_list_menu_item_icon = 2130968593;
    public static final int abc_list_menu_item_layout = 2130968594;
    public static final int abc_list_menu_item_radio = 2130968595;
    public static final int abc_popup_menu_item_layout = 2130968596;
    public static final int abc_screen_content_include = 2130968597;
    public static final int abc_screen_simple = 2130968598;
    public static final int abc_screen_simple_overlay_action_mode = 2130968599;
    public static final int abc_screen_toolbar = 2130968600;
    public static final int abc_search_dropdown_item_icons_2line = 2130968601;
    public static final int abc_search_view = 2130968602;
    public static final int abc_select_dialog_material = 2130968603;
    public static final int notification_media_action = 2130968644;
    public static final int notification_media_cancel_action = 2130968645;
    public static final int notification_template_big_media = 2130968646;
    public static final int notification_template_big_media_narrow = 2130968647;
    public static final int notification_template_lines = 2130968648;
    public static final int notification_template_media = 2130968649;
    public static final int notification_template_part_chronometer = 2130968650;
    public static final int notification_template_part_time = 2130968651;
    public static final int select_dialog_item_material = 2130968670;
    public static final int select_dialog_multichoice_material = 2130968671;
    public static final int select_dialog_singlechoice_material = 2130968672;
    public static final int support_simple_spinner_dropdown_item = 2130968683;

    /**
     * These four hold the smallest values in the class, 2130968576 to 2130968579, ending one below
     * the first abc_ entry above.
     */
    public static final int __leak_canary_display_leak = 2130968576;
    public static final int __leak_canary_leak_row = 2130968577;
    public static final int __leak_canary_ref_row = 2130968578;
    public static final int __leak_canary_ref_top_row = 2130968579;

    static {
        audio_editor = 2130968607;
        card_dialog = 2130968608;
        cat_other_app = 2130968611;
        cat_other_app_land = 2130968612;
        creationgrid = 2130968616;
        creationgrid_md = 2130968617;
        crop_activity = 2130968618;
        custom_drawer_item = 2130968619;
        custom_panel_button = 2130968620;
        custom_spinner_item = 2130968622;
        dialog = 2130968623;
        done = 2130968624;
        done_video = 2130968625;
        drawer = 2130968626;
        expandlist_child_item = 2130968627;
        fbgrid = 2130968631;
        fbgrid_md = 2130968632;
        fbgrid_md_giant = 2130968633;
        fingerpaint = 2130968637;
        fragment_mainlazy = 2130968639;
        list_item = 2130968640;
        name_image_object = 2130968643;
        option_list = 2130968653;
        otherapps_fragment = 2130968656;
        pick_photo = 2130968657;
        pick_photo_land = 2130968658;
        pickphotodialog = 2130968660;
        related_dialog = 2130968666;
        send_to_featured = 2130968673;
        send_to_order_print = 2130968674;
        settings = 2130968675;
        settings_thumbitems = 2130968676;
        socialphoto_webview = 2130968677;
        spinner = 2130968678;
        spinner_locktext_adapter = 2130968680;
        splash = 2130968682;
        user_creation_preview = 2130968685;
        users_creations_grids = 2130968686;
        viewpager = 2130968687;
    }
}
