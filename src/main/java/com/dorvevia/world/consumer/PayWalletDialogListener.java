/*
 * Pays the selected offer from the wallet when the dialog returns. Only if checkBalance(true)
 * passes are the offer id and costUsd encrypted with lineItems, encoded and requested with code
 * 104.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.shared.CryptoHelper;

class PayWalletDialogListener extends DialogCallbacks {
    final ViewOfferActivity activity;

    PayWalletDialogListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onDialogResult(AlertDialog alertDialog, String str) {
        try {
            if (this.activity.checkBalance(true)) {
                double amountUSD = ViewOfferActivity.selectedOffer.costUsd;
                NetworkUtils.requestUrl(this.activity.mapHandler, String.format("http://service.example/client/pay_wallet.php?data=%s", CryptoHelper.encode(this.activity.lineItems.encrypt("offer_id=" + ViewOfferActivity.selectedOffer.offerId + "&amountUSD=" + amountUSD))), 104);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.showToast(e.toString() + ": " + e.getMessage());
        }
    }
}
