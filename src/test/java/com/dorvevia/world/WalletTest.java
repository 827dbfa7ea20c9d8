/*
 * Drives the wallet screen under Robolectric against the shared test backend. Each test registers
 * a user and seeds deposits, cards or withdrawals with call() in that user's session. It then logs
 * in again so the app loads the seeded state, opens the wallet from the main screen's menu tab,
 * and checks both the visible texts and the backend's user and card records. The helpers chain
 * strictly: clickText, ok and enter act on the latest dialog and settle the looper, so each step's
 * requests and toasts have finished before the next dialog is looked up. Android Pay results are
 * handed back to the wallet by hand.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.Payments;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/** A request of the test's own setup, sent in the app's session (as the user logged in last). */
	static String call(String pathAndQuery) throws Exception {
		// The path is appended after a slash, so callers pass it without a leading one. The reply
		// is read whole and decoded as UTF-8, and try-with-resources closes the stream even when
		// reading throws.
		try (InputStream in = new URL(TestBackend.get().baseUrl() + "/" + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Starts the app again and logs the (already registered) user in. */
	static MainActivity logInAgain(String user, String password) throws Exception {
		// Index 0 is used as the main screen and index 1 as the login screen. logIn needs both,
		// and callers go on with the main screen only.
		Activity[] screens = TestSession.startToLogin();
		TestSession.logIn(screens[0], (LoginActivity) screens[1], user, password);
		return (MainActivity) screens[0];
	}

	/** Opens the wallet from the main screen's menu tab. */
	static WalletActivity openWallet(MainActivity main) throws Exception {
		((TabHost) main.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(3).performClick();
		// Tab index 3 holds the wallet button, so the tab click must come first. The click only
		// queues an intent; the wallet activity exists once that intent is taken and launched.
		TestSession.click(main, R.id.walletButton);
		return Screens.launch(Screens.nextStarted(main));
	}

	/** Clicks the visible text view showing text under root (a table cell, a button). */
	static void clickText(View root, String text) {
		View found = find(root, text);
		// performClick returns false for a view with no click listener, so a matching but inert
		// label fails here just as a missing one does.
		assertTrue("no \"" + text + "\" to click", found != null && found.performClick());
		Screens.settle();
	}

	private static View find(View view, String text) {
		// The visibility test comes before both the text match and the recursion, so text inside
		// an invisible or gone parent is never found, even if the child itself is visible.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Whole, case-sensitive text match. Buttons are TextViews too, so they match. The search
		// is depth-first in child order and returns the first hit.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static AlertDialog dialog() {
		// Only the most recent dialog is seen, which may already be dismissed; callers must look
		// it up right after the action that opens it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void ok(AlertDialog dialog) {
		// Presses the positive button, then settles so its handler's requests and any toast have
		// run before the caller asserts.
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
	}

	/** Types into the latest edit dialog and presses OK. */
	static void enter(String text) {
		((EditText) shadowOf(dialog()).getView()).setText(text);
		ok(dialog());
	}

	static JSONObject user(String userName) throws Exception {
		// Looks the user up by user_name in the backend's own records, not through the app, so
		// balances read here are what the server stored.
		return TestBackend.get().findUser("user_name", userName);
	}

	@Test
	public void openFromMenuShowsBalanceCardsAndWithdrawals() throws Exception {
		TestSession.newUser("wally");
		// Deposit 50 then withdraw 20 leaves $30.0. The withdrawal row shows its $20.0 and
		// receiver, and the card row shows 4242. All seeding happens before the re-login, so the
		// wallet loads it fresh.
		call("client/deposit.php?amount=50&androidPayToken=t1");
		call("client/add_card.php?token=tok_1_4242_4_27");
		call("client/withdraw.php?amount=20&receiver=wally@pay.example");
		WalletActivity wallet = openWallet(logInAgain("wally", "secret1"));
		List<String> texts = Screens.visibleTexts(wallet);
		assertTrue(texts.toString(), texts.containsAll(List.of("$30.0", "4242", "$20.0", "wally@pay.example")));
	}

	/** Adds a card expiring 4/2027 on the wallet's card form. */
	private static void addCard(WalletActivity wallet, String number) {
		// The add-card footer reads "+ ending in: 0" only while the user has no saved card. A
		// second call therefore works only if the first add left nothing saved, as after the
		// decline below.
		clickText(wallet.getWindow().getDecorView(), "+ ending in: 0");
		// Index 3 on both spinners yields the 4/2027 the card test asserts; changing either
		// spinner's list shifts that expectation.
		AlertDialog form = dialog();
		((EditText) form.findViewById(R.id.number)).setText(number);
		((EditText) form.findViewById(R.id.cvc)).setText("123");
		((Spinner) form.findViewById(R.id.expMonth)).setSelection(3);
		((Spinner) form.findViewById(R.id.expYear)).setSelection(3);
		ok(form);
	}

	@Test
	public void addedCardIsDeclinedThenAcceptedAndListedWithItsDigits() throws Exception {
		WalletActivity wallet = openWallet(TestSession.newUser("carla"));
		addCard(wallet, "4000000000000002");
		// The declined add leaves only a toast: no row in the cards table has this user's id as
		// owner_id.
		assertEquals("Your card was declined.", ShadowToast.getTextOfLatestToast());
		int carla = user("carla").getInt("id");
		assertTrue(TestBackend.get().table("cards").values().stream().noneMatch(c -> c.optInt("owner_id") == carla));

		// Switched back in finally, so a failing add cannot leave the accepting setting on for
		// later tests in the same run.
		com.a.a.d.setAccepting(true);
		try {
			addCard(wallet, "4242424242424242");
		} finally {
			com.a.a.d.setAccepting(false);
		}
		assertTrue(Screens.visibleTexts(wallet).containsAll(List.of("4242", "4/2027")));
		// Seeing 4242 and 4/2027 again after a fresh login shows the card came back from the
		// backend, not just the screen's local list.
		wallet = openWallet(logInAgain("carla", "secret1"));
		assertTrue(Screens.visibleTexts(wallet).containsAll(List.of("4242", "4/2027")));
	}

	@Test
	public void withdrawToPayPalIsListed() throws Exception {
		TestSession.newUser("walter");
		call("client/deposit.php?amount=50&androidPayToken=t2");
		WalletActivity wallet = openWallet(logInAgain("walter", "secret1"));
		// One withdrawal of 20 from 50 shows $30.0 and a count of 1. The backend balance is
		// already 30, so the amount is taken off when the withdrawal is made.
		TestSession.click(wallet, R.id.withdrawButton);
		enter("20");
		List<String> texts = Screens.visibleTexts(wallet);
		assertTrue(texts.toString(), texts.containsAll(List.of("$30.0", "$20.0", "PayPal", "amount: 1")));
		assertEquals(30.0, user("walter").getDouble("balanceUSD"), 0.001);
	}

	@Test
	public void withdrawalBelowTheMinimumIsRefusedAndAScheduledOneCanBeCancelled() throws Exception {
		TestSession.newUser("wendy");
		call("client/deposit.php?amount=50&androidPayToken=t4");
		WalletActivity wallet = openWallet(logInAgain("wendy", "secret1"));
		TestSession.click(wallet, R.id.withdrawButton);
		// 0.5 is under the $1.0 minimum and "." gives no amount. Neither creates a withdrawal, so
		// the withdraw button must be pressed again for each try.
		enter("0.5");
		assertEquals("Amount entered less than $1.0", ShadowToast.getTextOfLatestToast());
		TestSession.click(wallet, R.id.withdrawButton);
		enter(".");
		assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());
		TestSession.click(wallet, R.id.withdrawButton);
		enter("20");
		// Clicking the listed PayPal row and confirming its dialog cancels the $20 withdrawal. The
		// balance returns to $50.0 in both the screen and the backend, and the count drops to 0.
		clickText(wallet.getWindow().getDecorView(), "PayPal");
		ok(dialog());
		assertTrue(Screens.visibleTexts(wallet).containsAll(List.of("$50.0", "amount: 0")));
		assertEquals(50.0, user("wendy").getDouble("balanceUSD"), 0.001);
	}

	/** Transfers on the wallet's transfer dialog to the receiver that the radio button picks (the email typed). */
	static void transfer(WalletActivity wallet, String amount, int radio, String email) {
		TestSession.click(wallet, R.id.transferButton);
		AlertDialog form = dialog();
		((EditText) form.findViewById(R.id.amountEditText)).setText(amount);
		// Clicking the driver radio may open a picker dialog over the form; settling first lets it
		// appear before the check below.
		form.findViewById(radio).performClick();
		Screens.settle();
		// A null email leaves the receiver field untouched, as the driver and boss choices need.
		if (email != null) {
			((EditText) form.findViewById(R.id.receiverEditText)).setText(email);
		}
		// A latest dialog other than the form means the picker opened. It is answered first
		// because ok(form) needs the form's own positive button.
		if (dialog() != form) {
			// The driver picker: choose the listed driver.
			clickText(dialog().getWindow().getDecorView(), "Dan Driver");
			ok(dialog());
		}
		ok(form);
	}

	@Test
	public void transferToAnEmailADriverOrTheBoss() throws Exception {
		TestSession.newUser("bossy");
		// The reply carries the driver's generated user_name, which the test later uses to log in
		// as the driver with the autoPwd value.
		JSONObject driver = new JSONObject(call("client/update_person.php?type=4&full_name=Dan+Driver&autoPwd=drive1"));
		call("client/deposit.php?amount=100&androidPayToken=t3");
		WalletActivity wallet = openWallet(logInAgain("bossy", "secret1"));
		// "." gives "Enter an amount" and no transfer, so the balance is still 100 for the steps
		// that follow.
		transfer(wallet, ".", R.id.radioEmail, "friend@mail.example");
		assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());
		transfer(wallet, "10", R.id.radioEmail, "friend@mail.example");
		assertTrue(Screens.visibleTexts(wallet).contains("friend@mail.example"));
		transfer(wallet, "15", R.id.radioDriver, null);
		// 100 - 10 - 15 leaves $75.0 for the boss, and the driver now holds 15.
		assertEquals(15.0, user(driver.getString("user_name")).getDouble("balanceUSD"), 0.001);
		assertTrue(Screens.visibleTexts(wallet).contains("$75.0"));

		wallet = openWallet(logInAgain(driver.getString("user_name"), "drive1"));
		// The driver's 15 - 5 leaves $10.0, and the boss's 75 + 5 gives 80.
		transfer(wallet, "5", R.id.radioBoss, null);
		assertEquals(80.0, user("bossy").getDouble("balanceUSD"), 0.001);
		assertTrue(Screens.visibleTexts(wallet).contains("$10.0"));
	}

	@Test
	public void androidPayFullWalletIsUnpaidUntilPaid() throws Exception {
		WalletActivity wallet = openWallet(TestSession.newUser("penny"));
		PackageInfo walletApp = new PackageInfo();
		walletApp.packageName = "com.google.android.apps.walletnfcrel";
		// Installing this package makes the deposit option that opens the Android Pay screen
		// usable; clickOnItem(1) then picks that option.
		shadowOf(wallet.getPackageManager()).installPackage(walletApp);
		TestSession.click(wallet, R.id.androidPayDepositButton);
		shadowOf(dialog()).clickOnItem(1);
		Intent payIntent = Screens.nextStarted(wallet);
		AndroidPayActivity pay = Screens.launch(payIntent);

		// The buyer picks a payment on the wallet button (a masked wallet); the full wallet is declined.
		Payments.answerNextWith(Activity.RESULT_OK, new Intent().putExtra(
				"com.google.android.gms.wallet.EXTRA_MASKED_WALLET", new MaskedWallet("gtx-1")));
		// Each answerNextWith answers only the next wallet request. This one supplies the masked
		// wallet the button asks for.
		clickText(pay.getWindow().getDecorView(), "Buy with Android Pay");
		TestSession.click(pay, R.id.button_place_order);
		// With no full wallet answer queued, placing the order fails with this toast and the
		// screen stays open so the buyer can try again.
		assertEquals("Google Wallet is unavailable\nError code 409", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());

		// Paid by the test's own answer: the token goes back to the wallet, which deposits $20.
		Payments.answerNextWith(Activity.RESULT_OK, new Intent().putExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET",
				new FullWallet("gtx-1", new PaymentMethodToken(1, "pay-token"))));
		TestSession.click(pay, R.id.button_place_order);
		// The queued full wallet carries the payment token, and the screen finishes with its
		// result.
		assertTrue(pay.isFinishing());
		// The result is handed to the wallet by hand with receiveResult, using the intent the
		// wallet started; the $20 deposit only happens through this call.
		shadowOf(wallet).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		Screens.settle();
		assertTrue(Screens.visibleTexts(wallet).contains("$20.0"));
		assertEquals(20.0, user("penny").getDouble("balanceUSD"), 0.001);
	}
}
