// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not served by any
// registry we can use): the app only obtains the instance.
package com.google.firebase.auth;

/** The app's single authentication entry point; this stand-in signs nobody in. */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
