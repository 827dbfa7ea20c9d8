/*
 * Maps drawable names to fixed int values through public static final fields and declares nothing
 * but these constants.
 */
package com.dorvevia.world;

/**
 * Values start at 2130837504 with accommo_marker and rise by exactly one per line to 2130837693
 * with water_port_small, so the 190 constants are distinct and fill that range without gaps. Names
 * are listed in ascending character-code order, so digits sort before an underscore and an
 * underscore before lowercase letters (airport_blue before airport_dot, map_button96 before
 * map_button_background), and value order therefore matches name order. Adding a name in the
 * middle while keeping both orders would change the value of every constant after it.
 */
public final class DrawableIds {

    /**
     * Several marker names come as a base followed by a _blue variant one value above it
     * (accommo_marker, bus_marker, facility_marker, ship_marker, store_marker); taxi_marker has no
     * _blue variant.
     */
    public static final int accommo_marker = 2130837504;
    public static final int accommo_marker_blue = 2130837505;
    /**
     * The airport, bus_station, train_station and water_port groups each hold four names in the
     * order base, _blue, _dot, _small, so the base value plus 0 to 3 gives the four entries, e.g.
     * airport 2130837506 to airport_small 2130837509.
     */
    public static final int airport = 2130837506;
    public static final int airport_blue = 2130837507;
    public static final int airport_dot = 2130837508;
    public static final int airport_small = 2130837509;
    public static final int bike_tv_20x36 = 2130837510;
    /**
     * These six bikestore_ names differ only in state words (disabled_focused, disabled, focused,
     * plain, normal, pressed) and carry the _holo_light suffix; the btn_default_ set below has the
     * same six states in the same order.
     */
    public static final int bikestore_btn_default_disabled_focused_holo_light = 2130837511;
    public static final int bikestore_btn_default_disabled_holo_light = 2130837512;
    public static final int bikestore_btn_default_focused_holo_light = 2130837513;
    public static final int bikestore_btn_default_holo_light = 2130837514;
    public static final int bikestore_btn_default_normal_holo_light = 2130837515;
    public static final int bikestore_btn_default_pressed_holo_light = 2130837516;
    public static final int blue_button_bg = 2130837517;
    public static final int bluebackground = 2130837518;
    /**
     * Same six states as the bikestore_ set with the _holo_dark suffix, at 2130837519 to
     * 2130837524, each eight above its bikestore_ counterpart.
     */
    public static final int btn_default_disabled_focused_holo_dark = 2130837519;
    public static final int btn_default_disabled_holo_dark = 2130837520;
    public static final int btn_default_focused_holo_dark = 2130837521;
    public static final int btn_default_holo_dark = 2130837522;
    public static final int btn_default_normal_holo_dark = 2130837523;
    public static final int btn_default_pressed_holo_dark = 2130837524;
    public static final int bus_marker = 2130837525;
    public static final int bus_marker_blue = 2130837526;
    public static final int bus_station = 2130837527;
    public static final int bus_station_blue = 2130837528;
    public static final int bus_station_dot = 2130837529;
    public static final int bus_station_small = 2130837530;
    public static final int cancel_icon = 2130837531;
    public static final int car_tv_20x36 = 2130837532;
    public static final int colorpickerview__btn_background = 2130837533;
    public static final int colorpickerview__btn_background_pressed = 2130837534;
    /**
     * The com_facebook_ block runs for 26 entries, 2130837535 to 2130837560, keeping its
     * sub-prefixes together: auth_dialog, button, close, favicon, profile_picture, send_button and
     * tooltip, with the tooltip names in black and blue sets of four (background, bottomnub,
     * topnub, xout).
     */
    public static final int com_facebook_auth_dialog_background = 2130837535;
    public static final int com_facebook_auth_dialog_cancel_background = 2130837536;
    public static final int com_facebook_auth_dialog_header_background = 2130837537;
    public static final int com_facebook_button_background = 2130837538;
    public static final int com_facebook_button_icon = 2130837539;
    public static final int com_facebook_button_icon_blue = 2130837540;
    public static final int com_facebook_button_icon_white = 2130837541;
    public static final int com_facebook_button_like_background = 2130837542;
    public static final int com_facebook_button_like_icon_selected = 2130837543;
    public static final int com_facebook_button_login_silver_background = 2130837544;
    public static final int com_facebook_button_send_background = 2130837545;
    public static final int com_facebook_button_send_icon_blue = 2130837546;
    public static final int com_facebook_button_send_icon_white = 2130837547;
    public static final int com_facebook_close = 2130837548;
    public static final int com_facebook_favicon_white = 2130837549;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837550;
    public static final int com_facebook_profile_picture_blank_square = 2130837551;
    public static final int com_facebook_send_button_icon = 2130837552;
    public static final int com_facebook_tooltip_black_background = 2130837553;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837554;
    public static final int com_facebook_tooltip_black_topnub = 2130837555;
    public static final int com_facebook_tooltip_black_xout = 2130837556;
    public static final int com_facebook_tooltip_blue_background = 2130837557;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837558;
    public static final int com_facebook_tooltip_blue_topnub = 2130837559;
    public static final int com_facebook_tooltip_blue_xout = 2130837560;
    public static final int common_full_open_on_phone = 2130837561;
    /**
     * The common_google_signin_btn_ names come in icon and text halves of nine each, both in the
     * order dark, dark_focused, dark_normal, dark_normal_background, disabled, light,
     * light_focused, light_normal, light_normal_background, so each icon name sits nine below its
     * text counterpart, e.g. icon_dark 2130837562 and text_dark 2130837571.
     */
    public static final int common_google_signin_btn_icon_dark = 2130837562;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837563;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837564;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2130837565;
    public static final int common_google_signin_btn_icon_disabled = 2130837566;
    public static final int common_google_signin_btn_icon_light = 2130837567;
    public static final int common_google_signin_btn_icon_light_focused = 2130837568;
    public static final int common_google_signin_btn_icon_light_normal = 2130837569;
    public static final int common_google_signin_btn_icon_light_normal_background = 2130837570;
    public static final int common_google_signin_btn_text_dark = 2130837571;
    public static final int common_google_signin_btn_text_dark_focused = 2130837572;
    public static final int common_google_signin_btn_text_dark_normal = 2130837573;
    public static final int common_google_signin_btn_text_dark_normal_background = 2130837574;
    public static final int common_google_signin_btn_text_disabled = 2130837575;
    public static final int common_google_signin_btn_text_light = 2130837576;
    public static final int common_google_signin_btn_text_light_focused = 2130837577;
    public static final int common_google_signin_btn_text_light_normal = 2130837578;
    public static final int common_google_signin_btn_text_light_normal_background = 2130837579;
    public static final int delete_icon = 2130837580;
    public static final int destination = 2130837581;
    public static final int destination_button_background = 2130837582;
    public static final int divider = 2130837583;
    public static final int edit_text_holo_dark = 2130837584;
    public static final int emergency_button = 2130837585;
    public static final int evenborder = 2130837586;
    public static final int facility_marker = 2130837587;
    public static final int facility_marker_blue = 2130837588;
    public static final int fb_ads_button = 2130837589;
    public static final int fb_ads_button_background = 2130837590;
    public static final int fb_ads_disable = 2130837591;
    public static final int fb_look_button = 2130837592;
    public static final int fb_look_button_background = 2130837593;
    public static final int find_button = 2130837594;
    public static final int gallery_button = 2130837595;
    public static final int googleg_disabled_color_18 = 2130837596;
    public static final int googleg_standard_color_18 = 2130837597;
    public static final int header_dark = 2130837598;
    public static final int ic_launcher = 2130837599;
    public static final int layoutborder = 2130837600;
    /**
     * Many *_button names pair a plain entry with a _background entry; logout_button and
     * share_button instead have _background, _disable and _enable, three consecutive values each.
     */
    public static final int logout_button_background = 2130837601;
    public static final int logout_button_disable = 2130837602;
    public static final int logout_button_enable = 2130837603;
    public static final int map_button96 = 2130837604;
    public static final int map_button_background = 2130837605;
    public static final int menu_button = 2130837606;
    /**
     * The messenger_ names split into bubble entries (large and small, blue and white) and button
     * entries whose bg_round and bg_selector pair up per color, with send_round_shadow between the
     * blue and white pairs.
     */
    public static final int messenger_bubble_large_blue = 2130837607;
    public static final int messenger_bubble_large_white = 2130837608;
    public static final int messenger_bubble_small_blue = 2130837609;
    public static final int messenger_bubble_small_white = 2130837610;
    public static final int messenger_button_blue_bg_round = 2130837611;
    public static final int messenger_button_blue_bg_selector = 2130837612;
    public static final int messenger_button_send_round_shadow = 2130837613;
    public static final int messenger_button_white_bg_round = 2130837614;
    public static final int messenger_button_white_bg_selector = 2130837615;
    public static final int oddborder = 2130837616;
    public static final int offers_button = 2130837617;
    public static final int orders_button = 2130837618;
    public static final int personnel_button = 2130837619;
    public static final int personnel_button_background = 2130837620;
    public static final int pickup = 2130837621;
    public static final int pickup_button_background = 2130837622;
    public static final int products_button = 2130837623;
    public static final int products_button_background = 2130837624;
    public static final int recent_orders = 2130837625;
    public static final int recent_orders_background = 2130837626;
    public static final int rowborder = 2130837627;
    public static final int scan_button = 2130837628;
    public static final int scan_button_background = 2130837629;
    public static final int scan_qr_button = 2130837630;
    public static final int search_button = 2130837631;
    public static final int services_button = 2130837632;
    public static final int settings_button = 2130837633;
    public static final int settings_button_background = 2130837634;
    public static final int shadow_bottom = 2130837635;
    public static final int shadow_left = 2130837636;
    public static final int shadow_right = 2130837637;
    public static final int shadow_top = 2130837638;
    public static final int share_button_background = 2130837639;
    public static final int share_button_disable = 2130837640;
    public static final int share_button_enable = 2130837641;
    public static final int ship_marker = 2130837642;
    public static final int ship_marker_blue = 2130837643;
    public static final int social_networks = 2130837644;
    public static final int social_networks_background = 2130837645;
    /**
     * The spinner_ names mix holo_dark state entries (background, default, disabled, focused,
     * pressed) with a dropdown_background trio for the plain, down and up forms, interleaved by
     * name order.
     */
    public static final int spinner_background_holo_dark = 2130837646;
    public static final int spinner_default_holo_dark = 2130837647;
    public static final int spinner_disabled_holo_dark = 2130837648;
    public static final int spinner_dropdown_background = 2130837649;
    public static final int spinner_dropdown_background_down = 2130837650;
    public static final int spinner_dropdown_background_up = 2130837651;
    public static final int spinner_focused_holo_dark = 2130837652;
    public static final int spinner_pressed_holo_dark = 2130837653;
    /**
     * star0 to star5 are six consecutive values, so an index n from 0 to 5 maps to star0 + n, e.g.
     * star3 is 2130837654 + 3 = 2130837657; n = 6 would land on store_marker instead.
     */
    public static final int star0 = 2130837654;
    public static final int star1 = 2130837655;
    public static final int star2 = 2130837656;
    public static final int star3 = 2130837657;
    public static final int star4 = 2130837658;
    public static final int star5 = 2130837659;
    public static final int store_marker = 2130837660;
    public static final int store_marker_blue = 2130837661;
    public static final int sys_logout_button = 2130837662;
    public static final int sys_logout_button_background = 2130837663;
    public static final int take_photo_button = 2130837664;
    public static final int taxi_marker = 2130837665;
    /**
     * The textfield_ names reuse the holo_dark state words (activated, default, disabled_focused,
     * disabled, focused) in name order rather than any state order.
     */
    public static final int textfield_activated_holo_dark = 2130837666;
    public static final int textfield_default_holo_dark = 2130837667;
    public static final int textfield_disabled_focused_holo_dark = 2130837668;
    public static final int textfield_disabled_holo_dark = 2130837669;
    public static final int textfield_focused_holo_dark = 2130837670;
    public static final int train_station = 2130837671;
    public static final int train_station_blue = 2130837672;
    public static final int train_station_dot = 2130837673;
    public static final int train_station_small = 2130837674;
    public static final int transparent_41x41 = 2130837675;
    /**
     * tt_ads and tt_look mirror the fb_ads and fb_look names above (button, button_background, and
     * disable for ads only), and the two sets sit 87 values apart, e.g. fb_ads_button 2130837589
     * and tt_ads_button 2130837676.
     */
    public static final int tt_ads_button = 2130837676;
    public static final int tt_ads_button_background = 2130837677;
    public static final int tt_ads_disable = 2130837678;
    public static final int tt_look_button = 2130837679;
    public static final int tt_look_button_background = 2130837680;
    /**
     * The tw__ names use a double underscore after the prefix, as colorpickerview__ does, and the
     * login_btn entries form a base plus default, disabled and pressed at 2130837686 to
     * 2130837689.
     */
    public static final int tw__btn_composer_tweet = 2130837681;
    public static final int tw__composer_close = 2130837682;
    public static final int tw__composer_logo_blue = 2130837683;
    public static final int tw__composer_logo_white = 2130837684;
    public static final int tw__ic_logo_default = 2130837685;
    public static final int tw__login_btn = 2130837686;
    public static final int tw__login_btn_default = 2130837687;
    public static final int tw__login_btn_disabled = 2130837688;
    public static final int tw__login_btn_pressed = 2130837689;
    public static final int water_port = 2130837690;
    public static final int water_port_blue = 2130837691;
    public static final int water_port_dot = 2130837692;
    public static final int water_port_small = 2130837693;
}
