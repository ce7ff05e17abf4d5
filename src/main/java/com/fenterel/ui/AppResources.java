package com.fenterel.ui;

/**
 * Resource ids for this package, grouped by kind. Each value must equal the id the build gives the
 * same name in the packaged resource table. A stale number points at another resource or at none,
 * and that only fails at run time.
 */
public final class AppResources {

	/**
	 * String ids, read through getString or passed to MainThreadUtils.showToast. Values run from
	 * 2131558414 to 2131558780 and are not contiguous, so no id can be worked out from another by
	 * adding an offset.
	 */
	public static final class StringRes {
		public static final int abc_action_bar_home_description = 2131558414;
		public static final int abc_action_bar_home_description_format = 2131558415;
		public static final int abc_action_bar_home_subtitle_description_format = 2131558416;
		public static final int abc_action_bar_up_description = 2131558417;
		public static final int abc_action_menu_overflow_description = 2131558418;
		public static final int abc_action_mode_done = 2131558419;
		public static final int abc_activity_chooser_view_see_all = 2131558420;
		public static final int abc_activitychooserview_choose_application = 2131558421;
		public static final int abc_search_hint = 2131558422;
		public static final int abc_searchview_description_clear = 2131558423;
		public static final int abc_searchview_description_query = 2131558424;
		public static final int abc_searchview_description_search = 2131558425;
		public static final int abc_searchview_description_submit = 2131558426;
		public static final int abc_searchview_description_voice = 2131558427;
		public static final int abc_shareactionprovider_share_with = 2131558428;
		public static final int abc_shareactionprovider_share_with_application = 2131558429;
		public static final int abc_toolbar_collapse_description = 2131558430;
		public static final int app_name = 2131558431;
		/**
		 * This field is assigned in the static block below, not here. That makes it not a constant
		 * expression: javac does not copy the number into classes that read it, and it can't be
		 * used as a switch case label.
		 */
		public static final int sds_base_no_network_message;
		public static final int sds_base_progress_dialog_message;
		/**
		 * This is a compile-time constant, so, unlike the two fields above, its number is copied
		 * into every class that reads it. Those callers keep the old value until they are
		 * recompiled.
		 */
		public static final int sds_base_reload_hint_message = 2131558673;
		public static final int sds_base_server_error_message = 2131558674;
		public static final int status_bar_notification_info_overflow = 2131558780;

		static {
			// Each of these fields must be assigned exactly once in this block, or compilation
			// fails.
			sds_base_no_network_message = 2131558671;
			sds_base_progress_dialog_message = 2131558672;
		}
	}

	/**
	 * Layout ids passed to LayoutInflater.inflate. The values skip ranges, for example from
	 * 2130903064 to 2130903099, so they can't be used as an index.
	 */
	public static final class LayoutRes {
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
		public static final int notification_media_action = 2130903099;
		public static final int notification_media_cancel_action = 2130903100;
		public static final int notification_template_big_media = 2130903101;
		public static final int notification_template_big_media_narrow = 2130903102;
		public static final int notification_template_lines = 2130903103;
		public static final int notification_template_media = 2130903104;
		public static final int notification_template_part_chronometer = 2130903105;
		public static final int notification_template_part_time = 2130903106;
		/**
		 * Set in the static block below. NetworkReloadFragment inflates this layout and expects it
		 * to contain the three ids assigned in IdRes's static block.
		 */
		public static final int sds_fragment_network_reload;
		public static final int select_dialog_item_material = 2130903140;
		public static final int select_dialog_multichoice_material = 2130903141;
		public static final int select_dialog_singlechoice_material = 2130903142;
		public static final int support_simple_spinner_dropdown_item = 2130903144;

		static {
			sds_fragment_network_reload = 2130903114;
		}
	}

	/**
	 * View ids for findViewById. Unlike the other classes these are not in value order: action0 is
	 * 2131427586 while action_bar is 2131427423.
	 */
	public static final class IdRes {
		public static final int action0 = 2131427586;
		public static final int action_bar = 2131427423;
		public static final int action_bar_activity_content = 2131427328;
		public static final int action_bar_container = 2131427422;
		public static final int action_bar_root = 2131427418;
		public static final int action_bar_spinner = 2131427329;
		public static final int action_bar_subtitle = 2131427395;
		public static final int action_bar_title = 2131427394;
		public static final int action_context_bar = 2131427424;
		public static final int action_divider = 2131427590;
		public static final int action_menu_divider = 2131427330;
		public static final int action_menu_presenter = 2131427331;
		public static final int action_mode_bar = 2131427420;
		public static final int action_mode_bar_stub = 2131427419;
		public static final int action_mode_close_button = 2131427396;
		public static final int activity_chooser_view_content = 2131427397;
		public static final int alertTitle = 2131427407;
		public static final int always = 2131427379;
		public static final int beginning = 2131427377;
		public static final int buttonPanel = 2131427413;
		public static final int cancel_action = 2131427587;
		public static final int checkbox = 2131427415;
		public static final int chronometer = 2131427593;
		public static final int collapseActionView = 2131427380;
		public static final int contentPanel = 2131427408;
		public static final int custom = 2131427412;
		public static final int customPanel = 2131427411;
		public static final int decor_content_parent = 2131427421;
		public static final int default_activity_button = 2131427400;
		public static final int dialog = 2131427384;
		public static final int disableHome = 2131427349;
		public static final int dropdown = 2131427385;
		public static final int edit_query = 2131427425;
		public static final int end = 2131427368;
		public static final int end_padder = 2131427598;
		public static final int expand_activities_button = 2131427398;
		public static final int expanded_menu = 2131427414;
		/**
		 * Set in the static block, like loading_progress_bar and reload_view_container.
		 * NetworkReloadFragment casts this view to LinearLayout and the progress one to
		 * ProgressBar, so the layout must use those view types.
		 */
		public static final int fragment_container;
		public static final int home = 2131427335;
		public static final int homeAsUp = 2131427350;
		public static final int icon = 2131427402;
		public static final int ifRoom = 2131427381;
		public static final int image = 2131427399;
		public static final int info = 2131427597;
		public static final int line1 = 2131427591;
		public static final int line3 = 2131427595;
		public static final int listMode = 2131427346;
		public static final int list_item = 2131427401;
		public static final int loading_progress_bar;
		public static final int media_actions = 2131427589;
		public static final int middle = 2131427378;
		public static final int multiply = 2131427389;
		public static final int never = 2131427382;
		public static final int none = 2131427351;
		public static final int normal = 2131427347;
		public static final int parentPanel = 2131427404;
		public static final int progress_circular = 2131427338;
		public static final int progress_horizontal = 2131427339;
		public static final int radio = 2131427417;
		public static final int reload_view_container;
		public static final int screen = 2131427390;
		public static final int scrollView = 2131427409;
		public static final int search_badge = 2131427427;
		public static final int search_bar = 2131427426;
		public static final int search_button = 2131427428;
		public static final int search_close_btn = 2131427433;
		public static final int search_edit_frame = 2131427429;
		public static final int search_go_btn = 2131427435;
		public static final int search_mag_icon = 2131427430;
		public static final int search_plate = 2131427431;
		public static final int search_src_text = 2131427432;
		public static final int search_voice_btn = 2131427436;
		public static final int select_dialog_listview = 2131427437;
		public static final int shortcut = 2131427416;
		public static final int showCustom = 2131427352;
		public static final int showHome = 2131427353;
		public static final int showTitle = 2131427354;
		public static final int split_action_bar = 2131427343;
		public static final int src_atop = 2131427391;
		public static final int src_in = 2131427392;
		public static final int src_over = 2131427393;
		public static final int status_bar_latest_event_content = 2131427588;
		public static final int submit_area = 2131427434;
		public static final int tabMode = 2131427348;
		public static final int text = 2131427596;
		public static final int text2 = 2131427594;
		public static final int textSpacerNoButtons = 2131427410;
		public static final int time = 2131427592;
		public static final int title = 2131427403;
		public static final int title_template = 2131427406;
		public static final int topPanel = 2131427405;
		public static final int up = 2131427344;
		public static final int useLogo = 2131427355;
		public static final int withText = 2131427383;
		public static final int wrap_content = 2131427388;

		static {
			// The three values are consecutive, 2131427607 to 2131427609. Each still needs its own
			// assignment, made exactly once.
			fragment_container = 2131427607;
			loading_progress_bar = 2131427608;
			reload_view_container = 2131427609;
		}
	}
}
