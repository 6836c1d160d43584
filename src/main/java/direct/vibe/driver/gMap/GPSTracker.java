package direct.vibe.driver.gMap;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import direct.vibe.driver.R;

/**
 * The device position from LocationManager. On creation it takes the most recent last known fix
 * of the GPS and network providers and asks both for a fresh fix; the first fix that arrives
 * replaces the position and stops the updates. canGetLocation() is false when location
 * permission is missing or both providers are off.
 */
public class GPSTracker implements LocationListener {

    private static final String TAG = "GPSTracker";
    /** Updates at most every 10 s or 10 m. */
    private static final long MIN_TIME_BW_UPDATES = 10 * 1000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private LocationManager locationManager;
    private boolean canGetLocation = false;
    private double latitude = 0.0;
    private double longitude = 0.0;
    private long fixTime = Long.MIN_VALUE;

    public GPSTracker(Context context) {
        mContext = context;
        findLocation();
    }

    private void findLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !hasPermission()) {
            canGetLocation = false;
            return;
        }
        boolean gpsEnabled = isEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = isEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled) {
            canGetLocation = false;
            return;
        }
        canGetLocation = true;
        try {
            if (networkEnabled) {
                useFix(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
            }
            if (gpsEnabled) {
                useFix(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "location not available", e);
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException | SecurityException e) {
            return false;
        }
    }

    /** Keeps the fix if it is newer than the one held. */
    private void useFix(Location location) {
        if (location != null && location.getTime() >= fixTime) {
            fixTime = location.getTime();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /** Latitude of the latest fix, 0.0 while there is none. */
    public double getLatitude() {
        return latitude;
    }

    /** Longitude of the latest fix, 0.0 while there is none. */
    public double getLongitude() {
        return longitude;
    }

    /** True when location permission is granted and the GPS or network provider is on. */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Asks the user to turn location on, with a button opening the location settings. */
    public void showMessageSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.utils_gps_settings_title)
                .setMessage(R.string.utils_gps_settings_message)
                .setPositiveButton(R.string.utils_gps_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        if (!(mContext instanceof android.app.Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.utils_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        useFix(location);
        // One fresh fix is enough: callers read the position once and never stop the tracker.
        try {
            locationManager.removeUpdates(this);
        } catch (SecurityException e) {
            Log.e(TAG, "removeUpdates", e);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
