/** Stand-in for Firestore's Query: the documents of one collection of the in-memory store, in the order asked for. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> orders;
    private final List<Filter> filters;

    Query(FirebaseFirestore firestore, String path, List<Object[]> orders, List<Filter> filters) {
        this.firestore = firestore;
        this.path = path;
        this.orders = orders;
        this.filters = filters;
    }

    public Query where(Filter filter) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(firestore, path, orders, f);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(firestore, path, o, filters);
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        // The source is ignored and the result is computed at once from the in-memory store.
        return Tasks.forResult(run());
    }

    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        final QuerySnapshot[] last = {null};
        return firestore.listen(new Runnable() {
            @Override
            public void run() {
                QuerySnapshot now = Query.this.run();
                if (!now.equals(last[0])) {
                    last[0] = now;
                    listener.onEvent(now, null);
                }
            }
        });
    }

    QuerySnapshot run() {
        List<QueryDocumentSnapshot> docs = firestore.list(path);
        for (Iterator<QueryDocumentSnapshot> it = docs.iterator(); it.hasNext(); ) {
            Map<String, Object> data = it.next().getData();
            boolean keep = true;
            for (Filter f : filters) keep &= f.matches(data);
            for (Object[] o : orders) keep &= contains(data, (String) o[0]);
            if (!keep) it.remove();
        }
        Collections.sort(docs, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                for (Object[] o : orders) {
                    int c = Query.compare(field(a.getData(), (String) o[0]), field(b.getData(), (String) o[0]));
                    if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
                }
                return a.getId().compareTo(b.getId());
            }
        });
        return new QuerySnapshot(docs);
    }

    /** A field by its dotted path ("location.lat"). */
    static Object field(Map<String, Object> data, String path) {
        Object value = data;
        for (String part : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        return value;
    }

    static boolean contains(Map<String, Object> data, String path) {
        int dot = path.lastIndexOf('.');
        Object parent = dot < 0 ? data : field(data, path.substring(0, dot));
        return parent instanceof Map && ((Map<?, ?>) parent).containsKey(path.substring(dot + 1));
    }

    /** Firestore's value order: null, booleans, numbers, dates, strings, then anything else. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        // NaN sorts after every number here through Double.compare, while Firestore puts it before
        // all numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Values past strings, such as lists and maps, are ordered here by their text form, where
        // Firestore orders bytes, references, geopoints, arrays and maps by rules of their own.
        return a == null || a.equals(b) ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int rank(Object o) {
        return o == null ? 0 : o instanceof Boolean ? 1 : o instanceof Number ? 2 : o instanceof Date ? 3 : o instanceof String ? 4 : 5;
    }
}
