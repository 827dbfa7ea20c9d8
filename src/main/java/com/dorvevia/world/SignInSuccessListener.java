/*
 * Prints a fixed success line to standard output when sign-in succeeds and keeps nothing from the
 * result object it receives.
 */
package com.dorvevia.world;

class SignInSuccessListener implements com.google.android.gms.c.c_2<com.google.firebase.auth.a_2> {
    final UDE app;

    SignInSuccessListener(UDE app) {
        this.app = app;
    }

    @Override
    public void a(com.google.firebase.auth.a_2 authResult) {
        System.out.println("SignInAnonymously to Firebase success");
    }
}
