/*
 * Interprets server replies to ViewOfferActivity's offer requests, branching on the request code
 * given to the network call. Non-200 replies, and bodies without an "error" field, go to
 * showMessage. A positive error shows the server's message as a toast. Otherwise the request code
 * selects the follow-up action.
 */
package com.dorvevia.world.consumer;

import android.content.Context;
import android.view.View;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class OfferResponseHandler extends ApiCallback {
	final ViewOfferActivity activity;

	OfferResponseHandler(ViewOfferActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int code, HttpResult result) {
		if (result.statusCode == -1 || result.statusCode != 200) {
			activity.showMessage(result);
		} else {
			try {
				final JSONObject data = new JSONObject(result.body);

				if (!data.has("error")) {
					activity.showMessage(result);
				} else {
					final int error = data.getInt("error");
					if (error > 0) {
						final String errorMessage = data.getString("message");
						activity.showToast(errorMessage);
					} else {
						// 101 is the rent request from RentOfferClickListener. With a returned
						// book code it sets status 2; without one, status 1. 102 hides cancel and
						// closes. 103 and 104 store the new balance, disable the payment button
						// used, ask for a rating and close. 105 returns to the main screen. Other
						// codes do nothing.
						switch (code) {
						case 101:
							if (data.has("bookCode")) {
								ViewOfferActivity.selectedOffer.bookCode = data
										.getString("bookCode");
								ViewOfferActivity.selectedOffer.offerStatus = 2;
								activity.updatePhoneButton();
							} else {
								ViewOfferActivity.selectedOffer.offerStatus = 1;
							}
							if (data.has("notify")) {
								final String notifyResult = data
										.getString("notify");
								System.out.println("Notify result: "
										+ notifyResult);
							}
							activity.moreButton
									.setVisibility(View.VISIBLE);
							activity.cancelOfferButton
									.setVisibility(View.VISIBLE);
							break;
						case 102:
							activity.cancelOfferButton
									.setVisibility(View.GONE);
							activity.finish();
							break;
						case 103:
							AppUtils.serverConfig.setBalance(data.getDouble("balance"));
							activity.payCashButton.setEnabled(false);
							activity.showRateDialog();
							activity.finish();
							break;
						case 104:
							AppUtils.serverConfig.setBalance(data.getDouble("balance"));
							activity.payWalletButton.setEnabled(false);
							activity.showRateDialog();
							activity.finish();
							break;
						case 105:
							activity.goToMain();
							break;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showToast(e.toString() + ": "
						+ e.getMessage());
			}
		}

	}

}
