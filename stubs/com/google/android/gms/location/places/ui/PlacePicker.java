// Stand-in for Google Play services places: the place picker. There is no picker screen here:
// IntentBuilder.build gives an intent (action PICK_PLACE, with the bounds if set) that nothing
// answers by itself; a test answers it with resultIntent(place), which getPlace reads back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final String PREFIX = "com.google.android.gms.location.places.";

    private PlacePicker() {
    }

    /** The place in a picker result intent, or null when it holds none. */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(PREFIX + "id")) return null;
        return new Place(data.getStringExtra(PREFIX + "id"),
                data.getCharSequenceExtra(PREFIX + "name"),
                data.getCharSequenceExtra(PREFIX + "address"),
                new LatLng(data.getDoubleExtra(PREFIX + "lat", 0), data.getDoubleExtra(PREFIX + "lng", 0)));
    }

    /** The result intent a picker gives back for place (for tests). */
    public static Intent resultIntent(Place place) {
        return new Intent()
                .putExtra(PREFIX + "id", place.a())
                .putExtra(PREFIX + "name", place.c())
                .putExtra(PREFIX + "address", place.b())
                .putExtra(PREFIX + "lat", place.d().latitude)
                .putExtra(PREFIX + "lng", place.d().longitude);
    }

    public static class IntentBuilder {
        private LatLngBounds bounds;

        public IntentBuilder() {
        }

        /** setLatLngBounds */
        public IntentBuilder a(LatLngBounds bounds) {
            this.bounds = bounds;
            return this;
        }

        /**
         * This never throws, while PlacePicker.IntentBuilder.build can throw
         * GooglePlayServicesRepairableException or GooglePlayServicesNotAvailableException.
         */
        public Intent build(Activity activity) {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            if (bounds != null) {
                intent.putExtra(PREFIX + "sw_lat", bounds.southwest.latitude)
                        .putExtra(PREFIX + "sw_lng", bounds.southwest.longitude)
                        .putExtra(PREFIX + "ne_lat", bounds.northeast.latitude)
                        .putExtra(PREFIX + "ne_lng", bounds.northeast.longitude);
            }
            return intent;
        }
    }
}
