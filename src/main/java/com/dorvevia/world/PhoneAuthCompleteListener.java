/*
 * Handles the outcome of a credential sign-in task for the settings screen's phone check. On
 * success it shows the succeeded status, disables the verify button, writes the trimmed phone
 * number with phoneVerified true to the device record and passes the signed-in user on. On failure
 * it shows the failed status, re-enables verify so another attempt can be made, and moves the
 * screen to the failed state.
 */
package com.dorvevia.world;

import java.util.HashMap;

class PhoneAuthCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult> {
    final SettingsActivity activity;
    PhoneAuthCompleteListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
        if (task.isSuccessful()) {
            System.out.println("signInWithCredential: success");

            activity.phoneLabel.setText(R.string.status_verification_succeeded);

            activity.verifyButton.setEnabled(false);

            String phoneNo = AppUtils.getTrimmedText(activity.phoneEdit);
            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("phoneNo", phoneNo);
            userMap.put("phoneVerified", true);
            activity.contactInfo.deviceRef.update(userMap);

            com.google.firebase.auth.FirebaseUser user = task.getResult().getUser();
            // 6: signed in successfully
            activity.setVerificationState(6, user);

        } else {
            // Sign in failed, display a message and update the UI
            System.out.println("signInWithCredential failure: " + task.getException());

            activity.phoneLabel.setText(R.string.status_verification_failed);
            activity.verifyButton.setEnabled(true);

            // Only an invalid-credentials failure puts an error on the code box; other failures
            // show just the status label.
            if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
                // The verification code entered was invalid
                activity.codeEdit.setError(task.getException().getMessage());
            }
            // 5: sign in failed
            activity.setVerificationState(5);
        }
    }
}
