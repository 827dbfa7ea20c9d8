/*
 * Holds a flat table of named int identifiers and nothing else: it has no methods, no mutable
 * state and no required call order, and other code reads the values through the class name or a
 * static import. Each field is a compile-time constant, so javac copies its number into every
 * class that refers to it instead of reading it here at run time. Editing a value therefore leaves
 * already compiled callers holding the old number until they are rebuilt too. Nothing in the class
 * checks that values are distinct or related to each other, and the plain int type does not keep
 * one group of names apart from another.
 */
package com.dorvevia.world;

/**
 * Being final, the class cannot be extended. Because every field is a public static final int with
 * a literal value, each one can serve as a case label in a switch. javac rejects a switch in which
 * two labels share a value, so any renumbering has to keep the values used together in one switch
 * distinct.
 */
public final class ViewIds {

	/**
	 * Names here mix several styles: capitalised, camel case, underscored and numbered.
	 * Declarations only loosely follow name order, not value order; for example closeButton is
	 * declared before classEditText. Finding a field from its number therefore means searching the
	 * values, not the position in the list.
	 */
	public static final int LinearLayout1 = 2131427369;
	public static final int RelativeLayout1 = 2131427499;
	public static final int TableLayout1 = 2131427442;
	public static final int accommoClassSpinner = 2131427536;
	public static final int accommoTabHost = 2131427393;
	public static final int accommodationsTable = 2131427623;
	/**
	 * The accommos names form one contiguous run after tabAccommodation (2131427622):
	 * accommodationsTable 623, accommosViewControl 624, accommosTTShare 625, accommosFBShare 626
	 * and accommosMapButton 627. The lands, stores, facilities, vehicles, tours and services
	 * groups repeat the same five-step layout. Code that steps from one of these values to the
	 * next by adding 1 relies on this exact numbering, which nothing here enforces.
	 */
	public static final int accommosFBShare = 2131427626;
	public static final int accommosMapButton = 2131427627;
	public static final int accommosTTShare = 2131427625;
	public static final int accommosViewControl = 2131427624;
	public static final int action_forgot_password = 2131428048;
	public static final int activeOrderControl = 2131427884;
	public static final int actualLayout = 2131427880;
	public static final int actualTextView = 2131427660;
	public static final int addPlaceButton = 2131427703;
	public static final int addStationButton = 2131427770;
	public static final int addStoreButton = 2131427814;
	public static final int addressButton = 2131427399;
	public static final int addressEditText = 2131427457;
	public static final int addressRow = 2131427456;
	public static final int addressTextView = 2131427400;
	public static final int adjust_height = 2131427358;
	public static final int adjust_width = 2131427359;
	public static final int adultsEditText = 2131427378;
	public static final int amount = 2131428044;
	public static final int amountEditText = 2131428016;
	public static final int androidPayDepositButton = 2131427897;
	public static final int androidPayInstallButton = 2131427896;
	public static final int androidPayTextView = 2131427895;
	public static final int areaUsedEditText = 2131427398;
	public static final int areaUsedTextView = 2131427857;
	public static final int arrivalTextView = 2131427658;
	public static final int arriveTimeTextView = 2131427684;
	public static final int askRegisterLayout = 2131427525;
	public static final int assetDescTextView = 2131427851;
	public static final int assetsMap = 2131427438;
	public static final int assetsTabLayout = 2131427609;
	/**
	 * auto (2131427363), auto_focus (2131427333) and automatic (2131427352) are three unrelated
	 * values despite the shared stem, so mixing them up compiles but yields a different number.
	 */
	public static final int auto = 2131427363;
	public static final int auto_focus = 2131427333;
	public static final int automatic = 2131427352;
	public static final int bCostLineLayout = 2131427860;
	public static final int backBtn = 2131427969;
	public static final int backButton = 2131427434;
	public static final int balanceTextView = 2131427888;
	/**
	 * barCodeImageView (2131427440) and barcode_image_view (2131427982) differ only in naming
	 * style, yet they hold different numbers and cannot stand in for each other.
	 */
	public static final int barCodeImageView = 2131427440;
	public static final int barcode_image_view = 2131427982;
	public static final int baseFareEditText = 2131427780;
	public static final int beServedEditText = 2131427948;
	public static final int beServedTextView = 2131427971;
	public static final int bedNoEditText = 2131427380;
	public static final int bookButton = 2131427930;
	public static final int bookCodeTextView = 2131427445;
	public static final int bookControlLayout = 2131427945;
	public static final int bookCostTextView = 2131427950;
	public static final int bookCostView = 2131427861;
	public static final int bookFareEditText = 2131427786;
	public static final int bookNoView = 2131427766;
	public static final int bookTableLayout = 2131427924;
	public static final int bookTableRow = 2131427949;
	public static final int bookTablesLayout = 2131427943;
	/**
	 * Short generic names such as bottom, top, left, right, center and inline are plain ints like
	 * every other field here. Passing one where a value such as tableRow1 is expected still
	 * compiles, so only the chosen name keeps groups apart.
	 */
	public static final int bottom = 2131427346;
	public static final int box_count = 2131427343;
	public static final int busyTextView = 2131427404;
	public static final int button = 2131427344;
	public static final int button_place_order = 2131427922;
	public static final int button_resend = 2131427920;
	public static final int button_verify_phone = 2131427921;
	public static final int buyButton = 2131427942;
	public static final int buyCostRow = 2131427868;
	public static final int buyCostTextView = 2131427941;
	public static final int buyCostView = 2131427869;
	public static final int buyTableRow = 2131427940;
	public static final int cancelButton = 2131427475;
	public static final int cancelOfferButton = 2131427845;
	/**
	 * cancel_button (2131427908) and cancelButton (2131427475) are separate constants with
	 * separate values, so choosing between them is a choice of number, not of spelling.
	 */
	public static final int cancel_button = 2131427908;
	public static final int cancel_register_button = 2131427528;
	public static final int capacityEditText = 2131427749;
	public static final int cargoEditText = 2131427959;
	public static final int cargoUnitTextView = 2131427960;
	public static final int center = 2131427349;
	public static final int checkInButton = 2131427452;
	public static final int closeButton = 2131427453;
	public static final int classEditText = 2131427374;
	public static final int classRow = 2131427876;
	public static final int classStatusTextView = 2131427590;
	public static final int classTextView = 2131427877;
	public static final int coldCoolButton = 2131427381;
	public static final int colorImageButton = 2131427802;
	/**
	 * The four colorpickerview__ values run 2131427329 through 2131427332 in the order
	 * color_picker_view, color_panel_old, color_panel_new, preference_preview_color_panel, which
	 * differs from the order in which they are declared.
	 */
	public static final int colorpickerview__color_panel_new = 2131427331;
	public static final int colorpickerview__color_panel_old = 2131427330;
	public static final int colorpickerview__color_picker_view = 2131427329;
	public static final int colorpickerview__preference_preview_color_panel = 2131427332;
	/**
	 * The com_facebook_ values (2131427903 to 2131427914) interleave with unprefixed fields such
	 * as confirmation_code (2131427906), progress_bar (2131427907) and cancel_button (2131427908).
	 * The prefix therefore does not mark a closed numeric block.
	 */
	public static final int com_facebook_body_frame = 2131427910;
	public static final int com_facebook_button_xout = 2131427912;
	public static final int com_facebook_device_auth_instructions = 2131427905;
	public static final int com_facebook_device_dialog_title = 2131427904;
	public static final int com_facebook_fragment_container = 2131427903;
	public static final int com_facebook_login_activity_progress_bar = 2131427909;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427914;
	public static final int com_facebook_tooltip_bubble_view_text_body = 2131427913;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427911;
	public static final int confirm = 2131427523;
	public static final int confirmPasswordEditText = 2131427728;
	public static final int confirmation_cart_detail_fragment = 2131427435;
	public static final int confirmation_code = 2131427906;
	public static final int contents_text_view = 2131427991;
	public static final int controlLayout = 2131427498;
	public static final int controlTableLayout = 2131427932;
	public static final int controlsLayout = 2131427388;
	public static final int controlsRow = 2131427661;
	public static final int costTableLayout = 2131427863;
	public static final int costTableRow = 2131427849;
	public static final int costTextView = 2131427662;
	public static final int costView = 2131427765;
	public static final int crop_photo_button = 2131427460;
	public static final int currencySpinner = 2131427721;
	public static final int currencyTextView = 2131427383;
	public static final int currencyTextView2 = 2131427778;
	public static final int customerOrdersTable = 2131427561;
	public static final int customersMap = 2131427478;
	public static final int customersMapButton = 2131427595;
	public static final int customersTable = 2131427596;
	public static final int cvc = 2131427976;
	public static final int dailyMaxTextView = 2131427793;
	public static final int dailySchedulesTable = 2131427755;
	public static final int dark = 2131427364;
	/**
	 * datePicker1 (2131427915) and timePicker1 (2131427916) are adjacent values, but only their
	 * names link them.
	 */
	public static final int datePicker1 = 2131427915;
	public static final int dateTimeButton = 2131427926;
	public static final int daysPerMonthEditText = 2131427795;
	/**
	 * decode, decode_failed and decode_succeeded take 2131427334 to 2131427336. quit,
	 * restart_preview and return_scan_result continue the run to 2131427339, and auto_focus
	 * (2131427333) sits just before it.
	 */
	public static final int decode = 2131427334;
	public static final int decode_failed = 2131427335;
	public static final int decode_succeeded = 2131427336;
	public static final int deleteAccommoButton = 2131427433;
	public static final int deleteButton = 2131427477;
	public static final int deleteFacilityButton = 2131427486;
	public static final int deleteItemButton = 2131427588;
	public static final int deleteItemClassButton = 2131427736;
	public static final int deleteMenuItemButton = 2131427580;
	public static final int deleteRoomButton = 2131427390;
	public static final int deleteRoomTypeButton = 2131427665;
	public static final int deleteRouteButton = 2131427669;
	public static final int deleteSeatButton = 2131427831;
	public static final int deleteSlotButton = 2131427744;
	public static final int deleteTableButton = 2131427495;
	public static final int deleteTypeButton = 2131427701;
	public static final int deleteVehicleButton = 2131427826;
	public static final int deliverButton = 2131427886;
	public static final int deliverableCheckBox = 2131427570;
	public static final int departStopsTable = 2131427671;
	public static final int departureTimeButton = 2131427806;
	public static final int depreciatedTextView = 2131427822;
	public static final int depreciationYearsEditText = 2131427821;
	public static final int descEditText = 2131427748;
	public static final int designDescEditText = 2131427401;
	public static final int designDescTextView = 2131427852;
	public static final int destButton = 2131427547;
	public static final int destEditText = 2131427548;
	public static final int destTableRow = 2131427546;
	public static final int destTextView = 2131427657;
	public static final int destinationRow = 2131427835;
	public static final int detailButton = 2131427875;
	public static final int dimensionEditText = 2131427777;
	public static final int dimensionUnitTextView = 2131427961;
	public static final int directionSpinner = 2131427397;
	public static final int directionTextView = 2131427855;
	public static final int dispatchersTable = 2131427597;
	/**
	 * display_always (2131427353) and never_display (2131427354) are neighbours in value although
	 * their names place them far apart in the list.
	 */
	public static final int display_always = 2131427353;
	public static final int done_register_button = 2131427510;
	public static final int driverRateEditText = 2131427789;
	public static final int driversMap = 2131427479;
	public static final int driversMapButton = 2131427598;
	public static final int driversTable = 2131427599;
	public static final int dryMoistureButton = 2131427740;
	public static final int durationView = 2131427764;
	public static final int dynamic_wallet_button_fragment = 2131427898;
	public static final int dynamic_wallet_masked_wallet_fragment = 2131427436;
	public static final int editPlaceButton = 2131427691;
	public static final int editStationButton = 2131427679;
	public static final int editStoreButton = 2131427812;
	public static final int email = 2131427514;
	public static final int emailButton = 2131427454;
	public static final int emailTextView = 2131427724;
	public static final int emergencyButton = 2131427530;
	public static final int encode_view = 2131427993;
	public static final int estimationRow = 2131427847;
	public static final int estimationTextView = 2131427531;
	public static final int evenUnitCheckBox = 2131427574;
	public static final int exchangeRateTextView = 2131427384;
	/**
	 * expMonth (2131427974), expYear (2131427975) and cvc (2131427976) follow number (2131427973)
	 * in value. The generic name number is easy to confuse with other numeric fields such as
	 * phoneNoEditText, which holds an unrelated value.
	 */
	public static final int expMonth = 2131427974;
	public static final int expYear = 2131427975;
	public static final int expired = 2131427902;
	public static final int extraInfoLayout = 2131428001;
	public static final int facebook_login_button = 2131427518;
	public static final int facilitiesFBShare = 2131427632;
	public static final int facilitiesMapButton = 2131427633;
	public static final int facilitiesTTShare = 2131427631;
	public static final int facilitiesTable = 2131427629;
	public static final int facilitiesViewControl = 2131427630;
	public static final int facilityClassSpinner = 2131427537;
	public static final int facilityTabHost = 2131427480;
	/**
	 * fare1PerKmEditText (2131427782) and fare2PerKmEditText (2131427784) bracket textView11
	 * (2131427783), and kmInFare1EditText (2131427781) sits just below them, so the numbering does
	 * not follow the fare1/fare2 naming.
	 */
	public static final int fare1PerKmEditText = 2131427782;
	public static final int fare2PerKmEditText = 2131427784;
	/**
	 * fareDailyEditText, fareHourlyEditText, fareMonthlyEditText and fareYearlyEditText
	 * (2131427711 to 2131427714) are a different set from farePerDayEditText, farePerMonthEditText
	 * and farePerYearEditText (2131427385 to 2131427387). Their values are unrelated, so one name
	 * cannot stand in for the other.
	 */
	public static final int fareDailyEditText = 2131427712;
	public static final int fareEditText = 2131427696;
	public static final int fareHourlyEditText = 2131427711;
	public static final int fareMonthlyEditText = 2131427713;
	public static final int farePerDayEditText = 2131427385;
	public static final int farePerDayTextView = 2131427414;
	public static final int farePerHourEditText = 2131427493;
	public static final int farePerKmEditText = 2131427788;
	public static final int farePerMinTextView = 2131427810;
	public static final int farePerMonthEditText = 2131427386;
	public static final int farePerMonthTextView = 2131427415;
	public static final int farePerTurnEditText = 2131427699;
	public static final int farePerYearEditText = 2131427387;
	public static final int farePerYearTextView = 2131427416;
	public static final int fareTypeTextView = 2131427592;
	public static final int fareYearlyEditText = 2131427714;
	public static final int fbLoginButton = 2131428007;
	public static final int fbLookupButton = 2131428006;
	public static final int fbShareButton = 2131428012;
	public static final int feeEditText = 2131427704;
	/**
	 * field_verification_code (2131427918) starts a run with field_verification_status,
	 * button_resend, button_verify_phone and button_place_order up to 2131427922, and main_layout
	 * (2131427917) sits just before it.
	 */
	public static final int field_verification_code = 2131427918;
	public static final int field_verification_status = 2131427919;
	public static final int floorNoEditText = 2131427376;
	public static final int floorNoTextView = 2131427858;
	public static final int forBookTableLayout = 2131427785;
	public static final int forHireCheckBox = 2131427807;
	public static final int forHireTableLayout = 2131427779;
	public static final int forRentCheckBox = 2131427410;
	public static final int forRentTableLayout = 2131427411;
	public static final int forSaleCheckBox = 2131427423;
	public static final int forSaleTableLayout = 2131427424;
	/**
	 * Each *_text_view_label value is one below its *_text_view value: format
	 * 2131427983/2131427984, type 2131427985/2131427986, time 2131427987/2131427988 and meta
	 * 2131427989/2131427990.
	 */
	public static final int format_text_view = 2131427984;
	public static final int format_text_view_label = 2131427983;
	public static final int freeCancelEditText = 2131427409;
	public static final int fullNameEditText = 2131427455;
	public static final int full_wallet_confirmation_button_fragment = 2131427437;
	public static final int fullname = 2131427513;
	public static final int goodForKidCheckBox = 2131427566;
	public static final int goodsClassSpinner = 2131427534;
	public static final int goodsItemsAutoText = 2131427542;
	public static final int grossTonEditText = 2131427776;
	public static final int hasDriverCheckBox = 2131427964;
	public static final int hireButton = 2131427952;
	public static final int hireCostRow = 2131427864;
	public static final int hireCostTextView = 2131427954;
	public static final int hireCostView = 2131427865;
	public static final int hireTableRow = 2131427951;
	/**
	 * horizontalScrollView1 (2131427406) and scrollView1 (2131427441) share only the numeric
	 * suffix. The digit is part of the name and carries no link between them.
	 */
	public static final int horizontalScrollView1 = 2131427406;
	public static final int hourlyMaxTextView = 2131427790;
	public static final int hoursPerDayEditText = 2131427792;
	public static final int housingRow = 2131427856;
	public static final int hybrid = 2131427366;
	public static final int icon_only = 2131427361;
	public static final int idNoEditText = 2131427395;
	public static final int ignoreButton = 2131427883;
	public static final int imagePager = 2131427502;
	public static final int image_view = 2131427994;
	public static final int infoLayout = 2131427439;
	public static final int inline = 2131427347;
	public static final int itemClassSpinner = 2131427564;
	public static final int itemClassesTable = 2131427581;
	public static final int itemDescEditText = 2131427565;
	public static final int itemDescTextView = 2131427583;
	public static final int itemPriceEditText = 2131427577;
	public static final int itemPriceTextView = 2131427584;
	public static final int itemStatusTextView = 2131427571;
	public static final int itemTypesSpinner = 2131427563;
	public static final int itemsTable = 2131427582;
	/**
	 * kidInstallButton is spelled without the s used by its siblings. The group runs
	 * kidsControlLayout 2131427601, kidsEditControl 602, kidInstallButton 603, kidsViewControl
	 * 604, kidsMapButton 605 and kidsTable 606.
	 */
	public static final int kidInstallButton = 2131427603;
	public static final int kidsControlLayout = 2131427601;
	public static final int kidsEditControl = 2131427602;
	public static final int kidsEditText = 2131427379;
	public static final int kidsMap = 2131427503;
	public static final int kidsMapButton = 2131427605;
	public static final int kidsTable = 2131427606;
	public static final int kidsViewControl = 2131427604;
	public static final int kmInBookFareEditText = 2131427787;
	public static final int kmInFare1EditText = 2131427781;
	public static final int landAreaEditText = 2131427396;
	public static final int landAreaTextView = 2131427854;
	public static final int landRow = 2131427853;
	/**
	 * tabLands (2131427610) is followed by landsTable 611, landsViewControl 612, landsTTShare 613,
	 * landsFBShare 614 and landsMapButton 615. tabStores (2131427616) then opens the stores run of
	 * the same shape.
	 */
	public static final int landsFBShare = 2131427614;
	public static final int landsMapButton = 2131427615;
	public static final int landsTTShare = 2131427613;
	public static final int landsTable = 2131427611;
	public static final int landsViewControl = 2131427612;
	public static final int languageSpinner = 2131427558;
	/**
	 * large (2131427355), normal (2131427356) and small (2131427357) run in the reverse of their
	 * size order, so comparing these values does not compare sizes.
	 */
	public static final int large = 2131427355;
	public static final int last4 = 2131427901;
	public static final int lastSeenTextView = 2131427850;
	public static final int leaveTimeTextView = 2131427686;
	public static final int left = 2131427350;
	public static final int light = 2131427365;
	public static final int locateButton = 2131427500;
	public static final int locationTypeRadioGroup = 2131428008;
	/**
	 * login (2131427521) and login_button (2131427522) are distinct values, as are username
	 * (2131427519), password (2131427520), email (2131427514) and fullname (2131427513). The other
	 * login_ fields sit elsewhere in the same range.
	 */
	public static final int login = 2131427521;
	public static final int loginWithLayout = 2131427515;
	public static final int login_button = 2131427522;
	public static final int login_form = 2131427511;
	public static final int login_status = 2131427505;
	/**
	 * login_status_message (2131427507) is two above login_status (2131427505) because progressBar
	 * (2131427506) sits between them.
	 */
	public static final int login_status_message = 2131427507;
	public static final int logoImageView = 2131427504;
	public static final int logoutButton = 2131427559;
	public static final int luggageEditText = 2131427929;
	public static final int mainTabHost = 2131427607;
	public static final int mainTabLayout = 2131427833;
	public static final int main_layout = 2131427917;
	public static final int makeYearEditText = 2131427774;
	/**
	 * map (2131427497) is separate from assetsMap, customersMap, driversMap and kidsMap, each of
	 * which holds its own value.
	 */
	public static final int map = 2131427497;
	public static final int measureUnitEditText = 2131427573;
	public static final int measureUnitTextView = 2131427585;
	public static final int menuItemsLayout = 2131427859;
	public static final int menuItemsTable = 2131427484;
	public static final int message = 2131428003;
	public static final int messageBtn = 2131427966;
	public static final int messenger_send_button = 2131427923;
	public static final int meta_text_view = 2131427990;
	public static final int meta_text_view_label = 2131427989;
	public static final int modelEditText = 2131427773;
	public static final int monthlyMaxTextView = 2131427796;
	public static final int monthlySchedulesTable = 2131427759;
	public static final int monthsPerYearEditText = 2131427798;
	public static final int moreButton = 2131427873;
	public static final int nameEditText = 2131427394;
	public static final int nameTextView = 2131427591;
	public static final int never_display = 2131427354;
	public static final int newPasswordEditText = 2131427725;
	public static final int noColorCheckBox = 2131427803;
	public static final int none = 2131427360;
	public static final int normal = 2131427356;
	public static final int notesEditText = 2131427670;
	public static final int number = 2131427973;
	public static final int offerScrollView = 2131427970;
	public static final int offerTableLayout = 2131427834;
	public static final int oneTimeSchedulesTable = 2131427751;
	public static final int open_graph = 2131427340;
	public static final int openingEditText = 2131427402;
	public static final int openingTextView = 2131427841;
	public static final int optionsTitle = 2131427965;
	public static final int orderItemsTable = 2131427944;
	public static final int orderSlotsTable = 2131427927;
	public static final int originButton = 2131427544;
	public static final int otherEditText = 2131427541;
	public static final int page = 2131427341;
	public static final int parkingLotCheckBox = 2131427403;
	public static final int passengerRow = 2131427957;
	public static final int password = 2131427520;
	public static final int passwordEditText = 2131427474;
	public static final int payCashButton = 2131427871;
	public static final int payPalDepositButton = 2131427893;
	public static final int payPalIDEditText = 2131427718;
	public static final int payPalInstallButton = 2131427894;
	public static final int payWalletButton = 2131427870;
	public static final int payloadRow = 2131427958;
	public static final int personNoEditText = 2131427413;
	public static final int personsBedsRow = 2131427412;
	public static final int personsButton = 2131427554;
	public static final int personsEditText = 2131427928;
	public static final int personsTabHost = 2131427594;
	public static final int phoneCallButton = 2131427844;
	public static final int phoneNoEditText = 2131427715;
	public static final int phoneNoRow = 2131427842;
	public static final int phoneNoTextView = 2131427466;
	public static final int photoImageView = 2131427461;
	public static final int photoImagesTable = 2131427407;
	public static final int photosLinearLayout = 2131427705;
	public static final int pickupButton = 2131427885;
	public static final int placeSpinner = 2131427692;
	public static final int prepareDaysEditText = 2131427977;
	public static final int prepareTimeButton = 2131427572;
	public static final int prepareTimePicker = 2131427978;
	public static final int prevNameTextView = 2131427690;
	public static final int prevStayTextView = 2131427676;
	public static final int preview_view = 2131427979;
	public static final int previousNameTextView = 2131427675;
	public static final int previousPlaceRow = 2131427689;
	public static final int previousStationRow = 2131427674;
	public static final int processingDate = 2131428046;
	public static final int productClassSpinner = 2131427533;
	public static final int productsButton = 2131427551;
	/**
	 * progressBar (2131427506) and progress_bar (2131427907) are different constants with
	 * different values, so the naming style picks the number.
	 */
	public static final int progressBar = 2131427506;
	public static final int progress_bar = 2131427907;
	public static final int propertyTabHost = 2131427652;
	public static final int providerAddressTextView = 2131427839;
	public static final int providerDescTextView = 2131427451;
	public static final int providerImageView = 2131427840;
	public static final int providerNameTextView = 2131427838;
	public static final int providerOffersTable = 2131427549;
	public static final int purchaseDateButton = 2131427820;
	public static final int purchasePriceEditText = 2131427427;
	public static final int quantityEditText = 2131427576;
	public static final int quit = 2131427337;
	/**
	 * radioBoss (2131428020) is not next to the other radio fields: receiverGroup 2131428017,
	 * radioEmail 2131428018, radioDriver 2131428019, radioBoss 2131428020, receiverEditText
	 * 2131428021.
	 */
	public static final int radioBoss = 2131428020;
	/**
	 * radioButton1 to radioButton5 take the consecutive values 2131427996 to 2131428000, directly
	 * after rateRadioGroup (2131427995). Here the suffix digit and the value offset agree; for
	 * example radioButton3 is 2131427995 + 3.
	 */
	public static final int radioButton1 = 2131427996;
	public static final int radioButton2 = 2131427997;
	public static final int radioButton3 = 2131427998;
	public static final int radioButton4 = 2131427999;
	public static final int radioButton5 = 2131428000;
	/**
	 * radioCurrentPosition (2131428010) and radioTouchType (2131428009) follow
	 * locationTypeRadioGroup (2131428008), with the touch-type value lower despite its later place
	 * in the list.
	 */
	public static final int radioCurrentPosition = 2131428010;
	public static final int radioDriver = 2131428019;
	public static final int radioEmail = 2131428018;
	public static final int radioTouchType = 2131428009;
	public static final int rateRadioGroup = 2131427995;
	public static final int ratingTextView = 2131427843;
	public static final int reCenterButton = 2131427702;
	public static final int receiverEditText = 2131428021;
	public static final int receiverGroup = 2131428017;
	public static final int recentOrdersButton = 2131427553;
	public static final int regNoEditText = 2131427425;
	public static final int registerControlLayout = 2131427527;
	public static final int registerDataLayout = 2131427512;
	public static final int register_action_button = 2131427526;
	public static final int register_button = 2131427529;
	public static final int register_result = 2131427508;
	public static final int register_result_message = 2131427509;
	public static final int remotableCheckBox = 2131427708;
	public static final int rentButton = 2131427939;
	public static final int rentBuyScrollView = 2131427931;
	public static final int rentControlLayout = 2131427956;
	public static final int rentCostRow = 2131427866;
	public static final int rentCostTextView = 2131427938;
	public static final int rentCostView = 2131427867;
	public static final int rentPriceTextView = 2131427935;
	public static final int rentTableLayout = 2131427955;
	public static final int rentTableRow = 2131427933;
	public static final int rentTimeEditText = 2131427936;
	public static final int rentTimeTextView = 2131427972;
	public static final int rentTimeUnitSpinner = 2131427937;
	public static final int rentToOwnCheckBox = 2131427934;
	public static final int repeatSchedulesTabHost = 2131427753;
	public static final int reservableCheckBox = 2131427568;
	public static final int restart_preview = 2131427338;
	public static final int result_view = 2131427981;
	public static final int returnStopsTable = 2131427672;
	public static final int return_scan_result = 2131427339;
	public static final int right = 2131427351;
	public static final int roomDescEditText = 2131427375;
	public static final int roomNoEditText = 2131427377;
	public static final int roomStatusTextView = 2131427382;
	public static final int roomTabHost = 2131427371;
	public static final int roomTypesSpinner = 2131427373;
	public static final int roomTypesTable = 2131427392;
	public static final int roomsTable = 2131427431;
	public static final int routeDetailButton = 2131427874;
	public static final int routeInfoRow = 2131427695;
	public static final int routeInfoTextView = 2131427681;
	public static final int routeNameEditText = 2131427668;
	public static final int routeTabHost = 2131427666;
	public static final int routeTableRow = 2131427804;
	public static final int routesTable = 2131427824;
	/**
	 * The rto fields split across two places: rtoPercentEditText 2131427418, rtoPeriodSpinner 419,
	 * rtoPeriodFareView 420, rtoTimeEditText 421 and rtoTimeUnitSpinner 422 form one run, while
	 * rtoPeriodMaxView is far off at 2131427817.
	 */
	public static final int rtoPercentEditText = 2131427418;
	public static final int rtoPeriodFareView = 2131427420;
	public static final int rtoPeriodMaxView = 2131427817;
	public static final int rtoPeriodSpinner = 2131427419;
	public static final int rtoTimeEditText = 2131427421;
	public static final int rtoTimeUnitSpinner = 2131427422;
	public static final int salePercentEditText = 2131427428;
	public static final int salePriceTextView = 2131427429;
	public static final int satellite = 2131427367;
	/**
	 * In each save/delete pair here the delete value is the save value plus one. For example,
	 * saveAccommoButton 2131427432 pairs with deleteAccommoButton 433, saveRoomButton 389 with
	 * deleteRoomButton 390, and saveSeatButton 830 with deleteSeatButton 831. deleteRouteButton
	 * (2131427669) has no save counterpart in this class.
	 */
	public static final int saveAccommoButton = 2131427432;
	public static final int saveButton = 2131427476;
	public static final int saveFacilityButton = 2131427485;
	public static final int saveItemButton = 2131427587;
	public static final int saveItemClassButton = 2131427735;
	public static final int saveMenuItemButton = 2131427579;
	public static final int saveRoomButton = 2131427389;
	public static final int saveRoomTypeButton = 2131427664;
	public static final int saveSeatButton = 2131427830;
	public static final int saveSlotButton = 2131427743;
	public static final int saveTableButton = 2131427494;
	public static final int saveTypeButton = 2131427700;
	public static final int saveVehicleButton = 2131427825;
	public static final int scanButton = 2131427552;
	public static final int scheduleRow = 2131427836;
	public static final int scheduleSpinner = 2131427925;
	public static final int scheduleStatusView = 2131427767;
	public static final int scheduleTabHost = 2131427762;
	public static final int scheduleTextView = 2131427837;
	public static final int scheduledWithdrawals = 2131427891;
	public static final int scrollView1 = 2131427441;
	public static final int seatClassesSpinner = 2131427827;
	public static final int seatClassesTable = 2131427832;
	public static final int seatDescEditText = 2131427828;
	public static final int seatNoEditText = 2131427491;
	public static final int seatStatusTextView = 2131427829;
	public static final int seatsEditText = 2131427775;
	public static final int seatsTable = 2131427823;
	public static final int select_photo_button = 2131427459;
	public static final int selectButton = 2131427501;
	public static final int separableCheckBox = 2131427567;
	public static final int serviceFareEditText = 2131427578;
	public static final int serviceItemsAutoText = 2131427707;
	public static final int servicesAutoText = 2131427543;
	public static final int servicesClassSpinner = 2131427539;
	public static final int servicesFBShare = 2131427650;
	public static final int servicesMapButton = 2131427651;
	public static final int servicesTTShare = 2131427649;
	public static final int servicesTable = 2131427647;
	public static final int servicesViewControl = 2131427648;
	public static final int settingsButton = 2131427557;
	public static final int sharedCheckBox = 2131427953;
	public static final int sharedTripCheckBox = 2131427963;
	public static final int sinceTextView = 2131428013;
	public static final int skypeIDTextView = 2131427463;
	public static final int skypeVideoBtn = 2131427968;
	public static final int skypeVoiceBtn = 2131427967;
	public static final int slotClassTextView = 2131427448;
	public static final int slotClassesTable = 2131427589;
	public static final int slotDescEditText = 2131427739;
	public static final int slotFareTextView = 2131427593;
	public static final int slotNoEditText = 2131427742;
	public static final int slotStatusTextView = 2131427741;
	public static final int slotTabHost = 2131427737;
	public static final int slotTypesSpinner = 2131427738;
	public static final int slotTypesTable = 2131427745;
	public static final int slotsTable = 2131427732;
	public static final int small = 2131427357;
	public static final int socialNetworksButton = 2131427556;
	public static final int sourceEditText = 2131427545;
	public static final int sourceTextView = 2131427656;
	public static final int standard = 2131427345;
	/**
	 * startDaysEditText (2131428014) and startTimePicker (2131428015) form a pair with no seconds
	 * field. The transit and stop groups each have days, seconds and picker fields, running
	 * 2131428022 to 2131428024 and 2131428025 to 2131428027.
	 */
	public static final int startDaysEditText = 2131428014;
	public static final int startTimeButton = 2131427677;
	public static final int startTimePicker = 2131428015;
	public static final int startTimeView = 2131427763;
	public static final int status_view = 2131427992;
	public static final int stationInfoRow = 2131427682;
	public static final int stationRow = 2131427678;
	public static final int stationSpinner = 2131427680;
	public static final int status = 2131428045;
	public static final int statusButton = 2131427405;
	public static final int statusTextView = 2131427370;
	public static final int stayTimeTextView = 2131427685;
	public static final int stockManagedCheckBox = 2131427575;
	public static final int stopDaysEditText = 2131428025;
	public static final int stopSecondsEditText = 2131428026;
	public static final int stopTimePicker = 2131428027;
	public static final int storeDescEditText = 2131427730;
	public static final int storeItemsTable = 2131427734;
	public static final int storeLinearLayout = 2131427811;
	public static final int storeTabHost = 2131427729;
	public static final int storesFBShare = 2131427620;
	public static final int storesMapButton = 2131427621;
	public static final int storesSpinner = 2131427813;
	public static final int storesTTShare = 2131427619;
	public static final int storesTable = 2131427617;
	public static final int storesViewControl = 2131427618;
	public static final int streetView = 2131427746;
	public static final int streetViewButton = 2131427872;
	public static final int subTotalTextView = 2131427586;
	/**
	 * tab1 to tab4 hold 2131427372, 2131427391, 2131427560 and 2131427600. The suffix gives an
	 * order but no fixed step, so the next tab's value cannot be derived from the previous one.
	 */
	public static final int tab1 = 2131427372;
	public static final int tab2 = 2131427391;
	public static final int tab3 = 2131427560;
	public static final int tab4 = 2131427600;
	public static final int tabAccommodation = 2131427622;
	public static final int tabBalance = 2131427887;
	/**
	 * Each repeat-schedule tab is one below its table: tabDaily 2131427754 and dailySchedulesTable
	 * 755, tabWeekly 756 and 757, tabMonthly 758 and 759, tabYearly 760 and 761.
	 * tabOneTimeSchedules (750), oneTimeSchedulesTable (751), tabRepeatSchedules (752) and
	 * repeatSchedulesTabHost (753) precede them.
	 */
	public static final int tabDaily = 2131427754;
	public static final int tabDeal = 2131427408;
	public static final int tabDelete = 2131427687;
	public static final int tabDeposit = 2131427892;
	public static final int tabExtraInfo = 2131427673;
	public static final int tabFare = 2131427709;
	public static final int tabFoodDrink = 2131427628;
	public static final int tabHost = 2131427532;
	public static final int tabItems = 2131427733;
	public static final int tabLands = 2131427610;
	public static final int tabMainInfo = 2131427667;
	public static final int tabMenu = 2131427550;
	public static final int tabMenuItems = 2131427483;
	public static final int tabMonthly = 2131427758;
	public static final int tabOneTimeSchedules = 2131427750;
	public static final int tabPhotos = 2131427697;
	public static final int tabProperties = 2131427608;
	public static final int tabRepeatSchedules = 2131427752;
	public static final int tabRooms = 2131427430;
	public static final int tabSave = 2131427698;
	public static final int tabService = 2131427706;
	public static final int tabServices = 2131427646;
	public static final int tabSlots = 2131427731;
	public static final int tabStores = 2131427616;
	public static final int tabTables = 2131427481;
	public static final int tabTourStops = 2131427768;
	public static final int tabTours = 2131427640;
	public static final int tabVehicles = 2131427634;
	public static final int tabVisitPlace = 2131427688;
	public static final int tabWeekly = 2131427756;
	public static final int tabYearly = 2131427760;
	public static final int tableDescEditText = 2131427489;
	public static final int tableNoEditText = 2131427490;
	/**
	 * The tableRow suffixes skip 13 to 15 and do not track the values. tableRow1 is 2131427443 and
	 * tableRow2 is 2131427446, but tableRow10 is 2131427472, tableRow11 is 2131427726 and
	 * tableRow12 is 2131427464.
	 */
	public static final int tableRow1 = 2131427443;
	public static final int tableRow10 = 2131427472;
	public static final int tableRow11 = 2131427726;
	public static final int tableRow12 = 2131427464;
	public static final int tableRow16 = 2131427791;
	public static final int tableRow17 = 2131427794;
	public static final int tableRow18 = 2131427797;
	public static final int tableRow19 = 2131427815;
	public static final int tableRow2 = 2131427446;
	public static final int tableRow20 = 2131427816;
	public static final int tableRow21 = 2131427818;
	public static final int tableRow3 = 2131427449;
	public static final int tableRow4 = 2131427462;
	public static final int tableRow5 = 2131427717;
	public static final int tableRow6 = 2131427719;
	public static final int tableRow7 = 2131427809;
	public static final int tableRow8 = 2131427722;
	public static final int tableRow9 = 2131427469;
	public static final int tableStatusTextView = 2131427492;
	public static final int tableTabHost = 2131427487;
	public static final int tableTypesSpinner = 2131427488;
	public static final int tableTypesTable = 2131427496;
	public static final int tablesTable = 2131427482;
	public static final int tag_type_view = 2131427328;
	public static final int takeAwayableCheckBox = 2131427569;
	public static final int takeButton = 2131427882;
	public static final int take_photo_button = 2131427458;
	public static final int termsTextView = 2131427524;
	public static final int terrain = 2131427368;
	/**
	 * The textView0 to textView12 suffixes are not in value order. textView0 is 2131427654,
	 * textView1 is 2131427444, and textView12 (2131427465) is lower than textView4 (2131427659).
	 */
	public static final int textView0 = 2131427654;
	public static final int textView1 = 2131427444;
	public static final int textView10 = 2131427727;
	public static final int textView11 = 2131427783;
	public static final int textView12 = 2131427465;
	public static final int textView2 = 2131427447;
	public static final int textView3 = 2131427450;
	public static final int textView4 = 2131427659;
	public static final int textView5 = 2131427720;
	public static final int textView6 = 2131427808;
	public static final int textView7 = 2131427723;
	public static final int textView8 = 2131427470;
	public static final int textView9 = 2131427473;
	public static final int theTabHost = 2131427562;
	public static final int time_text_view = 2131427988;
	public static final int time_text_view_label = 2131427987;
	public static final int timeRow = 2131427653;
	public static final int timeTextView = 2131427655;
	public static final int timePicker1 = 2131427916;
	public static final int toDestTextView = 2131427848;
	public static final int toOwnCheckBox = 2131427417;
	public static final int toPickupTextView = 2131427879;
	public static final int toStartLayout = 2131427878;
	public static final int toStartTextView = 2131427846;
	public static final int tobeServedRow = 2131427947;
	public static final int token_list = 2131427900;
	public static final int token_list_title = 2131427899;
	public static final int top = 2131427348;
	public static final int totalTextView = 2131427946;
	public static final int tourCostLayout = 2131427862;
	public static final int tourStopsTable = 2131427769;
	public static final int tourTabHost = 2131427747;
	public static final int toursClassSpinner = 2131427538;
	public static final int toursFBShare = 2131427644;
	public static final int toursMapButton = 2131427645;
	public static final int toursTTShare = 2131427643;
	public static final int toursTable = 2131427641;
	public static final int toursViewControl = 2131427642;
	public static final int transClassSpinner = 2131427772;
	public static final int transferButton = 2131427889;
	public static final int transitDaysEditText = 2131428022;
	public static final int transitSecondsEditText = 2131428023;
	public static final int transitTimeButton = 2131427683;
	public static final int transitTimePicker = 2131428024;
	public static final int transportRoutesSpinner = 2131427805;
	public static final int trendClassSpinner = 2131427540;
	public static final int tripTypeSpinner = 2131427962;
	public static final int ttLookupButton = 2131428004;
	public static final int ttShareButton = 2131428011;
	public static final int turnDurationButton = 2131427710;
	/**
	 * The tw__ names take the fifteen consecutive values 2131428028 (tw__composer_view) through
	 * 2131428042 (tw__post_tweet). stopTimePicker (2131428027) and weekDaySpinner (2131428043) sit
	 * directly on either side.
	 */
	public static final int tw__author_avatar = 2131428034;
	public static final int tw__char_count = 2131428041;
	public static final int tw__composer_close = 2131428032;
	public static final int tw__composer_header = 2131428031;
	public static final int tw__composer_profile_divider = 2131428035;
	public static final int tw__composer_scroll_view = 2131428036;
	public static final int tw__composer_toolbar = 2131428040;
	public static final int tw__composer_toolbar_divider = 2131428039;
	public static final int tw__composer_view = 2131428028;
	public static final int tw__edit_tweet = 2131428037;
	public static final int tw__image_view = 2131428038;
	public static final int tw__post_tweet = 2131428042;
	public static final int tw__spinner = 2131428030;
	public static final int tw__twitter_logo = 2131428033;
	public static final int tw__web_view = 2131428029;
	public static final int twitterInstallButton = 2131427516;
	public static final int twitter_connect_button = 2131428005;
	public static final int twitter_login_button = 2131427517;
	public static final int typeDescEditText = 2131427663;
	public static final int typeStatusTextView = 2131427771;
	public static final int type_text_view = 2131427986;
	public static final int type_text_view_label = 2131427985;
	public static final int unknown = 2131427342;
	public static final int userNameTextView = 2131427471;
	public static final int username = 2131427519;
	public static final int vehicleInfoRow = 2131427693;
	public static final int vehicleRow = 2131427467;
	public static final int vehicleTabHost = 2131427800;
	/**
	 * vehicleTypeSpinner (2131427535) and vehicleTypesSpinner (2131427694) differ by one letter
	 * but hold unrelated values, so a typo still compiles and yields the other number.
	 */
	public static final int vehicleTypeSpinner = 2131427535;
	public static final int vehicleTypesSpinner = 2131427694;
	public static final int vehiclesFBShare = 2131427638;
	public static final int vehiclesMapButton = 2131427639;
	public static final int vehiclesSpinner = 2131427468;
	public static final int vehiclesTTShare = 2131427637;
	public static final int vehiclesTable = 2131427635;
	public static final int vehiclesViewControl = 2131427636;
	public static final int verifiedCheckBox = 2131427801;
	public static final int verifiedTextView = 2131427426;
	public static final int viewOrderControl = 2131427881;
	public static final int viewfinder_view = 2131427980;
	public static final int vinEditText = 2131427819;
	public static final int walletButton = 2131427555;
	public static final int waysEditText = 2131428002;
	public static final int webSiteEditText = 2131427716;
	public static final int weekDaySpinner = 2131428043;
	public static final int weeklySchedulesTable = 2131427757;
	public static final int wide = 2131427362;
	public static final int withdrawButton = 2131427890;
	/**
	 * withdrawTo (2131428047) closes a run with amount 2131428044, status 2131428045 and
	 * processingDate 2131428046. action_forgot_password (2131428048) comes right after it in
	 * value.
	 */
	public static final int withdrawTo = 2131428047;
	public static final int yearlyMaxTextView = 2131427799;
	public static final int yearlySchedulesTable = 2131427761;
}
