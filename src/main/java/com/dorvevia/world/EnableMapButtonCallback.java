/*
 * Completion callback that re-enables the activity's provider refresh button once the awaited work
 * finishes.
 */
package com.dorvevia.world;

class EnableMapButtonCallback implements CompletionCallback2 {

    final MainActivity activity;

    EnableMapButtonCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.providerRefreshButton.setEnabled(true);
    }
}
