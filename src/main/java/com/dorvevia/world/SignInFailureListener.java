/*
 * Logs a sign-in failure by printing the exception's message to standard output; nothing is
 * retried and no state changes.
 */
package com.dorvevia.world;

class SignInFailureListener implements com.google.android.gms.c.b_2 {
    final UDE app;

    SignInFailureListener(UDE app) {
        this.app = app;
    }

    @Override
    public void a(Exception e) {
        System.out.println("SignInAnonymously to Firebase failed: " + e.getMessage());
    }
}
