/*
 * Holds int constants that name string resources, one field each, with values from 2131427328 to
 * 2131427425 that strictly increase in declaration order. Twenty fields are blank finals whose
 * values come from the static block at the end; the rest carry their value where they are
 * declared. The compiler copies those initialized values into each class that uses them, so
 * changing one reaches only classes compiled after the change. The static-block values are instead
 * read from this class at run time.
 */
package com.jalberel.resources;

/**
 * String resource constants
 *
 */
public final class StringIds {
	public static final int abc_action_bar_home_description = 2131427328;
	public static final int abc_action_bar_home_description_format = 2131427329;
	public static final int abc_action_bar_home_subtitle_description_format = 2131427330;
	public static final int abc_action_bar_up_description = 2131427331;
	public static final int abc_action_menu_overflow_description = 2131427332;
	public static final int abc_action_mode_done = 2131427333;
	public static final int abc_activity_chooser_view_see_all = 2131427334;
	public static final int abc_activitychooserview_choose_application = 2131427335;
	public static final int abc_search_hint = 2131427336;
	public static final int abc_searchview_description_clear = 2131427337;
	public static final int abc_searchview_description_query = 2131427338;
	public static final int abc_searchview_description_search = 2131427339;
	public static final int abc_searchview_description_submit = 2131427340;
	public static final int abc_searchview_description_voice = 2131427341;
	public static final int abc_shareactionprovider_share_with = 2131427342;
	public static final int abc_shareactionprovider_share_with_application = 2131427343;
	public static final int abc_toolbar_collapse_description = 2131427344;
	public static final int accept = 2131427345;
	public static final int app_name = 2131427346;
	public static final int com_mixpanel_android_close = 2131427347;
	public static final int com_mixpanel_android_done = 2131427348;
	public static final int com_mixpanel_android_exit = 2131427349;
	public static final int com_mixpanel_android_logo = 2131427350;
	public static final int com_mixpanel_android_next = 2131427351;
	public static final int com_mixpanel_android_notification_image = 2131427352;
	public static final int com_mixpanel_android_previous = 2131427353;
	public static final int common_android_wear_notification_needs_update_text = 2131427354;
	public static final int common_android_wear_update_text = 2131427355;
	public static final int common_android_wear_update_title = 2131427356;
	public static final int common_google_play_services_enable_button = 2131427357;
	public static final int common_google_play_services_enable_text = 2131427358;
	public static final int common_google_play_services_enable_title = 2131427359;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131427360;
	public static final int common_google_play_services_install_button = 2131427361;
	public static final int common_google_play_services_install_text_phone = 2131427362;
	public static final int common_google_play_services_install_text_tablet = 2131427363;
	public static final int common_google_play_services_install_title = 2131427364;
	public static final int common_google_play_services_invalid_account_text = 2131427365;
	public static final int common_google_play_services_invalid_account_title = 2131427366;
	public static final int common_google_play_services_needs_enabling_title = 2131427367;
	public static final int common_google_play_services_network_error_text = 2131427368;
	public static final int common_google_play_services_network_error_title = 2131427369;
	public static final int common_google_play_services_notification_needs_installation_title = 2131427370;
	public static final int common_google_play_services_notification_needs_update_title = 2131427371;
	public static final int common_google_play_services_notification_ticker = 2131427372;
	public static final int common_google_play_services_sign_in_failed_text = 2131427373;
	public static final int common_google_play_services_sign_in_failed_title = 2131427374;
	public static final int common_google_play_services_unknown_issue = 2131427375;
	public static final int common_google_play_services_unsupported_text = 2131427376;
	public static final int common_google_play_services_unsupported_title = 2131427377;
	public static final int common_google_play_services_update_button = 2131427378;
	public static final int common_google_play_services_update_text = 2131427379;
	public static final int common_google_play_services_update_title = 2131427380;
	public static final int common_open_on_phone = 2131427381;
	public static final int common_signin_button_text = 2131427382;
	public static final int common_signin_button_text_long = 2131427383;
	public static final int commono_google_play_services_api_unavailable_text = 2131427384;
	public static final int create_calendar_message = 2131427385;
	public static final int create_calendar_title = 2131427386;
	public static final int decline = 2131427387;
	/**
	 * Blank final set to 2131427390 in the static block. The field before it, decline, is
	 * 2131427387, so 2131427388 and 2131427389 have no name in this class, and code that walks
	 * this range must not assume every integer maps to a field.
	 */
	public static final int kilobytes_per_second;
	public static final int notification_download_complete = 2131427391;
	public static final int notification_download_failed = 2131427392;
	public static final int playhaven_public_api_server = 2131427393;
	public static final int playhaven_request_content = 2131427394;
	public static final int playhaven_request_event = 2131427395;
	public static final int playhaven_request_iap_tracking = 2131427396;
	public static final int playhaven_request_install = 2131427397;
	public static final int playhaven_request_open_v3 = 2131427398;
	public static final int playhaven_request_open_v4 = 2131427399;
	public static final int playhaven_request_push = 2131427400;
	public static final int playhaven_request_subcontent = 2131427401;
	/**
	 * The state_ group runs from 2131427402 to 2131427419 in declaration order, so names and
	 * values sort alike; only state_failed is initialized inline, and its neighbours are assigned
	 * in the static block.
	 */
	public static final int state_completed;
	public static final int state_connecting;
	public static final int state_downloading;
	/**
	 * Because it is initialized where declared, this one is a compile-time constant and can serve
	 * as a switch case label, unlike the blank finals on either side.
	 */
	public static final int state_failed = 2131427405;
	public static final int state_failed_cancelled;
	public static final int state_failed_fetching_url;
	public static final int state_failed_sdcard_full;
	public static final int state_failed_unlicensed;
	public static final int state_fetching_url;
	public static final int state_idle;
	public static final int state_paused_by_request;
	public static final int state_paused_network_setup_failure;
	public static final int state_paused_network_unavailable;
	public static final int state_paused_roaming;
	public static final int state_paused_sdcard_unavailable;
	public static final int state_paused_wifi_disabled;
	public static final int state_paused_wifi_unavailable;
	public static final int state_unknown;
	/**
	 * Inline initialization resumes here at 2131427420, one past the static-block value of
	 * state_unknown.
	 */
	public static final int store_picture_message = 2131427420;
	public static final int store_picture_title = 2131427421;
	/**
	 * A string id. ViewIds declares a field with the same name but a different value, so
	 * references need the class name to pick the right one.
	 */
	public static final int time_remaining;
	public static final int time_remaining_notification;
	public static final int title_activity_expansion_download = 2131427424;
	public static final int wallet_buy_button_place_holder = 2131427425;

	static {
		// Runs once, when the class is first initialized. Each value fills a gap left by the
		// inline initializers, for example 2131427402 to 2131427404 between the preceding field
		// (2131427401) and state_failed (2131427405). Every blank final must be assigned exactly
		// once here; leaving one out or assigning it twice is a compile error.
		kilobytes_per_second = 2131427390;
		state_completed = 2131427402;
		state_connecting = 2131427403;
		state_downloading = 2131427404;
		state_failed_cancelled = 2131427406;
		state_failed_fetching_url = 2131427407;
		state_failed_sdcard_full = 2131427408;
		state_failed_unlicensed = 2131427409;
		state_fetching_url = 2131427410;
		state_idle = 2131427411;
		state_paused_by_request = 2131427412;
		state_paused_network_setup_failure = 2131427413;
		state_paused_network_unavailable = 2131427414;
		state_paused_roaming = 2131427415;
		state_paused_sdcard_unavailable = 2131427416;
		state_paused_wifi_disabled = 2131427417;
		state_paused_wifi_unavailable = 2131427418;
		state_unknown = 2131427419;
		time_remaining = 2131427422;
		time_remaining_notification = 2131427423;
	}
}
