/*
 * Runnable whose run method calls activity.refreshOnResume on whatever thread executes it.
 */
package com.dorvevia.world;

class RefreshRunnable implements Runnable {

    final MainActivity activity;

    RefreshRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshOnResume();
    }
}
