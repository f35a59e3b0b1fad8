/*
 * Holds int constants that name layout resources, one field each, whose values rise by one from
 * 2130903040 to 2130903082 in the order the fields are declared. Most fields get their value where
 * they are declared, which makes them compile-time constants that the compiler copies into each
 * class using them. Two are blank finals filled in by the static block at the end, so their values
 * are read from this class at run time.
 */
package com.jalberel.resources;

/**
 * Layout resource constants
 *
 */
public final class LayoutIds {

	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_list_item = 2130903048;
	public static final int abc_alert_dialog_material = 2130903049;
	public static final int abc_dialog_title_material = 2130903050;
	public static final int abc_expanded_menu_layout = 2130903051;
	public static final int abc_list_menu_item_checkbox = 2130903052;
	public static final int abc_list_menu_item_icon = 2130903053;
	public static final int abc_list_menu_item_layout = 2130903054;
	public static final int abc_list_menu_item_radio = 2130903055;
	public static final int abc_popup_menu_item_layout = 2130903056;
	public static final int abc_screen_content_include = 2130903057;
	public static final int abc_screen_simple = 2130903058;
	public static final int abc_screen_simple_overlay_action_mode = 2130903059;
	public static final int abc_screen_toolbar = 2130903060;
	public static final int abc_search_dropdown_item_icons_2line = 2130903061;
	public static final int abc_search_view = 2130903062;
	public static final int abc_select_dialog_material = 2130903063;
	public static final int abc_simple_dropdown_hint = 2130903064;
	/**
	 * No initializer here, so this is not a compile-time constant: callers read it after class
	 * initialization, and it cannot appear as a case label in a switch statement.
	 */
	public static final int activity_expansion_download;
	public static final int com_mixpanel_android_activity_notification_full = 2130903066;
	public static final int com_mixpanel_android_activity_notification_mini = 2130903067;
	public static final int com_mixpanel_android_activity_survey = 2130903068;
	public static final int com_mixpanel_android_first_choice_answer = 2130903069;
	public static final int com_mixpanel_android_last_choice_answer = 2130903070;
	public static final int com_mixpanel_android_middle_choice_answer = 2130903071;
	public static final int com_mixpanel_android_question_card = 2130903072;
	public static final int playhaven_activity = 2130903073;
	public static final int playhaven_dialog = 2130903074;
	public static final int playhaven_exit = 2130903075;
	public static final int playhaven_loadinganim = 2130903076;
	public static final int playhaven_overlay = 2130903077;
	public static final int select_dialog_item_material = 2130903078;
	public static final int select_dialog_multichoice_material = 2130903079;
	public static final int select_dialog_singlechoice_material = 2130903080;
	public static final int status_bar_ongoing_event_progress_bar;
	public static final int support_simple_spinner_dropdown_item = 2130903082;

	static {
		// 2130903065 fills the slot between abc_simple_dropdown_hint (2130903064) and the next
		// declared field (2130903066), and the second assignment likewise fills 2130903081. Each
		// blank final must be assigned exactly once in this block, or the class does not compile.
		activity_expansion_download = 2130903065;
		status_bar_ongoing_event_progress_bar = 2130903081;
	}
}
