/*
 * Holds a short list of named int identifiers as compile-time constants, inlined wherever they are
 * read, so changing a value requires recompiling the readers. The values span 2131361792 to
 * 2131361808 but are declared out of order. abc_max_action_buttons holds the lowest, while
 * google_play_services_version, declared first, holds 2131361807.
 */
package com.lorlerex;

public final class IntegerRes {

	public static final int google_play_services_version = 2131361807;
	public static final int abc_config_activityDefaultDur = 2131361794;
	public static final int abc_config_activityShortDur = 2131361795;
	public static final int abc_max_action_buttons = 2131361792;
	public static final int bottom_sheet_slide_duration = 2131361800;
	public static final int cancel_button_image_alpha = 2131361801;
	public static final int default_circle_indicator_orientation = 2131361802;
	public static final int default_title_indicator_footer_indicator_style = 2131361803;
	public static final int default_title_indicator_line_position = 2131361804;
	public static final int default_underline_indicator_fade_delay = 2131361805;
	public static final int default_underline_indicator_fade_length = 2131361806;
	public static final int design_snackbar_text_max_lines = 2131361793;
	public static final int status_bar_notification_info_maxnum = 2131361808;
}
