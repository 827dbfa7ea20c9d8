/*
 * On a tap, validates the rent time typed in ViewOfferActivity and stores it in selectedOffer. It
 * then refreshes prices and posts the offer's rent terms, costs, cash-payment state and schedule
 * fields. The request carries code 101, which OfferResponseHandler treats as the rent result.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Property;

import java.util.HashMap;

class RentOfferClickListener implements View.OnClickListener {
	final ViewOfferActivity activity;
	private final Property offer;

	RentOfferClickListener(ViewOfferActivity activity, Property offer) {
		this.activity = activity;
		this.offer = offer;
	}

	@Override
	public void onClick(View v) {
		final String rt = AppUtils
				.getTextOrNull(activity.rentTimeEditText);
		if (rt == null) {
			Toast.makeText(activity.getApplicationContext(),
					"Rent time for required", Toast.LENGTH_SHORT).show();
		} else {
			// Values below 1 get their own toast and nothing is sent.
			ViewOfferActivity.selectedOffer.rentTime = Integer.parseInt(rt);
			if (ViewOfferActivity.selectedOffer.rentTime < 1) {
				Toast.makeText(activity.getApplicationContext(),
						"Rent time required", Toast.LENGTH_SHORT).show();
			} else {
				// Runs before params are built, so anything it updates on selectedOffer is
				// included in the request.
				activity.updateRentPrices(offer);
				final HashMap<String, Object> params = new HashMap<String, Object>();
				activity.fillSchedule(params);
				params.put("offerID", ViewOfferActivity.selectedOffer.offerId);
				params.put("rentTime", ViewOfferActivity.selectedOffer.rentTime);
				params.put("rentTimeUnit", ViewOfferActivity.selectedOffer.rentTimeUnit);
				params.put("rentToOwn", ViewOfferActivity.selectedOffer.rentToOwn ? 1
						: 0);
				params.put("costUSD", ViewOfferActivity.selectedOffer.costUsd);
				params.put("costCurrency", ViewOfferActivity.selectedOffer.costCurrency);
				params.put("cashPayment", activity.getBalanceState());

				NetworkUtils.postParams(activity.mapHandler,
						"http://booking.example/client/rent_offer.php",
						params, 101);
				// The toast appears as soon as the request is queued, before any reply arrives.
				activity.showAcceptedToast();
			}
		}
	}

}
