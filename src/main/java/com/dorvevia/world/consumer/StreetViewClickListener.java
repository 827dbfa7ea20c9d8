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
        if(ViewOfferActivity.offer!=null && ViewOfferActivity.offer.latitude!=null && ViewOfferActivity.offer.longitude!=null) {
            StreetViewActivity.location = new LatLng(ViewOfferActivity.offer.latitude, ViewOfferActivity.offer.longitude);
            Intent intent = new Intent(activity, StreetViewActivity.class);
            activity.startActivity(intent);
        }
    }
}
