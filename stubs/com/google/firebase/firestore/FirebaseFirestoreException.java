/** Stand-in for FirebaseFirestoreException: a failed read or write of the in-memory store. */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
