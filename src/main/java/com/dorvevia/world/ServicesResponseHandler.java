/*
 * Builds the services list from a 200 response whose body is a JSON array. A ServiceListAdapter
 * over the array is stored in activity.loadingState and set on trendClassSpinner. If parsing
 * fails, the body is replaced with the exception text and message and passed to handleSelection;
 * non-200 responses are ignored here.
 */
package com.dorvevia.world;

import android.content.Context;

import com.dorvevia.world.view.ServiceListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.HttpURLConnection;

class ServicesResponseHandler extends ApiCallback {

    final MainActivity activity;

    ServicesResponseHandler(final MainActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int result, HttpResult httpResult) {
        if (httpResult.statusCode != -1 && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            try {
                // A body holding a JSON object instead of an array throws JSONException and takes
                // the catch path.
                JSONArray jArray = new JSONArray(httpResult.body);
                activity.loadingState = new ServiceListAdapter(jArray);
                activity.trendClassSpinner.setAdapter(activity.loadingState);
            } catch (JSONException e) {
                e.printStackTrace();
                httpResult.body = e.toString() + ": " + e.getMessage();
                activity.handleSelection(httpResult);
            }
        }
    }
}
