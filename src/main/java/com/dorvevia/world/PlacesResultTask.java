/*
 * Places search callback that turns each result into an Order tied to activity.selectedOrder and
 * appends it to the given list. It then shows the list in the provider offers adapter and updates
 * the location marker with false.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.Order;
import com.dorvevia.world.view.OrderList;
import com.google.maps.model.PlacesSearchResult;

class PlacesResultTask extends PlacesSearchTask {

    final MainActivity activity;
    private final int startIndex;
    private final OrderList results2;

    PlacesResultTask(final MainActivity activity, final int startIndex, final OrderList results2) {
        this.activity = activity;
        this.startIndex = startIndex;
        this.results2 = results2;
    }

    @Override
    public void run() {
        // Indexes continue from startIndex; for example, with startIndex 20 and three results, the
        // new orders receive 20, 21 and 22.
        int index = startIndex;
        Order item;
        PlacesSearchResult result;
        for (int i = 0; i < results.length; i++) {
            result = results[i];
            item = new Order(result, activity.selectedOrder, index);
            results2.add(item);
            index++;
        }
        // The adapter receives the whole list, including items that were in it before this call.
        activity.providerOffersAdapter.setItems(results2, false);
        activity.updateLocationMarker(false);
    }
}
