/** Stand-in for Firebase Authentication's FirebaseUser: the signed-in local user. */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private boolean anonymous;

    FirebaseUser(String uid, boolean anonymous) {
        this.uid = uid;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /** Links the anonymous account to the credential: the same uid, now a permanent account. */
    public com.google.android.gms.tasks.Task<AuthResult> linkWithCredential(AuthCredential credential) {
        // Credential ignored and never fails, unlike Firebase.
        anonymous = false;
        return com.google.android.gms.tasks.Tasks.forResult(new AuthResult(this));
    }
}
