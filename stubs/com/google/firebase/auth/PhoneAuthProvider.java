// Stand-in for the Firebase Auth SDK: PhoneAuthProvider. Verifying a number "sends" a random
// six-digit code (no SMS leaves the host): the callbacks hear onCodeSent with a verification id,
// and only the code sent to that number signs in. Nothing reads the SMS on its own, so
// verification never completes by itself; a test reads the code with smsCodeSentTo.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static PhoneAuthProvider instance;

    /** verification id -> {phone number, code sent} */
    private static final Map<String, String[]> sent = new HashMap<>();
    /** phone number -> last code sent to it */
    private static final Map<String, String> inbox = new HashMap<>();
    private static final Random random = new Random();

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks extends p {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        @Override
        final void a(PhoneAuthCredential credential) {
            onVerificationCompleted(credential);
        }

        @Override
        final void a(FirebaseException e) {
            onVerificationFailed(e);
        }

        @Override
        final void a(String verificationId, ForceResendingToken token) {
            onCodeSent(verificationId, token);
        }
    }

    /** getInstance */
    public static synchronized PhoneAuthProvider a() {
        if (instance == null) instance = new PhoneAuthProvider();
        return instance;
    }

    /** verifyPhoneNumber */
    public void a(String phoneNumber, long timeout, TimeUnit unit, Activity activity, p callbacks) {
        a(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /** verifyPhoneNumber with a resend token: a new code and a new verification id. */
    public void a(String phoneNumber, long timeout, TimeUnit unit, Activity activity, final p callbacks,
                  ForceResendingToken token) {
        // timeout, unit and activity are ignored: no auto-retrieval timeout ever fires, unlike
        // Firebase, and the callbacks are not tied to the activity's lifetime.
        final String number = phoneNumber == null ? "" : phoneNumber.replaceAll("[\\s()-]", "");
        final boolean valid = number.matches("\\+?[0-9]{3,15}");
        final String verificationId = UUID.randomUUID().toString();
        if (valid) {
            String code = String.format("%06d", random.nextInt(1000000));
            synchronized (PhoneAuthProvider.class) {
                sent.put(verificationId, new String[] {number, code});
                inbox.put(number, code);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    callbacks.a(verificationId, new ForceResendingToken());
                } else {
                    callbacks.a(new FirebaseAuthInvalidCredentialsException(
                            "The format of the phone number provided is incorrect."));
                }
            }
        });
    }

    /** getCredential(verificationId, smsCode) */
    public static PhoneAuthCredential a(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone number a credential's code was sent to, or null when the code is not the one sent. */
    static synchronized String check(PhoneAuthCredential credential) {
        String[] entry = sent.get(credential.verificationId);
        // Sent entries are never removed, so a verification id never expires in this stub, unlike
        // Firebase, whose verification sessions time out.
        if (entry == null || !entry[1].equals(credential.smsCode)) return null;
        return entry[0];
    }

    /** For tests: the last code "sent" to phoneNumber (as typed), or null. */
    public static synchronized String smsCodeSentTo(String phoneNumber) {
        return inbox.get(phoneNumber.replaceAll("[\\s()-]", ""));
    }
}
