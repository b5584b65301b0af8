/*
 * Holds 129 public static final int constants whose values cover each number from 0x7f080000 to
 * 0x7f080080 exactly once, so no two names share a value. Every value has the same upper bits,
 * 0x7f08, and differs only in its low byte, from 0x00 to 0x80. Names are declared in code-point
 * order, with uppercase letters before lowercase, so values do not rise line by line. The class
 * has nothing but these constants.
 */
package com.pelterel.applock.lockapps;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one. Each field is a
 * compile-time constant that is inlined into the classes that read it, so a changed value only
 * reaches those classes after they are also recompiled.
 */
public final class StringRes {
  /**
   * The first 19 entries, 0x7f080000 to 0x7f080012, rise in step with declaration order.
   */
  public static final int abc_action_bar_home_description = 0x7f080000;
  public static final int abc_action_bar_home_description_format = 0x7f080001;
  public static final int abc_action_bar_home_subtitle_description_format = 0x7f080002;
  public static final int abc_action_bar_up_description = 0x7f080003;
  public static final int abc_action_menu_overflow_description = 0x7f080004;
  public static final int abc_action_mode_done = 0x7f080005;
  public static final int abc_activity_chooser_view_see_all = 0x7f080006;
  public static final int abc_activitychooserview_choose_application = 0x7f080007;
  public static final int abc_capital_off = 0x7f080008;
  public static final int abc_capital_on = 0x7f080009;
  public static final int abc_search_hint = 0x7f08000a;
  public static final int abc_searchview_description_clear = 0x7f08000b;
  public static final int abc_searchview_description_query = 0x7f08000c;
  public static final int abc_searchview_description_search = 0x7f08000d;
  public static final int abc_searchview_description_submit = 0x7f08000e;
  public static final int abc_searchview_description_voice = 0x7f08000f;
  public static final int abc_shareactionprovider_share_with = 0x7f080010;
  public static final int abc_shareactionprovider_share_with_application = 0x7f080011;
  public static final int abc_toolbar_collapse_description = 0x7f080012;
  /**
   * Values jump here to 0x7f080033; the skipped values 0x7f080013 to 0x7f080032 appear further
   * down under the common_ and status_bar names.
   */
  public static final int about = 0x7f080033;
  public static final int aisecurity = 0x7f080034;
  public static final int antivirus = 0x7f080035;
  public static final int app_name = 0x7f080036;
  /**
   * 0x7f08007a breaks the rising run. The underscore sorts before 'b', so this name follows
   * app_name, yet its value comes from the top of the range.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f08007a;
  public static final int cancel_button = 0x7f080037;
  /**
   * Another value from the top group, 0x7f08007b, placed between 0x37 and 0x38.
   */
  public static final int character_counter_pattern = 0x7f08007b;
  /**
   * The com_ entries hold the consecutive values 0x7f080038 through 0x7f08004b, which is 20
   * entries.
   */
  public static final int com_evernote = 0x7f080038;
  public static final int com_facebook_Mentions = 0x7f080039;
  public static final int com_facebook_katana = 0x7f08003a;
  public static final int com_facebook_lite = 0x7f08003b;
  public static final int com_facebook_moments = 0x7f08003c;
  public static final int com_facebook_orca = 0x7f08003d;
  public static final int com_google_android_apps_blogger = 0x7f08003e;
  public static final int com_google_android_apps_photos = 0x7f08003f;
  public static final int com_imo_android_imoim = 0x7f080040;
  public static final int com_instagram_android = 0x7f080041;
  public static final int com_instagram_boomerang = 0x7f080042;
  public static final int com_pinterest = 0x7f080043;
  public static final int com_sec_android_app_camera = 0x7f080044;
  public static final int com_sec_android_gallery3d = 0x7f080045;
  public static final int com_skype_raider = 0x7f080046;
  public static final int com_snapchat_android = 0x7f080047;
  public static final int com_twitter_android = 0x7f080048;
  public static final int com_viber_voip = 0x7f080049;
  public static final int com_whatsapp = 0x7f08004a;
  public static final int com_zhiliaoapp_musically = 0x7f08004b;
  /**
   * Thirty-one consecutive values, 0x7f080013 through 0x7f080031; 0x13 is 19 and 0x31 is 49, so 49
   * − 19 + 1 = 31.
   */
  public static final int common_google_play_services_api_unavailable_text = 0x7f080013;
  public static final int common_google_play_services_enable_button = 0x7f080014;
  public static final int common_google_play_services_enable_text = 0x7f080015;
  public static final int common_google_play_services_enable_title = 0x7f080016;
  public static final int common_google_play_services_install_button = 0x7f080017;
  public static final int common_google_play_services_install_text_phone = 0x7f080018;
  public static final int common_google_play_services_install_text_tablet = 0x7f080019;
  public static final int common_google_play_services_install_title = 0x7f08001a;
  public static final int common_google_play_services_invalid_account_text = 0x7f08001b;
  public static final int common_google_play_services_invalid_account_title = 0x7f08001c;
  public static final int common_google_play_services_network_error_text = 0x7f08001d;
  public static final int common_google_play_services_network_error_title = 0x7f08001e;
  public static final int common_google_play_services_notification_ticker = 0x7f08001f;
  public static final int common_google_play_services_resolution_required_text = 0x7f080020;
  public static final int common_google_play_services_resolution_required_title = 0x7f080021;
  public static final int common_google_play_services_restricted_profile_text = 0x7f080022;
  public static final int common_google_play_services_restricted_profile_title = 0x7f080023;
  public static final int common_google_play_services_sign_in_failed_text = 0x7f080024;
  public static final int common_google_play_services_sign_in_failed_title = 0x7f080025;
  public static final int common_google_play_services_unknown_issue = 0x7f080026;
  public static final int common_google_play_services_unsupported_text = 0x7f080027;
  public static final int common_google_play_services_unsupported_title = 0x7f080028;
  public static final int common_google_play_services_update_button = 0x7f080029;
  public static final int common_google_play_services_update_text = 0x7f08002a;
  public static final int common_google_play_services_update_title = 0x7f08002b;
  public static final int common_google_play_services_updating_text = 0x7f08002c;
  public static final int common_google_play_services_updating_title = 0x7f08002d;
  public static final int common_google_play_services_wear_update_text = 0x7f08002e;
  public static final int common_open_on_phone = 0x7f08002f;
  public static final int common_signin_button_text = 0x7f080030;
  public static final int common_signin_button_text_long = 0x7f080031;
  /**
   * From here to wrong_password, apart from the five entries at 0x7c–0x80 and status_bar, values
   * continue in order from 0x7f08004c.
   */
  public static final int confirm_password_fail = 0x7f08004c;
  public static final int drawer_close = 0x7f08004d;
  public static final int drawer_open = 0x7f08004e;
  public static final int finger_dialog_message = 0x7f08004f;
  public static final int finger_security_dialog_message = 0x7f080050;
  public static final int fingerprint = 0x7f080051;
  public static final int forget_password = 0x7f080052;
  /**
   * These five take 0x7f08007c through 0x7f080080, the highest values in the class.
   */
  public static final int ga_trackingId = 0x7f08007c;
  public static final int gcm_defaultSenderId = 0x7f08007d;
  public static final int google_api_key = 0x7f08007e;
  public static final int google_app_id = 0x7f08007f;
  public static final int google_crash_reporting_api_key = 0x7f080080;
  public static final int input_password = 0x7f080053;
  public static final int input_password_login = 0x7f080054;
  public static final int jp_naver_line_android = 0x7f080055;
  public static final int more = 0x7f080056;
  public static final int move_password = 0x7f080057;
  public static final int newLock = 0x7f080058;
  public static final int notsupport_dialog_message = 0x7f080059;
  public static final int org_telegram_messenger = 0x7f08005a;
  public static final int permisstion_button = 0x7f08005b;
  public static final int permit_dialog_message = 0x7f08005c;
  /**
   * Eighteen consecutive values, 0x7f08005d through 0x7f08006e, in three runs of six named with 1,
   * 2 and 3 as the first digit.
   */
  public static final int q101 = 0x7f08005d;
  public static final int q102 = 0x7f08005e;
  public static final int q103 = 0x7f08005f;
  public static final int q104 = 0x7f080060;
  public static final int q105 = 0x7f080061;
  public static final int q106 = 0x7f080062;
  public static final int q201 = 0x7f080063;
  public static final int q202 = 0x7f080064;
  public static final int q203 = 0x7f080065;
  public static final int q204 = 0x7f080066;
  public static final int q205 = 0x7f080067;
  public static final int q206 = 0x7f080068;
  public static final int q301 = 0x7f080069;
  public static final int q302 = 0x7f08006a;
  public static final int q303 = 0x7f08006b;
  public static final int q304 = 0x7f08006c;
  public static final int q305 = 0x7f08006d;
  public static final int q306 = 0x7f08006e;
  public static final int rate = 0x7f08006f;
  public static final int rePassword = 0x7f080070;
  public static final int reQuestion = 0x7f080071;
  public static final int retry_password = 0x7f080072;
  public static final int setting = 0x7f080073;
  public static final int shake = 0x7f080074;
  public static final int share = 0x7f080075;
  public static final int startLock = 0x7f080076;
  /**
   * 0x7f080032 fills the single gap between the common_ run, which ends at 0x31, and about at
   * 0x33.
   */
  public static final int status_bar_notification_info_overflow = 0x7f080032;
  public static final int update = 0x7f080077;
  public static final int virus = 0x7f080078;
  /**
   * Declared last, but its value 0x7f080079 is not the largest; the entries at 0x7a to 0x80 appear
   * earlier in the class.
   */
  public static final int wrong_password = 0x7f080079;
}
