// Stand-in for Firebase Realtime Database's FirebaseDatabase: only getInstance(), which is all the
// app calls (it keeps the instance and never uses it).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }
}
