/*
 * Sends the driver rating chosen in the rating dialog. goToMain runs from onShow. The result
 * handler turns the checked radio button into a star count, shows it in a toast and requests the
 * rating with request code 105.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;

class RateDriverDialogListener extends DialogCallbacks {
    final ViewOfferActivity activity;

    RateDriverDialogListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onShow() {
        this.activity.goToMain();
    }

    @Override
    public void onDialogResult(AlertDialog alertDialog, String str) {
        RadioGroup radioGroup = (RadioGroup) alertDialog.findViewById(R.id.rateRadioGroup);
        // The rating is the checked button's position plus one, so with the third button checked,
        // index 2 gives 3 stars.
        int rating = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())) + 1;
        Toast.makeText(this.activity.getApplicationContext(), "Rating the driver " + rating + " stars...", Toast.LENGTH_LONG).show();
        NetworkUtils.requestUrl(this.activity.mapHandler, String.format("http://service.example/client/rate_seller.php?offer_id=%d&rate=%d", ViewOfferActivity.selectedOffer.offerId, rating), 105);
    }
}
