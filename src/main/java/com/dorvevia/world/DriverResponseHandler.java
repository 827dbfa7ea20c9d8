/*
 * Forwards the body of a 200 response to DriverSelectDialog.loadDrivers; any other status is
 * dropped without a message, and the request code is not checked.
 */
package com.dorvevia.world;

import android.content.Context;

class DriverResponseHandler extends ApiCallback {
    final DriverSelectDialog owner;

    DriverResponseHandler(DriverSelectDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode == 200) {
            owner.loadDrivers(result.body);
        }
    }
}
