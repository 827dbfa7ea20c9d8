/*
 * Receives the reverse-geocode result for a pickup taken from the current position. With a query
 * and no address value, it writes the query into the source field and calls performLookup.
 * Otherwise it prints and toasts the address value.
 */
package com.dorvevia.world;

class OriginLocationResultTask extends GeocodeTask {

    final OriginLocationDialogHandler handler;

    OriginLocationResultTask(final OriginLocationDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (address == null && query != null) {
            handler.origin.activity.setTextSilently(handler.origin.activity.sourceEditText, query);
            handler.origin.activity.performLookup();
        } else {
            System.out.println(address);
            handler.origin.activity.showToast(address);
        }
    }
}
