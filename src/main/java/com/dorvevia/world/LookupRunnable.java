/*
 * Applies a GeocodeTask's result to MainActivity, using the address and query fields it inherits.
 */
package com.dorvevia.world;

import android.widget.EditText;

class LookupRunnable extends GeocodeTask {
    final MainActivity activity;

    LookupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no address but a query, the query goes into the pickup or destination field, chosen
        // by editingPickup, and performLookup runs. Otherwise address is shown as a toast.
        if ((address == null) && (query != null)) {
            EditText input = activity.editingPickup? activity.sourceEditText:
                    activity.destEditText;
            activity.setTextSilently(input, query);
            activity.performLookup();
        }
        else
            activity.showToast(address);
    }
}
