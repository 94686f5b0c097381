/*
 * Stand-in for Firebase Authentication, a hosted sign-in service that isn't here: a signed-in
 * user. The uid is derived from the phone number, so the same number always gets the same uid.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
