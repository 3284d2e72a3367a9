// Stand-in for Cloud Firestore document snapshots (see FirebaseFirestore): one document's fields
// as they were when read, and toObject() to fill a bean through its public setters.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /** A field's value (dotted names reach into maps), or null; a copy the caller may change. */
    public Object get(String field) {
        return Values.copy(field(field));
    }

    public String getString(String field) {
        Object value = field(field);
        if (value != null && !(value instanceof String)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        }
        return (String) value;
    }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : Values.toBean(data, type);
    }

    boolean has(String field) {
        return Values.hasPath(data, field);
    }

    Object field(String field) {
        return Values.getPath(data, field);
    }

    Map<String, Object> data() {
        return data;
    }
}
