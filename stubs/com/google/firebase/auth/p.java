// Stand-in for the Firebase Auth SDK: PhoneAuthProvider.OnVerificationStateChangedCallbacks under
// its obfuscated name. PhoneAuthProvider reports through these members.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public abstract class p {

    /** onVerificationCompleted */
    abstract void a(PhoneAuthCredential credential);

    /** onVerificationFailed */
    abstract void a(FirebaseException e);

    /** onCodeSent */
    abstract void a(String verificationId, PhoneAuthProvider.ForceResendingToken token);
}
