// Stand-in for the Firebase Auth SDK: FirebaseUser under its obfuscated name; every user is a
// FirebaseUser.
package com.google.firebase.auth;

public abstract class n {

    final String uid;

    n(String uid) {
        this.uid = uid;
    }
}
