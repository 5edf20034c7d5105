/** Stand-in for Firestore's EventListener: receives a snapshot each time the watched data changes. */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
