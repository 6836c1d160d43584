package direct.vibe.driver.Utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application class. It keeps a static reference to itself so that code holding any context
 * (or none) can reach the app-wide default preferences.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The application's default SharedPreferences, whatever context is passed. Before onCreate has
     * run (or when another Application class is in use) the given context's application context is
     * used instead; with neither available an IllegalStateException is thrown.
     */
    public static SharedPreferences getPreferences(Context context) {
        Context appContext = instance;
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
        }
        if (appContext == null) {
            throw new IllegalStateException("MyApplication is not created yet and no context was given");
        }
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
