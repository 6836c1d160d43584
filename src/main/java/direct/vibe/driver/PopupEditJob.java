/*
 * Shows an edited trip in a full-screen popup with its pickup, drop, passenger, fare, distance,
 * time and seat details, plays an alert sound for up to a minute, and returns to MainActivity when
 * the accept label is tapped. onCreate binds the views, reads the trip from the intent and the
 * booking id from shared preferences, then requests the map, fills the text fields and starts the
 * countdown, in that order. Coordinates parsed in initdata are read later by onMapReady and Marker
 * to place pins, fit the camera and draw the route. A Play Services client fills
 * cur_latitude/cur_longitude and asks the user to enable location settings when they fall short.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.gMap.DrawRouteInMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupEditJob extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private Context context;
    /**
     * Runs the alert window; it is cancelled in onDestroy, or by itself on a tick once
     * Common.isplay1 is false.
     */
    CountDownTimer customCountdownTimer = null;
    /**
     * Length of the alert window in milliseconds, set to 60000 in initAnimation.
     */
    long accpect_time = 0;

    @BindView(R.id.txt_address_pickup)
    TextView txt_address_pickup;
    @BindView(R.id.txt_address_drop)
    TextView txt_address_drop;

    @BindView(R.id.txt_accept)
    TextView txt_accept;
    /**
     * Set in onPause when playback was running; from then on the timer's ticks no longer restart
     * the sound.
     */
    boolean playflag = false;
    /**
     * Request code passed to the Play Services error dialog.
     */
    static final private int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_user_email)
    TextView txt_user_email;
    SharedPreferences sPref;

    private GoogleApiClient mGoogleApiClient;

    private double cur_latitude;
    private double cur_longitude;

    private GoogleMap mMap;

    MediaPlayer mediaPlayer;
    private UpcomingModel allTrip;

    /**
     * Filled by Marker with whichever of pickup and drop have non-zero coordinates, then used to
     * build the camera bounds.
     */
    private ArrayList<LatLng> locationPoints = new ArrayList<>();

    /**
     * Taken from the "editBookid" preference, not from the trip model.
     */
    String booking_id;
    ArrayList<PendingIntent> intentArray;
    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;
    @BindView(R.id.txt_charges)
    TextView txt_charges;
    @BindView(R.id.txt_min)
    TextView txt_min;
    @BindView(R.id.txt_seat)
    TextView txt_seat;
    String pickup_area = "";
    String drop_area = "";
    String pickup_lat = "";
    String cartypeid = "";
    String pickup_longs = "";
    String dropLat = "";
    String dropLng = "";
    /**
     * These stay 0.0 when the JSON coordinates are missing or empty, and the map code treats 0.0
     * as no position.
     */
    double pickup_latitude;
    double pickup_logitude;

    double drop_latitude;
    double drop_longitude;

    String status = "";
    String driver_flag = "";
    String timetype = "";
    String total_person = "";
    String ispool = "";
    String CouponCodeType = "";
    String CouponCodeAmount = "";
    String CouponCodeMaxAmt = "";
    String Payment_type = "";
    String Estimated_amount;
    String Seat_capacity = "";
    String Pickup_date_time = "", image = "", mobile = "", username = "", cartypename = "", caricon = "";
    @BindView(R.id.txt_km)
    TextView txt_km;

    String tarrif = "";
    String tarrif_amt = "0";
    String Otp = "";
    String is_dispatcher = "";
    String user_cust_id = "";
    String user_token = "";
    /**
     * Estimated distance and minutes for display, overwritten from the trip model in initdata.
     */
    String dispatcher_km = "0";
    String dispatcher_min = "0";
    String Payment_option = "";
    String csv_type = "";
    String assign_time = "";
    SimpleArcDialog mArcLoader;

    String userimages = "";
    String userid="0",
    name = "",
    useremail = "",
    userphone = "";
    float user_rating_avrage = 0.0f;
    /**
     * Patterns matching text that contains at least one digit and at least one ASCII letter,
     * respectively.
     */
    String n = ".*[0-9].*";
    String a = ".*[a-zA-Z].*";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_editjob);
        context = this;
        ButterKnife.bind(this);
        sPref = MyApplication.getPreferences(this);
        // The trip must arrive as a serializable extra under "EditJobDetails"; initdata reads it
        // directly, so it has to be present.
        allTrip = (UpcomingModel) getIntent().getSerializableExtra("EditJobDetails");
        booking_id = sPref.getString("editBookid", "");
        // Created before initAnimation, because the timer's ticks call isPlaying and start on this
        // player.
        mediaPlayer = MediaPlayer.create(context, R.raw.music);
        // Shared flag the countdown checks on each tick; clearing it anywhere else stops the
        // timer.
        Common.isplay1 = true;

        Window win = getWindow();
        // Lets the popup appear over the lock screen, wake the display and keep it on while shown.
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initMap only requests the map asynchronously; the map itself is delivered later to
        // onMapReady on the main thread.
        initMap();
        initdata();

        initAnimation();

        Common.mgrAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }


    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        View mapView = mapFragment.getView();
        // Looks up the child with id 2 inside the parent of the view with id 1 in the map
        // fragment's view tree and changes its RelativeLayout rules and margins; nothing changes
        // if the view with id 1 is not found.
        if (mapView != null &&
                mapView.findViewById(Integer.parseInt("1")) != null) {
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // position on right bottom
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Sets right and bottom margins of 30 pixels.
            layoutParams.setMargins(0, 0, 30, 30);
        }
        // Without Play Services no location client is built, so cur_latitude/cur_longitude remain
        // 0.0.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        } else {
            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    private void initdata() {

        // The first entry of "locations" gives the pickup and the last gives the drop; entries in
        // between are skipped. With three entries, j=0 sets the pickup and j=2 the drop; with one
        // entry, index 0 fills both, so pickup and drop share one address and position.
        try {
            JSONObject allJson = new JSONObject(allTrip.getLocationJson());
            JSONArray locations = allJson.getJSONArray("locations");
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                if (j == 0) {
                    pickup_area = locat.getString("address");
                    pickup_lat = locat.getString("locationLat");
                    pickup_longs = locat.getString("locationLng");
                    // Empty strings skip parsing and leave the doubles at 0.0, which onMapReady
                    // and Marker read as no pickup.
                    if (!pickup_lat.equals("") && !pickup_longs.equals("")) {
                        pickup_latitude = Double.parseDouble(pickup_lat);
                        pickup_logitude = Double.parseDouble(pickup_longs);

                    }
                }
                if (locations.length() - 1 == j) {
                    drop_area = locat.getString("address");
                    dropLat = locat.getString("locationLat");
                    dropLng = locat.getString("locationLng");

                    // Drop is parsed only when both strings are non-empty, like the pickup.
                    if (!dropLat.equals("") && !dropLng.equals("")) {
                        drop_latitude = Double.parseDouble(dropLat);
                        drop_longitude = Double.parseDouble(dropLng);
                    }

                }
            }

        } catch (JSONException e) {
            // A missing or malformed field ends this parse early; values set before it are kept,
            // and the rest keep their defaults.
            e.printStackTrace();
        }
        try {
            JSONObject jo = new JSONObject(allTrip.getUserJson());
            JSONArray locations = jo.getJSONArray("passengerDetails");
            // Only the first passenger is read; any further entries are ignored.
            for (int k = 0; k < locations.length(); k++) {
                JSONObject locat = locations.getJSONObject(k);
                if (k == 0) {
                    useremail = locat.getString("passengerEmail");
                    userphone = locat.getString("passengerPhone");
                    name = locat.getString("passengerName");
                    userid = locat.getString("passengerId").toString();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copies the remaining trip details; the pickup time is reformatted according to the
        // "Date_flag" preference, default "0".
        status = allTrip.getStatus();
        timetype = allTrip.getTimeType();
        total_person = allTrip.getTotalPerson();
        ispool = allTrip.getIsPool();
        CouponCodeType = allTrip.getCouponCodeType();
        CouponCodeAmount = allTrip.getCouponCodeAmount();
        CouponCodeMaxAmt = allTrip.getCouponCodeMaxAmount();
        Payment_type = allTrip.getPaymentType();
        Pickup_date_time = Tools.convertDateFormate(allTrip.getPickupTime(), sPref.getString("Date_flag", "0"));
        cartypename = allTrip.getTaxiType();
        tarrif = allTrip.getTarrif();
        tarrif_amt = allTrip.getTarrifValue();
        Otp = allTrip.getOtp();
        is_dispatcher = allTrip.getIsDispatcher();

        dispatcher_km = allTrip.getEstimatedKm();
        dispatcher_min = allTrip.getEstimatedRidesMin();
        Estimated_amount = allTrip.getEstimatedAmount();
        total_person = allTrip.getTotalPerson();
        assign_time = allTrip.getAssignTime();

        txt_address_pickup.setText("" + pickup_area);
        txt_address_drop.setText("" + drop_area);
        tv_booking_id.setText(getString(R.string.booking_id) + "#" + booking_id);
        // Fare text is the stored currency string, a space and the estimate, e.g. "$" and "12.50"
        // give "$ 12.50".
        txt_charges.setText("" + sPref.getString("currency", "") + " " + Estimated_amount);

        // A "distanceconvert" value of "0", also the default, labels the number as kilometres; any
        // other value labels the same number as miles without converting it.
        if (sPref.getString("distanceconvert", "0").equals("0")) {
            txt_km.setText("" + dispatcher_km + " " + getResources().getString(R.string.dist_km));
        } else {
            txt_km.setText("" + dispatcher_km + " " + getResources().getString(R.string.dist_miles));
        }


        txt_min.setText("" + dispatcher_min + " " + getResources().getString(R.string.min));
        txt_seat.setText("" + total_person);


        // An empty name or email shows the localized label, then " : ", then the not-available
        // text.
        if (!name.equals("")) {
            txt_user_name.setText("" + name);
        } else {
            txt_user_name.setText(getString(R.string.pop_up_user_name)+" : "+getString(R.string.NA));
        }
        if (!useremail.equals("")) {
            txt_user_email.setText("" + useremail);
        } else {
            txt_user_email.setText(getString(R.string.pop_up_user_email)+" : "+getString(R.string.NA));
        }
        // Only the accept label gets a click listener.
        txt_accept.setOnClickListener(this);
    }

    private void initAnimation() {

        // A fixed 60-second window with one tick per second gives about 60 ticks; 45500 ms left
        // logs 45, since the division truncates.
        accpect_time = 60000L;
        Log.e(Common.TAG, "accpect time : " + accpect_time);
        customCountdownTimer = new CountDownTimer(accpect_time, 1000) {
            public void onTick(long millisUntilFinished) {
                int inSeconds = (int) (millisUntilFinished / 1000);
                Log.e(Common.TAG, "remaing_time..." + inSeconds);
                // Each tick restarts the sound if it has stopped, unless onPause has already set
                // playflag.
                if (!playflag) {
                    if (!mediaPlayer.isPlaying())
                        mediaPlayer.start();
                }
                // cancel stops further ticks and also skips onFinish, so the sound is not stopped
                // by this path.
                if (!Common.isplay1) {
                    cancel();
                }
            }

            public void onFinish() {
                // Reached only when the full minute elapses without cancellation.
                mediaPlayer.stop();
            }
        };
        customCountdownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_accept:
                Intent i = new Intent(context, MainActivity.class);
                // Both flags are cleared with commit, which writes synchronously, before
                // MainActivity starts, so that screen reads the new values.
                SharedPreferences.Editor sid1 = sPref.edit();
                sid1.putBoolean("ShowAssign", false);
                sid1.putBoolean("ShowHistory", false);
                sid1.commit();
                startActivity(i);
                // finish removes the popup from the back stack, so pressing Back in MainActivity
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * Returns true when any running service's class name equals the given class's name, scanning
     * every entry getRunningServices returns.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts or resumes the sound each time the activity returns to the foreground, whatever
        // playflag holds and whether or not the timer is still running.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording playflag here stops the timer's ticks from restarting the sound while the
        // activity is in the background.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playflag = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticks are stopped first so that none touches the player after release; then the
        // player is freed and the location client disconnected.
        if (customCountdownTimer != null) {
            customCountdownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false; recoverable errors also show the Play
        // Services dialog with request code 9000.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build();
        // connect is asynchronous; onConnected runs once the client is ready.
        mGoogleApiClient.connect();
        // The settings check is issued right after connect, on the same client.
        locationChecker(mGoogleApiClient, this);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Needs fine or coarse location permission; with neither, nothing happens and the
        // coordinates keep their current values.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();
            }

            // A coordinate of exactly 0.0 counts as unknown, so a low-power request (10 s
            // interval, 5 s fastest) is started; onLocationChanged removes it after the first fix.
            if ((cur_latitude == 0.0) || (cur_longitude == 0.0)) {
                try {
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                        Location mLastLocation1 = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        if (mLastLocation1 != null) {
                            LatLng myLocation = new LatLng(mLastLocation1.getLatitude(), mLastLocation1.getLongitude());
                            cur_latitude = mLastLocation1.getLatitude();
                            cur_longitude = mLastLocation1.getLongitude();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Asks the settings service whether a low-power request (30 s interval, 5 s fastest) can be
     * met. Only RESOLUTION_REQUIRED is acted on, by showing the system dialog with request code
     * 1000 on the given activity; success and every other status code do nothing.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {


        // Create the location request used for the settings check
        LocationRequest mLocationRequest = LocationRequest.create();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(activity, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the fix and then unregisters this listener, so the updates requested in
        // onConnected act as a one-shot request.
        try {

            Log.e("Okayswiss", "Location change:" + location.getLatitude() + ">" + location.getLongitude());
            if (location != null) {
                cur_latitude = location.getLatitude();
                cur_longitude = location.getLongitude();
            }

            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mMap.getUiSettings().setAllGesturesEnabled(true);
        Tools.MapStyle(this, mMap);

        // A pin needs non-zero latitude and longitude; a zero in either counts as missing.
        try {
            LatLng sydney = null;
            LatLng sydney1 = null;
            if (pickup_latitude != 0.0 && pickup_logitude != 0.0) {
                sydney = new LatLng(pickup_latitude, pickup_logitude);
            }
            if (drop_latitude != 0.0 && drop_longitude != 0.0) {
                sydney1 = new LatLng(drop_latitude, drop_longitude);
            }

            // Dispatcher trips ("1") always use Marker, which pins whatever points exist. Other
            // trips need both points for the route path and otherwise also fall back to Marker.
            if (is_dispatcher.equals("1")) {
                Marker();
            } else {
                if (sydney != null && sydney1 != null) {
                    MarkerOptions markerPositon = new MarkerOptions().position(sydney).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
                    mMap.addMarker(markerPositon);

                    MarkerOptions markerPositon1 = new MarkerOptions().position(sydney1).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
                    mMap.addMarker(markerPositon1);

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(sydney);
                    builder.include(sydney1);

                    final LatLngBounds bounds = builder.build();
                    // The camera fit waits for the map to load, because bounds with padding need
                    // the map's laid-out size; the padding is 50 pixels.
                    mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                            mMap.animateCamera(cu);
                        }
                    });

                    final LatLng finalSydney = sydney;
                    final LatLng finalSydney1 = sydney1;
                    // DrawRouteInMap is constructed 3 seconds later with this activity, both
                    // points and the map.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            new
                                    DrawRouteInMap(PopupEditJob.this, finalSydney, finalSydney1, mMap);

                        }
                    }, 3000);
                } else {
                    Marker();
                }
            }

        } catch (Resources.NotFoundException e) {
            // Only Resources.NotFoundException is caught; it is logged, and the remaining marker
            // or route steps of this method are skipped.
            Log.e("TaxiBooking", "Can't find style. Error: ", e);
        }

    }


    /**
     * Adds a green pickup pin and a red drop pin for whichever points are non-zero and records
     * them in locationPoints. After 1.5 seconds it builds bounds from all recorded points and
     * moves the camera once the map has loaded; a single point yields bounds around that one
     * location. Each call appends to the list, so earlier points stay in the bounds.
     */
    public void Marker() {
        if (pickup_latitude != 0.0 && pickup_logitude != 0.0) {
            LatLng sydney = new LatLng(pickup_latitude, pickup_logitude);
            MarkerOptions markerPositon = new MarkerOptions().position(sydney).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
            locationPoints.add(sydney);
            mMap.addMarker(markerPositon);
        }
        if (drop_latitude != 0.0 && drop_longitude != 0.0) {
            LatLng sydney1 = new LatLng(drop_latitude, drop_longitude);
            MarkerOptions markerPositon = new MarkerOptions().position(sydney1).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
            locationPoints.add(sydney1);
            mMap.addMarker(markerPositon);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no valid point nothing is pinned and the camera is left where it is.
                if (locationPoints != null && locationPoints.size() > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < locationPoints.size(); i++) {
                        builder.include(locationPoints.get(i));
                    }

                    final LatLngBounds bounds = builder.build();

                    if (mMap != null) {
                        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                            }
                        });
                    }
                }

            }
        }, 1500);
    }


}
