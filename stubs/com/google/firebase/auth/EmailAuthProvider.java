/** Stand-in for Firebase Authentication's EmailAuthProvider: makes an e-mail credential. */
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential();
    }
}
