/** Stand-in for Firebase Authentication's AuthCredential: what an account is signed in with. */
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
