/*
 * Declares named int constants so that other code can refer to each value by its field name rather
 * than by the raw hexadecimal literal. Each field is a static final int set from a literal, so
 * javac treats it as a compile-time constant and copies the number into every class that reads it.
 * As a result, a class compiled against an older value keeps that old value until it is
 * recompiled.
 */
package com.obvotra.components;

/** Wrapper for all the String resources */
public final class StringIds {
  /**
   * A literal such as 0x7f0d024b is below Integer.MAX_VALUE (0x7fffffff) because its top bit is
   * clear, so it is stored as a positive int with no sign wrap; a literal of 0x80000000 or above
   * would instead come out negative.
   */
  public static final int APIchanged=0x7f0d024b;
  /**
   * A lone underscore is reserved and cannot be used as an identifier, but names that only begin
   * with underscores, like this run of fields, are legal and must be referenced exactly as
   * written.
   */
  public static final int __leak_canary_class_has_leaked=0x7f0d001a;
  public static final int __leak_canary_display_activity_label=0x7f0d0020;
  public static final int __leak_canary_leak_list_title=0x7f0d001b;
  public static final int __leak_canary_notification_message=0x7f0d001c;
  public static final int __leak_canary_share_heap_dump=0x7f0d001e;
  public static final int __leak_canary_share_leak=0x7f0d001d;
  public static final int __leak_canary_share_with=0x7f0d001f;
  public static final int abc_action_bar_home_description=0x7f0d0001;
  public static final int abc_action_bar_home_description_format=0x7f0d0005;
  public static final int abc_action_bar_home_subtitle_description_format=0x7f0d0006;
  public static final int abc_action_bar_up_description=0x7f0d0002;
  public static final int abc_action_menu_overflow_description=0x7f0d0003;
  public static final int abc_action_mode_done=0x7f0d0000;
  public static final int abc_activity_chooser_view_see_all=0x7f0d000e;
  public static final int abc_activitychooserview_choose_application=0x7f0d000d;
  public static final int abc_search_hint=0x7f0d0008;
  public static final int abc_searchview_description_clear=0x7f0d000a;
  public static final int abc_searchview_description_query=0x7f0d0009;
  public static final int abc_searchview_description_search=0x7f0d0007;
  public static final int abc_searchview_description_submit=0x7f0d000b;
  public static final int abc_searchview_description_voice=0x7f0d000c;
  public static final int abc_shareactionprovider_share_with=0x7f0d0010;
  public static final int abc_shareactionprovider_share_with_application=0x7f0d000f;
  public static final int abc_toolbar_collapse_description=0x7f0d0004;
  public static final int abstract_cat=0x7f0d00e9;
  public static final int accept=0x7f0d0023;
  public static final int action_canceled=0x7f0d0118;
  public static final int action_settings=0x7f0d0014;
  public static final int add=0x7f0d00e2;
  public static final int add_bubble=0x7f0d010f;
  public static final int add_effect=0x7f0d01cc;
  public static final int add_face=0x7f0d027e;
  public static final int add_favorite=0x7f0d007d;
  public static final int add_loop=0x7f0d01cd;
  public static final int add_message2=0x7f0d01cb;
  public static final int add_montage=0x7f0d012d;
  public static final int add_other_text=0x7f0d01c5;
  public static final int add_photo=0x7f0d022e;
  public static final int add_sumar=0x7f0d027b;
  public static final int add_text=0x7f0d00fa;
  public static final int add_text_color=0x7f0d00f8;
  public static final int add_text_text=0x7f0d00f9;
  public static final int added=0x7f0d007f;
  public static final int addition=0x7f0d020a;
  public static final int adjust=0x7f0d01a2;
  public static final int adjust_photo=0x7f0d0120;
  public static final int adjust_save=0x7f0d01a3;
  public static final int advanced_settings=0x7f0d0286;
  public static final int alignment=0x7f0d01f2;
  public static final int alive=0x7f0d0172;
  public static final int already_saved=0x7f0d01f3;
  public static final int alwaysHD=0x7f0d0277;
  public static final int amazon_need_to_install2=0x7f0d0222;
  public static final int amazon_not_found=0x7f0d022b;
  public static final int and=0x7f0d020b;
  public static final int android_test_canceled=0x7f0d02c1;
  public static final int android_test_item_unavailable=0x7f0d02c3;
  public static final int android_test_purchased=0x7f0d02c2;
  public static final int android_test_refunded=0x7f0d02c4;
  public static final int animals=0x7f0d0107;
  public static final int animated=0x7f0d00be;
  public static final int animation=0x7f0d0280;
  public static final int anonymous_feedback=0x7f0d02ce;
  public static final int app_name=0x7f0d0012;
  public static final int app_not_installed=0x7f0d0228;
  public static final int applying_effect=0x7f0d00f2;
  public static final int apps_use_libs=0x7f0d02d2;
  public static final int area=0x7f0d01d8;
  public static final int artistic=0x7f0d02a4;
  public static final int aspect_ratio=0x7f0d029f;
  public static final int audio_error_check=0x7f0d02e3;
  public static final int audio_loop=0x7f0d0154;
  public static final int audio_small=0x7f0d02de;
  public static final int auth_google_play_services_client_facebook_display_name=0x7f0d0028;
  public static final int auth_google_play_services_client_google_display_name=0x7f0d0027;
  public static final int author=0x7f0d01f0;
  public static final int autumn=0x7f0d016a;
  public static final int average=0x7f0d020c;
  public static final int back=0x7f0d008e;
  public static final int back_to_font_presets=0x7f0d01ab;
  public static final int back_warning=0x7f0d023a;
  public static final int background=0x7f0d00dc;
  public static final int backgrounds=0x7f0d00b9;
  public static final int backup_favorites=0x7f0d0074;
  public static final int bad_extension_error=0x7f0d02d6;
  public static final int ball=0x7f0d0188;
  public static final int billboard=0x7f0d0122;
  public static final int birthday=0x7f0d0180;
  public static final int black=0x7f0d0177;
  public static final int black_and_white=0x7f0d0178;
  public static final int blue=0x7f0d0179;
  public static final int blur=0x7f0d01bc;
  public static final int body=0x7f0d01e5;
  public static final int bokeh=0x7f0d00bf;
  public static final int borders=0x7f0d00c1;
  public static final int bottom=0x7f0d00cd;
  public static final int bottom_up=0x7f0d0233;
  public static final int brightness=0x7f0d0161;
  public static final int browse_by=0x7f0d013e;
  public static final int browse_category=0x7f0d0276;
  public static final int browse_cats=0x7f0d010b;
  public static final int brush_size=0x7f0d009a;
  public static final int brushes=0x7f0d00bd;
  public static final int btn_camera=0x7f0d006b;
  public static final int btn_facebook=0x7f0d006c;
  public static final int btn_gallery=0x7f0d006a;
  public static final int btn_go=0x7f0d009b;
  public static final int btn_social=0x7f0d006d;
  public static final int bubble=0x7f0d010e;
  public static final int building=0x7f0d0121;
  public static final int bumpmap=0x7f0d01f6;
  public static final int burn=0x7f0d020d;
  public static final int by=0x7f0d012b;
  public static final int c3d=0x7f0d0190;
  public static final int cache_cleared=0x7f0d0083;
  public static final int cachedir_name=0x7f0d0051;
  public static final int cancel=0x7f0d011f;
  public static final int cannot_load_image=0x7f0d0017;
  public static final int cast_notification_connected_message=0x7f0d002a;
  public static final int cast_notification_connecting_message=0x7f0d0029;
  public static final int cast_notification_disconnect=0x7f0d002b;
  public static final int categories=0x7f0d010c;
  public static final int celebration=0x7f0d015e;
  public static final int center=0x7f0d00ce;
  public static final int center_photo=0x7f0d013b;
  public static final int change_thumb_size=0x7f0d00b0;
  public static final int change_video_size=0x7f0d0139;
  public static final int char_limit_warning=0x7f0d01c3;
  public static final int child=0x7f0d0105;
  public static final int children=0x7f0d0100;
  public static final int choose=0x7f0d0089;
  public static final int choose_album=0x7f0d0086;
  public static final int choose_align=0x7f0d00d6;
  public static final int choose_animation=0x7f0d0281;
  public static final int choose_backdrop=0x7f0d010d;
  public static final int choose_backgrounds=0x7f0d029d;
  public static final int choose_category=0x7f0d00b6;
  public static final int choose_effect=0x7f0d011e;
  public static final int choose_font=0x7f0d00d7;
  public static final int choose_friend=0x7f0d0087;
  public static final int choose_montage=0x7f0d023b;
  public static final int choose_option=0x7f0d00f7;
  public static final int choose_photo=0x7f0d0088;
  public static final int choose_photo2=0x7f0d00f6;
  public static final int choose_photo_from=0x7f0d01d9;
  public static final int choose_server=0x7f0d0254;
  public static final int choose_short=0x7f0d00d8;
  public static final int choose_stickers=0x7f0d029c;
  public static final int choose_video_from=0x7f0d02a5;
  public static final int chooseaudio=0x7f0d0152;
  public static final int choosebackdrop=0x7f0d00f4;
  public static final int choosebubble=0x7f0d0153;
  public static final int choosecat=0x7f0d00f3;
  public static final int choosefilter=0x7f0d0151;
  public static final int chooseframe=0x7f0d0150;
  public static final int choosefrom=0x7f0d00f5;
  public static final int christmas=0x7f0d00ed;
  public static final int circles=0x7f0d0189;
  public static final int circleslayout=0x7f0d021c;
  public static final int circular=0x7f0d0191;
  public static final int clear_cache=0x7f0d0084;
  public static final int clear_favorites=0x7f0d0073;
  public static final int cold=0x7f0d0168;
  public static final int collection_1=0x7f0d00e7;
  public static final int collection_2=0x7f0d00e8;
  public static final int color=0x7f0d015f;
  public static final int color2=0x7f0d01ad;
  public static final int colorburn=0x7f0d01fe;
  public static final int colordodge=0x7f0d01fd;
  public static final int colorize=0x7f0d0205;
  public static final int colors=0x7f0d00c2;
  public static final int combos=0x7f0d00b7;
  public static final int comments=0x7f0d0279;
  public static final int common_android_wear_notification_needs_update_text=0x7f0d002e;
  public static final int common_android_wear_update_text=0x7f0d003b;
  public static final int common_android_wear_update_title=0x7f0d0039;
  public static final int common_google_play_services_api_unavailable_text=0x7f0d0049;
  public static final int common_google_play_services_enable_button=0x7f0d0037;
  public static final int common_google_play_services_enable_text=0x7f0d0036;
  public static final int common_google_play_services_enable_title=0x7f0d0035;
  public static final int common_google_play_services_error_notification_requested_by_msg=0x7f0d0030;
  public static final int common_google_play_services_install_button=0x7f0d0034;
  public static final int common_google_play_services_install_text_phone=0x7f0d0032;
  public static final int common_google_play_services_install_text_tablet=0x7f0d0033;
  public static final int common_google_play_services_install_title=0x7f0d0031;
  public static final int common_google_play_services_invalid_account_text=0x7f0d0041;
  public static final int common_google_play_services_invalid_account_title=0x7f0d0040;
  public static final int common_google_play_services_needs_enabling_title=0x7f0d002f;
  public static final int common_google_play_services_network_error_text=0x7f0d003f;
  public static final int common_google_play_services_network_error_title=0x7f0d003e;
  public static final int common_google_play_services_notification_needs_update_title=0x7f0d002d;
  public static final int common_google_play_services_notification_ticker=0x7f0d002c;
  public static final int common_google_play_services_sign_in_failed_text=0x7f0d004b;
  public static final int common_google_play_services_sign_in_failed_title=0x7f0d004a;
  public static final int common_google_play_services_unknown_issue=0x7f0d0042;
  public static final int common_google_play_services_unsupported_text=0x7f0d0044;
  public static final int common_google_play_services_unsupported_title=0x7f0d0043;
  public static final int common_google_play_services_update_button=0x7f0d0045;
  public static final int common_google_play_services_update_text=0x7f0d003a;
  public static final int common_google_play_services_update_title=0x7f0d0038;
  public static final int common_google_play_services_updating_text=0x7f0d003d;
  public static final int common_google_play_services_updating_title=0x7f0d003c;
  public static final int common_open_on_phone=0x7f0d0048;
  public static final int common_signin_button_text=0x7f0d0046;
  public static final int common_signin_button_text_long=0x7f0d0047;
  public static final int compose=0x7f0d00d3;
  public static final int composition=0x7f0d01e8;
  public static final int contrast=0x7f0d0292;
  public static final int cool=0x7f0d00ec;
  public static final int copyblack=0x7f0d0207;
  public static final int copyblue=0x7f0d0201;
  public static final int copycyan=0x7f0d0202;
  public static final int copygreen=0x7f0d0200;
  public static final int copymagenta=0x7f0d0203;
  public static final int copyred=0x7f0d01ff;
  public static final int copyyellow=0x7f0d0204;
  public static final int create_calendar_message=0x7f0d0026;
  public static final int create_calendar_title=0x7f0d0025;
  public static final int create_image=0x7f0d00fb;
  public static final int create_picture=0x7f0d00fd;
  public static final int create_video=0x7f0d00fc;
  public static final int created_by=0x7f0d004f;
  public static final int crop=0x7f0d0016;
  public static final int crop_image=0x7f0d02bf;
  public static final int crop_save=0x7f0d0015;
  public static final int crop_square_effect_hint=0x7f0d02c0;
  public static final int custom=0x7f0d01c8;
  public static final int customize=0x7f0d01a8;
  public static final int cutout=0x7f0d00e4;
  public static final int cutout_effect=0x7f0d022f;
  public static final int cutouts=0x7f0d01d4;
  public static final int dark=0x7f0d016f;
  public static final int darken=0x7f0d01f9;
  public static final int debug_dialog=0x7f0d0246;
  public static final int debug_effid=0x7f0d0244;
  public static final int debug_leaks=0x7f0d0247;
  public static final int debug_mem=0x7f0d0249;
  public static final int debug_notif=0x7f0d0245;
  public static final int debug_server=0x7f0d0243;
  public static final int debug_video=0x7f0d0248;
  public static final int decline=0x7f0d0024;
  public static final int decorations=0x7f0d00ba;
  public static final int delete_all_favorites=0x7f0d0114;
  public static final int details=0x7f0d0278;
  public static final int diagonal=0x7f0d01e4;
  public static final int diagonalstripes=0x7f0d0219;
  public static final int diamond=0x7f0d01e3;
  public static final int difference=0x7f0d01f8;
  public static final int diffuse=0x7f0d018a;
  public static final int direction=0x7f0d0232;
  public static final int divide=0x7f0d00d2;
  public static final int dodge=0x7f0d020e;
  public static final int done=0x7f0d02a9;
  public static final int dont_show_again=0x7f0d0092;
  public static final int downloading=0x7f0d00b4;
  public static final int drawer_close=0x7f0d025d;
  public static final int drawer_open=0x7f0d025c;
  public static final int duration=0x7f0d02cb;
  public static final int easter=0x7f0d0181;
  public static final int edit=0x7f0d01a4;
  public static final int effect_name=0x7f0d00c5;
  public static final int effect_selected=0x7f0d00ff;
  public static final int effects=0x7f0d00b8;
  public static final int empty=0x7f0d0110;
  public static final int empty_favs=0x7f0d026d;
  public static final int enable_hd=0x7f0d00b2;
  public static final int enabled_video=0x7f0d0240;
  public static final int erase=0x7f0d009d;
  public static final int error_internet=0x7f0d0096;
  public static final int error_short=0x7f0d00a3;
  public static final int error_video=0x7f0d0136;
  public static final int exception_process=0x7f0d02af;
  public static final int exclusion=0x7f0d01f7;
  public static final int exit=0x7f0d0059;
  public static final int expand=0x7f0d0192;
  public static final int expandH=0x7f0d0294;
  public static final int expandV=0x7f0d0295;
  public static final int explore=0x7f0d025f;
  public static final int extra_large=0x7f0d01ba;
  public static final int eyes=0x7f0d01e0;
  public static final int face=0x7f0d01df;
  public static final int facebook_friends_photos=0x7f0d008d;
  public static final int facebook_likes=0x7f0d012c;
  public static final int facebook_login=0x7f0d008b;
  public static final int facebook_logout=0x7f0d008a;
  public static final int facebook_my_photos=0x7f0d008c;
  public static final int facebook_page=0x7f0d0050;
  public static final int facebook_photos=0x7f0d0085;
  public static final int fail_prepare_media=0x7f0d02ad;
  public static final int fall=0x7f0d0193;
  public static final int fast=0x7f0d0166;
  public static final int fathersday=0x7f0d0256;
  public static final int favorite_added=0x7f0d0148;
  public static final int favorite_removed=0x7f0d0149;
  public static final int favorites=0x7f0d007c;
  public static final int favorites_backup_dialog=0x7f0d0071;
  public static final int favorites_cleared=0x7f0d006e;
  public static final int favorites_refreshed=0x7f0d0112;
  public static final int favorites_restored=0x7f0d0070;
  public static final int favorites_restored_dialog=0x7f0d0072;
  public static final int favorites_stored=0x7f0d006f;
  public static final int featured=0x7f0d0158;
  public static final int featured_users=0x7f0d0119;
  public static final int feedback=0x7f0d00a5;
  public static final int feedback_rate=0x7f0d023f;
  public static final int ffwd=0x7f0d02dc;
  public static final int fill=0x7f0d01be;
  public static final int filter=0x7f0d014e;
  public static final int filters=0x7f0d00e6;
  public static final int finger1=0x7f0d0097;
  public static final int finger2=0x7f0d0098;
  public static final int finger3=0x7f0d0099;
  public static final int finger4=0x7f0d023e;
  public static final int finger_face=0x7f0d027f;
  public static final int floats=0x7f0d0194;
  public static final int font=0x7f0d014f;
  public static final int font_color=0x7f0d01ac;
  public static final int font_preset=0x7f0d01a5;
  public static final int food=0x7f0d0123;
  public static final int frame=0x7f0d014d;
  public static final int frame_enabled=0x7f0d022d;
  public static final int frames=0x7f0d00e5;
  public static final int free=0x7f0d0156;
  public static final int free_premium=0x7f0d00ef;
  public static final int front=0x7f0d01e1;
  public static final int full_length=0x7f0d0141;
  public static final int full_screen=0x7f0d029e;
  public static final int fullsize=0x7f0d014c;
  public static final int fullsize_frame=0x7f0d014b;
  public static final int game=0x7f0d019b;
  public static final int get_full_version2=0x7f0d027a;
  public static final int get_full_version_noAds=0x7f0d027c;
  public static final int get_full_version_presets=0x7f0d02d0;
  public static final int get_full_version_short=0x7f0d0064;
  public static final int getting_text=0x7f0d00d9;
  public static final int giant=0x7f0d01bb;
  public static final int glass=0x7f0d0173;
  public static final int glossy=0x7f0d01b6;
  public static final int gps_error_message=0x7f0d028f;
  public static final int gps_error_title=0x7f0d028e;
  public static final int gradient=0x7f0d01bf;
  public static final int green=0x7f0d017a;
  public static final int grey=0x7f0d017b;
  public static final int halloween=0x7f0d0182;
  public static final int hardlight=0x7f0d01fa;
  public static final int hd=0x7f0d01d7;
  public static final int hd_please_wait=0x7f0d01eb;
  public static final int headshoulder=0x7f0d01de;
  public static final int hearts=0x7f0d0124;
  public static final int hello_world=0x7f0d0013;
  public static final int help_video=0x7f0d0117;
  public static final int hide_panel=0x7f0d01a1;
  public static final int high=0x7f0d00ca;
  public static final int highest=0x7f0d00cb;
  public static final int holidays=0x7f0d0257;
  public static final int horror=0x7f0d019c;
  public static final int hue=0x7f0d0208;
  public static final int image_format=0x7f0d02df;
  public static final int info=0x7f0d01f1;
  public static final int insert_sdcard=0x7f0d0229;
  public static final int intensity=0x7f0d00c6;
  public static final int invalid_bg=0x7f0d0230;
  public static final int invert=0x7f0d01d2;
  public static final int invert_text=0x7f0d019e;
  public static final int landscape_fullscreen=0x7f0d02a2;
  public static final int large=0x7f0d01b9;
  public static final int last_chosen=0x7f0d00f1;
  public static final int last_chosen_cat=0x7f0d00f0;
  public static final int left=0x7f0d00d4;
  public static final int left_right=0x7f0d0235;
  public static final int library=0x7f0d02c7;
  public static final int license_check=0x7f0d0054;
  public static final int license_check_error=0x7f0d0052;
  public static final int license_check_retry=0x7f0d0055;
  public static final int license_error=0x7f0d0053;
  public static final int licensed=0x7f0d0057;
  public static final int lighten=0x7f0d01f4;
  public static final int lights=0x7f0d0170;
  public static final int like_in_facebook=0x7f0d00a8;
  public static final int linearburn=0x7f0d01fc;
  public static final int lineardodge=0x7f0d01fb;
  public static final int liquid=0x7f0d0174;
  public static final int loading=0x7f0d01e9;
  public static final int localAPI=0x7f0d024c;
  public static final int lock_fav1=0x7f0d0077;
  public static final int lock_fav2=0x7f0d0078;
  public static final int lock_fullversion=0x7f0d02e5;
  public static final int lorem_ipsum=0x7f0d004d;
  public static final int love=0x7f0d00ee;
  public static final int low=0x7f0d00c8;
  public static final int lowest=0x7f0d00c7;
  public static final int luminize=0x7f0d0206;
  public static final int made_with=0x7f0d01e7;
  public static final int main_menu=0x7f0d023c;
  public static final int mask_intensity=0x7f0d01ca;
  public static final int material=0x7f0d0160;
  public static final int medium=0x7f0d00c9;
  public static final int memorial=0x7f0d0130;
  public static final int men=0x7f0d0104;
  public static final int menu_favorites=0x7f0d0075;
  public static final int merge_photo=0x7f0d013a;
  public static final int metal=0x7f0d0175;
  public static final int minus=0x7f0d00d1;
  public static final int misc=0x7f0d0125;
  public static final int mix=0x7f0d0195;
  public static final int more=0x7f0d0265;
  public static final int most_popular=0x7f0d0109;
  public static final int mothersday=0x7f0d0258;
  public static final int mouth=0x7f0d01dd;
  public static final int movement=0x7f0d015c;
  public static final int movies=0x7f0d0126;
  public static final int msg_added=0x7f0d00fe;
  public static final int multiple=0x7f0d0108;
  public static final int multiply=0x7f0d00cf;
  public static final int museum=0x7f0d0127;
  public static final int music=0x7f0d0259;
  public static final int music_size=0x7f0d02e4;
  public static final int my_projects=0x7f0d0287;
  public static final int name_project=0x7f0d028b;
  public static final int nature=0x7f0d00ea;
  public static final int need_to_install=0x7f0d0220;
  public static final int need_to_install2=0x7f0d0221;
  public static final int negation=0x7f0d020f;
  public static final int neon=0x7f0d0171;
  /**
   * new is a reserved word in Java, so a field cannot be named new; the trailing underscore is
   * what makes new_ a legal identifier.
   */
  public static final int new_=0x7f0d0157;
  public static final int new_additions=0x7f0d010a;
  public static final int new_popular=0x7f0d0242;
  public static final int new_project=0x7f0d0289;
  public static final int new_year=0x7f0d0183;
  public static final int next_work_alert=0x7f0d02b8;
  public static final int nice_work=0x7f0d01d5;
  public static final int no=0x7f0d008f;
  public static final int no_author_or_title=0x7f0d01ce;
  public static final int no_camera=0x7f0d02aa;
  public static final int no_extension_error=0x7f0d02d5;
  public static final int no_fav1=0x7f0d0079;
  public static final int no_fav2=0x7f0d007a;
  public static final int no_fav3=0x7f0d007b;
  public static final int no_front_camera=0x7f0d02ac;
  public static final int no_gallery_detected=0x7f0d02c5;
  public static final int no_internet=0x7f0d0094;
  public static final int no_internet_title=0x7f0d0093;
  public static final int no_message_warning=0x7f0d013d;
  public static final int no_more_contrib=0x7f0d012e;
  public static final int no_resolution_expected=0x7f0d02ab;
  public static final int no_thanks=0x7f0d005e;
  public static final int none=0x7f0d015a;
  public static final int normal=0x7f0d01b8;
  public static final int nose=0x7f0d01e6;
  public static final int not_keep_ratio=0x7f0d02be;
  public static final int not_licensed=0x7f0d0058;
  public static final int notifications=0x7f0d01ef;
  public static final int notify_done=0x7f0d02ba;
  public static final int notify_ready=0x7f0d02b9;
  public static final int offline_mode=0x7f0d02c6;
  public static final int offline_only=0x7f0d02cd;
  /**
   * Being a constant expression, ok, like the other fields here, can be used as a case label in a
   * switch on an int; two labels with the same value in one switch would be a compile error.
   */
  public static final int ok=0x7f0d0090;
  public static final int ok2=0x7f0d0091;
  public static final int ok_normal=0x7f0d0143;
  public static final int old_paper=0x7f0d00eb;
  public static final int online=0x7f0d02cc;
  public static final int only_available_offline_mode=0x7f0d02c9;
  public static final int oops=0x7f0d009f;
  public static final int open=0x7f0d028d;
  public static final int opticaldeformation=0x7f0d021e;
  public static final int opticalgrid=0x7f0d021d;
  public static final int options=0x7f0d01da;
  public static final int options_only_offline=0x7f0d02d3;
  public static final int or=0x7f0d0210;
  public static final int orange=0x7f0d017c;
  public static final int order_print=0x7f0d029a;
  public static final int original_ratio=0x7f0d02bc;
  public static final int other=0x7f0d01d0;
  public static final int other_apps=0x7f0d005f;
  public static final int other_options=0x7f0d02d4;
  public static final int overlay=0x7f0d0211;
  public static final int package_name=0x7f0d004e;
  public static final int paint=0x7f0d009c;
  public static final int paint_area=0x7f0d019f;
  public static final int paint_crop=0x7f0d023d;
  public static final int paintle_ad=0x7f0d0063;
  public static final int panel=0x7f0d0288;
  public static final int particles=0x7f0d018b;
  public static final int party=0x7f0d019d;
  public static final int patriot=0x7f0d0184;
  public static final int patriotic=0x7f0d025a;
  public static final int patterns=0x7f0d00bc;
  public static final int personalized=0x7f0d01c7;
  public static final int phoenix=0x7f0d0212;
  public static final int photo=0x7f0d00da;
  public static final int photo_options=0x7f0d0238;
  public static final int obvoria_ad=0x7f0d0065;
  public static final int photomontager_ad=0x7f0d0061;
  public static final int picasa_error=0x7f0d00a2;
  public static final int pick_color=0x7f0d0068;
  public static final int pink=0x7f0d017d;
  public static final int pinlight=0x7f0d0213;
  public static final int pixanimator_ad=0x7f0d0067;
  public static final int plain_color=0x7f0d00e1;
  public static final int plasma=0x7f0d0176;
  public static final int play=0x7f0d02da;
  public static final int play_error=0x7f0d02d8;
  public static final int play_not_found=0x7f0d022a;
  public static final int please_wait=0x7f0d01ea;
  public static final int plus=0x7f0d00d0;
  public static final int policy=0x7f0d00ae;
  public static final int policy_msg1=0x7f0d0262;
  public static final int policy_msg2=0x7f0d0263;
  public static final int policy_msg3=0x7f0d0264;
  public static final int popular=0x7f0d0159;
  public static final int portrait_fullscreen=0x7f0d02a1;
  public static final int premium=0x7f0d02b0;
  public static final int preset=0x7f0d01a9;
  public static final int preview=0x7f0d025e;
  public static final int problems=0x7f0d0111;
  public static final int problems_loading=0x7f0d0261;
  public static final int problems_loading_favorites=0x7f0d0260;
  public static final int processing=0x7f0d00b5;
  public static final int purchase_in_progress=0x7f0d0155;
  public static final int radial=0x7f0d01e2;
  public static final int random=0x7f0d00c4;
  public static final int rate1=0x7f0d005b;
  public static final int rate2=0x7f0d005c;
  public static final int rate_verb=0x7f0d005a;
  public static final int rays=0x7f0d018c;
  public static final int read_error=0x7f0d02d7;
  public static final int ready=0x7f0d0102;
  public static final int ready2=0x7f0d0103;
  public static final int recent=0x7f0d0282;
  public static final int red=0x7f0d017e;
  public static final int reflect=0x7f0d0214;
  public static final int refresh=0x7f0d0116;
  public static final int refresh_favorites=0x7f0d0115;
  public static final int related_effects=0x7f0d0298;
  public static final int related_nofound=0x7f0d0299;
  public static final int religious=0x7f0d012f;
  public static final int remind_later=0x7f0d005d;
  public static final int remove=0x7f0d00e3;
  public static final int remove_current=0x7f0d00de;
  public static final int remove_current2=0x7f0d00df;
  public static final int remove_current3=0x7f0d00e0;
  public static final int remove_favorite=0x7f0d0080;
  public static final int removed=0x7f0d007e;
  public static final int rename=0x7f0d028c;
  public static final int replace_bg=0x7f0d01d3;
  public static final int reset=0x7f0d009e;
  public static final int resolution=0x7f0d02a0;
  public static final int restore_favorites=0x7f0d0076;
  public static final int retry=0x7f0d0095;
  public static final int rewind=0x7f0d02d9;
  public static final int right=0x7f0d00d5;
  public static final int right_left=0x7f0d0236;
  public static final int rotate=0x7f0d0291;
  public static final int saturate=0x7f0d0209;
  public static final int saturation=0x7f0d0293;
  public static final int save=0x7f0d00ac;
  public static final int save_favorites=0x7f0d027d;
  public static final int save_options=0x7f0d0226;
  public static final int save_photo_always=0x7f0d02d1;
  public static final int save_share=0x7f0d0227;
  public static final int save_to=0x7f0d01d6;
  public static final int save_warning=0x7f0d0138;
  public static final int saved=0x7f0d00ad;
  public static final int saving=0x7f0d013f;
  public static final int screen=0x7f0d01f5;
  public static final int search=0x7f0d011b;
  public static final int search_database=0x7f0d011d;
  public static final int search_empty_description=0x7f0d02e2;
  public static final int search_empty_title=0x7f0d02e1;
  public static final int search_examples=0x7f0d011c;
  public static final int select_error=0x7f0d00a0;
  public static final int select_font_preset=0x7f0d01a6;
  public static final int select_image=0x7f0d0018;
  public static final int select_photo_first=0x7f0d01ed;
  public static final int select_preset=0x7f0d01aa;
  public static final int select_server_first=0x7f0d0255;
  public static final int select_text_area=0x7f0d01c0;
  public static final int select_video_first=0x7f0d02a6;
  public static final int send_feedback=0x7f0d00a6;
  public static final int send_issues_and_suggestions=0x7f0d02b4;
  public static final int send_love=0x7f0d00a7;
  public static final int send_mail=0x7f0d01d1;
  public static final int send_stars_to_amazon_store=0x7f0d02b6;
  public static final int send_stars_to_google_play=0x7f0d02b5;
  public static final int sendtofeatured_info_message=0x7f0d01cf;
  public static final int serverAPI=0x7f0d024d;
  public static final int serverAssets=0x7f0d0251;
  public static final int serverCDN=0x7f0d024f;
  public static final int serverLB=0x7f0d024e;
  public static final int serverNotif=0x7f0d0253;
  public static final int serverRender=0x7f0d0250;
  public static final int serverSearch=0x7f0d0252;
  public static final int server_error=0x7f0d0284;
  public static final int server_error_text=0x7f0d0285;
  public static final int setting_wallpaper=0x7f0d0019;
  public static final int settings=0x7f0d01db;
  public static final int shadow=0x7f0d01b0;
  public static final int shadow_color=0x7f0d01b2;
  public static final int shadow_size=0x7f0d01b1;
  public static final int shape=0x7f0d015d;
  public static final int share=0x7f0d00af;
  public static final int share_anonymous_app_usage=0x7f0d02cf;
  public static final int share_collage=0x7f0d0269;
  public static final int share_effect=0x7f0d0267;
  public static final int share_image=0x7f0d0101;
  public static final int share_more=0x7f0d0266;
  public static final int share_text=0x7f0d0268;
  public static final int share_video=0x7f0d026a;
  public static final int sharing=0x7f0d0140;
  public static final int sharp=0x7f0d018d;
  public static final int shop=0x7f0d0128;
  public static final int show_leaks=0x7f0d024a;
  public static final int show_panel=0x7f0d01a0;
  public static final int signs=0x7f0d0131;
  public static final int silent=0x7f0d02e0;
  public static final int size=0x7f0d02c8;
  public static final int skewH=0x7f0d0296;
  public static final int skewV=0x7f0d0297;
  public static final int slide=0x7f0d0196;
  public static final int slow=0x7f0d0167;
  public static final int small=0x7f0d01b7;
  public static final int softlight=0x7f0d0215;
  public static final int solid=0x7f0d01bd;
  public static final int space=0x7f0d016b;
  public static final int speed=0x7f0d0164;
  public static final int spin=0x7f0d0197;
  public static final int split=0x7f0d00c0;
  public static final int sport=0x7f0d025b;
  public static final int square_ratio=0x7f0d02bd;
  public static final int st_patricks=0x7f0d0185;
  public static final int start=0x7f0d02dd;
  public static final int status_bar_notification_info_overflow=0x7f0d0011;
  public static final int sticker=0x7f0d00dd;
  public static final int stop=0x7f0d02db;
  public static final int stop_center=0x7f0d0231;
  public static final int stop_error=0x7f0d02ae;
  public static final int store_picture_message=0x7f0d0022;
  public static final int store_picture_title=0x7f0d0021;
  public static final int street=0x7f0d0129;
  public static final int stripes=0x7f0d018e;
  public static final int stroke=0x7f0d01b3;
  public static final int stroke_color=0x7f0d01b5;
  public static final int stroke_size=0x7f0d01b4;
  public static final int subcategories=0x7f0d029b;
  public static final int submit_public_gallery=0x7f0d0223;
  public static final int subscribed_users_only=0x7f0d0134;
  public static final int subscribed_users_only_amazon=0x7f0d0135;
  public static final int subscription=0x7f0d0145;
  public static final int subscription_only=0x7f0d0132;
  public static final int subscription_only_amazon=0x7f0d0133;
  public static final int subtract=0x7f0d0216;
  public static final int summer=0x7f0d016c;
  public static final int superbanner_ad=0x7f0d0066;
  public static final int superphoto_ad=0x7f0d0062;
  public static final int sure_confirm=0x7f0d0081;
  public static final int sure_confirm2=0x7f0d0082;
  public static final int suscribed=0x7f0d014a;
  public static final int t3D=0x7f0d00c3;
  public static final int tap_to_choose_photo=0x7f0d01ee;
  public static final int tap_to_view=0x7f0d02a7;
  public static final int temperature=0x7f0d0163;
  public static final int testing_license=0x7f0d0056;
  public static final int text=0x7f0d00db;
  public static final int text_not_supported_on_videos=0x7f0d02ca;
  public static final int text_options=0x7f0d0237;
  public static final int text_position=0x7f0d01af;
  public static final int texture=0x7f0d01ae;
  public static final int textures=0x7f0d00bb;
  public static final int theme=0x7f0d0165;
  public static final int thumb_car=0x7f0d026f;
  public static final int thumb_city=0x7f0d0274;
  public static final int thumb_default=0x7f0d026e;
  public static final int thumb_fruits=0x7f0d0271;
  public static final int thumb_girl=0x7f0d0270;
  public static final int thumb_parrot=0x7f0d0272;
  public static final int thumb_rose=0x7f0d0273;
  public static final int thumbnails=0x7f0d01ec;
  public static final int timeout=0x7f0d00a4;
  public static final int title=0x7f0d01dc;
  public static final int top=0x7f0d00cc;
  public static final int toptriangles=0x7f0d021a;
  public static final int total_uses=0x7f0d012a;
  public static final int transform=0x7f0d0198;
  public static final int transparency=0x7f0d0137;
  public static final int travel=0x7f0d016d;
  public static final int try_our_apps=0x7f0d0060;
  public static final int undo=0x7f0d026c;
  public static final int undobar_sample_message=0x7f0d026b;
  public static final int unexpected_error=0x7f0d00a1;
  public static final int unlock_everything=0x7f0d0146;
  public static final int unlock_everything_forever=0x7f0d022c;
  public static final int unlock_everything_month=0x7f0d0147;
  public static final int unregistering_notifications=0x7f0d0225;
  public static final int up_bottom=0x7f0d0234;
  public static final int uploading=0x7f0d00b3;
  public static final int uploading_state=0x7f0d02a8;
  public static final int use_as_mask=0x7f0d01c9;
  public static final int use_effect=0x7f0d0275;
  public static final int use_in_other=0x7f0d00b1;
  public static final int user_contrib=0x7f0d011a;
  public static final int users_creations=0x7f0d0224;
  public static final int valentine=0x7f0d0186;
  public static final int video_format=0x7f0d0142;
  public static final int video_gallery=0x7f0d02b1;
  public static final int video_no_display=0x7f0d02b3;
  public static final int video_options=0x7f0d0239;
  public static final int video_ready_look=0x7f0d02b7;
  public static final int video_record=0x7f0d02b2;
  public static final int video_render=0x7f0d0283;
  public static final int video_saved=0x7f0d015b;
  public static final int video_texture=0x7f0d02a3;
  public static final int view_favorites=0x7f0d0113;
  public static final int view_photomontager=0x7f0d0241;
  public static final int vividlight=0x7f0d0217;
  public static final int wait=0x7f0d0144;
  public static final int walk_through=0x7f0d0199;
  public static final int wallet_buy_button_place_holder=0x7f0d004c;
  public static final int wallpaper=0x7f0d00a9;
  public static final int wallpaper_error=0x7f0d00ab;
  public static final int wallpaper_set=0x7f0d00aa;
  public static final int warm=0x7f0d0169;
  public static final int warning_bigger_text_area=0x7f0d01c2;
  public static final int warning_font_text=0x7f0d01a7;
  public static final int warning_text_area=0x7f0d01c1;
  public static final int wave=0x7f0d019a;
  public static final int waves=0x7f0d018f;
  public static final int wedding=0x7f0d0187;
  public static final int welcome=0x7f0d0069;
  public static final int whole=0x7f0d01c6;
  public static final int winter=0x7f0d016e;
  public static final int women=0x7f0d0106;
  public static final int world=0x7f0d0162;
  public static final int write_message=0x7f0d013c;
  public static final int xor=0x7f0d0218;
  public static final int xpattern=0x7f0d021b;
  public static final int yellow=0x7f0d017f;
  public static final int yes=0x7f0d028a;
  public static final int you_can_pinch=0x7f0d02bb;
  public static final int you_have=0x7f0d01c4;
  public static final int zebra=0x7f0d021f;
  public static final int zoom=0x7f0d0290;
}
