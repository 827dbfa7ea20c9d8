/*
 * Keeps an Order together with a com.google.android.gms.maps.model.a_2 object and the
 * MainActivity; info and marker are not final and can be replaced later.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.Order;

class MapMarkerHolder {
    final MainActivity activity;
    Order info;
    com.google.android.gms.maps.model.a_2 marker;

    MapMarkerHolder(MainActivity activity, Order info, com.google.android.gms.maps.model.a_2 marker) {
        this.activity = activity;
        this.info = info;
        this.marker = marker;
    }
}
