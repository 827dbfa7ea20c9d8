/*
 * Receives the outcomes of a Firebase phone-number verification and writes them into the
 * SettingsActivity it was built with. Each callback updates activity state and then calls
 * setVerificationState with a numeric state, so the activity follows the flow from code sent to
 * completion or failure. Completion and failure clear phoneVerifyInProgress; onCodeSent instead
 * stores the verification ID and resend token for the later verify and resend buttons. A completed
 * verification passes its credential straight to signInWithCredential.
 */
package com.dorvevia.world;

import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

class PhoneVerificationCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    final SettingsActivity activity;

    PhoneVerificationCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        System.out.println("onVerificationCompleted: " + credential);
        activity.phoneVerifyInProgress = false;
        activity.setVerificationState(4, credential);
        activity.signInWithCredential(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        System.out.println("onVerificationFailed: " + e);
        activity.phoneVerifyInProgress = false;
        // Only these two exception types get a specific message; any other failure shows nothing
        // extra here and still ends in state 3.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            activity.phoneEdit.setError(activity.getString(R.string.invalid_phone_number));
            activity.phoneLabel.setText(R.string.invalid_phone_number);
        } else if (e instanceof FirebaseTooManyRequestsException) {
            Toast.makeText(activity.getApplicationContext(), "Quota exceeded.", Toast.LENGTH_LONG).show();
        }
        activity.setVerificationState(3);
    }

    @Override
    public void onCodeSent(String verificationString, PhoneAuthProvider.ForceResendingToken resendToken) {
        System.out.println("onCodeSent: " + verificationString);
        // Kept on the activity so the verify button can pair this ID with the typed code, and
        // resend can reuse the token.
        activity.verificationCode = verificationString;
        activity.resendToken = resendToken;
        activity.setVerificationState(2);
    }
}
