// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not
// served by any registry we can use): the app only declares fields of this type.
package com.google.firebase.database;

/** A location in the realtime database; no members are used by the app. */
public class DatabaseReference {

    private DatabaseReference() {
    }
}
