/*
 * Receives the reverse-geocode result for a destination taken from the current position. With a
 * query and no address value, it writes the query into the destination field through
 * setTextSilently and calls performLookup. Otherwise it prints and toasts the address value, which
 * is null when the query is null too.
 */
package com.dorvevia.world;

class DestinationLocationResultTask extends GeocodeTask {

    final DestinationLocationDialogHandler handler;

    DestinationLocationResultTask(final DestinationLocationDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (address == null && query != null) {
            handler.destination.activity.setTextSilently(handler.destination.activity.destEditText, query);
            handler.destination.activity.performLookup();
        } else {
            System.out.println(address);
            handler.destination.activity.showToast(address);
        }
    }
}
