/*
 * Stand-in for Firebase Authentication, a hosted sign-in service that isn't here.
 * signInWithCredential succeeds only when the credential's code is the one PhoneAuthProvider
 * made for that verification id: the Task then holds a FirebaseUser whose uid is derived from the
 * phone number, and that user becomes getCurrentUser(). Otherwise the Task fails with
 * FirebaseAuthInvalidCredentialsException. signOut forgets the current user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phoneNumber = PhoneAuthProvider.check(credential);
        if (phoneNumber == null) {
            return Task.forException(new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        String uid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        currentUser = new FirebaseUser(uid);
        return Task.forResult(new AuthResult(currentUser));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
