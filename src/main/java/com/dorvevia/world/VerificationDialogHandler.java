/*
 * Wires up the phone verification dialog once it is shown: it stores the dialog's views on the
 * activity, attaches one shared click listener to both buttons, and starts verification if the
 * entered phone number passes validation. A dialog result triggers the activity's save button.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class VerificationDialogHandler extends DialogCallbacks {
    final SettingsActivity activity;

    private View.OnClickListener clickListener = new VerificationClickListener(this);

    VerificationDialogHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogShown(AlertDialog dialog) {
        // Stored on the activity so the Firebase callbacks and click listener can read and update
        // these views.
        activity.codeEdit = (EditText) dialog.findViewById(R.id.field_verification_code);
        activity.phoneLabel = (TextView) dialog.findViewById(R.id.field_verification_status);
        activity.verifyButton = (Button) dialog.findViewById(R.id.button_verify_phone);
        activity.resendButton = (Button) dialog.findViewById(R.id.button_resend);

        activity.verifyButton.setOnClickListener(clickListener);
        activity.resendButton.setOnClickListener(clickListener);

        // If validation fails no code is requested, but the buttons stay wired and usable.
        if (activity.validatePhoneNumber()) {
            activity.startPhoneVerification(activity.phoneEdit.getText().toString());
        }
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String input) {
        activity.saveButton.performClick();
    }
}
