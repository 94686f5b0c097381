/*
 * Stand-in for Firebase Authentication, a hosted sign-in service that isn't here: a verification
 * id and the code the user typed for it, made by PhoneAuthProvider.getCredential and checked by
 * FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
