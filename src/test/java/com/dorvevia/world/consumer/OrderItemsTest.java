/*
 * Exercises what a consumer adds to an open offer (order items and booked slots), the booking code
 * screen, and a provider's customer orders list, reusing ViewOfferTest's Provider and screen
 * helpers. Each test seeds a listing through a Provider and opens it as a new consumer. It then
 * acts on the child screens launched from the offer's tables and hands their result back to the
 * offer, and compares the screen's texts with the backend rows carrying the open offer's id. That
 * id comes from the static ViewOfferActivity.selectedOffer, so ofOffer and the order checks must
 * run after the offer they mean was opened and before another one is.
 */
package com.dorvevia.world.consumer;

import static com.dorvevia.world.consumer.ViewOfferTest.GOODS;
import static com.dorvevia.world.consumer.ViewOfferTest.VEHICLE;
import static com.dorvevia.world.consumer.ViewOfferTest.addThroughFooter;
import static com.dorvevia.world.consumer.ViewOfferTest.assertShows;
import static com.dorvevia.world.consumer.ViewOfferTest.confirm;
import static com.dorvevia.world.consumer.ViewOfferTest.findTagged;
import static com.dorvevia.world.consumer.ViewOfferTest.logInAgain;
import static com.dorvevia.world.consumer.ViewOfferTest.open;
import static com.dorvevia.world.consumer.ViewOfferTest.startedOf;
import static com.dorvevia.world.consumer.ViewOfferTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvevia.world.MainActivity;
import com.dorvevia.world.R;
import com.dorvevia.world.Screens;
import com.dorvevia.world.TestBackend;
import com.dorvevia.world.TestSession;
import com.dorvevia.world.consumer.ViewOfferTest.Provider;
import com.dorvevia.world.provider.ViewOrderActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A consumer's order items and booked slots on an offer, the booking code screen with its check-in,
 * and the customer orders list on a provider's main screen. Each test has its own users and place.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderItemsTest {
	/**
	 * The offer_status value the orders table holds once check-in on the booking code screen has
	 * run.
	 */
	private static final int PICKED = 3;

	/** The backend's records of a table that belong to the open offer. */
	private static List<JSONObject> ofOffer(String table) throws Exception {
		// Read at call time, so it is whichever offer was opened last. Rows with no offer_id count
		// as 0 and are left out unless that id is 0.
		int id = ViewOfferActivity.selectedOffer.offerId;
		return TestBackend.get().table(table).values().stream().filter(x -> x.optInt("offer_id") == id).collect(Collectors.toList());
	}

	/** Taps the first row of one of the offer's tables; returns the screen it opens. */
	private static Activity openRow(ViewOfferActivity offer, int tableId) throws Exception {
		// The offer's tables live on tab index 2. Tag 0 marks the first row's clickable cell, and
		// findTagged skips cells without a click listener.
		tab(offer, 2);
		assertTrue(findTagged(offer.findViewById(tableId), 0).performClick());
		return Screens.launch(Screens.nextStarted(offer));
	}

	/** The screen has closed; the offer gets its result. */
	private static void back(ViewOfferActivity offer, Activity screen) {
		// On failure the message lists what the screen shows, which usually carries the refusal
		// that kept it open.
		assertTrue(Screens.describe(screen), screen.isFinishing());
		// The screen's own intent serves as the request and no data is passed, only the result
		// code. The offer's later table texts rely on the refresh this result triggers.
		shadowOf(offer).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
		Screens.settle();
	}

	@Test
	public void addsEditsAndRemovesAnOrderItem() throws Exception {
		Provider provider = new Provider("oi_item_p");
		int store = provider.list(0, "Mart", -50, "1 Item Lane");
		provider.item(store, 0, "Rice", 2e6);
		ViewOfferActivity offer = open(TestSession.newUser("oi_item_c"), GOODS, "1 Item Lane", null);
		addThroughFooter(offer, R.id.orderItemsTable);
		Activity item = openRow(offer, R.id.orderItemsTable);
		// A quantity of 0 is refused with the no_quantity toast and the item screen stays open, so
		// the same screen takes the next value.
		TestSession.type(item, R.id.quantityEditText, "0");
		TestSession.click(item, R.id.saveItemButton);
		assertEquals(item.getString(R.string.no_quantity), ShadowToast.getTextOfLatestToast());
		assertFalse(item.isFinishing());
		TestSession.type(item, R.id.quantityEditText, "3");
		TestSession.click(item, R.id.saveItemButton);
		back(offer, item);
		// The saved quantity is the 3 typed second, proving the refused 0 was never stored.
		assertEquals(3, ofOffer("order_items").get(0).getDouble("quantity"), 1e-9);
		tab(offer, 2);
		// The item's price of 2e6 shows as 2.0 times 3.0, and the footer counts one row.
		assertShows(offer, "Rice", "+ item: 1", "2.0\nx 3.0\n");
		item = openRow(offer, R.id.orderItemsTable);
		TestSession.click(item, R.id.deleteItemButton);
		// Presses the positive button of the delete confirmation. Without it the screen stays open
		// and back() fails its isFinishing check.
		confirm();
		back(offer, item);
		assertTrue(ofOffer("order_items").isEmpty());
		assertShows(offer, "+ item: 0");
	}

	@Test
	public void addsEditsAndRemovesABookedSlot() throws Exception {
		Provider provider = new Provider("oi_slot_p");
		int store = provider.list(0, "Mart", -52, "2 Slot Lane");
		provider.item(store, 0, "Rice", 2e6);
		provider.slot(store, 0, "Locker", "fareDaily", 5e6);
		ViewOfferActivity offer = open(TestSession.newUser("oi_slot_c"), GOODS, "2 Slot Lane", null);
		addThroughFooter(offer, R.id.orderSlotsTable);
		Activity slot = openRow(offer, R.id.orderSlotsTable);
		// Two of a slot with fareDaily 5e6 show 10.0, that is 5 times 2, and the quantity column
		// shows 2.
		TestSession.type(slot, R.id.quantityEditText, "2");
		TestSession.click(slot, R.id.saveItemButton);
		back(offer, slot);
		assertEquals(2, ofOffer("order_slots").get(0).getInt("quantity"));
		tab(offer, 2);
		assertShows(offer, "Locker", "+ slot: 1", "10.0", "2");
		slot = openRow(offer, R.id.orderSlotsTable);
		// Reopening the row loads the saved name and quantity into the slot screen rather than
		// starting blank.
		assertEquals("Locker", ((TextView) slot.findViewById(R.id.nameTextView)).getText().toString());
		assertEquals("2", ((TextView) slot.findViewById(R.id.quantityEditText)).getText().toString());
		TestSession.click(slot, R.id.deleteItemButton);
		confirm();
		back(offer, slot);
		assertTrue(ofOffer("order_slots").isEmpty());
		assertShows(offer, "+ slot: 0");
	}

	@Test
	public void showsTheBookingCodeAsAQrCodeEmailsItAndChecksIn() throws Exception {
		Provider provider = new Provider("oi_code_p");
		int store = provider.list(0, "Mart", -54, "3 Code Lane");
		provider.item(store, 0, "Rice", 2e6);
		ViewOfferActivity offer = open(TestSession.newUser("oi_code_c"), GOODS, "3 Code Lane", null);
		addThroughFooter(offer, R.id.orderItemsTable);
		// Booking assigns the offer a bookCode, which the code screen and the QR payload must
		// match.
		TestSession.click(offer, R.id.bookButton);
		String code = ViewOfferActivity.selectedOffer.bookCode;
		TestSession.click(offer, R.id.moreButton);
		ListView options = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// The book-code action is expected as the last entry of the more menu and is picked by
		// count - 1, so entries added before it do not break the test.
		assertEquals(offer.getString(R.string.action_book_code), options.getItemAtPosition(options.getCount() - 1));
		shadowOf(options).performItemClick(options.getCount() - 1);
		BookCodeActivity screen = Screens.launch(startedOf(offer, BookCodeActivity.class));
		assertShows(screen, code);
		Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.barCodeImageView)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		// Reads the image's pixels as ARGB ints and decodes them with ZXing's QR reader. The
		// payload is JSON holding the booking code and the offer id.
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String data = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals(code, new JSONObject(data).getString("code"));
		assertEquals(ViewOfferActivity.selectedOffer.offerId, new JSONObject(data).getInt("id"));

		TestSession.click(screen, R.id.emailButton);
		// The started intent is a chooser; the send intent sits inside it under EXTRA_INTENT.
		Intent email = Screens.nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Book code: " + code));
		// The recipient is the email the consumer registered with, and EXTRA_STREAM must carry an
		// attachment.
		assertEquals("oi_code_c@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertNotNull(email.getParcelableExtra(Intent.EXTRA_STREAM));

		TestSession.click(screen, R.id.checkInButton);
		// The orders table is keyed by offer id, so this reads the open offer's order after
		// check-in.
		assertEquals(PICKED, TestBackend.get().table("orders").get(ViewOfferActivity.selectedOffer.offerId).getInt("offer_status"));
		// The check-in button is disabled once used, so a second check-in cannot be sent from this
		// screen.
		assertFalse(screen.findViewById(R.id.checkInButton).isEnabled());
		// a checked-in order's items can no longer change: the server's refusal shows on the item screen
		assertTrue(((TableAdapterBase<?>) ((TableFixHeaders) offer.findViewById(R.id.orderItemsTable)).getAdapter()).getFooterButton().performClick());
		// A new item screen is opened from the footer of the offer, which is now checked in.
		Activity item = Screens.launch(Screens.nextStarted(offer));
		TestSession.click(item, R.id.saveItemButton);
		// The server's refusal appears as a visible text on the item screen, not only as a toast,
		// and the screen stays open.
		assertShows(item, "The order is picked");
		assertFalse(item.isFinishing());
	}

	@Test
	public void listsCustomerOrdersThatOpenAndMessageOrCallTheCustomer() throws Exception {
		Provider provider = new Provider("oi_list_p");
		provider.vehicle(-56, "4 List Lane");
		// the device's Skype account, which the app sends at each login
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		// The account is added before newUser, so the login that newUser runs already sees it. The
		// voice-call URI below carries this account name.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("oi.skype", "com.skype.contacts.sync"));
		MainActivity consumer = TestSession.newUser("oi_list_c");
		// Hiring the vehicle gives the provider a pending order whose caller is this consumer.
		TestSession.click(open(consumer, VEHICLE, "4 List Lane", null), R.id.hireButton);
		int customer = TestBackend.get().findUser("user_name", "oi_list_c").getInt("id");

		MainActivity main = logInAgain("oi_list_p");
		((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
		// Tab index 2 of the main screen shows the customer orders; settling lets the list load
		// before the row is looked up.
		Screens.settle();
		assertShows(main, "4 List Lane");
		assertTrue(findTagged(main.findViewById(R.id.customerOrdersTable), 0).performClick());
		startedOf(main, ViewOrderActivity.class);
		// The order opened from the row has the consumer's backend id as callerId.
		assertEquals(customer, (int) ViewOrderActivity.currentOrder.callerId);

		// a long press shows the row's menu
		assertTrue(findTagged(main.findViewById(R.id.customerOrdersTable), 0).performLongClick());
		// The row's menu is a popup window, taken as the latest one the application shows.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		assertTrue(menu.getContentView().findViewById(R.id.messageBtn).performClick());
		Screens.settle();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Your cab is near");
		confirm();
		// The message is stored with the customer as to_id, so it reached the customer and not the
		// sender.
		assertTrue(TestBackend.get().table("messages").values().stream()
				.anyMatch(m -> m.optInt("to_id") == customer && m.optString("msg").equals("Your cab is near")));
		PackageInfo skypeApp = new PackageInfo();
		skypeApp.packageName = "com.skype.raider";
		// With the calling app's package installed, the voice button starts an intent whose data
		// holds the account added above.
		shadowOf(main.getPackageManager()).installPackage(skypeApp);
		assertTrue(menu.getContentView().findViewById(R.id.skypeVoiceBtn).performClick());
		assertEquals("skype:oi.skype?call", Screens.nextStarted(main).getDataString());
	}
}
