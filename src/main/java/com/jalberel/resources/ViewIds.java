/*
 * Holds int constants naming view ids, one field each, declared in order of name rather than by
 * value, so neighbouring fields often have unrelated values. Twelve fields are blank finals set in
 * the static block at the end; the others are compile-time constants initialized where declared.
 * Neither the declaration order nor a fixed step maps a value back to its name: action_bar is
 * 2131296344, while the next field, action_bar_activity_content, holds 2131296256, the smallest
 * value here.
 */
package com.jalberel.resources;

/**
 * View id constants
 *
 */
public final class ViewIds {

	/**
	 * Blank final whose value, 2131296365, comes from the static block. It is read at run time
	 * rather than copied into callers, and it cannot be a switch case label.
	 */
	public static final int abort_button;
	public static final int action_bar = 2131296344;
	public static final int action_bar_activity_content = 2131296256;
	public static final int action_bar_container = 2131296343;
	public static final int action_bar_root = 2131296339;
	public static final int action_bar_spinner = 2131296257;
	public static final int action_bar_subtitle = 2131296316;
	public static final int action_bar_title = 2131296315;
	public static final int action_context_bar = 2131296345;
	public static final int action_menu_divider = 2131296258;
	public static final int action_menu_presenter = 2131296259;
	public static final int action_mode_bar = 2131296341;
	public static final int action_mode_bar_stub = 2131296340;
	public static final int action_mode_close_button = 2131296317;
	public static final int activity_chooser_view_content = 2131296318;
	public static final int adjust_height = 2131296279;
	public static final int adjust_width = 2131296280;
	public static final int alertTitle = 2131296328;
	public static final int always = 2131296284;
	public static final int animation = 2131296312;
	/**
	 * The four largest values, 2131296387 to 2131296390, all belong to blank finals set in the
	 * static block: appIcon, time_remaining, progress_bar_frame and description.
	 */
	public static final int appIcon;
	public static final int auto = 2131296313;
	public static final int beginning = 2131296276;
	public static final int book_now = 2131296305;
	public static final int buttonPanel = 2131296334;
	public static final int buyButton = 2131296302;
	public static final int buy_now = 2131296306;
	public static final int buy_with_google = 2131296307;
	public static final int checkbox = 2131296336;
	public static final int classic = 2131296309;
	public static final int collapseActionView = 2131296285;
	public static final int com_mixpanel_android_activity_survey_id = 2131296373;
	public static final int com_mixpanel_android_button_exit = 2131296378;
	public static final int com_mixpanel_android_button_exit_wrapper = 2131296367;
	public static final int com_mixpanel_android_button_next = 2131296376;
	public static final int com_mixpanel_android_button_previous = 2131296374;
	public static final int com_mixpanel_android_multiple_choice_answer_text = 2131296379;
	public static final int com_mixpanel_android_notification_bottom_wrapper = 2131296368;
	public static final int com_mixpanel_android_notification_button = 2131296371;
	public static final int com_mixpanel_android_notification_gradient = 2131296366;
	public static final int com_mixpanel_android_notification_image = 2131296372;
	public static final int com_mixpanel_android_notification_subtext = 2131296370;
	public static final int com_mixpanel_android_notification_title = 2131296369;
	public static final int com_mixpanel_android_progress_text = 2131296375;
	public static final int com_mixpanel_android_question_card_holder = 2131296377;
	public static final int com_playhaven_android_view_Exit = 2131296382;
	public static final int com_playhaven_android_view_Exit_button = 2131296383;
	public static final int com_playhaven_android_view_LoadingAnimation = 2131296384;
	public static final int com_playhaven_android_view_Overlay = 2131296385;
	public static final int contentPanel = 2131296329;
	public static final int custom = 2131296333;
	public static final int customPanel = 2131296332;
	public static final int decor_content_parent = 2131296342;
	public static final int default_activity_button = 2131296321;
	public static final int description;
	public static final int dialog = 2131296289;
	public static final int disableHome = 2131296268;
	public static final int donate_with_google = 2131296308;
	public static final int dropdown = 2131296290;
	public static final int edit_query = 2131296346;
	public static final int end = 2131296277;
	public static final int expand_activities_button = 2131296319;
	public static final int expanded_menu = 2131296335;
	public static final int grayscale = 2131296310;
	public static final int holo_dark = 2131296297;
	public static final int holo_light = 2131296298;
	public static final int home = 2131296260;
	public static final int homeAsUp = 2131296269;
	public static final int hybrid = 2131296281;
	public static final int icon = 2131296323;
	public static final int ifRoom = 2131296286;
	public static final int image = 2131296320;
	public static final int listMode = 2131296265;
	public static final int list_item = 2131296322;
	public static final int match_parent = 2131296304;
	public static final int middle = 2131296278;
	public static final int monochrome = 2131296311;
	public static final int multiply = 2131296292;
	public static final int never = 2131296287;
	public static final int none = 2131296270;
	public static final int normal = 2131296266;
	public static final int notificationLayout = 2131296386;
	public static final int overlay = 2131296314;
	public static final int parentPanel = 2131296325;
	public static final int pause_button;
	public static final int playhaven_activity_view = 2131296380;
	public static final int playhaven_dialog_view = 2131296381;
	public static final int production = 2131296299;
	/**
	 * Shares a prefix with progress_bar_frame, but the two values are far apart: 2131296363
	 * against 2131296389.
	 */
	public static final int progress_bar;
	public static final int progress_bar_frame;
	public static final int progress_circular = 2131296261;
	public static final int progress_horizontal = 2131296262;
	public static final int progress_text;
	public static final int radio = 2131296338;
	public static final int sandbox = 2131296300;
	public static final int satellite = 2131296282;
	public static final int screen = 2131296293;
	public static final int scrollView = 2131296330;
	public static final int search_badge = 2131296348;
	public static final int search_bar = 2131296347;
	public static final int search_button = 2131296349;
	public static final int search_close_btn = 2131296354;
	public static final int search_edit_frame = 2131296350;
	public static final int search_go_btn = 2131296356;
	public static final int search_mag_icon = 2131296351;
	public static final int search_plate = 2131296352;
	public static final int search_src_text = 2131296353;
	public static final int search_voice_btn = 2131296357;
	public static final int select_dialog_listview = 2131296358;
	public static final int selectionDetails = 2131296303;
	public static final int shortcut = 2131296337;
	public static final int showCustom = 2131296271;
	public static final int showHome = 2131296272;
	public static final int showTitle = 2131296273;
	public static final int slide = 2131296275;
	public static final int speed_text;
	public static final int split_action_bar = 2131296263;
	public static final int src_atop = 2131296294;
	public static final int src_in = 2131296295;
	public static final int src_over = 2131296296;
	public static final int state_text;
	public static final int strict_sandbox = 2131296301;
	public static final int submit_area = 2131296355;
	public static final int tabMode = 2131296267;
	public static final int terrain = 2131296283;
	public static final int textSpacerNoButtons = 2131296331;
	/**
	 * Shares its name with StringIds.time_remaining but holds a different value (2131296388
	 * against 2131427422), so references need the class name.
	 */
	public static final int time_remaining;
	public static final int time_remaining_text;
	public static final int title;
	public static final int title_template = 2131296327;
	public static final int topPanel = 2131296326;
	public static final int up = 2131296264;
	public static final int useLogo = 2131296274;
	public static final int withText = 2131296288;
	public static final int wrap_content = 2131296291;

	static {
		// Runs once, at class initialization, and must assign each blank final exactly once. The
		// values 2131296359 to 2131296365 form one unbroken run: state_text, time_remaining_text,
		// speed_text, progress_text, progress_bar, pause_button and abort_button. These seven are
		// numbered together even though their names are scattered through the sorted list above.
		abort_button = 2131296365;
		appIcon = 2131296387;
		description = 2131296390;
		pause_button = 2131296364;
		progress_bar = 2131296363;
		progress_bar_frame = 2131296389;
		progress_text = 2131296362;
		speed_text = 2131296361;
		state_text = 2131296359;
		time_remaining = 2131296388;
		time_remaining_text = 2131296360;
		// title gets 2131296324, which sits between icon (2131296323) and parentPanel (2131296325)
		// among the inline values, not with the other static-block values at the top of the range.
		title = 2131296324;
	}
}
