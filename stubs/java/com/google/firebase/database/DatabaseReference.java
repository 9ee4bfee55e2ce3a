// Stand-in for Firebase Realtime Database (a server that can't be had here): only the members this
// app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A path in the tree. A listener receives the node's snapshot on the main looper, as the real
 * database delivers its first value, unless it was removed before then.
 */
public class DatabaseReference {
    private static final Set<ValueEventListener> ATTACHED = Collections.newSetFromMap(new WeakHashMap<>());
    private final Object node;

    DatabaseReference(Object node) {
        this.node = node;
    }

    public DatabaseReference child(String path) {
        Object next = node instanceof JSONObject ? ((JSONObject) node).opt(path) : null;
        return new DatabaseReference(next);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        ATTACHED.add(listener);
        // Delivered once here; Firebase also delivers every later change.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ATTACHED.contains(listener)) {
                listener.onDataChange(new DataSnapshot(node));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        ATTACHED.remove(listener);
    }
}
