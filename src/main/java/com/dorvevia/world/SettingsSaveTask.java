/*
 * Saves organization settings to the server in an AsyncTask, optionally uploading a new logo photo
 * first. doInBackground either starts the photo upload with a PhotoUploadCallback, whose 200
 * result calls submitSettings, or calls submitSettings directly. submitSettings posts fields of
 * the shared AppUtils.serverConfig plus the activity's passwords, and SettingsUploadCallback hands
 * a 200 reply to handleResponse. handleResponse replaces AppUtils.serverConfig with a User parsed
 * from the reply, reloads the config and closes the activity. The activity's saveTask reference is
 * cleared when the task finishes or is cancelled.
 */
package com.dorvevia.world;

import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvevia.world.model.User;
import com.dorvevia.world.view.AccountList;

public class SettingsSaveTask extends AsyncTask<Void, Integer, HttpResult> {
    final SettingsActivity activity;

    private ApiCallback callback;

    public SettingsSaveTask(SettingsActivity activity) {
        this.activity = activity;
        this.callback = new SettingsUploadCallback(this, activity.getApplicationContext());
    }

    void submitSettings() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("org_name", AppUtils.serverConfig.fullName);
        params.put("org_id_no", AppUtils.serverConfig.idNo);
        params.put("website", AppUtils.serverConfig.website);
        params.put("logoName", AppUtils.serverConfig.logoName);
        params.put("org_merchant", AppUtils.serverConfig.paypalId);
        params.put("org_cunit", AppUtils.serverConfig.currencyUnit);
        params.put("old_pswd", activity.password);
        // old_pswd is always sent; md5_pswd only when a new password is set.
        if (activity.newPassword != null) {
            params.put("md5_pswd", activity.newPassword);
        }
        NetworkUtils.postParams(callback, "https://orgserver.example/client/organization_settings.php", params, 0);
    }

    final void handleResponse(HttpResult response) {
        try {
            JSONObject jsonResponse = new JSONObject(response.body);
            // Read before serverConfig is replaced, so the new User keeps the current view.
            AccountList savedView = AppUtils.serverConfig.getUserView();

            AppUtils.serverConfig = new User(jsonResponse, AppUtils.configHolder, savedView);
            AppUtils.loadConfig();
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not valid JSON leaves the activity open with the exception text
            // shown.
            activity.statusText.setText(e.toString() + ": " + e.getMessage());
        }
    }

    protected HttpResult uploadPhoto(Void... params) {
        HttpResult result = new HttpResult();

        try {
            // With a new photo the logo is uploaded first; the settings follow once it succeeds.
            if (activity.photoHandler.isSelected()) {
                ApiCallback photoUploadCallback = new PhotoUploadCallback(this, activity.getApplicationContext());

                // Set before the upload so submitSettings later sends the same name as the stored
                // file; userId 17 gives 17.jpg.
                AppUtils.serverConfig.logoName = AppUtils.serverConfig.userId + ".jpg";
                ListingShareUtils.photos.downloadToFile(photoUploadCallback, AppUtils.serverConfig.logoName, activity.photoHandler.file);
            } else {
                submitSettings();
            }
        } catch (Exception e) {
            result.body = e.toString() + ": " + e.getMessage();
        }
        return result;
    }

    protected void finishUpload(HttpResult result) {
        // The result is not inspected here; outcomes are reported to the user by the callbacks.
        activity.saveTask = null;
    }

    protected void showProgress(Integer... progress) {
        // progress[0] is the whole percent passed in through publishUploadProgress.
        activity.statusText.setText("Uploading photo... " + progress[0] + "%");
    }

    // Lets the upload callbacks reach the protected publishProgress.
    void publishUploadProgress(int percent) {
        publishProgress(percent);
    }

    @Override
    protected void onCancelled() {
        activity.saveTask = null;
        activity.setSavingStatus(false);
    }

    @Override
    protected HttpResult doInBackground(Void... params) {
        return uploadPhoto(params);
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        finishUpload(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }
}
