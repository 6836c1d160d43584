package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: fresh stand-in data, the launcher screen with its permissions granted
 * and a GPS fix, typing, tapping, and waiting for the stand-in's answers (they arrive on the main looper).
 */
public final class AppRun {
    public static final String EMAIL = "john.carter@vibedriver.test";
    public static final String PASSWORD = "secret123";

    private AppRun() {
    }

    /** Restarts the backend stand-in with its seed data. */
    public static void freshBackend() {
        Backend.stop();
        Backend.start();
    }

    /** Grants the permissions the sign-in screen asks for and gives the location manager a GPS fix. */
    public static void grantAndLocate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Sends the broadcast from another installed app, which holds none of this app's permissions. */
    public static void broadcastFromAnotherApp(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "test.other.app";
        shadowOf(app.getPackageManager()).installPackage(other);
        app.createPackageContext(other.packageName, 0).sendBroadcast(intent);
        idle();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the LAUNCHER activity (the sign-in screen) with permissions and a fix in place. */
    public static ActivitySignIn launch() {
        // A new process: no receiver of an earlier run is registered.
        direct.vibe.driver.Utils.Common.myAssigneReceiverIsRegistered = false;
        grantAndLocate(40.7128, -74.0060);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(ActivitySignIn.class, launcher).setup().get();
    }

    /** Waits until the activity has started one of the given class, then creates and shows it as Android would. */
    public static <T extends Activity> T next(final Activity from, final Class<T> type) {
        waitFor(type.getSimpleName() + " to be started", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Intent next = shadowOf(from).peekNextStartedActivity();
                return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in from the launcher as the seeded driver and returns the main screen it opens. */
    public static MainActivity signIn() {
        ActivitySignIn signIn = launch();
        type(signIn, R.id.edtEmail, EMAIL);
        type(signIn, R.id.edtPassword, PASSWORD);
        click(signIn, R.id.txtLogin);
        MainActivity main = next(signIn, MainActivity.class);
        idle();
        return main;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest slide-in message panel (Common's MKInfoPanel dialog). */
    public static String panelMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no message panel shown", dialog);
        return ((TextView) dialog.findViewById(R.id.subtitle)).getText().toString();
    }

    /** Waits for a message panel with the given text. */
    public static void waitForPanel(final String message) {
        waitFor("panel '" + message + "'", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.subtitle) != null
                        && message.equals(((TextView) dialog.findViewById(R.id.subtitle)).getText().toString());
            }
        });
        assertEquals(message, panelMessage());
    }

    /** Opens a drawer item of the main screen and returns the screen it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends android.support.v4.app.Fragment> T open(MainActivity main, int itemId) {
        main.openItem(itemId, null);
        idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.layout_item);
    }
}
