/*
 * Opens the activity's message screen on click, the same action as the phone-call entry of the
 * contact dialog.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class PhoneCallClickListener implements View.OnClickListener {
    final ViewOfferActivity activity;

    PhoneCallClickListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openMessage();
    }
}
