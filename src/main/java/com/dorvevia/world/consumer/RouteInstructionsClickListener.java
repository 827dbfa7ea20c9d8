/*
 * Shows the route instructions for the selected offer in a choice dialog. The steps start with the
 * activity's menuLabels. When the offer has a transport route, they continue with a get-in step, a
 * move to the destination station, a get-off step and the activity's optionLabels.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

import java.util.LinkedList;
import java.util.List;

class RouteInstructionsClickListener implements View.OnClickListener {
    final ViewOfferActivity activity;

    RouteInstructionsClickListener(ViewOfferActivity viewOfferActivity) {
        this.activity = viewOfferActivity;
    }

    @Override
    public void onClick(View v) {
        // With no selected offer, the click shows nothing.
        if (ViewOfferActivity.selectedOffer != null) {
            List<String> stopList = new LinkedList<>();
            if (this.activity.menuLabels != null && this.activity.menuLabels.size() > 0) {
                stopList.addAll(this.activity.menuLabels);
            }
            if (ViewOfferActivity.selectedOffer.transportRoute != null) {
                stopList.add("<b>Ding!</b> Get in the vehicle");
                // Without a chosen stop the ride goes to the last stop of the route
                int stop = ViewOfferActivity.selectedOffer.destinationStationId == null ? ViewOfferActivity.selectedOffer.transportRoute.size() - 1
                        : ViewOfferActivity.selectedOffer.transportRoute.indexOfStation(ViewOfferActivity.selectedOffer.destinationStationId.intValue());
                // For a route of 5 stations with no destination, the index is 4.
                stopList.add("<b>Move to</b> " + ViewOfferActivity.selectedOffer.transportRoute.get(stop).toString());
                stopList.add("<b>Ding!</b> Get off from the vehicle");
                if (this.activity.optionLabels != null && this.activity.optionLabels.size() > 0) {
                    stopList.addAll(this.activity.optionLabels);
                }
            }
            // The list is copied into the array in order, so the dialog shows the steps top to
            // bottom in the order they were added.
            String[] stops = new String[stopList.size()];
            stopList.toArray(stops);
            AppUtils.showChoiceDialog(this.activity, this.activity.getString(R.string.route_instructions), stops);
        }
    }
}
