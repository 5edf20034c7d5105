/** Stand-in for Firestore's Filter: a condition on a document's fields, equality and "or" of conditions. */
package com.google.firebase.firestore;

import java.util.Map;

public class Filter {
    private final String field;
    private final Object value;
    private final Filter[] any;

    private Filter(String field, Object value, Filter[] any) {
        this.field = field;
        this.value = value;
        this.any = any;
    }

    public static Filter equalTo(String field, Object value) {
        return new Filter(field, value, null);
    }

    public static Filter or(Filter... filters) {
        return new Filter(null, null, filters);
    }

    boolean matches(Map<String, Object> data) {
        if (any == null) return Query.contains(data, field) && Query.compare(Query.field(data, field), value) == 0;
        for (Filter f : any) if (f.matches(data)) return true;
        return false;
    }
}
