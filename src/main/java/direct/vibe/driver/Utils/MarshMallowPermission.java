/*
 * Each feature has a check method, which returns true only when every permission in its set is
 * granted, and a request method, which asks the system for that set under its own request code.
 * The answer arrives in the activity's permission result callback with that code. The activity
 * passed in is used for both the checks and the requests.
 */
package direct.vibe.driver.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests (Android 6+) for the camera, image storage and location.
 * Before Android 6 every check passes, since permissions are granted at install.
 */
public class MarshMallowPermission {

    /**
     * These codes are private, so a result handler elsewhere has to compare against the same
     * literal values 1, 2 and 3.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 3;

    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForCamera() {
        return allGranted(new String[]{Manifest.permission.CAMERA});
    }

    public void requestPermissionForCamera() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                CAMERA_PERMISSION_REQUEST_CODE);
    }

    /** Reading the user's pictures (and writing them up to Android 9). */
    public boolean checkPermissionForExternalStorage() {
        return allGranted(storagePermissions());
    }

    public void requestPermissionForExternalStorage() {
        ActivityCompat.requestPermissions(activity, storagePermissions(),
                EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    /** Precise location. */
    public boolean checkPermissionForLocation() {
        // Only fine location is checked, while the request also asks for coarse location, so a
        // user who grants only approximate location still fails this check.
        return allGranted(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    public void requestPermissionForLocation() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
    }

    /** Storage permissions as the running Android version names them. */
    private static String[] storagePermissions() {
        // API level 33 is Android 13, where reading images needs READ_MEDIA_IMAGES. From Android
        // 10 (Q) only read access is requested, and below that write access is requested as well.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private boolean allGranted(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first permission that is not granted; an empty array would return true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
