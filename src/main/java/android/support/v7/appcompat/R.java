package android.support.v7.appcompat;

public final class R {

	/**
	 * Each field is a compile-time constant, so callers compile the value into their own code.
	 * Changing a number here has no effect on them until they are rebuilt.
	 */
	public static final class layout {
		/**
		 * Ids pack package, type and entry as 0xPPTTEEEE. For example, 2130903040 is 0x7F030000:
		 * package 0x7F, type 0x03, entry 0.
		 */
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
		 * Entries are not contiguous, so never derive an id by adding to a neighbour's value.
		 */
		public static final int select_dialog_item_material = 2130903078;
		public static final int select_dialog_multichoice_material = 2130903079;
		public static final int select_dialog_singlechoice_material = 2130903080;
		public static final int support_simple_spinner_dropdown_item = 2130903082;
	}

	/**
	 * All ids here share type 0x0B. 2131427328 is 0x7F0B0000, so entry n is that value plus n,
	 * reaching 2131427344 at entry 16. Callers inline these values at compile time.
	 */
	public static final class string {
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
	}
}
