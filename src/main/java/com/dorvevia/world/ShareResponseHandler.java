/*
 * API callback that loads a 200 response body into the shared ListingShareUtils.provider. When the
 * provider holds data, it hands off to loadAllCategoriesTask together with the same callback. A
 * non-200 status, an empty provider or unparsable JSON each end in this class, which calls the
 * completion callback itself, after a toast in the first two cases.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResponseHandler extends ApiCallback {

    private final Activity activity;
    private final CompletionCallback2 callback;

    ShareResponseHandler(Context context, Activity activity, CompletionCallback2 callback) {
        super(context);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The toast is shown and then the callback is completed, so the caller is notified even when
     * the request fails.
     */
    private void showNetworkError() {
        Toast.makeText(activity, R.string.error_network_connection, Toast.LENGTH_LONG).show();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResult(final int method, final HttpResult result) {
        if (result.statusCode == 200) {
            // A null or whitespace-only body is replaced with "{}" so that building the JSONObject
            // does not throw for it.
            String response = result.body == null || result.body.trim().isEmpty() ? "{}" : result.body;
            try {
                JSONObject json = new JSONObject(response);
                ListingShareUtils.provider.loadFromJson(json);
                if (ListingShareUtils.provider.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.nothing_to_share), Toast.LENGTH_LONG).show();
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    // Completion is not signalled here; the callback is passed on to
                    // loadAllCategoriesTask instead.
                    ListingShareUtils.loadAllCategoriesTask(activity, callback);
                }
            } catch (JSONException e) {
                // A parse failure is logged and still completes the callback, so this path also
                // notifies the caller.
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
