/*
 * Holds integer identifiers for screen layouts, one public static final int per layout, grouped by
 * name prefix. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it when that class is compiled. Changing a number here only reaches those callers
 * after they are recompiled too.
 */
package com.lorlerex;

/**
 * Every value is distinct and the values rise in declaration order, but not always in steps of
 * one. Runs of consecutive numbers are broken by gaps, so neighbouring fields need not differ by
 * one. The class has no instance state and no methods; it only names these numbers.
 */
public final class LayoutIds {
    /**
     * The first run, from abc_action_bar_title_item through abc_select_dialog_material, takes 25
     * consecutive values, 2130903040 to 2130903064.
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
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * Eight values are skipped here: 2130903064 is followed by 2130903073, which starts a run of
     * 30 consecutive values ending at design_navigation_menu_item.
     */
    public static final int com_facebook_friendpickerfragment = 2130903073;
    public static final int com_facebook_login_activity_layout = 2130903074;
    public static final int com_facebook_picker_activity_circle_row = 2130903075;
    public static final int com_facebook_picker_checkbox = 2130903076;
    public static final int com_facebook_picker_image = 2130903077;
    public static final int com_facebook_picker_list_row = 2130903078;
    public static final int com_facebook_picker_list_section_header = 2130903079;
    public static final int com_facebook_picker_search_box = 2130903080;
    public static final int com_facebook_picker_title_bar = 2130903081;
    public static final int com_facebook_picker_title_bar_stub = 2130903082;
    public static final int com_facebook_placepickerfragment = 2130903083;
    public static final int com_facebook_placepickerfragment_list_row = 2130903084;
    public static final int com_facebook_search_bar_layout = 2130903085;
    public static final int com_facebook_tooltip_bubble = 2130903086;
    public static final int com_facebook_usersettingsfragment = 2130903087;
    public static final int com_slidingmenu_main = 2130903088;
    public static final int crop_image_view = 2130903089;
    public static final int custom_dialog_list_item = 2130903090;
    public static final int design_bottom_sheet_dialog = 2130903091;
    public static final int design_layout_snackbar = 2130903092;
    public static final int design_layout_snackbar_include = 2130903093;
    public static final int design_layout_tab_icon = 2130903094;
    public static final int design_layout_tab_text = 2130903095;
    public static final int design_menu_item_action_area = 2130903096;
    public static final int design_navigation_item = 2130903097;
    public static final int design_navigation_item_header = 2130903098;
    public static final int design_navigation_item_separator = 2130903099;
    public static final int design_navigation_item_subheader = 2130903100;
    public static final int design_navigation_menu = 2130903101;
    public static final int design_navigation_menu_item = 2130903102;
    /**
     * Two values, 2130903103 and 2130903104, are skipped before the three emojicon entries, which
     * take 2130903105 to 2130903107.
     */
    public static final int emojicon_grid = 2130903105;
    public static final int emojicon_item = 2130903106;
    public static final int emojicons = 2130903107;
    /**
     * A gap of twelve values precedes the notification group, whose eight fields run consecutively
     * from 2130903120 to 2130903127.
     */
    public static final int notification_media_action = 2130903120;
    public static final int notification_media_cancel_action = 2130903121;
    public static final int notification_template_big_media = 2130903122;
    public static final int notification_template_big_media_narrow = 2130903123;
    public static final int notification_template_lines = 2130903124;
    public static final int notification_template_media = 2130903125;
    public static final int notification_template_part_chronometer = 2130903126;
    public static final int notification_template_part_time = 2130903127;
    /**
     * The two pull-to-refresh headers take the adjacent values 2130903140 and 2130903141, after a
     * gap of twelve.
     */
    public static final int pull_to_refresh_header_horizontal = 2130903140;
    public static final int pull_to_refresh_header_vertical = 2130903141;
    /**
     * The three select-dialog layouts are consecutive, 2130903159 to 2130903161; the last two
     * fields stand alone at 2130903168 and 2130903171.
     */
    public static final int select_dialog_item_material = 2130903159;
    public static final int select_dialog_multichoice_material = 2130903160;
    public static final int select_dialog_singlechoice_material = 2130903161;
    public static final int support_simple_spinner_dropdown_item = 2130903168;
    public static final int textview_badge = 2130903171;
}
