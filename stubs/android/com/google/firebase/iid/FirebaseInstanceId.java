// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, not served by
// any registry we can use): only getInstance() and getToken(), as the app calls them.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Gives the install a push token: a random token made on first use and kept in private
 * preferences, so it stays the same until the app data is cleared. Without an application
 * context the token is kept in memory for the process only.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The install's token, created and stored on the first call. */
    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        Context context = currentApplication();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            token = prefs.getString(KEY_TOKEN, null);
        }
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }

    /** The running Application, found the way Firebase's own init provider would know it. */
    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            Application app = (Application) method.invoke(null);
            return app;
        } catch (Exception e) {
            return null;
        }
    }
}
