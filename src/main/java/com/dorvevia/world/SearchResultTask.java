/*
 * Geocode callback that writes the query into the source field when no address value came back,
 * and otherwise prints and toasts the address. It starts no lookup.
 */
package com.dorvevia.world;

class SearchResultTask extends GeocodeTask {

    final MainActivity activity;

    SearchResultTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (address == null && query != null) {
            activity.setTextSilently(activity.sourceEditText, query);
        } else {
            System.out.println(address);
            activity.showToast(address);
        }
    }
}
