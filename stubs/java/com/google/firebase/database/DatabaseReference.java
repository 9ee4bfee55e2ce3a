// Stand-in for Firebase Realtime Database (a server that can't be had here): only the members this
// app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A path in the tree. A listener receives the node's snapshot on the main looper, as the real
 * database delivers its first value.
 */
public class DatabaseReference {
    private final Object node;

    DatabaseReference(Object node) {
        this.node = node;
    }

    public DatabaseReference child(String path) {
        Object next = node instanceof JSONObject ? ((JSONObject) node).opt(path) : null;
        return new DatabaseReference(next);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(node)));
        return listener;
    }
}
