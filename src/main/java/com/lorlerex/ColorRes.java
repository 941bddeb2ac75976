/*
 * Declares a fixed set of named int constants and nothing else, with no methods, no state and no
 * calls. Each field is public static final and set from an int literal, so it is a compile-time
 * constant: javac copies the value into every class that reads it. A changed value therefore only
 * reaches readers once they are recompiled too. Declaration order carries no meaning, since fields
 * are sorted neither by name nor by value.
 */
package com.lorlerex;

/**
 * Final with no declared constructor, so it cannot be subclassed, but the implicit public
 * constructor still allows instances; such an instance holds nothing because every member is
 * static.
 */
public final class ColorRes {

    /**
     * The three suffixed variants take the consecutive values normal 2131492865, pressed
     * 2131492866 and selected 2131492867, but are declared in another order. Code that ranks them
     * by their place in this list would get them wrong, so compare them by name.
     */
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_selected = 2131492867;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_input_method_navigation_guard = 2131492864;
    /**
     * A _dark/_light pair here differs by one, dark first: 2131493293 and 2131493294.
     * accent_material, background_floating_material and background_material below follow the same
     * step.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493293;
    public static final int abc_primary_text_disable_only_material_dark = 2131493296;
    public static final int abc_secondary_text_material_light = 2131493302;
    public static final int abc_secondary_text_material_dark = 2131493301;
    public static final int abc_primary_text_material_dark = 2131493298;
    public static final int abc_primary_text_material_light = 2131493299;
    /**
     * Being constants, these fields can serve as switch case labels. Two fields with equal values
     * used as labels in one switch would not compile, so a duplicate value surfaces at build time
     * only where both meet in a switch.
     */
    public static final int abc_color_highlight_material = 2131493295;
    public static final int abc_background_cache_hint_selector_material_light = 2131493294;
    public static final int abc_primary_text_disable_only_material_light = 2131493297;
    /**
     * The plain name sits apart from its suffixed variants: 2131493300 minus 2131492865 (the
     * _normal value) is 435. The plain field and the suffixed ones do not form one contiguous
     * block.
     */
    public static final int abc_search_url_text = 2131493300;
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int background_floating_material_dark = 2131492872;
    public static final int background_floating_material_light = 2131492873;
    public static final int background_material_dark = 2131492874;
    public static final int background_material_light = 2131492875;
    public static final int badge_text_color = 2131492876;
    public static final int bright_foreground_disabled_material_dark = 2131492881;
    public static final int bright_foreground_disabled_material_light = 2131492882;
    public static final int bright_foreground_inverse_material_dark = 2131492883;
    public static final int bright_foreground_inverse_material_light = 2131492884;
    public static final int bright_foreground_material_dark = 2131492885;
    public static final int bright_foreground_material_light = 2131492886;
    public static final int button_material_dark = 2131492887;
    public static final int button_material_light = 2131492888;
    public static final int cardview_dark_background = 2131492904;
    public static final int cardview_light_background = 2131492905;
    public static final int cardview_shadow_end_color = 2131492906;
    /**
     * These four light entries step by two (2131493281, 2131493283, 2131493285, 2131493287). They
     * interleave with the matching _holo_dark entries declared further down at 2131493280,
     * 2131493282, 2131493284 and 2131493286.
     */
    public static final int vpi__background_holo_light = 2131493281;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131493283;
    public static final int vpi__bright_foreground_holo_light = 2131493285;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131493287;
    public static final int cardview_shadow_start_color = 2131492907;
    /**
     * The com_facebook_ values here cover 2131492931 to 2131492941 except 2131492937 and
     * 2131492938. Those two go to com_facebook_picker_search_bar_background and
     * com_facebook_picker_search_bar_text, declared near the end of the class.
     */
    public static final int com_facebook_blue = 2131492931;
    public static final int com_facebook_likeboxcountview_border_color = 2131492932;
    public static final int com_facebook_likeboxcountview_text_color = 2131492933;
    public static final int com_facebook_likebutton_text_color = 2131492934;
    public static final int com_facebook_likeview_text_color = 2131492935;
    public static final int com_facebook_loginview_text_color = 2131492936;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131492939;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131492940;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131492941;
    /**
     * The custom_dialog_ fields span 2131492942 to 2131492957 without gaps.
     * custom_dialog_title_text_color (2131492956) is declared early, and custom_dialog_window_bkg
     * closes the run at 2131492957. The odd suffixes such as _hift, _mixy and _selelctor are
     * distinct identifiers as they stand.
     */
    public static final int custom_dialog_bkg = 2131492942;
    public static final int custom_dialog_btn_negative_pressed_bkg_color = 2131492943;
    public static final int custom_dialog_btn_negative_unpressed_bkg_color = 2131492944;
    public static final int custom_dialog_btn_positive_text_color = 2131492945;
    public static final int custom_dialog_title_text_color = 2131492956;
    public static final int custom_dialog_list_divider_bkg = 2131492946;
    public static final int custom_dialog_list_selelctor = 2131492947;
    public static final int custom_dialog_list_text_color = 2131492948;
    public static final int custom_dialog_msg_text_color = 2131492949;
    public static final int custom_dialog_theme_color = 2131492950;
    public static final int custom_dialog_theme_color_hift = 2131492951;
    public static final int custom_dialog_theme_color_mixy = 2131492952;
    public static final int custom_dialog_theme_press_color = 2131492953;
    public static final int custom_dialog_theme_press_color_hift = 2131492954;
    public static final int custom_dialog_theme_press_color_mixy = 2131492955;
    public static final int custom_dialog_window_bkg = 2131492957;
    /**
     * The default_ indicator fields fill 2131492958 to 2131492966.
     * default_circle_indicator_page_color (2131492959) is declared after the title entries, so the
     * list reads out of numeric order.
     */
    public static final int default_circle_indicator_fill_color = 2131492958;
    public static final int default_circle_indicator_stroke_color = 2131492960;
    public static final int default_line_indicator_unselected_color = 2131492962;
    public static final int default_line_indicator_selected_color = 2131492961;
    public static final int default_title_indicator_selected_color = 2131492964;
    public static final int default_title_indicator_text_color = 2131492965;
    public static final int default_title_indicator_footer_color = 2131492963;
    public static final int default_circle_indicator_page_color = 2131492959;
    public static final int default_underline_indicator_selected_color = 2131492966;
    /**
     * The design_fab_ shadow and stroke fields, design_snackbar_background_color and the two
     * design_textinput_ fields fill 2131492967 to 2131492976 between them. Within that range the
     * declaration order is shuffled.
     */
    public static final int design_fab_stroke_end_inner_color = 2131492970;
    public static final int design_fab_stroke_end_outer_color = 2131492971;
    public static final int design_fab_stroke_top_outer_color = 2131492973;
    public static final int design_fab_stroke_top_inner_color = 2131492972;
    public static final int design_textinput_error_color_dark = 2131492975;
    public static final int design_textinput_error_color_light = 2131492976;
    public static final int design_fab_shadow_start_color = 2131492969;
    public static final int design_fab_shadow_end_color = 2131492967;
    public static final int design_fab_shadow_mid_color = 2131492968;
    public static final int design_snackbar_background_color = 2131492974;
    public static final int dim_foreground_disabled_material_dark = 2131492977;
    public static final int dim_foreground_disabled_material_light = 2131492978;
    public static final int dim_foreground_material_dark = 2131492979;
    public static final int dim_foreground_material_light = 2131492980;
    /**
     * Here light is declared before dark, while the values keep dark lower:
     * foreground_material_dark 2131492986, foreground_material_light 2131492987.
     */
    public static final int foreground_material_light = 2131492987;
    public static final int foreground_material_dark = 2131492986;
    public static final int highlighted_text_material_dark = 2131493012;
    public static final int highlighted_text_material_light = 2131493013;
    public static final int hint_foreground_material_dark = 2131493014;
    public static final int hint_foreground_material_light = 2131493015;
    public static final int material_blue_grey_950 = 2131493034;
    public static final int vpi__background_holo_dark = 2131493280;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131493282;
    public static final int vpi__bright_foreground_holo_dark = 2131493284;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131493286;
    /**
     * Pairs with horizontal_divider (2131493019) declared much later, one below this value.
     */
    public static final int horizontal_vertical = 2131493020;
    public static final int material_deep_teal_200 = 2131493035;
    public static final int material_deep_teal_500 = 2131493036;
    /**
     * Its dark counterpart indicator_vpi__dark_theme is declared far below, one lower at
     * 2131493303.
     */
    public static final int indicator_vpi__light_theme = 2131493304;
    public static final int primary_text_disabled_material_dark = 2131493099;
    public static final int primary_text_disabled_material_light = 2131493100;
    public static final int primary_text_default_material_dark = 2131493097;
    public static final int primary_text_default_material_light = 2131493098;
    public static final int primary_material_dark = 2131493095;
    public static final int primary_material_light = 2131493096;
    public static final int primary_dark_material_dark = 2131493093;
    public static final int primary_dark_material_light = 2131493094;
    public static final int ripple_material_dark = 2131493180;
    public static final int ripple_material_light = 2131493181;
    public static final int secondary_text_default_material_dark = 2131493192;
    public static final int secondary_text_default_material_light = 2131493193;
    public static final int secondary_text_disabled_material_dark = 2131493194;
    public static final int secondary_text_disabled_material_light = 2131493195;
    /**
     * The switch_thumb_ names split across two value areas. The _disabled_ and _normal_ fields run
     * 2131493216 to 2131493219, while switch_thumb_material_dark and _light sit at 2131493305 and
     * 2131493306.
     */
    public static final int switch_thumb_disabled_material_dark = 2131493216;
    public static final int switch_thumb_disabled_material_light = 2131493217;
    public static final int switch_thumb_material_dark = 2131493305;
    public static final int switch_thumb_material_light = 2131493306;
    public static final int switch_thumb_normal_material_dark = 2131493218;
    public static final int indicator_vpi__dark_theme = 2131493303;
    public static final int switch_thumb_normal_material_light = 2131493219;
    public static final int tab_host_item_text_checked = 2131493224;
    public static final int tab_host_item_text_un_checked = 2131493225;
    public static final int tab_indicator_bottom_line1_color = 2131493226;
    public static final int tab_indicator_bottom_line2_color = 2131493227;
    public static final int textbadge_text_color = 2131493229;
    public static final int wheel_view_dark_textcolor = 2131493290;
    /**
     * The number inside a material_ name does not set its order among the values. For example,
     * material_grey_100 is 2131493037 and material_grey_300 is 2131493038, both below
     * material_grey_50 at 2131493039. Likewise material_blue_grey_800, _900 and _950 take
     * 2131493032, 2131493033 and 2131493034.
     */
    public static final int material_blue_grey_900 = 2131493033;
    public static final int textbadge_text_color_hift = 2131493230;
    public static final int com_facebook_picker_search_bar_text = 2131492938;
    public static final int horizontal_divider = 2131493019;
    public static final int material_grey_850 = 2131493042;
    public static final int com_facebook_picker_search_bar_background = 2131492937;
    public static final int material_grey_300 = 2131493038;
    public static final int material_grey_800 = 2131493041;
    public static final int material_grey_900 = 2131493043;
    public static final int material_blue_grey_800 = 2131493032;
    public static final int material_grey_50 = 2131493039;
    public static final int material_grey_100 = 2131493037;
    public static final int material_grey_600 = 2131493040;
}
