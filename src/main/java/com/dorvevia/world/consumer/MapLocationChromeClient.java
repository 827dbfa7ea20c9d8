/*
 * Reads the location picked in the embedded web page from its console output. Each console message
 * is parsed as a JSON object. When it has both lat and lng, they are stored on the shared
 * selectedOffer and the street view button is made visible.
 */
package com.dorvevia.world.consumer;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

class MapLocationChromeClient extends WebChromeClient {

    final ViewOfferActivity activity;
    MapLocationChromeClient(ViewOfferActivity activity){this.activity = activity;}
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // the web page reports the picked location as JSON through the console
        try {
            // Messages that are not JSON objects throw JSONException, which is printed and
            // otherwise ignored.
            JSONObject j = new JSONObject(cm.message());
            if(j.has("lat") && j.has("lng")) {
                ViewOfferActivity.selectedOffer.latitude = j.getDouble("lat");
                ViewOfferActivity.selectedOffer.longitude = j.getDouble("lng");
                activity.streetViewButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true for every message, parsed or not, so WebChromeClient treats all of them as
        // handled.
        return true;
    }
}
