/*
 * Posts a parameter map through NetworkUtils off the UI thread and applies the reply on it.
 * doInBackground hands its params to doRequest, and onPostExecute passes the returned HttpResult
 * to handleResult.
 */
package com.dorvevia.world;

import android.os.AsyncTask;

import java.util.HashMap;

public class ServerRequestTask extends AsyncTask {
    final MainActivity activity;

    public ServerRequestTask(MainActivity activity) {
        this.activity = activity;
    }

    protected HttpResult doRequest(Object... params) {
        HttpResult result = new HttpResult();
        // params must hold the HashMap at index 0 and the String at index 1; these casts sit
        // outside the try.
        HashMap args = (HashMap) params[0];
        String secret = (String) params[1];
        try {
            result = NetworkUtils.postParamsSync(secret, args);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception becomes the body text, so handleResult shows it as a toast unless
            // statusCode is 200.
            result.body = e.toString() + ": " + e.getMessage();
        }
        return result;
    }

    protected void handleResult(HttpResult result) {
        if (result.statusCode == 200) {
            activity.parseOrders(result.body);
            activity.reverseGeocodeLocation();
        }
        else {
            activity.showToast(result.body);
        }
        // homeTabView is enabled again on both paths.
        activity.homeTabView.setEnabled(true);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((HttpResult) result);
    }
}
