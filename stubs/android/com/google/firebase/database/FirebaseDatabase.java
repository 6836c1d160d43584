// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not
// served by any registry we can use): the app only declares fields of this type.
package com.google.firebase.database;

/** Entry point of the realtime database; no members are used by the app. */
public class FirebaseDatabase {

    private FirebaseDatabase() {
    }
}
