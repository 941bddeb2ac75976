/*
 * Gathers named int identifiers as public static final fields, each set from an int literal, with
 * no behaviour. Because each is a compile-time constant, javac inlines the value at every use and
 * readers must be rebuilt after a value changes. The fields can also appear as switch case labels,
 * where equal values in one switch fail to compile. Names are case-sensitive, so fields that
 * differ only in letter case are separate constants with separate values.
 */
package com.lorlerex;

/**
 * Final and without a declared constructor: no subclass is possible, and any instance made through
 * the implicit constructor carries no state.
 */
public final class IdRes {

	/**
	 * These three sit apart from the rest and are listed out of value order: ImageView_image
	 * 2131558599, CropOverlayView 2131558600, Emoji_GridView 2131558610.
	 */
	public static final int ImageView_image = 2131558599;
	public static final int Emoji_GridView = 2131558610;
	public static final int CropOverlayView = 2131558600;

	/**
	 * From here to webview the values climb from 2131558400 to 2131558415. The gaps at 2131558401
	 * and 2131558404 belong to action_bar_spinner and com_slidingmenu_selected_view, declared near
	 * the end.
	 */
	public static final int action_bar_activity_content = 2131558400;
	public static final int action_menu_divider = 2131558402;
	public static final int action_menu_presenter = 2131558403;
	public static final int gridview = 2131558405;
	public static final int home = 2131558406;
	public static final int item_touch_helper_previous_elevation = 2131558407;
	public static final int progress_circular = 2131558408;
	public static final int progress_horizontal = 2131558409;
	public static final int recyclerview = 2131558410;
	/**
	 * Differs from scrollView (2131558516) only in letter case, and the two hold different values.
	 * Choosing the wrong spelling still compiles and silently yields the other identifier.
	 */
	public static final int scrollview = 2131558411;
	public static final int split_action_bar = 2131558412;
	public static final int up = 2131558413;
	public static final int view_offset_helper = 2131558414;
	public static final int webview = 2131558415;
	/**
	 * listMode through none run 2131558416 to 2131558421 in declaration order, and the display
	 * flags that follow continue the count up to useLogo at 2131558425.
	 */
	public static final int listMode = 2131558416;
	public static final int normal = 2131558417;
	public static final int tabMode = 2131558418;
	public static final int disableHome = 2131558419;
	public static final int homeAsUp = 2131558420;
	public static final int none = 2131558421;
	public static final int showCustom = 2131558422;
	public static final int showHome = 2131558423;
	public static final int showTitle = 2131558424;
	public static final int useLogo = 2131558425;
	public static final int enterAlways = 2131558426;
	public static final int enterAlwaysCollapsed = 2131558427;
	public static final int exitUntilCollapsed = 2131558428;
	public static final int scroll = 2131558429;
	public static final int snap = 2131558430;
	public static final int wrap_content = 2131558431;
	public static final int parallax = 2131558432;
	public static final int pin = 2131558433;
	public static final int bottom = 2131558434;
	public static final int center = 2131558435;
	public static final int center_horizontal = 2131558436;
	public static final int center_vertical = 2131558437;
	public static final int end = 2131558438;
	public static final int fill_vertical = 2131558439;
	public static final int left = 2131558440;
	public static final int right = 2131558441;
	public static final int start = 2131558442;
	public static final int top = 2131558443;
	public static final int multiply = 2131558444;
	public static final int screen = 2131558445;
	public static final int src_atop = 2131558446;
	public static final int src_in = 2131558447;
	public static final int src_over = 2131558448;
	public static final int clip_horizontal = 2131558449;
	public static final int clip_vertical = 2131558450;
	public static final int fill = 2131558451;
	public static final int fill_horizontal = 2131558452;
	public static final int off = 2131558453;
	public static final int on = 2131558454;
	public static final int onTouch = 2131558455;
	/**
	 * disabled through rotate take 2131558476 to 2131558483. The neighbouring values 2131558468 to
	 * 2131558475 belong to beginning through both, declared further down.
	 */
	public static final int disabled = 2131558476;
	public static final int manualOnly = 2131558477;
	public static final int pullDownFromTop = 2131558478;
	public static final int pullFromEnd = 2131558479;
	public static final int pullFromStart = 2131558480;
	public static final int pullUpFromBottom = 2131558481;
	public static final int flip = 2131558482;
	public static final int rotate = 2131558483;
	public static final int fixed = 2131558486;
	public static final int scrollable = 2131558487;
	public static final int triangle = 2131558488;
	public static final int underline = 2131558489;
	public static final int standard = 2131558492;
	public static final int inline = 2131558493;
	public static final int large = 2131558494;
	public static final int small = 2131558495;
	public static final int fullscreen = 2131558496;
	public static final int margin = 2131558497;
	/**
	 * mini is 2131558460 and the scale names run 2131558461 to 2131558467, but the declaration
	 * order does not follow the values. centerInside is 2131558462 yet is declared after fitXY
	 * (2131558466), and focusCrop (2131558467) is declared before fitStart (2131558465).
	 */
	public static final int mini = 2131558460;
	public static final int centerCrop = 2131558461;
	public static final int focusCrop = 2131558467;
	public static final int fitStart = 2131558465;
	public static final int fitXY = 2131558466;
	public static final int centerInside = 2131558462;
	public static final int fitCenter = 2131558463;
	public static final int fitEnd = 2131558464;
	/**
	 * Listed in reverse of their values: action_context_bar 2131558531, action_mode_bar
	 * 2131558527, action_mode_bar_stub 2131558526.
	 */
	public static final int action_context_bar = 2131558531;
	public static final int action_mode_bar = 2131558527;
	public static final int action_mode_bar_stub = 2131558526;
	public static final int action_mode_close_button = 2131558500;
	public static final int activity_chooser_view_content = 2131558501;
	public static final int always = 2131558470;
	public static final int beginning = 2131558468;
	public static final int middle = 2131558469;
	public static final int collapseActionView = 2131558471;
	public static final int ifRoom = 2131558472;
	public static final int never = 2131558473;
	public static final int withText = 2131558474;
	public static final int both = 2131558475;
	public static final int expand_activities_button = 2131558502;
	public static final int image = 2131558503;
	public static final int default_activity_button = 2131558504;
	public static final int list_item = 2131558505;
	public static final int icon = 2131558506;
	public static final int title = 2131558507;
	/**
	 * buttonPanel through action_bar_root count up by one each from 2131558508 to 2131558525 in
	 * declaration order. scrollView (2131558516) is the mixed-case twin of scrollview.
	 */
	public static final int buttonPanel = 2131558508;
	public static final int spacer = 2131558509;
	public static final int parentPanel = 2131558510;
	public static final int topPanel = 2131558511;
	public static final int title_template = 2131558512;
	public static final int alertTitle = 2131558513;
	public static final int contentPanel = 2131558514;
	public static final int scrollIndicatorUp = 2131558515;
	public static final int scrollView = 2131558516;
	public static final int textSpacerNoButtons = 2131558517;
	public static final int scrollIndicatorDown = 2131558518;
	public static final int customPanel = 2131558519;
	public static final int custom = 2131558520;
	public static final int expanded_menu = 2131558521;
	public static final int checkbox = 2131558522;
	public static final int shortcut = 2131558523;
	public static final int radio = 2131558524;
	public static final int action_bar_root = 2131558525;
	public static final int design_bottom_sheet = 2131558602;
	public static final int design_menu_item_text = 2131558607;
	public static final int design_menu_item_action_area_stub = 2131558608;
	public static final int design_menu_item_action_area = 2131558609;
	public static final int navigation_header_container = 2131558605;
	public static final int design_navigation_view = 2131558606;
	public static final int snackbar_text = 2131558603;
	public static final int snackbar_action = 2131558604;
	/**
	 * The search_ fields take 2131558533 to 2131558543, but search_mag_icon (2131558537) comes
	 * before search_plate (2131558538). search_src_text (2131558539) and search_close_btn
	 * (2131558540) both come before submit_area (2131558541). edit_query, declared last in the
	 * class, sits just below at 2131558532.
	 */
	public static final int search_bar = 2131558533;
	public static final int search_badge = 2131558534;
	public static final int search_button = 2131558535;
	public static final int search_edit_frame = 2131558536;
	public static final int search_plate = 2131558538;
	public static final int search_mag_icon = 2131558537;
	public static final int submit_area = 2131558541;
	public static final int search_close_btn = 2131558540;
	public static final int search_src_text = 2131558539;
	public static final int search_go_btn = 2131558542;
	public static final int search_voice_btn = 2131558543;
	public static final int select_dialog_listview = 2131558544;
	/**
	 * The emoji entries run 2131558611 to 2131558620 in order, with the numbered tab fields from
	 * 2131558613 (tab 0) to 2131558618 (tab 5).
	 */
	public static final int emojicon_icon = 2131558611;
	public static final int emojis_tab = 2131558612;
	public static final int emojis_tab_0_recents = 2131558613;
	public static final int emojis_tab_1_people = 2131558614;
	public static final int emojis_tab_2_nature = 2131558615;
	public static final int emojis_tab_3_objects = 2131558616;
	public static final int emojis_tab_4_cars = 2131558617;
	public static final int emojis_tab_5_punctuation = 2131558618;
	public static final int emojis_backspace = 2131558619;
	public static final int emojis_pager = 2131558620;
	public static final int fl_inner = 2131558761;
	public static final int pull_to_refresh_image = 2131558762;
	public static final int pull_to_refresh_progress = 2131558763;
	public static final int pull_to_refresh_text = 2131558764;
	public static final int pull_to_refresh_sub_text = 2131558765;

	/**
	 * The picker fields cover 2131558572 to 2131558589 in scrambled order.
	 * com_facebook_picker_list_view is the lowest at 2131558572, and
	 * com_facebook_picker_search_text the highest at 2131558589.
	 */
	public static final int picker_subtitle = 2131558587;
	public static final int com_facebook_picker_search_text = 2131558589;
	public static final int com_facebook_picker_title_bar_stub = 2131558585;
	public static final int com_facebook_picker_title_bar = 2131558586;
	public static final int com_facebook_picker_image = 2131558577;
	public static final int com_facebook_picker_done_button = 2131558583;
	public static final int com_facebook_picker_list_section_header = 2131558581;
	public static final int com_facebook_picker_checkbox_stub = 2131558580;
	public static final int com_facebook_picker_checkbox = 2131558576;
	public static final int com_facebook_picker_title = 2131558579;
	public static final int com_facebook_picker_row_activity_circle = 2131558575;
	public static final int com_facebook_picker_profile_pic_stub = 2131558578;
	public static final int com_facebook_picker_divider = 2131558584;
	public static final int com_facebook_picker_top_bar = 2131558582;
	public static final int com_facebook_picker_list_view = 2131558572;
	public static final int com_facebook_picker_activity_circle = 2131558573;
	public static final int com_facebook_login_activity_progress_bar = 2131558574;
	public static final int com_facebook_search_bar_view = 2131558588;
	public static final int com_facebook_body_frame = 2131558590;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131558591;
	public static final int com_facebook_button_xout = 2131558592;
	public static final int com_facebook_tooltip_bubble_view_text_body = 2131558593;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131558594;
	public static final int com_facebook_usersettingsfragment_logo_image = 2131558595;
	public static final int com_facebook_usersettingsfragment_profile_name = 2131558596;
	public static final int com_facebook_usersettingsfragment_login_button = 2131558597;
	public static final int com_slidingmenu_selected_view = 2131558404;
	public static final int com_slidingmenu_main = 2131558598;
	public static final int action_bar_container = 2131558529;
	public static final int action_bar_spinner = 2131558401;
	public static final int action_bar_subtitle = 2131558499;
	public static final int action_bar_title = 2131558498;
	public static final int decor_content_parent = 2131558528;
	/**
	 * media_actions (2131558679) is declared before action0 (2131558676), cancel_action
	 * (2131558677) and status_bar_latest_event_content (2131558678). The run then continues from
	 * action_divider at 2131558680 to end_padder at 2131558688.
	 */
	public static final int media_actions = 2131558679;
	public static final int action_bar = 2131558530;
	public static final int action0 = 2131558676;
	public static final int cancel_action = 2131558677;
	public static final int status_bar_latest_event_content = 2131558678;
	public static final int action_divider = 2131558680;
	public static final int line1 = 2131558681;
	public static final int time = 2131558682;
	public static final int chronometer = 2131558683;
	public static final int text2 = 2131558684;
	public static final int line3 = 2131558685;
	public static final int text = 2131558686;
	public static final int info = 2131558687;
	public static final int end_padder = 2131558688;
	public static final int custom_dialog_list_item_textview = 2131558601;
	/**
	 * box_count (2131558490) and button (2131558491) fill the slot between underline (2131558489)
	 * and standard (2131558492), declared far above.
	 */
	public static final int box_count = 2131558490;
	/**
	 * text_badge_content 2131558865 and text_badge_text_view 2131558866 are the two largest values
	 * in this class.
	 */
	public static final int text_badge_content = 2131558865;
	public static final int text_badge_text_view = 2131558866;
	public static final int button = 2131558491;
	public static final int edit_query = 2131558532;
}
