/** Stand-in for Firestore's CollectionReference: a collection of the in-memory store, its documents and new ones. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;

public class CollectionReference extends Query {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<Object[]>(), new ArrayList<Filter>());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path + "/" + id);
    }

    /** A new document with a 20 character id; ids begin with the time in milliseconds, so documents list in the order made. */
    public DocumentReference document() {
        // Time-prefixed, unlike Firestore's purely random ids, so listings here follow creation
        // order.
        StringBuilder id = new StringBuilder(Long.toString(System.currentTimeMillis(), 36));
        while (id.length() < 20) id.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return document(id.toString());
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document();
        reference.set(data);
        return Tasks.forResult(reference);
    }
}
