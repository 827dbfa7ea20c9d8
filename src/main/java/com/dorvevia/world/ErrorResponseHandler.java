/*
 * API callback that ignores HTTP 200 responses and passes every other one to
 * activity.handleSelection. A status of -1, or any code other than 200, counts as failure, so a
 * 201 or 204 also reaches the handler.
 */
package com.dorvevia.world;

import android.content.Context;

import java.net.HttpURLConnection;

class ErrorResponseHandler extends ApiCallback {

    final MainActivity activity;

    ErrorResponseHandler(final MainActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int status, HttpResult httpResult) {
        if (httpResult.statusCode == -1 || httpResult.statusCode != HttpURLConnection.HTTP_OK) {
            activity.handleSelection(httpResult);
        }
    }
}
