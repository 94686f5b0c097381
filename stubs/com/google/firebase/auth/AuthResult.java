/*
 * Stand-in for Firebase Authentication, a hosted sign-in service that isn't here: the result of a
 * successful sign-in.
 */
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
