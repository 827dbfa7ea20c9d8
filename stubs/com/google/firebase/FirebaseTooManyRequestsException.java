// Stand-in for the Firebase core SDK: FirebaseTooManyRequestsException (quota exceeded). The
// local auth stand-in has no quota, so it never raises it.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
