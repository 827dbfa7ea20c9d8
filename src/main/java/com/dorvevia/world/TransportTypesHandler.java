/*
 * On a 200 reply, parses the body into ListingShareUtils.provider and only then asks
 * ClientActivity to fill its vehicle spinner. Any other status shows the raw body, and unparsable
 * JSON shows the no-transport-types message.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the provider's assets, keeps them on the shared catalog and fills the vehicle spinner
 * from its vehicles.
 */
class TransportTypesHandler extends ApiCallback {
    final ClientActivity activity;

    TransportTypesHandler(ClientActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode != 200) {
            Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // If parsing throws, populateVehicles is skipped and the spinner keeps its old
            // content.
            ListingShareUtils.provider.loadFromJson(new JSONObject(result.body));
            activity.populateVehicles();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.no_transport_types, Toast.LENGTH_LONG).show();
        }
    }
}
