/*
 * Stand-in for Firebase, a hosted sign-in and messaging service that isn't here: the error for a
 * caller that asked too often. The stand-ins here never limit callers; the app only tests for it.
 */
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
