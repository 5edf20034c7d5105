/** Stand-in for Firebase callable functions' HttpsCallableReference: runs the named backend function on the challenge documents. */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpsCallableReference {
    /** Challenge states as the app stores them (Challenge.STATE_*). */
    private static final int STATE_DELETED = 1, STATE_LOST = 3;

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /**
     * challenge_delete marks the challenge {"id"} deleted; challenge_give_up ends it as lost by the
     * signed-in user. Both stamp the cancel date and who ended it.
     */
    public Task<HttpsCallableResult> call(Object data) {
        String uid = FirebaseAuth.getInstance().getUid();
        Object id = data instanceof Map ? ((Map<?, ?>) data).get("id") : null;
        int state;
        // Only these two names run here, on Firestore; the library sends any name to the server
        // instead.
        if ("challenge_delete".equals(name)) state = STATE_DELETED;
        else if ("challenge_give_up".equals(name)) state = STATE_LOST;
        else return Tasks.forException(new IllegalArgumentException("No such function: " + name));
        if (uid == null || id == null) return Tasks.forException(new IllegalStateException(name + ": no user or no challenge id"));
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("state", state);
        fields.put("cancelDate", new Date());
        fields.put("canceledBy", uid);
        return FirebaseFirestore.getInstance().collection("challenges").document(id.toString()).update(fields)
                .continueWith(task -> {
                    if (!task.isSuccessful()) throw task.getException();
                    return new HttpsCallableResult(fields);
                });
    }
}
