// Stand-in for Firebase Realtime Database (a server that can't be had here): only the members this
// app calls.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
