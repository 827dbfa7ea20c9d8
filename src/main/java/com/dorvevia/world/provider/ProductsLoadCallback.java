/*
 * Handles the server reply that fills the products screen. A non-200 status is shown as a toast.
 * For request code 1, the body is parsed as JSON and handed to
 * ListingShareUtils.provider.loadFromJson, after which ProductsActivity.refreshTables redraws the
 * lists. Every other request code is ignored.
 */
package com.dorvevia.world.provider;

import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProductsLoadCallback extends ApiCallback {
    final ProductsActivity activity;

    ProductsLoadCallback(ProductsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode != 200) {
            Toast.makeText(this.context, result.body, Toast.LENGTH_LONG).show();
        } else {
            // Only request code 1 is handled. Any other code returns without showing a message or
            // refreshing.
            switch (requestCode) {
                case 1:
                    String body = result.body;
                    // A null or whitespace-only body becomes an empty JSONObject instead of
                    // raising a parse error, so loadFromJson still runs and the tables still
                    // refresh.
                    if (body == null || body.trim().isEmpty()) {
                        body = "";
                    }
                    try {
                        JSONObject response;
                        if (body.isEmpty()) {
                            response = new JSONObject();
                        } else {
                            response = new JSONObject(body);
                        }
                        // A positive "error" value only adds a toast. The response is still loaded
                        // and the tables refreshed, so an error reply without a "message" key ends
                        // in the catch below.
                        if (response.has("error") && response.getInt("error") > 0) {
                            Toast.makeText(this.context, "Error: " + response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        // Loading must come before refreshTables so that the redraw sees the new
                        // data.
                        ListingShareUtils.provider.loadFromJson(response);
                        this.activity.refreshTables();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this.context, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
