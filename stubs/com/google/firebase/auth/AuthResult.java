// Stand-in for the Firebase Auth SDK: AuthResult, the user a sign-in produced.
package com.google.firebase.auth;

public class AuthResult extends a_2 {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
