/*
 * API callback that, on HTTP 200, parses the body as JSON into the shared
 * ListingShareUtils.provider. If the provider is then empty it shows a nothing-to-share toast;
 * otherwise it shares a text summary through shareTwitterText. Any other status shows a
 * network-error toast, and a JSON parse failure is only logged.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResponseFallbackHandler extends ApiCallback {

    private final Activity activity;

    ShareResponseFallbackHandler(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    private void showNetworkError() {
        Toast.makeText(activity, R.string.error_network_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(final int method, final HttpResult result) {
        if (result.statusCode == 200) {
            // A null or whitespace-only body is replaced with "{}" so that building the JSONObject
            // does not throw for it.
            String response = result.body == null || result.body.trim().isEmpty() ? "{}" : result.body;
            try {
                JSONObject json = new JSONObject(response);
                // loadFromJson must run before isEmpty, since the emptiness check is made on the
                // provider that was just loaded.
                ListingShareUtils.provider.loadFromJson(json);
                if (ListingShareUtils.provider.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.nothing_to_share), Toast.LENGTH_LONG).show();
                } else {
                    String text = ListingShareUtils.buildSummary(activity);
                    ListingShareUtils.shareTwitterText(activity, text);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showNetworkError();
        }
    }
}
