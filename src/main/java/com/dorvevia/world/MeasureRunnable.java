/*
 * Runs when posted to a view and copies that view's measured width and height into MapActivity's
 * static map size, which all instances share.
 */
package com.dorvevia.world;

import android.view.View;

class MeasureRunnable implements Runnable {

    final MapActivity activity;
    private final View view;

    MeasureRunnable(MapActivity mapActivity, View aView) {
        activity = mapActivity;
        view = aView;
    }

    @Override
    public void run() {
        MapActivity.mapWidth = view.getMeasuredWidth();
        MapActivity.mapHeight = view.getMeasuredHeight();
    }
}
