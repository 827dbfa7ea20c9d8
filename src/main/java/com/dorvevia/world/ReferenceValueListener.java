/*
 * Database listener. Each snapshot is re-read into the categories through GoodsUpdateListener, and
 * AppUtils.lastSyncTime is stamped with the current time in milliseconds; the error callback takes
 * no action.
 */
package com.dorvevia.world;

/**
 * Keeps the goods and services categories in step with later changes of the classification.
 */
class ReferenceValueListener implements com.google.firebase.database.p {

    @Override
    public void a(com.google.firebase.database.a_2 snapshot) {
        GoodsUpdateListener.readCategories(snapshot);
        AppUtils.lastSyncTime = System.currentTimeMillis();
    }

    @Override
    public void a(com.google.firebase.database.b_2 error) {
    }
}
