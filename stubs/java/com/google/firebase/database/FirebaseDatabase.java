// Stand-in for Firebase Realtime Database (a server that can't be had here): an in-memory tree read
// from the "database" object of the JSON data file that the system property "hotsports.data" names.
// Only the members this app calls.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {
    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    /**
     * Reads the tree from the data file; without a data file the tree is empty.
     */
    public static FirebaseDatabase getInstance() {
        // Each call builds a new instance; Firebase returns a shared one.
        String file = System.getProperty("hotsports.data");
        if (file == null) {
            return new FirebaseDatabase(new JSONObject());
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            JSONObject tree = new JSONObject(text).optJSONObject("database");
            return new FirebaseDatabase(tree == null ? new JSONObject() : tree);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read the database from " + file, e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }
}
