/*
 * Continues a person save once the photo upload reports back. It shows upload progress, and on a
 * 200 it clears the photo selection and posts the person's params through the activity's own
 * callback.
 */
package com.dorvevia.world;

import android.content.Context;

import java.util.HashMap;

/**
 * Runs after the person's photo upload: with the photo stored, the person's fields are posted to
 * update_person.php. A failed upload stops the save and shows why.
 */
class PersonUpdateListener extends ApiCallback {
    final ClientActivity activity;
    private final HashMap<String, Object> params;

    PersonUpdateListener(ClientActivity activity, Context context, HashMap<String, Object> params) {
        super(context);
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onZoomChanged(float progress) {
        // Example: a fraction of 0.427 shows as 42%, since the cast truncates.
        activity.uploadStatus.setText("Uploading photo... " + (int) (progress * 100) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        // Any other status, including a failed request, ends the saving state and shows the result
        // body.
        if (result.statusCode != 200) {
            activity.setSaving(false);
            activity.uploadStatus.setText(result.body);
            return;
        }
        activity.photoState.selected = false;
        NetworkUtils.postParams(activity.callback, "https://server.example/client/update_person.php", params, 0);
    }
}
