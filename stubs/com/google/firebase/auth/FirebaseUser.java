// Stand-in for the Firebase Auth SDK: FirebaseUser, a signed-in user with a generated uid
// (anonymous) or a verified phone number.
package com.google.firebase.auth;

public class FirebaseUser extends n {

    final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        super(uid);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "FirebaseUser{" + uid + (phoneNumber != null ? ", " + phoneNumber : "") + "}";
    }
}
