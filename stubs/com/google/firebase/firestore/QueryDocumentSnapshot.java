/** Stand-in for Firestore's QueryDocumentSnapshot: a document found by a query, which always exists. */
package com.google.firebase.firestore;

import android.support.annotation.NonNull;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }

    @NonNull
    @Override
    public <T> T toObject(Class<T> type) {
        return super.toObject(type);
    }
}
