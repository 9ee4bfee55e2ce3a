// Stand-in for Firebase Realtime Database (a server that can't be had here): only the members this
// app calls.
package com.google.firebase.database;

import org.json.JSONObject;

/**
 * The value of one node, or of a node that does not exist.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    /**
     * The value as the given type; null when the node is missing or holds another type.
     */
    public <T> T getValue(Class<T> type) {
        // Mismatches give null here; Firebase converts or throws.
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
