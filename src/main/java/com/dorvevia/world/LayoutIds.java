/*
 * Maps layout names to fixed int values through public static final fields, with no other members.
 */
package com.dorvevia.world;

/**
 * Values begin at 2130903040 with activity_accommo_room and rise by one per line to 2130903141
 * with withdrawal_layout, so the 102 constants are distinct and gap-free. Names are in ascending
 * character order (activity_accommo_room before activity_accommodation because an underscore sorts
 * before a letter), so value and name order agree and an insert in the middle would shift every
 * later value.
 */
public final class LayoutIds {

    /**
     * The 48 activity_ entries end with activity_wallet at 2130903087 and no later name has that
     * prefix, so every other name has a value of 2130903088 or more.
     */
    public static final int activity_accommo_room = 2130903040;
    public static final int activity_accommodation = 2130903041;
    public static final int activity_android_pay = 2130903042;
    public static final int activity_assets_map = 2130903043;
    public static final int activity_book_code = 2130903044;
    public static final int activity_client = 2130903045;
    public static final int activity_customers_map = 2130903046;
    public static final int activity_drivers_map = 2130903047;
    public static final int activity_facility = 2130903048;
    public static final int activity_facility_table = 2130903049;
    public static final int activity_get_location = 2130903050;
    public static final int activity_image_pager = 2130903051;
    public static final int activity_kids_map = 2130903052;
    public static final int activity_launcher = 2130903053;
    public static final int activity_login = 2130903054;
    public static final int activity_main = 2130903055;
    /**
     * Several activity_ names are followed directly by a variant with a _class, _type, _seat or
     * _table suffix, such as menu_item and menu_item_class, store_slot and store_slot_type,
     * vehicle and vehicle_seat.
     */
    public static final int activity_menu_item = 2130903056;
    public static final int activity_menu_item_class = 2130903057;
    public static final int activity_order_item = 2130903058;
    public static final int activity_order_slot = 2130903059;
    public static final int activity_persons = 2130903060;
    public static final int activity_products = 2130903061;
    public static final int activity_property = 2130903062;
    public static final int activity_recent_orders = 2130903063;
    public static final int activity_room_type = 2130903064;
    public static final int activity_route_detail = 2130903065;
    public static final int activity_routed_station = 2130903066;
    public static final int activity_scheduled_stop = 2130903067;
    public static final int activity_seat_class = 2130903068;
    public static final int activity_select_place = 2130903069;
    public static final int activity_service = 2130903070;
    public static final int activity_settings = 2130903071;
    public static final int activity_store = 2130903072;
    public static final int activity_store_item = 2130903073;
    public static final int activity_store_item_class = 2130903074;
    public static final int activity_store_slot = 2130903075;
    public static final int activity_store_slot_type = 2130903076;
    public static final int activity_street_view = 2130903077;
    public static final int activity_table_type = 2130903078;
    public static final int activity_tour = 2130903079;
    public static final int activity_tour_schedule = 2130903080;
    public static final int activity_transport_station = 2130903081;
    public static final int activity_transport_type = 2130903082;
    public static final int activity_vehicle = 2130903083;
    public static final int activity_vehicle_seat = 2130903084;
    public static final int activity_view_offer = 2130903085;
    public static final int activity_view_order = 2130903086;
    public static final int activity_wallet = 2130903087;
    public static final int card_item_layout = 2130903088;
    public static final int colorpickerview__dialog_color_picker = 2130903089;
    public static final int colorpickerview__preference_preview_layout = 2130903090;
    public static final int com_facebook_activity_layout = 2130903091;
    public static final int com_facebook_device_auth_dialog_fragment = 2130903092;
    public static final int com_facebook_login_fragment = 2130903093;
    public static final int com_facebook_tooltip_bubble = 2130903094;
    public static final int date_picker = 2130903095;
    public static final int date_time_picker = 2130903096;
    public static final int dialog_phone_auth = 2130903097;
    public static final int fragment_full_wallet_confirmation_button = 2130903098;
    public static final int horizontal_divider = 2130903099;
    /**
     * The six messenger_button_send_ names cover blue and white in large, round and small, blue
     * first, so each white form is three above its blue form, e.g. blue_large 2130903100 and
     * white_large 2130903103.
     */
    public static final int messenger_button_send_blue_large = 2130903100;
    public static final int messenger_button_send_blue_round = 2130903101;
    public static final int messenger_button_send_blue_small = 2130903102;
    public static final int messenger_button_send_white_large = 2130903103;
    public static final int messenger_button_send_white_round = 2130903104;
    public static final int messenger_button_send_white_small = 2130903105;
    /**
     * The offer_ set has seven options names and the order_ set five, the order_ set having no
     * property or tour entry; optionsmenu sits between the two sets because of name order.
     */
    public static final int offer_accommo_options = 2130903106;
    public static final int offer_facility_options = 2130903107;
    public static final int offer_property_options = 2130903108;
    public static final int offer_service_options = 2130903109;
    public static final int offer_store_options = 2130903110;
    public static final int offer_tour_options = 2130903111;
    public static final int offer_transport_options = 2130903112;
    public static final int optionsmenu = 2130903113;
    public static final int order_accommo_options = 2130903114;
    public static final int order_facility_options = 2130903115;
    public static final int order_service_options = 2130903116;
    public static final int order_store_options = 2130903117;
    public static final int order_transport_options = 2130903118;
    public static final int payment_form_fragment = 2130903119;
    /**
     * The *_time_picker names (prepare, start, transit, visit, week_day) are scattered by name
     * order rather than grouped, alongside time_picker, date_picker and date_time_picker.
     */
    public static final int prepare_time_picker = 2130903120;
    /**
     * qr_capture, qr_decoder and qr_encoder are three consecutive values, 2130903121 to
     * 2130903123.
     */
    public static final int qr_capture = 2130903121;
    public static final int qr_decoder = 2130903122;
    public static final int qr_encoder = 2130903123;
    public static final int rate_dialog = 2130903124;
    public static final int route_extra_info_dialog = 2130903125;
    public static final int search_social_networks_dialog = 2130903126;
    public static final int select_driver_dialog = 2130903127;
    public static final int select_location_dialog = 2130903128;
    public static final int social_networks_dialog = 2130903129;
    public static final int start_time_picker = 2130903130;
    public static final int time_picker = 2130903131;
    public static final int transfer_dialog = 2130903132;
    public static final int transit_time_picker = 2130903133;
    public static final int tw__activity_composer = 2130903134;
    public static final int tw__activity_oauth = 2130903135;
    public static final int tw__composer_view = 2130903136;
    public static final int types_spinner_dropdown_item = 2130903137;
    public static final int types_spinner_item = 2130903138;
    public static final int visit_time_picker = 2130903139;
    public static final int week_day_time_picker = 2130903140;
    public static final int withdrawal_layout = 2130903141;
}
