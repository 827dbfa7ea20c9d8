// Stand-in for the Firebase Auth SDK: FirebaseAuth under its obfuscated name. Signed out at
// first; anonymous sign-in always succeeds with a generated uid; phone sign-in succeeds only with
// the code PhoneAuthProvider "sent" for that verification id. Tasks complete at once.
package com.google.firebase.auth;

import com.google.android.gms.c.f;

import java.security.SecureRandom;

public class b_2 {

    private static b_2 instance;
    private static final SecureRandom random = new SecureRandom();
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private FirebaseUser currentUser;

    /** getInstance */
    public static synchronized b_2 a() {
        if (instance == null) instance = new b_2();
        return instance;
    }

    /** getCurrentUser: null while signed out. */
    public synchronized n b() {
        return currentUser;
    }

    /** signInAnonymously */
    public f<AuthResult> d() {
        FirebaseUser user;
        synchronized (this) {
            // Always makes a new user with a new uid, whereas the real signInAnonymously returns
            // the anonymous user already signed in, if there is one.
            user = new FirebaseUser(newUid(), null);
            currentUser = user;
        }
        f<AuthResult> task = new f<>();
        // The task is already complete when it is returned, whereas the real SDK completes it
        // later.
        task.setResult(new AuthResult(user));
        return task;
    }

    /** signInWithCredential(phone credential) */
    public f<AuthResult> a(PhoneAuthCredential credential) {
        f<AuthResult> task = new f<>();
        String phoneNumber = PhoneAuthProvider.check(credential);
        if (phoneNumber == null) {
            task.setException(new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid."));
            return task;
        }
        FirebaseUser user;
        synchronized (this) {
            user = new FirebaseUser(newUid(), phoneNumber);
            currentUser = user;
        }
        task.setResult(new AuthResult(user));
        return task;
    }

    private static String newUid() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 28; i++) sb.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        return sb.toString();
    }
}
