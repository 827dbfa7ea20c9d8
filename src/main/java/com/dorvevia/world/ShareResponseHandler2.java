/*
 * Handles the response with the user's listings. A 200 body is parsed as JSON and loaded into
 * ListingShareUtils.provider; if nothing was loaded a toast ends the flow, otherwise
 * loadAllCategories carries on with the same callback. Each path that stops here, including a
 * network error or a JSON failure, calls the callback's onComplete when one is set.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the user's data and constructs a list of listings to create a bitmap from
 */
class ShareResponseHandler2 extends ApiCallback {
    private final CompletionCallback2 callback;
    private final Activity activity;

    ShareResponseHandler2(Context context, Activity activity, CompletionCallback2 callback) {
        super(context);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Shows the network error toast and then ends the flow through the callback, so a waiting
     * caller is told even when the request failed.
     */
    private void showNetworkError() {
        Toast.makeText(activity, R.string.error_network_connection, Toast.LENGTH_LONG).show();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResult(int requestId, HttpResult result) {
        if (result.statusCode == 200) {
            JSONObject responseObj = null;
            String body = result.body;
            // A null or blank body is replaced by "{}", which parses to an empty object instead of
            // throwing, and so reaches the nothing-to-share toast.
            String responseBody = body == null || body.trim().isEmpty() ? "{}" : body;
            try {
                responseObj = new JSONObject(responseBody);
                ListingShareUtils.provider.loadFromJson(responseObj);
                if (ListingShareUtils.provider.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.nothing_to_share), Toast.LENGTH_LONG).show();
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    ListingShareUtils.loadAllCategories(activity, callback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        } else {
            showNetworkError();
        }
    }
}
