/*
 * Pays for the selected offer once the pay dialog returns. It reads the costs a booking listener
 * stored on selectedOffer, so a booking click must come first. The query string is encrypted with
 * the activity's lineItems, encoded, and sent as the data parameter with request code 103.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.shared.CryptoHelper;

class PayOfferDialogListener extends DialogCallbacks {
    final ViewOfferActivity activity;

    PayOfferDialogListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onDialogResult(AlertDialog alertDialog, String str) {
        double amount = ViewOfferActivity.selectedOffer.costCurrency;
        String currencyUnit = ViewOfferActivity.selectedOffer.currency;
        double amountUSD2 = ViewOfferActivity.selectedOffer.costUsd;
        try {
            // Doubles are joined using their default text, so an amount of 5 is sent as 5.0.
            NetworkUtils.requestUrl(this.activity.mapHandler, String.format("http://service.example/client/pay_offer.php?data=%s", CryptoHelper.encode(this.activity.lineItems.encrypt("offer_id=" + ViewOfferActivity.selectedOffer.offerId + "&currencyUnit=" + currencyUnit + "&amount=" + amount + "&amountUSD=" + amountUSD2))), 103);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.showToast(e.toString() + ": " + e.getMessage());
        }
    }
}
