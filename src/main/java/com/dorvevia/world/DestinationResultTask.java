/*
 * Geocode callback that writes the query into the destination field when no address value came
 * back, and otherwise toasts the address. Unlike DestinationLocationResultTask, it starts no
 * lookup.
 */
package com.dorvevia.world;

class DestinationResultTask extends GeocodeTask {

    final MainActivity activity;

    DestinationResultTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (address == null && query != null) {
            activity.setTextSilently(activity.destEditText, query);
        } else {
            activity.showToast(address);
        }
    }
}
