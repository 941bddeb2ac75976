/*
 * Holds integer identifiers for text resources as public static final int fields, grouped by name
 * prefix. The groups cover action bar and search labels, login and picker messages, service
 * install and update prompts, and pull-to-refresh labels. Each value is a compile-time constant
 * and is inlined into the classes that read it, so editing a number here needs those classes
 * recompiled before they see it.
 */
package com.lorlerex;

/**
 * Every value is distinct, yet declaration order does not match numeric order. The last field
 * holds a value that falls inside the first run, so code must not assume that later fields carry
 * larger numbers.
 */
public final class StringIds {
    /**
     * The fields from abc_action_bar_home_description through abc_toolbar_collapse_description
     * take 19 consecutive values, 2131099648 to 2131099666.
     */
    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_home_description_format = 2131099649;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
    public static final int abc_action_bar_up_description = 2131099651;
    public static final int abc_action_menu_overflow_description = 2131099652;
    public static final int abc_action_mode_done = 2131099653;
    public static final int abc_activity_chooser_view_see_all = 2131099654;
    public static final int abc_activitychooserview_choose_application = 2131099655;
    public static final int abc_capital_off = 2131099656;
    public static final int abc_capital_on = 2131099657;
    public static final int abc_search_hint = 2131099658;
    public static final int abc_searchview_description_clear = 2131099659;
    public static final int abc_searchview_description_query = 2131099660;
    public static final int abc_searchview_description_search = 2131099661;
    public static final int abc_searchview_description_submit = 2131099662;
    public static final int abc_searchview_description_voice = 2131099663;
    public static final int abc_shareactionprovider_share_with = 2131099664;
    public static final int abc_shareactionprovider_share_with_application = 2131099665;
    public static final int abc_toolbar_collapse_description = 2131099666;
    /**
     * The values jump from 2131099666 to 2131099684 here. Of the 17 numbers in between, only
     * 2131099667 appears in this class, on the final field. The next two single fields are
     * 2131099693 and 2131099716.
     */
    public static final int appbar_scrolling_view_behavior = 2131099684;
    public static final int bottom_sheet_behavior = 2131099693;
    public static final int character_counter_pattern = 2131099716;
    /**
     * The 29 fields starting here run consecutively from 2131099735 to 2131099763.
     */
    public static final int com_facebook_choose_friends = 2131099735;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131099736;
    public static final int com_facebook_image_download_unknown_error = 2131099737;
    public static final int com_facebook_internet_permission_error_message = 2131099738;
    public static final int com_facebook_internet_permission_error_title = 2131099739;
    public static final int com_facebook_like_button_liked = 2131099740;
    public static final int com_facebook_like_button_not_liked = 2131099741;
    public static final int com_facebook_loading = 2131099742;
    public static final int com_facebook_loginview_cancel_action = 2131099743;
    public static final int com_facebook_loginview_log_in_button = 2131099744;
    public static final int com_facebook_loginview_log_out_action = 2131099745;
    public static final int com_facebook_loginview_log_out_button = 2131099746;
    public static final int com_facebook_loginview_logged_in_as = 2131099747;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131099748;
    public static final int com_facebook_logo_content_description = 2131099749;
    public static final int com_facebook_nearby = 2131099750;
    public static final int com_facebook_picker_done_button_text = 2131099751;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131099752;
    public static final int com_facebook_placepicker_subtitle_format = 2131099753;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131099754;
    public static final int com_facebook_requesterror_password_changed = 2131099755;
    public static final int com_facebook_requesterror_permissions = 2131099756;
    public static final int com_facebook_requesterror_reconnect = 2131099757;
    public static final int com_facebook_requesterror_relogin = 2131099758;
    public static final int com_facebook_requesterror_web_login = 2131099759;
    public static final int com_facebook_tooltip_default = 2131099760;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131099761;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131099762;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131099763;
    /**
     * After a gap of two values, 24 consecutive fields run from 2131099766 to 2131099789. The run
     * ends with date_picker_done rather than another field with the same prefix.
     */
    public static final int common_google_play_services_enable_button = 2131099766;
    public static final int common_google_play_services_enable_text = 2131099767;
    public static final int common_google_play_services_enable_title = 2131099768;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131099769;
    public static final int common_google_play_services_install_button = 2131099770;
    public static final int common_google_play_services_install_text_phone = 2131099771;
    public static final int common_google_play_services_install_text_tablet = 2131099772;
    public static final int common_google_play_services_install_title = 2131099773;
    public static final int common_google_play_services_invalid_account_text = 2131099774;
    public static final int common_google_play_services_invalid_account_title = 2131099775;
    public static final int common_google_play_services_needs_enabling_title = 2131099776;
    public static final int common_google_play_services_network_error_text = 2131099777;
    public static final int common_google_play_services_network_error_title = 2131099778;
    public static final int common_google_play_services_notification_needs_installation_title = 2131099779;
    public static final int common_google_play_services_notification_needs_update_title = 2131099780;
    public static final int common_google_play_services_notification_ticker = 2131099781;
    public static final int common_google_play_services_unknown_issue = 2131099782;
    public static final int common_google_play_services_unsupported_date_text = 2131099783;
    public static final int common_google_play_services_unsupported_text = 2131099784;
    public static final int common_google_play_services_unsupported_title = 2131099785;
    public static final int common_google_play_services_update_button = 2131099786;
    public static final int common_google_play_services_update_text = 2131099787;
    public static final int common_google_play_services_update_title = 2131099788;
    public static final int date_picker_done = 2131099789;
    /**
     * Two isolated fields follow, at 2131099809 and 2131099868, with wide gaps on either side.
     */
    public static final int email_app_chooser_title = 2131099809;
    public static final int local_share_choosed_title = 2131099868;
    /**
     * The six pull-to-refresh labels are consecutive, 2131100008 to 2131100013. The first three
     * carry from_bottom in their names and the last three do not, so each group has its own pull,
     * refreshing and release label.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131100008;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131100009;
    public static final int pull_to_refresh_from_bottom_release_label = 2131100010;
    public static final int pull_to_refresh_pull_label = 2131100011;
    public static final int pull_to_refresh_refreshing_label = 2131100012;
    public static final int pull_to_refresh_release_label = 2131100013;
    /**
     * This field is declared last but numbered 2131099667, one above
     * abc_toolbar_collapse_description, so it belongs numerically to the first run. It is the only
     * field here that breaks ascending order.
     */
    public static final int status_bar_notification_info_overflow = 2131099667;
}
