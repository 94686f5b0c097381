/*
 * Stand-in for Firebase Authentication, a hosted sign-in service that isn't here: the error for a
 * malformed phone number or a wrong verification code.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
