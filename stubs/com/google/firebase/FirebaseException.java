/*
 * Stand-in for Firebase, a hosted sign-in and messaging service that isn't here: the base of the
 * errors its stand-ins report.
 */
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
