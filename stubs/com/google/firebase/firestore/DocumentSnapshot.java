/** Stand-in for Firestore's DocumentSnapshot: one document's fields as read, or a document that does not exist. */
package com.google.firebase.firestore;

import android.support.annotation.Nullable;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    @Nullable
    public Map<String, Object> getData() {
        return Mapper.copy(data);
    }

    @Nullable
    public <T> T toObject(Class<T> type) {
        return data == null ? null : Mapper.toObject(data, type, getId());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentSnapshot && reference.getPath().equals(((DocumentSnapshot) o).reference.getPath())
                && (data == null ? ((DocumentSnapshot) o).data == null : data.equals(((DocumentSnapshot) o).data));
    }

    @Override
    public int hashCode() {
        return reference.getPath().hashCode();
    }
}
