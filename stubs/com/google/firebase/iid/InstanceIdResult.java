/*
 * Stand-in for Firebase Instance ID, part of a hosted messaging service that isn't here: the token
 * that identifies this app install to the push service.
 */
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
