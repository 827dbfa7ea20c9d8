/*
 * Routes the vehicle screen's replies by request id. Id 0 goes to RouteDetailActivity's static
 * handler, 1 shows the body as info, 2 loads the store list, and 3 loads store items, rebuilds the
 * store spinner and selects the asset's cancel policy. A non-200 code shows the body as an error
 * whatever the id, and other ids are ignored.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.provider.route.RouteDetailActivity;

class VehicleLoadResponseHandler extends ApiCallback {
    final VehicleActivity activity;

    VehicleLoadResponseHandler (VehicleActivity activity,Context context) {
        super(context);
        this.activity = activity; }

    @Override
    public void onResult (int id,HttpResult result) {
        if(result.statusCode != 200) {
            activity.showError(result.body);
        } else {
            switch(id) {
                case 0:
                    RouteDetailActivity.onTransportStationsLoaded(result);
                    break;
                case 1:
                    activity.showInfo(result.body);
                    break;
                case 2:
                    activity.loadStoreList(result);
                    break;
                case 3:
                    activity.loadStoreItems(result);
                    activity.storeSpinner.setAdapter(activity.storeList.createAdapter(context));
                    // The selection is made after setAdapter, so the index refers to the new list.
                    // A negative index leaves the spinner's default selection in place.
                    if(VehicleActivity.asset.cancelPolicyId != null) {
                        int id2 = activity.storeList.indexOfId(VehicleActivity.asset.cancelPolicyId);
                        if(id2 > -1) {
                            activity.storeSpinner.setSelection(id2);
                        }
                    }
                    break;
            }
        }
    }
}
