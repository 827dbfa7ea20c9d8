/*
 * Completion callback that re-enables the consumer refresh button when the work it was handed to
 * completes.
 */
package com.dorvevia.world;

class EnableOrderButtonCallback implements CompletionCallback2 {

    final MainActivity activity;

    EnableOrderButtonCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.consumerRefreshButton.setEnabled(true);
    }
}
