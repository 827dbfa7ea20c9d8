/*
 * Opens the street view screen for the selected offer's location on click. The location is passed
 * through the static StreetViewActivity.location field, not through the Intent. Nothing happens
 * until the offer and both coordinates are non-null, as set by MapLocationChromeClient.
 */
package com.dorvevia.world.consumer;

import android.content.Intent;
import android.view.View;

import com.dorvevia.world.StreetViewActivity;
import com.google.android.gms.maps.model.LatLng;

class StreetViewClickListener implements View.OnClickListener {

    final ViewOfferActivity activity;
    StreetViewClickListener(ViewOfferActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(ViewOfferActivity.selectedOffer!=null && ViewOfferActivity.selectedOffer.latitude!=null && ViewOfferActivity.selectedOffer.longitude!=null) {
            // Must be set before startActivity, since the Intent carries no extras and the opened
            // screen can only find the location in this field.
            StreetViewActivity.location = new LatLng(ViewOfferActivity.selectedOffer.latitude, ViewOfferActivity.selectedOffer.longitude);
            Intent intent = new Intent(activity, StreetViewActivity.class);
            activity.startActivity(intent);
        }
    }
}
