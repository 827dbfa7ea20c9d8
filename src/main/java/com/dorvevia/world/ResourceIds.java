/*
 * Holds a flat table of named int constants, one public static final field per name, with no
 * methods and no mutable state. Each field is set from an int literal, which makes it a
 * compile-time constant: it can be used as a switch case label, and javac copies the number into
 * every class that reads it. A changed value therefore takes effect in those classes only after
 * they are recompiled too. Fields are listed roughly alphabetically by name, not by value, and
 * names that belong together often hold consecutive values even when they sit far apart in the
 * list.
 */
package com.dorvevia.world;

/**
 * Final, and every member is static, so callers read a value as ResourceIds.name without an
 * instance. The literals run from 2131034112 (tw__composer_hint) up to 2131034703
 * (invalid_phone_number), and all are positive. That leaves 2147483647 − 2131034703 = 16448944 of
 * headroom below Integer.MAX_VALUE, so int arithmetic that adds a larger offset to one of these
 * values wraps to a negative number.
 */
public final class ResourceIds {
    /**
     * Java names are case-sensitive, so Cancel (2131034205) and OK (2131034204) are separate
     * fields from ok (2131034220) and action_cancel (2131034186). Picking the wrong spelling
     * compiles cleanly but yields a different number.
     */
    public static final int Cancel = 2131034205;
    public static final int OK = 2131034204;
    public static final int accommodation = 2131034264;
    /**
     * The action_ names are declared alphabetically, but their values do not follow that order.
     * action_accept is 2131034349 and the next field, action_active, is 2131034188, so a field's
     * place in this list says nothing about its value.
     */
    public static final int action_accept = 2131034349;
    public static final int action_active = 2131034188;
    public static final int action_add = 2131034330;
    public static final int action_audio_call = 2131034351;
    public static final int action_back = 2131034334;
    public static final int action_book = 2131034340;
    public static final int action_book_code = 2131034341;
    public static final int action_buy = 2131034344;
    /**
     * action_transfer, action_withdraw, action_select, action_locate, action_cancel, action_pause
     * and action_active form one consecutive run, 2131034182 through 2131034188, spread across the
     * alphabetical list. A value added inside that range would collide with one of them.
     */
    public static final int action_cancel = 2131034186;
    public static final int action_cancel_register = 2131034666;
    public static final int action_check_in = 2131034342;
    public static final int action_close = 2131034667;
    public static final int action_crop_photo = 2131034660;
    public static final int action_delete = 2131034333;
    public static final int action_edit = 2131034331;
    public static final int action_email = 2131034338;
    public static final int action_facebook = 2131034362;
    public static final int action_facebook_out = 2131034365;
    public static final int action_fbLookup = 2131034364;
    public static final int action_fbShare = 2131034363;
    public static final int action_forgot_password = 2131034648;
    public static final int action_get_photo = 2131034659;
    public static final int action_hire = 2131034339;
    /**
     * action_install (2131034328) starts a second consecutive run that continues through lookup
     * 329, add 330, edit 331, save 332, delete 333, back 334 and up to action_logout at
     * 2131034367. action_install_twitter (2131034163) lies well outside it.
     */
    public static final int action_install = 2131034328;
    public static final int action_install_twitter = 2131034163;
    public static final int action_locate = 2131034185;
    public static final int action_login = 2131034366;
    public static final int action_logout = 2131034367;
    public static final int action_lookup = 2131034329;
    public static final int action_message = 2131034350;
    public static final int action_more = 2131034335;
    public static final int action_pause = 2131034187;
    public static final int action_pay_cash = 2131034346;
    public static final int action_pay_wallet = 2131034348;
    public static final int action_paypal = 2131034347;
    public static final int action_persons = 2131034358;
    public static final int action_phone_call = 2131034354;
    public static final int action_print = 2131034337;
    public static final int action_products = 2131034359;
    public static final int action_recent = 2131034356;
    public static final int action_register = 2131034665;
    public static final int action_rent = 2131034343;
    public static final int action_sale = 2131034345;
    public static final int action_save = 2131034332;
    public static final int action_scan = 2131034357;
    public static final int action_select = 2131034184;
    public static final int action_select_photo = 2131034658;
    public static final int action_settings = 2131034361;
    public static final int action_sign_in = 2131034646;
    public static final int action_sign_in_short = 2131034647;
    public static final int action_sms = 2131034353;
    public static final int action_take_photo = 2131034657;
    public static final int action_the_world = 2131034355;
    public static final int action_transfer = 2131034182;
    public static final int action_video_call = 2131034352;
    public static final int action_view = 2131034336;
    public static final int action_wallet = 2131034360;
    public static final int action_withdraw = 2131034183;
    public static final int actual_differences = 2131034531;
    public static final int addPayment = 2131034212;
    public static final int addr = 2131034177;
    public static final int and_may_pay_in_cash = 2131034621;
    public static final int any = 2131034259;
    public static final int app_name = 2131034295;
    public static final int area_used = 2131034524;
    public static final int arrive = 2131034274;
    public static final int assets_total = 2131034499;
    public static final int at_target = 2131034532;
    public static final int available = 2131034179;
    /**
     * The line break after int is only layout. The statement declares barcode_image = 2131034251,
     * which is the next value after the wifi_ label fields (2131034248 to 2131034250).
     */
    public static final int
            barcode_image = 2131034251;
    public static final int beds = 2131034521;
    public static final int bookNo = 2131034519;
    public static final int busying = 2131034180;
    public static final int capture_name = 2131034221;
    public static final int cardNumber = 2131034217;
    public static final int cheapest = 2131034609;
    public static final int check_in = 2131034547;
    public static final int check_network_connection = 2131034541;
    public static final int check_out = 2131034549;
    public static final int class_form = 2131034500;
    public static final int classify = 2131034465;
    public static final int cold = 2131034636;
    public static final int com_dorvevia_world_preferences = 2131034296;
    /**
     * The com_facebook_ fields hold 2131034116 through 2131034132. com_facebook_loading is
     * declared out of alphabetical order, after share_button_text, yet its value 2131034122 falls
     * between like_button_not_liked (121) and loginview_cancel_action (123).
     */
    public static final int com_facebook_device_auth_instructions = 2131034116;
    public static final int com_facebook_image_download_unknown_error = 2131034117;
    public static final int com_facebook_internet_permission_error_message = 2131034118;
    public static final int com_facebook_internet_permission_error_title = 2131034119;
    public static final int com_facebook_like_button_liked = 2131034120;
    public static final int com_facebook_like_button_not_liked = 2131034121;
    public static final int com_facebook_loginview_cancel_action = 2131034123;
    public static final int com_facebook_loginview_log_in_button = 2131034124;
    public static final int com_facebook_loginview_log_in_button_long = 2131034125;
    public static final int com_facebook_loginview_log_out_action = 2131034126;
    public static final int com_facebook_loginview_log_out_button = 2131034127;
    public static final int com_facebook_loginview_logged_in_as = 2131034128;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131034129;
    public static final int com_facebook_send_button_text = 2131034130;
    public static final int com_facebook_share_button_text = 2131034131;
    public static final int com_facebook_loading = 2131034122;
    public static final int com_facebook_tooltip_default = 2131034132;
    public static final int com_twitter_sdk_android_CONSUMER_KEY = 2131034324;
    public static final int com_twitter_sdk_android_CONSUMER_SECRET = 2131034325;
    /**
     * The common_google_play_services_ and common_ fields hold 2131034134 through 2131034150.
     * unknown_issue is declared mid-list but takes the top value, 2131034150, while
     * unsupported_text continues the run at 2131034141.
     */
    public static final int common_google_play_services_enable_button = 2131034134;
    public static final int common_google_play_services_enable_text = 2131034135;
    public static final int common_google_play_services_enable_title = 2131034136;
    public static final int common_google_play_services_install_button = 2131034137;
    public static final int common_google_play_services_install_text = 2131034138;
    public static final int common_google_play_services_install_title = 2131034139;
    public static final int common_google_play_services_notification_ticker = 2131034140;
    public static final int common_google_play_services_unknown_issue = 2131034150;
    public static final int common_google_play_services_unsupported_text = 2131034141;
    public static final int common_google_play_services_update_button = 2131034142;
    public static final int common_google_play_services_update_text = 2131034143;
    public static final int common_google_play_services_update_title = 2131034144;
    public static final int common_google_play_services_updating_text = 2131034145;
    public static final int common_google_play_services_wear_update_text = 2131034146;
    public static final int common_open_on_phone = 2131034147;
    public static final int common_signin_button_text = 2131034148;
    public static final int common_signin_button_text_long = 2131034149;
    public static final int confirm_delete_service = 2131034488;
    public static final int confirm_delete_tour_schedule = 2131034490;
    public static final int confirm_order = 2131034207;
    /**
     * contents_ (2131034224 to 229), msg_default_ (230 to 236), result_ (237 to 247) and the wifi_
     * labels (248 to 250) form one unbroken span. capture_name 221, encoder_name 222 and
     * decoder_name 223 come directly before it.
     */
    public static final int contents_contact = 2131034224;
    public static final int contents_email = 2131034225;
    public static final int contents_location = 2131034226;
    public static final int contents_phone = 2131034227;
    public static final int contents_sms = 2131034228;
    public static final int contents_text = 2131034229;
    public static final int cool = 2131034637;
    public static final int cost = 2131034536;
    public static final int currency = 2131034481;
    public static final int currency_label = 2131034482;
    public static final int cvc = 2131034219;
    /**
     * The recurrence fields pair up by a fixed offset of four. one_time is 2131034286, then daily
     * 287, weekly 288, monthly 289 and yearly 290. daily_at_time is 291 = 287 + 4,
     * weekly_day_at_time 292, monthly_day_at_time 293 and yearly_day_at_time 294. The offset
     * exists only in the literals; nothing here enforces it, so renumbering one field breaks the
     * pattern.
     */
    public static final int daily = 2131034287;
    public static final int daily_at_time = 2131034291;
    public static final int date_time_over = 2131034477;
    public static final int days = 2131034520;
    public static final int decoder_name = 2131034223;
    public static final int default_web_client_id = 2131034151;
    public static final int delete_service = 2131034487;
    public static final int delete_tour_schedule = 2131034489;
    public static final int deliver = 2131034548;
    public static final int delivered = 2131034631;
    public static final int depart = 2131034272;
    public static final int departure_date = 2131034480;
    public static final int desc = 2131034471;
    public static final int direction = 2131034276;
    public static final int do_not_have_account = 2131034652;
    public static final int driver = 2131034501;
    public static final int driver_of_any_transport = 2131034605;
    public static final int driver_of_some_transport = 2131034604;
    public static final int dry = 2131034638;
    public static final int duration = 2131034535;
    /**
     * Compass names hold eight consecutive values that step clockwise from east. east is
     * 2131034278, then southeast 279, south 280, southwest 281, west 282, northwest 283, north 284
     * and northeast 285. direction (276) and undefined (277) sit just before them.
     */
    public static final int east = 2131034278;
    public static final int encoder_name = 2131034222;
    public static final int endingIn = 2131034214;
    public static final int enter_amount = 2131034198;
    public static final int enter_business_to_look_up = 2131034599;
    public static final int enter_recipient = 2131034199;
    /**
     * error_code (2131034190) stands apart from the other error_ fields. error_field_required
     * (208) and error_photo_large (209) form a pair, and the login-form errors run from
     * error_network_connection 668 through error_confirm_password 673. error_load_user_data is
     * 2131034542.
     */
    public static final int error_code = 2131034190;
    public static final int error_confirm_password = 2131034673;
    public static final int error_field_required = 2131034208;
    public static final int error_incorrect_password = 2131034672;
    public static final int error_invalid_email = 2131034670;
    public static final int error_invalid_password = 2131034671;
    public static final int error_invalid_username = 2131034669;
    public static final int error_load_user_data = 2131034542;
    public static final int error_network_connection = 2131034668;
    public static final int error_photo_large = 2131034209;
    public static final int exchange_rate = 2131034483;
    public static final int exchange_rate_label = 2131034484;
    public static final int facebook_app_id = 2131034326;
    public static final int fare = 2131034485;
    public static final int fareDaily = 2131034538;
    public static final int fareHourly = 2131034537;
    public static final int fareMonthly = 2131034539;
    /**
     * The fare fields are consecutive, with two other fields between them. farePerTurn is
     * 2131034533, turn_duration 534, duration 535, cost 536, then fareHourly 537, fareDaily 538,
     * fareMonthly 539 and fareYearly 540.
     */
    public static final int farePerTurn = 2131034533;
    public static final int fareYearly = 2131034540;
    /**
     * The fb short names hold 2131034425 to 431 in the order In, Share, Load, Look, Out, LogIn,
     * LogOut. The tt short names continue straight on at 432 to 437 as In, Share, Tweet, Out,
     * LogIn, LogOut, so both groups use the same In, Share, Out, LogIn, LogOut sequence.
     */
    public static final int fbIn = 2131034425;
    public static final int fbLoad = 2131034427;
    public static final int fbLogIn = 2131034430;
    public static final int fbLogOut = 2131034431;
    public static final int fbLook = 2131034428;
    public static final int fbOut = 2131034429;
    public static final int fbShare = 2131034426;
    public static final int fee = 2131034275;
    public static final int firebase_database_url = 2131034153;
    public static final int floors = 2131034522;
    public static final int food_drink = 2131034265;
    /**
     * for_hire 510, for_book 511, for_rent 512 and for_sale 513 keep the same relative order as
     * action_hire 339, action_book 340, action_rent 343 and action_sale 345. In the action_ run,
     * book_code, check_in and buy fill the gaps.
     */
    public static final int for_book = 2131034511;
    public static final int for_hire = 2131034510;
    public static final int for_rent = 2131034512;
    public static final int for_sale = 2131034513;
    public static final int form = 2131034464;
    public static final int free_cancel_before = 2131034472;
    public static final int gcm_defaultSenderId = 2131034152;
    public static final int getting_photo = 2131034492;
    public static final int goods = 2131034263;
    public static final int goods_type_select = 2131034441;
    public static final int google_api_key = 2131034155;
    public static final int google_app_id = 2131034154;
    public static final int google_storage_bucket = 2131034156;
    public static final int google_wallet_unavailable = 2131034189;
    public static final int groupCapacity = 2131034476;
    /**
     * has (2131034627) belongs to a run from and_may_pay_in_cash 621 through service_fee_to_you
     * 635. That run covers order, has_accepted_your_offer, take_the_order, has_checked_in,
     * has_paid_your_offer, took, ignored, picked, delivered, your_order, has_transferred and
     * minus.
     */
    public static final int has = 2131034627;
    public static final int has_accepted_your_offer = 2131034623;
    public static final int has_checked_in = 2131034625;
    public static final int has_driver = 2131034502;
    public static final int has_paid_your_offer = 2131034626;
    public static final int has_transferred = 2131034633;
    public static final int hello_world = 2131034620;
    public static final int hint_id_no = 2131034469;
    public static final int hint_phone_number = 2131034695;
    public static final int hint_verification_code = 2131034696;
    public static final int hours = 2131034473;
    public static final int id_no = 2131034468;
    public static final int ignored = 2131034629;
    public static final int in_current_exchange_rate = 2131034527;
    public static final int including_taxes = 2131034530;
    public static final int instant_validation = 2131034702;
    public static final int invalid_phone_number = 2131034703;
    public static final int kid_app_instruction = 2131034617;
    public static final int kid_app_install = 2131034616;
    public static final int land_area = 2131034523;
    public static final int land_house = 2131034261;
    public static final int loading = 2131034206;
    public static final int location_captured = 2131034211;
    public static final int login_again = 2131034491;
    public static final int login_progress_signing_in = 2131034649;
    public static final int look_on_social_networks = 2131034612;
    public static final int looking_for = 2131034607;
    public static final int lookup_or_advertise_on_social_network = 2131034253;
    public static final int lookup_text = 2131034613;
    public static final int main_app = 2131034157;
    public static final int map = 2131034463;
    public static final int merchantName = 2131034158;
    public static final int message_prompt = 2131034203;
    public static final int messenger_send_button_text = 2131034133;
    public static final int minus = 2131034634;
    public static final int moisture = 2131034639;
    public static final int monthly = 2131034289;
    public static final int monthly_day_at_time = 2131034293;
    public static final int msg_default_contents = 2131034230;
    public static final int msg_default_format = 2131034231;
    public static final int msg_default_meta = 2131034232;
    public static final int msg_default_mms_subject = 2131034233;
    public static final int msg_default_status = 2131034234;
    public static final int msg_default_time = 2131034235;
    public static final int msg_default_type = 2131034236;
    public static final int name = 2131034466;
    public static final int near = 2131034610;
    public static final int nearest = 2131034608;
    public static final int need = 2131034423;
    /**
     * The need_ fields are consecutive, 2131034164 to 176. Each general name comes one below its
     * specific ones: need_camera 164 precedes need_camera_to_take_photo 165 and
     * need_camera_to_scan 166, and need_location 167 precedes search_area 168 and orders 169.
     */
    public static final int need_camera = 2131034164;
    public static final int need_camera_to_scan = 2131034166;
    public static final int need_camera_to_take_photo = 2131034165;
    public static final int need_location = 2131034167;
    public static final int need_location_for_orders = 2131034169;
    public static final int need_location_for_search_area = 2131034168;
    public static final int need_phone_number = 2131034172;
    public static final int need_phone_number_for_communication = 2131034173;
    public static final int need_skype_account = 2131034170;
    public static final int need_skype_account_for_communication = 2131034171;
    public static final int need_storage = 2131034174;
    public static final int need_storage_for_map_cache = 2131034175;
    public static final int need_storage_for_photo = 2131034176;
    /**
     * The no_ fields use values 2131034552 through 2131034589. Because the list is alphabetical,
     * no_accommodation_types (568) is declared before no_currencies (552), so finding the next
     * free number means scanning by value, not by position.
     */
    public static final int no_accommodation = 2131034573;
    public static final int no_accommodation_room = 2131034570;
    public static final int no_accommodation_type = 2131034569;
    public static final int no_accommodation_types = 2131034568;
    public static final int no_currencies = 2131034552;
    public static final int no_driver = 2131034503;
    public static final int no_facility = 2131034574;
    public static final int no_facility_table = 2131034575;
    public static final int no_facility_type = 2131034577;
    public static final int no_facility_types = 2131034578;
    public static final int no_menu_item = 2131034579;
    public static final int no_menu_item_type = 2131034580;
    public static final int no_opening_hours = 2131034572;
    public static final int no_order_item = 2131034553;
    public static final int no_order_slot = 2131034554;
    public static final int no_quantity = 2131034557;
    public static final int no_room_type = 2131034571;
    public static final int no_route = 2131034561;
    public static final int no_routed_station = 2131034562;
    public static final int no_seat_class = 2131034567;
    public static final int no_slot_type = 2131034585;
    public static final int no_store_item = 2131034586;
    public static final int no_store_item_type = 2131034587;
    public static final int no_store_slot = 2131034584;
    public static final int no_store_type = 2131034582;
    public static final int no_store_types = 2131034583;
    public static final int no_stores = 2131034581;
    public static final int no_table_type = 2131034576;
    public static final int no_transport_stations = 2131034563;
    public static final int no_transport_types = 2131034564;
    public static final int no_vehicle = 2131034565;
    public static final int no_vehicle_seat = 2131034566;
    public static final int no_visit_stop = 2131034588;
    public static final int north = 2131034284;
    public static final int northeast = 2131034285;
    public static final int northwest = 2131034283;
    public static final int not_found = 2131034601;
    public static final int not_found_down_to = 2131034611;
    public static final int not_found_product = 2131034602;
    public static final int not_visit_same_place = 2131034589;
    public static final int nothing_to_share = 2131034618;
    public static final int nothing_with_photos = 2131034619;
    public static final int now = 2131034424;
    public static final int number_of_days = 2131034181;
    public static final int offer_accept_message = 2131034551;
    public static final int ok = 2131034220;
    public static final int one_time = 2131034286;
    public static final int opening = 2131034470;
    public static final int optional = 2131034467;
    public static final int order = 2131034622;
    public static final int other = 2131034270;
    public static final int parking_lot = 2131034504;
    public static final int paste_service = 2131034327;
    public static final int paymentCards = 2131034213;
    /**
     * person_per_day 514, person_per_month 515, person_per_year 516, persons 517 and per_person
     * 518 lead a consecutive run. It continues with bookNo 519, days 520, beds 521, floors 522,
     * land_area 523, area_used 524 and square_meter 525.
     */
    public static final int per_person = 2131034518;
    public static final int person_per_day = 2131034514;
    public static final int person_per_month = 2131034515;
    public static final int person_per_year = 2131034516;
    public static final int persons = 2131034517;
    public static final int persons_total = 2131034498;
    public static final int phone_number_verification = 2131034697;
    public static final int pick_up = 2131034546;
    public static final int picked = 2131034630;
    public static final int place_no = 2131034273;
    public static final int plate_no_required = 2131034545;
    public static final int post_link = 2131034614;
    public static final int post_text = 2131034615;
    /**
     * Among the pref_ fields (2131034675 to 691), each key sits one below its title.
     * pref_name_text_key 678 pairs with pref_title_display_name 679, pref_skype_id_key 681 with
     * pref_title_skype_id 682, and pref_auto_req_key 683 with pref_title_auto_req 684.
     */
    public static final int pref_auto_req_key = 2131034683;
    public static final int pref_default_display_name = 2131034680;
    public static final int pref_description_social_recommendations = 2131034677;
    public static final int pref_header_data_sync = 2131034685;
    public static final int pref_header_general = 2131034675;
    public static final int pref_header_notifications = 2131034687;
    public static final int pref_name_text_key = 2131034678;
    public static final int pref_ringtone_silent = 2131034690;
    public static final int pref_skype_id_key = 2131034681;
    public static final int pref_title_auto_req = 2131034684;
    public static final int pref_title_display_name = 2131034679;
    public static final int pref_title_new_message_notifications = 2131034688;
    public static final int pref_title_ringtone = 2131034689;
    public static final int pref_title_skype_id = 2131034682;
    public static final int pref_title_social_recommendations = 2131034676;
    public static final int pref_title_sync_frequency = 2131034686;
    public static final int pref_title_vibrate = 2131034691;
    public static final int preferences_course_realTime = 2131034161;
    public static final int preferences_gcm_appversion = 2131034160;
    public static final int preferences_gcm_regid = 2131034159;
    /**
     * The login preference fields pair an id with a use-flag at consecutive values.
     * preferences_twitter_id 299 sits beside login_use_twitter 300, facebook_id 301 beside
     * login_use_facebook 302, and google_id 303 beside login_use_google 304. The gcm and course
     * fields sit apart at 159 to 161.
     */
    public static final int preferences_facebook_id = 2131034301;
    public static final int preferences_google_id = 2131034303;
    public static final int preferences_homeTabHeight = 2131034308;
    public static final int preferences_home_index = 2131034307;
    public static final int preferences_login_md5_pswd = 2131034306;
    public static final int preferences_login_remember = 2131034297;
    public static final int preferences_login_use_device = 2131034298;
    public static final int preferences_login_use_facebook = 2131034302;
    public static final int preferences_login_use_google = 2131034304;
    public static final int preferences_login_use_twitter = 2131034300;
    public static final int preferences_login_username = 2131034305;
    public static final int preferences_provider_assetIndex = 2131034323;
    public static final int preferences_provider_productIndex = 2131034322;
    public static final int preferences_twitter_id = 2131034299;
    public static final int preferences_user_language = 2131034309;
    public static final int preferences_user_logo = 2131034310;
    /**
     * The preferences_consumer_ fields are the one block declared in value order rather than
     * alphabetically. productClass 311 runs up to serviceIndex 321, and
     * preferences_provider_productIndex 322 and assetIndex 323 continue it.
     */
    public static final int preferences_consumer_productClass = 2131034311;
    public static final int preferences_consumer_lookupText = 2131034312;
    public static final int preferences_consumer_goodsClass = 2131034313;
    public static final int preferences_consumer_goodsItem = 2131034314;
    public static final int preferences_consumer_lookupMode = 2131034315;
    public static final int preferences_consumer_vehicleType = 2131034316;
    public static final int preferences_consumer_accommoType = 2131034317;
    public static final int preferences_consumer_facilityType = 2131034318;
    public static final int preferences_consumer_tourType = 2131034319;
    public static final int preferences_consumer_serviceClass = 2131034320;
    public static final int preferences_consumer_serviceIndex = 2131034321;
    public static final int product = 2131034201;
    public static final int progressMessage = 2131034215;
    /**
     * prompt_password 643 is declared before prompt_username 641 even though its value is higher.
     * The prompt_ fields span 641 to 645, directly after title_activity_login at 640.
     */
    public static final int prompt_confirm = 2131034644;
    public static final int prompt_left_blank = 2131034645;
    public static final int prompt_password = 2131034643;
    public static final int prompt_username = 2131034641;
    public static final int prompt_username_email = 2131034642;
    /**
     * The category names are consecutive, 2131034259 to 271. any, property, land_house, stores,
     * goods, accommodation, food_drink, transport, tours, services, trend, other and tours_class
     * appear in that value order.
     */
    public static final int property = 2131034260;
    public static final int purchase_price = 2131034526;
    public static final int receivable = 2131034507;
    public static final int receiver = 2131034194;
    public static final int receiver_boss = 2131034197;
    public static final int receiver_driver = 2131034196;
    public static final int receiver_email = 2131034195;
    public static final int reg_currency = 2131034662;
    public static final int reg_email = 2131034663;
    public static final int reg_fullname = 2131034655;
    public static final int reg_idno = 2131034656;
    public static final int reg_paypal = 2131034661;
    public static final int register_client = 2131034653;
    public static final int register_greeting = 2131034654;
    public static final int register_no_required = 2131034591;
    public static final int register_progress = 2131034664;
    public static final int rent_for = 2131034509;
    public static final int rent_to_own = 2131034506;
    /**
     * resend_phone_auth 694 belongs to the phone-check run from start_phone_auth 692 to
     * invalid_phone_number 703. That run also holds the two hints, the status_ results and
     * instant_validation, and 703 is the highest value in the class.
     */
    public static final int resend_phone_auth = 2131034694;
    public static final int restart_app_for_language_change = 2131034419;
    public static final int result_address_book = 2131034237;
    public static final int result_calendar = 2131034238;
    public static final int result_email_address = 2131034239;
    public static final int result_geo = 2131034240;
    public static final int result_isbn = 2131034241;
    public static final int result_product = 2131034242;
    public static final int result_sms = 2131034243;
    public static final int result_tel = 2131034244;
    public static final int result_text = 2131034245;
    public static final int result_uri = 2131034246;
    public static final int result_wifi = 2131034247;
    public static final int route_instructions = 2131034550;
    public static final int sale_increase = 2131034528;
    public static final int sale_price = 2131034529;
    public static final int save = 2131034218;
    public static final int save_route_before_add_stations = 2131034558;
    public static final int select_accommodation_type = 2131034494;
    public static final int select_destination_type = 2131034593;
    public static final int select_driver = 2131034200;
    public static final int select_facility_type = 2131034495;
    public static final int select_goods_to_narrow_down = 2131034597;
    public static final int select_item = 2131034555;
    public static final int select_service_to_narrow_down = 2131034598;
    public static final int select_slot_class = 2131034556;
    public static final int select_source_type = 2131034592;
    public static final int select_store_type = 2131034497;
    public static final int select_tour_type = 2131034496;
    public static final int select_vehicle_type = 2131034493;
    public static final int service_fee_to_you = 2131034635;
    public static final int service_type_select = 2131034442;
    public static final int services = 2131034268;
    public static final int show_this_code_in_front = 2131034600;
    public static final int since = 2131034479;
    public static final int slide_to_see_more = 2131034202;
    public static final int slots4Rent = 2131034505;
    public static final int sn_register_thank = 2131034486;
    public static final int social_networks = 2131034252;
    public static final int south = 2131034280;
    public static final int southeast = 2131034279;
    public static final int southwest = 2131034281;
    public static final int spending_limit_exceeded = 2131034191;
    public static final int square_meter = 2131034525;
    public static final int start = 2131034474;
    public static final int start_at = 2131034475;
    public static final int start_phone_auth = 2131034692;
    public static final int status = 2131034178;
    public static final int status_code_sent = 2131034698;
    public static final int status_sign_in_failed = 2131034701;
    public static final int status_verification_failed = 2131034699;
    public static final int status_verification_succeeded = 2131034700;
    public static final int stay_time = 2131034560;
    public static final int stores = 2131034262;
    /**
     * The tab_ values 443 to 450 follow the category order above. properties, land_house, stores,
     * accommodation, food_drink, vehicles, tours, services track property through services (260 to
     * 268) with goods left out. tab_balance through tab_routes sit separately at 254 to 258.
     */
    public static final int tab_accommodation = 2131034446;
    public static final int tab_back = 2131034453;
    public static final int tab_balance = 2131034254;
    public static final int tab_deal = 2131034256;
    public static final int tab_deposit = 2131034255;
    public static final int tab_detail = 2131034454;
    public static final int tab_fare = 2131034460;
    public static final int tab_food_drink = 2131034447;
    public static final int tab_forms = 2131034455;
    public static final int tab_forth = 2131034452;
    public static final int tab_land_house = 2131034444;
    public static final int tab_map = 2131034439;
    public static final int tab_menu = 2131034458;
    public static final int tab_offer = 2131034438;
    public static final int tab_offers = 2131034421;
    public static final int tab_options = 2131034440;
    public static final int tab_orders = 2131034422;
    public static final int tab_properties = 2131034443;
    public static final int tab_repeat = 2131034461;
    public static final int tab_routes = 2131034258;
    public static final int tab_rooms = 2131034457;
    public static final int tab_route = 2131034451;
    public static final int tab_seats = 2131034257;
    public static final int tab_services = 2131034450;
    public static final int tab_store_slots = 2131034456;
    public static final int tab_stores = 2131034445;
    public static final int tab_tables = 2131034459;
    public static final int tab_tour_stops = 2131034462;
    public static final int tab_tours = 2131034449;
    public static final int tab_vehicles = 2131034448;
    public static final int tab_world = 2131034420;

    public static final int take_select_photo = 2131034210;
    public static final int take_the_order = 2131034624;
    public static final int terms_of_use = 2131034650;
    /**
     * The title_activity_ fields mostly lie between 2131034368 (wallet) and 2131034418
     * (book_code). The exceptions are image_pager 162, login 640, register 651 and settings 674.
     */
    public static final int title_activity_accommo_room = 2131034402;
    public static final int title_activity_accommo_type = 2131034401;
    public static final int title_activity_accommodation = 2131034386;
    public static final int title_activity_android_pay = 2131034369;
    public static final int title_activity_assets = 2131034381;
    public static final int title_activity_book_code = 2131034418;
    public static final int title_activity_client = 2131034380;
    public static final int title_activity_customers_map = 2131034377;
    public static final int title_activity_drivers_map = 2131034378;
    public static final int title_activity_facility = 2131034405;
    public static final int title_activity_facility_table = 2131034406;
    public static final int title_activity_facility_type = 2131034407;
    public static final int title_activity_image_pager = 2131034162;
    public static final int title_activity_kids_map = 2131034379;
    public static final int title_activity_location = 2131034404;
    public static final int title_activity_login = 2131034640;
    public static final int title_activity_menu_item = 2131034409;
    public static final int title_activity_menu_item_type = 2131034410;
    public static final int title_activity_offers = 2131034414;
    public static final int title_activity_order = 2131034371;
    public static final int title_activity_order_item = 2131034416;
    public static final int title_activity_order_slot = 2131034417;
    public static final int title_activity_persons = 2131034373;
    public static final int title_activity_property = 2131034385;
    public static final int title_activity_recent_orders = 2131034370;
    public static final int title_activity_register = 2131034651;
    public static final int title_activity_room_type = 2131034403;
    public static final int title_activity_route_detail = 2131034372;
    public static final int title_activity_routed_station = 2131034389;
    public static final int title_activity_scan = 2131034413;
    public static final int title_activity_scheduled_station = 2131034393;
    public static final int title_activity_seat_class = 2131034384;
    public static final int title_activity_select_place = 2131034394;
    public static final int title_activity_service = 2131034411;
    public static final int title_activity_services = 2131034412;
    public static final int title_activity_settings = 2131034674;
    public static final int title_activity_slot_type = 2131034398;
    public static final int title_activity_store = 2131034395;
    public static final int title_activity_store_item = 2131034399;
    public static final int title_activity_store_item_type = 2131034400;
    public static final int title_activity_store_slot = 2131034397;
    public static final int title_activity_store_type = 2131034396;
    public static final int title_activity_table_type = 2131034408;
    public static final int title_activity_tour = 2131034392;
    public static final int title_activity_transport_route = 2131034391;
    public static final int title_activity_transport_routes = 2131034390;
    public static final int title_activity_transport_station = 2131034388;
    public static final int title_activity_transport_type = 2131034387;
    public static final int title_activity_vehicle = 2131034382;
    public static final int title_activity_vehicle_slot = 2131034383;
    public static final int title_activity_view_offer = 2131034415;
    public static final int title_activity_wallet = 2131034368;
    /**
     * title_section1, 2 and 3 hold 2131034374, 375 and 376, so the section number and the value
     * rise together. They sit between title_activity_persons 373 and title_activity_customers_map
     * 377.
     */
    public static final int title_section1 = 2131034374;
    public static final int title_section2 = 2131034375;
    public static final int title_section3 = 2131034376;
    public static final int took = 2131034628;
    public static final int touch_map_or_drag_station = 2131034596;
    public static final int touch_map_or_type_address = 2131034594;
    public static final int tours = 2131034267;
    public static final int tours_class = 2131034271;
    public static final int tours_type = 2131034606;
    public static final int transfer_after = 2131034508;
    public static final int transfer_amount = 2131034193;
    public static final int transfer_money = 2131034192;
    public static final int transit_and_stop_time = 2131034559;
    public static final int transport = 2131034266;
    public static final int trend = 2131034269;
    public static final int ttIn = 2131034432;
    public static final int ttLogIn = 2131034436;
    public static final int ttLogOut = 2131034437;
    public static final int ttOut = 2131034435;
    public static final int ttShare = 2131034433;
    public static final int ttTweet = 2131034434;
    public static final int turn_duration = 2131034534;
    /**
     * The tw__ fields hold the four lowest values, 2131034112 to 115. The com_facebook_ run starts
     * at 116, right after them.
     */
    public static final int tw__composer_hint = 2131034112;
    public static final int tw__login_btn_txt = 2131034115;
    public static final int tw__max_tweet_chars = 2131034113;
    public static final int tw__post_tweet = 2131034114;
    public static final int undefined = 2131034277;
    public static final int unknown_book_code = 2131034544;
    public static final int use_your_current_position = 2131034595;
    public static final int user_location = 2131034543;
    public static final int validationErrors = 2131034216;
    public static final int vehicle = 2131034478;
    public static final int vehicle_driver = 2131034603;
    public static final int verify_phone_auth = 2131034693;
    public static final int vin_required = 2131034590;
    /**
     * weekly is 2131034288 and weekly_day_at_time is 2131034292, the same +4 pairing noted at
     * daily.
     */
    public static final int weekly = 2131034288;
    public static final int weekly_day_at_time = 2131034292;
    public static final int west = 2131034282;
    public static final int wifi_changing_network = 2131034248;
    public static final int wifi_ssid_label = 2131034249;
    public static final int wifi_type_label = 2131034250;
    public static final int yearly = 2131034290;
    public static final int yearly_day_at_time = 2131034294;
    /**
     * your_order (2131034632) is the last declaration. New fields are placed by name, so a new
     * value can fall anywhere among the ranges described above.
     */
    public static final int your_order = 2131034632;
}
