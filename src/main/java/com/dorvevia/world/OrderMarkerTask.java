/*
 * Callback for an order's image download that puts the order's marker on the map. With no file in
 * the response, it uses the default marker with hue 30. Otherwise it exposes the file through the
 * FileProvider authority formed from the package name plus ".fileprovider", passes 32 to
 * AppUtils.loadBitmap and uses that bitmap as the icon.
 */
package com.dorvevia.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dorvevia.world.model.Order;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

class OrderMarkerTask extends ApiCallback {

    final MainActivity activity;
    private final LatLng location;
    private final Order order;

    OrderMarkerTask(final MainActivity activity, final Context context, final LatLng location, final Order order) {
        super(context);
        this.activity = activity;
        this.location = location;
        this.order = order;
    }

    @Override
    public void onResult(int status, HttpResult httpResult) {
        File imageFile = httpResult.file;
        try {
            BitmapDescriptor helloMarkerIcon;
            if (imageFile == null)
                helloMarkerIcon = BitmapDescriptorFactory.defaultMarker(30.0F);
            else {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
                Bitmap iconBitmap = AppUtils.loadBitmap(context, contentUri, 32);
                helloMarkerIcon = BitmapDescriptorFactory.fromBitmap(iconBitmap);
            }
            Marker startMarker;
            // The string passed to options.a joins the place name and address; for example, name
            // "Cafe" and address "Main St 1" give "Cafe at Main St 1".
            MarkerOptions options = new MarkerOptions()
                    .position(location)
                    .a(order.placeResult.name + " at " + order.placeResult.address)
                    .icon(helloMarkerIcon);
            startMarker = activity.map.a(options);

            // The tag holds a MapMarkerHolder built from the activity, order and icon, and the
            // marker is also kept in activity.markers.
            startMarker.setTag(new MapMarkerHolder(activity, order, helloMarkerIcon));
            activity.markers.add(startMarker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
