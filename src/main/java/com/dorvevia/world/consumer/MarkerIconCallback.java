/*
 * Places the offer owner's marker on the map once the owner photo request returns. If a file was
 * downloaded, it is turned into a bitmap icon through the app's FileProvider. The icon is saved on
 * the activity as ownerMarkerIcon and then used for a marker at the LatLng given at construction.
 */
package com.dorvevia.world.consumer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.HttpResult;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

class MarkerIconCallback extends ApiCallback {
    final ViewOfferActivity activity;
    private final LatLng location;

    MarkerIconCallback(ViewOfferActivity viewOfferActivity, Context context, LatLng latLng) {
        super(context);
        this.activity = viewOfferActivity;
        this.location = latLng;
    }

    @Override
    public void onResult(int action, HttpResult result) {
        File iconFile = result.file;
        if (iconFile == null) {
            // No owner photo: fall back to a default marker with hue 30
            this.activity.ownerMarkerIcon = BitmapDescriptorFactory.defaultMarker(30.0F);
        } else {
            // The authority is the package name plus .fileprovider. It must match the provider the
            // app declares, or getUriForFile throws IllegalArgumentException.
            Uri iconUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", iconFile);
            Bitmap iconBitmap = AppUtils.loadBitmap(this.context, iconUri, 32);
            this.activity.ownerMarkerIcon = BitmapDescriptorFactory.fromBitmap(iconBitmap);
        }
        // selectedOffer and its placeResult must be non-null when the reply arrives, because both
        // are dereferenced here.
        this.activity.map.a(new MarkerOptions().position(this.location).a(ViewOfferActivity.selectedOffer.placeResult.name + " at " + ViewOfferActivity.selectedOffer.placeResult.address).icon(this.activity.ownerMarkerIcon));
    }
}
