/*
 * Decides what saving the phone number requires. An empty number clears the stored number and its
 * verified flag at once before the password step; a number equal to the stored one goes straight
 * to that step; any other number opens the verification dialog instead of saving. The password
 * step saves with the automatic password after a login through either social login type, and
 * otherwise asks for the current password first.
 */
package com.dorvevia.world;

import android.text.InputType;
import android.view.View;

import java.util.HashMap;

class PhoneChangeClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    PhoneChangeClickListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    private void proceedAfterPasswordCheck() {
        // Both the stored preference and the current login type must match, so a true preference
        // alone does not skip the password prompt.
        boolean hasUsedFacebookToLogin = activity.preferences.getBoolean(activity.getString(R.string.preferences_login_use_facebook), false) &
                AppUtils.AppConstants.loginType.equalsIgnoreCase(AppUtils.AppConstants.facebookLoginType);
        boolean hasUsedTwitterToLogin = activity.preferences.getBoolean(activity.getString(R.string.preferences_login_use_twitter), false) &
                AppUtils.AppConstants.loginType.equalsIgnoreCase(AppUtils.AppConstants.twitterLoginType);
        if (hasUsedFacebookToLogin || hasUsedTwitterToLogin) {
            activity.password = AppUtils.AppConstants.autoPassword;
            activity.saveSettings();
        } else {
            AppUtils.showEditDialog(activity,
                    "Confirm current password",
                    "Enter old password to confirm",
                    InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT,
                    "",
                    new PasswordConfirmDialogListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        String newPhoneNumber = AppUtils.getTrimmedText(activity.phoneEdit);
        if (newPhoneNumber.isEmpty()) {
            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("phoneNo", newPhoneNumber);
            userMap.put("phoneVerified", false);
            activity.contactInfo.deviceRef.update(userMap);
            proceedAfterPasswordCheck();
        } else {
            if (newPhoneNumber.equals(activity.contactInfo.phoneNo)) {
                proceedAfterPasswordCheck();
            } else {
                activity.showPhoneVerificationDialog();
            }
        }
    }
}
