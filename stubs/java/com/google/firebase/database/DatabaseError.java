// Stand-in for Firebase Realtime Database (a server that can't be had here): the type the app's
// listener names; this in-memory tree never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
}
