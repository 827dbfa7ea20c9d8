/*
 * Handles the verification dialog's two buttons, telling them apart by view ID: verify sends the
 * typed code with the stored verification ID to the activity, and resend requests a new code for
 * the current phone number using the stored resend token.
 */
package com.dorvevia.world;

import android.text.TextUtils;
import android.view.View;

class VerificationClickListener implements View.OnClickListener {
    final VerificationDialogHandler owner;

    VerificationClickListener(VerificationDialogHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_verify_phone: {
                String code = owner.activity.codeEdit.getText().toString();
                // An empty code stops here with a field error, so verifyCode never receives empty
                // input.
                if (TextUtils.isEmpty(code)) {
                    owner.activity.codeEdit.setError("Cannot be empty.");
                    return;
                }
                owner.activity.verifyCode(owner.activity.verificationCode, code);
                break;
            }
            case R.id.button_resend:
                owner.activity.resendVerificationCode(owner.activity.phoneEdit.getText().toString(),
                        owner.activity.resendToken);
                break;
        }
    }
}
