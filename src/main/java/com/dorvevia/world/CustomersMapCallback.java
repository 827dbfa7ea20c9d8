/*
 * Routes the customers reply. Status 200 passes the raw body to loadCustomers; any other status
 * shows the body as a long toast. requestCode is not checked.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

/**
 * Hands the customers list to the map, or shows why it could not be read.
 */
class CustomersMapCallback extends ApiCallback {

    final CustomersMapActivity activity;

    CustomersMapCallback(CustomersMapActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode == 200) {
            activity.loadCustomers(result.body);
        } else {
            // With status 0 the request failed without an answer, so the toast shows the error
            // text.
            Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
        }
    }
}
