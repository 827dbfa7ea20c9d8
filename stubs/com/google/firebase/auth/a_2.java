// Stand-in for the Firebase Auth SDK: AuthResult under its obfuscated name; every result is an
// AuthResult.
package com.google.firebase.auth;

public abstract class a_2 {
}
