/** Stand-in for Firestore's DocumentReference: reads, writes, updates and deletes one document of the in-memory store. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<DocumentSnapshot> get(Source source) {
        // The source is ignored: every read comes from the in-memory store and completes at once,
        // where Firestore reads from server or cache as asked.
        return Tasks.forResult(snapshot());
    }

    /** Replaces the whole document with the model's or map's fields. */
    public Task<Void> set(Object data) {
        firestore.write(path, Mapper.asMap(Mapper.serialize(data)));
        return Tasks.forResult(null);
    }

    /** Changes the given fields (dotted names reach into maps); fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> fields) {
        synchronized (firestore) {
            Map<String, Object> data = firestore.read(path);
            if (data == null) return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                Map<String, Object> parent = data;
                String[] parts = e.getKey().split("\\.");
                for (int i = 0; i < parts.length - 1; i++) {
                    if (!(parent.get(parts[i]) instanceof Map)) parent.put(parts[i], new LinkedHashMap<String, Object>());
                    parent = Mapper.asMap(parent.get(parts[i]));
                }
                parent.put(parts[parts.length - 1], Mapper.serialize(e.getValue()));
            }
            firestore.write(path, data);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        // An odd trailing argument is silently dropped here, while Firestore rejects an odd count
        // of field and value arguments.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(fields);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        final DocumentSnapshot[] last = {null};
        return firestore.listen(new Runnable() {
            @Override
            public void run() {
                DocumentSnapshot now = snapshot();
                if (!now.equals(last[0])) {
                    last[0] = now;
                    listener.onEvent(now, null);
                }
            }
        });
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.read(path));
    }
}
