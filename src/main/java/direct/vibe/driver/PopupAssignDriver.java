/*
 * Shows an incoming trip assignment as a full-screen popup that wakes the device, rings, maps the
 * pickup and drop points, and lets the driver accept or reject it. onCreate reads the trip from
 * the launching intent and the booking id from preferences. It then starts the map and location
 * client, fills the labels from the trip's location and passenger JSON, and starts a 60-second
 * countdown that keeps the sound going. Accept and reject each show a loader and call a remote
 * endpoint; on success the popup finishes, and reject also opens MainActivity. The static flag
 * Common.isplay1 is shared with the countdown, which cancels itself on the first tick after the
 * flag turns false.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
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
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.FindJobModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import direct.vibe.driver.gMap.DrawRouteInMap;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity serves as its own click listener, map-ready callback, location-client callbacks and
 * location listener, so each of these is registered with this.
 */
public class PopupAssignDriver extends AppCompatActivity implements View.OnClickListener ,OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @BindView(R.id.txt_address_pickup)
    TextView txt_address_pickup;
    @BindView(R.id.txt_address_drop)
    TextView txt_address_drop;

    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;

    @BindView(R.id.txt_charges)
    TextView txt_charges;
    @BindView(R.id.txt_km)
    TextView txt_km;
    @BindView(R.id.txt_min)
    TextView txt_min;
    @BindView(R.id.txt_seat)
    TextView txt_seat;

    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_user_email)
    TextView txt_user_email;

    @BindView(R.id.txt_cartypename)
    TextView txt_cartypename;

    @BindView(R.id.txt_reject)
    TextView txt_reject;
    @BindView(R.id.txt_accept)
    TextView txt_accept;

    /**
     * A new loader is created for every accept or reject request, and onDestroy dismisses
     * whichever one was created last.
     */
    SimpleArcDialog mArcLoader;
    /**
     * Holds the trip passed under the extra AssignJobDetails; its location and user fields are
     * JSON strings that initdata parses.
     */
    private FindJobModel allTrip;
    private Context context;
    SharedPreferences sPref;
    /**
     * Created in onCreate and released and nulled in onDestroy; the countdown, onResume and
     * onPause all drive it in between.
     */
    MediaPlayer mediaPlayer;
    CountDownTimer customCountdownTimer = null;
    /**
     * Set to 60000 in initAnimation and used as the countdown length in milliseconds.
     */
    long accpect_time = 0;
    ArrayList<PendingIntent> intentArray;
    /**
     * Becomes true the first time onPause pauses a playing sound. After that, countdown ticks no
     * longer restart the sound and only onResume does.
     */
    boolean playflag = false;
    private GoogleMap mMap;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private GoogleApiClient mGoogleApiClient;
    /**
     * These stay 0 until the location client reports a fix, and the reject call sends them as
     * text, for example "0.0".
     */
    private double cur_latitude, cur_longitude;
    /**
     * Marker fills this list with the pins it places, and its delayed camera framing builds bounds
     * from it.
     */
    private ArrayList<LatLng> locationPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_assign_accept);
        context = PopupAssignDriver.this;
        ButterKnife.bind(this);
        sPref = MyApplication.getPreferences(PopupAssignDriver.this);
        allTrip = (FindJobModel) getIntent().getSerializableExtra("AssignJobDetails");
        // The booking id comes from preferences, not from the intent extra, and both the accept
        // and reject calls send it.
        booking_id = sPref.getString("AssignBookid", "");
        mediaPlayer = MediaPlayer.create(context, R.raw.music);
        // Set true so the countdown keeps ringing; the accept click and any other code that clears
        // this flag stop the timer on its next tick.
        Common.isplay1 = true;

        Window win = this.getWindow();
        // These window flags let the popup show over the lock screen, wake the display and keep it
        // on while the driver decides.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initMap starts the asynchronous map load and the location client; initdata then fills
        // the trip fields that onMapReady and Marker read for the pins.
        initMap();
        initdata();
        initAnimation();
        // Stores the alarm manager in the shared Common class for use elsewhere.
        Common.mgrAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        View mapView = mapFragment.getView();

        // Move the my-location button to the bottom right
        if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            // Passing 0 removes the top-alignment rule so the bottom rule can take effect; the
            // margins are in pixels, 30 on the right and 30 at the bottom.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 30, 30);
        }

        // When Play services are missing or need user action, no client is built, so the current
        // coordinates stay 0 and the reject call sends "0.0" for them.
        if (checkPlayServices()) {
            // Building the GoogleApi client
            buildGoogleApiClient();
        } else {
            Toast.makeText(PopupAssignDriver.this, "" + getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the trip's location and passenger JSON into fields, copies the remaining model
     * values, and writes them to the labels. The two parse steps are separate try blocks, so a bad
     * location JSON still lets the passenger data and labels load.
     */
    private void initdata() {
        try {
            JSONObject trip = new JSONObject(allTrip.getLocationJson());
            JSONArray locations = trip.getJSONArray("locations");
            // The first entry supplies the pickup and the last supplies the drop, and middle
            // entries are ignored. With 3 entries, j=0 sets the pickup and j=2 sets the drop. With
            // 1 entry, both the pickup and the drop come from that same entry.
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                if (j == 0) {
                    pickup_area = locat.getString("address");
                    pickup_lat = locat.getString("locationLat");
                    pickup_longs = locat.getString("locationLng");
                    // An empty coordinate string leaves the double at 0, and onMapReady and Marker
                    // treat 0 as a missing point.
                    if (!pickup_lat.equals("") && !pickup_longs.equals("")) {
                        pickup_latitude = Double.parseDouble(pickup_lat);
                        pickup_logitude = Double.parseDouble(pickup_longs);
                    }
                }
                if (locations.length() - 1 == j) {
                    drop_area = locat.getString("address");
                    dropLat = locat.getString("locationLat");
                    dropLng = locat.getString("locationLng");
                    if (!dropLat.equals("") && !dropLng.equals("")) {
                        drop_latitude = Double.parseDouble(dropLat);
                        drop_longitude = Double.parseDouble(dropLng);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject user = new JSONObject(allTrip.getUserJson());
            JSONArray locations = user.getJSONArray("passengerDetails");
            // Only the first passenger entry is read, even when the array holds several.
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
        status = allTrip.getStatus();
        timetype = allTrip.getTimeType();
        total_person = allTrip.getTotalPerson();
        ispool = allTrip.getIsPool();
        CouponCodeType = allTrip.getCouponCodeType();
        CouponCodeAmount = allTrip.getCouponCodeAmount();
        CouponCodeMaxAmt = allTrip.getCouponCodeMaxAmount();
        Payment_type = allTrip.getPaymentType();
        // Tools.convertDateFormate receives the preference Date_flag, which defaults to "0", to
        // choose the output format.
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
        // The booking id is appended directly after the localized label with no separator added
        // here.
        tv_booking_id.setText(getString(R.string.booking_id) + booking_id);

        txt_charges.setText(sPref.getString("currency", "") + " " + Estimated_amount);

        // A missing preference or "0" selects the km label and any other value selects the miles
        // label. The number itself is shown unchanged, so "12" prints as "12" plus the chosen
        // unit.
        if(sPref.getString("distanceconvert","0").equals("0")){
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_km));
        }else{
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_miles));
        }
        txt_min.setText(dispatcher_min + " " + getResources().getString(R.string.min));

        txt_seat.setText("" + total_person);
        txt_cartypename.setText(cartypename);

        // Only the first word is shown, so "Ana Maria Lopez" displays "Ana". A name made only of
        // spaces splits into an empty array, and the else branch then shows the raw name.
        if (!name.equals("")) {
            String[] names = name.split(" ");
            if (names != null && names.length > 0) {
                txt_user_name.setText(names[0]);
            } else {
                txt_user_name.setText(name);
            }
        } else {
            txt_user_name.setText(getString(R.string.pop_up_user_name) + " : " + getString(R.string.NA));
        }

        if (!useremail.equals("")) {
            txt_user_email.setText("" + useremail);
        } else {
            txt_user_email.setText(getString(R.string.pop_up_user_email) + " : " + getString(R.string.NA));
        }

        // Listeners are attached after every label is filled, so a tap can only act on a loaded
        // trip.
        txt_reject.setOnClickListener(this);
        txt_accept.setOnClickListener(this);

    }

    /**
     * Runs a 60000 ms countdown with 1000 ms ticks, which gives about 60 ticks. Each tick restarts
     * the sound if it has stopped and onPause has not yet set playflag. onFinish stops the sound
     * when the minute runs out.
     */
    private void initAnimation() {
        accpect_time = 60000;
        Log.e(Common.TAG, "accpect time : " + accpect_time);
        customCountdownTimer = new CountDownTimer(accpect_time, 1000) {
            public void onTick(long millisUntilFinished) {

                // The remaining seconds are only logged: 42500 ms left gives sec = 42.
                int sec = (int) (millisUntilFinished / 1000);
                Log.e(Common.TAG, "remaing_time..." + sec);
                if (playflag == false && mediaPlayer.isPlaying() == false) {
                    mediaPlayer.start();
                }
                // Cancelling here stops further ticks, but a sound already playing keeps going
                // until accept, onFinish or onDestroy stops it.
                if (!Common.isplay1) {
                    cancel();
                }
            }

            public void onFinish() {
                mediaPlayer.stop();
            }
        };
        customCountdownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Accept clears Common.isplay1 before its request, so the ringing stops being restarted
        // even if the request fails. Reject leaves the flag set, so the phone keeps ringing while
        // the reject call runs. Both actions need a network connection before any request is sent.
        switch (v.getId()) {
            case R.id.txt_accept:
                Common.isplay1 = false;
                if (Common.isNetworkAvailable(PopupAssignDriver.this)) {
                    requestDriver_Accept_trip();
                } else {
                    Common.showInternetInfo(PopupAssignDriver.this, "Network is not available");
                }
                break;
            case R.id.txt_reject:
                if (Common.isNetworkAvailable(PopupAssignDriver.this)) {
                    requestDriver_reject_trip();
                } else {
                    Common.showInternetInfo(PopupAssignDriver.this, "Network is not available");
                }
                break;
            default:
        }
    }


    /**
     * Sends bookingId and the driver's "id" preference. On success, it updates the job counter,
     * stops the timer and sound, and finishes. The loader is dismissed on the failure paths here,
     * and otherwise when the popup is destroyed.
     */
    private void requestDriver_Accept_trip() {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        JsonObject object = new JsonObject();
        object.addProperty("bookingId", booking_id);
        object.addProperty("driverId", sPref.getString("id", ""));

        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callAcknowledgeBooking = api.acknowledgeBooking(object);
        callAcknowledgeBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("acknowledgeBooking Resp", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // The server's boolean "success" field must be true; any other response body
                    // goes to the error branch.
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        // The stored job counter drops by one but never below zero: 3 becomes 2,
                        // and 0 stays 0.
                        int count = sPref.getInt("jobCount", 0);
                        if (count > 0) {
                            int jobCount = count - 1;
                            SharedPreferences.Editor jobCountsPref = sPref.edit();
                            jobCountsPref.putInt("jobCount", jobCount);
                            jobCountsPref.commit();
                        }
                        // Stopping the timer and the sound before finish ensures no tick restarts
                        // the ringing while the activity is closing.
                        Common.isplay1 = false;
                        if (customCountdownTimer != null) {
                            customCountdownTimer.cancel();
                            customCountdownTimer = null;
                        }
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        finish();
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Shows the server's "error" text and keeps the popup open, so the driver
                        // can try accept or reject again.
                        Common.showMkError(PopupAssignDriver.this, jsonObject.get("error").getAsString());
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    // A non-success HTTP status is reported with the same message as a missing
                    // network.
                    Common.showInternetInfo(PopupAssignDriver.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                String message;
                // Only a socket timeout shows a message; any other failure just dismisses the
                // loader silently.
                if (t instanceof SocketTimeoutException) {
                    message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(PopupAssignDriver.this, message);
                }
            }
        });
    }


    /**
     * Returns true when any running service's class name equals the given class's name.
     * Integer.MAX_VALUE is passed so the list of running services is not cut short.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * These are trip fields filled by initdata. Their "" or "0" defaults remain when the JSON or
     * the model lacks a value, and the labels and the reject call read them as they stand.
     */
    String booking_id;
    String pickup_area = "", drop_area = "";
    String pickup_lat = "";
    String cartypeid = "";
    String pickup_longs = "";
    String dropLat = "";
    String dropLng = "";
    String status = "";
    String driver_flag = "";
    String timetype = "";
    String total_person = "";
    String ispool = "";
    String CouponCodeType = "";
    String CouponCodeAmount = "";
    String CouponCodeMaxAmt = "";
    String Payment_type = "";
    String Seat_capacity = "";
    String Pickup_date_time = "";
    String image = "";
    String mobile = "";
    String username = "";
    String cartypename = "";
    String caricon = "";
    String tarrif = "";
    String tarrif_amt = "0";
    String Otp = "";
    String is_dispatcher = "";
    String user_cust_id = "";
    String user_token = "";

    String dispatcher_km = "0";
    String dispatcher_min = "0";
    String Estimated_amount;
    /**
     * The coordinate doubles default to 0, which the map code reads as an unknown point.
     */
    double drop_latitude;
    double drop_longitude;
    double pickup_latitude;
    double pickup_logitude;
    String Payment_option = "";
    String csv_type = "";
    String assign_time = "";
    String userimages = "";
    String userid = "0";
    String name = "";
    String useremail = "";
    String userphone = "";
    float user_rating_avrage = 0.0F;
    String numberPattern = ".*[0-9].*";
    String letterPattern = ".*[a-zA-Z].*";


    /**
     * Starts the ringing whenever the popup comes to the foreground, including the first resume
     * after onCreate, whatever playflag holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer.isPlaying() == false) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing, rather than stopping, keeps the playback position, and setting playflag stops
        // the countdown ticks from restarting the sound.
        if (mediaPlayer.isPlaying() == true) {
            mediaPlayer.pause();
            playflag = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released, so no later tick can reach the
        // player after it is nulled.
        if (customCountdownTimer != null) {
            customCountdownTimer.cancel();
            customCountdownTimer = null;
        }
        if (mArcLoader != null && mArcLoader.isShowing()) {
            mArcLoader.dismiss();
        }
        // Disconnecting the client also ends any location updates still pending from onConnected.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * The empty body keeps the Back key from closing the popup, so the driver leaves through
     * accept, reject or a server outcome.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Returns true only when Play services report SUCCESS. A recoverable error shows the system
     * dialog with request code 9000 but still returns false, so no location client is built.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Builds and connects the location client, then runs the settings check against it.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect is asynchronous: onConnected arrives later, while the settings check just below
        // runs right away against the client.
        mGoogleApiClient.connect();
        // Ask the user to enable location settings if needed
        locationChecker(mGoogleApiClient, this);
    }

    /**
     * Does nothing unless fine or coarse location permission is already granted; no permission
     * request is made here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


            Location mLastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();
            }

            // A coordinate of exactly 0 counts as no fix. In that case the code asks for low-power
            // updates every 10 s, or every 5 s at the fastest, and onLocationChanged keeps the
            // first update that arrives.
            if (cur_latitude == 0 || cur_longitude == 0) {
                try {
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

                        // The last known location is read again right after the request, in case
                        // one became available in the meantime.
                        Location mLastLocation1 = LocationServices.FusedLocationApi
                                .getLastLocation(mGoogleApiClient);
                        if (mLastLocation1 != null) {
                            LatLng latLng = new LatLng(mLastLocation1.getLatitude(), mLastLocation1.getLongitude());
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
     * The method is static, so it takes the activity as a parameter for showing the resolution
     * dialog; it only checks settings and starts no location updates itself.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

        final LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        // The 30 s and 5 s intervals only describe the request whose settings are being checked.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // Always show the enable-location dialog
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(activity, 1000);
                        } catch (IntentSender.SendIntentException e) {

                            // Ignore the error.

                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.


                        break;
                }
            }
        });

    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            Log.e("Okayswiss", "Location change:" + location.getLatitude() + ">" + location.getLongitude());
            if (location != null) {
                cur_latitude = location.getLatitude();
                cur_longitude = location.getLongitude();
            }
            // Removing updates after the first callback makes the location request a one-shot fix.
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
        Tools.MapStyle(PopupAssignDriver.this, mMap);

        LatLng origin = null, dest = null;
        try {
            if (pickup_latitude != 0 && pickup_logitude != 0) {
                origin = new LatLng(pickup_latitude, pickup_logitude);
            }
            if (drop_latitude != 0 && drop_longitude != 0) {
                dest = new LatLng(drop_latitude, drop_longitude);
            }

            // A dispatcher trip ("1") gets pins and camera framing only, never a drawn route.
            if (is_dispatcher.equals("1")) {
                Marker();
            } else {
                if (origin != null && dest != null) {

                    MarkerOptions markerPositon = new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
                    mMap.addMarker(markerPositon);

                    MarkerOptions markerPositon1 = new MarkerOptions().position(dest).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
                    mMap.addMarker(markerPositon1);

                    // The camera waits for the map-loaded callback so the bounds fit the laid-out
                    // view, using 50 px of padding around both pins.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(origin);
                    builder.include(dest);
                    final LatLngBounds bounds = builder.build();

                    mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                            mMap.animateCamera(cu);
                        }
                    });

                    final LatLng finalOrigin = origin;
                    final LatLng finalDest = dest;
                    // After a 3000 ms delay, both points and the map are handed to DrawRouteInMap;
                    // its instance is not kept here.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            DrawRouteInMap drawRouteMaps = new DrawRouteInMap(PopupAssignDriver.this, finalOrigin, finalDest, mMap);
                        }
                    }, 3000);

                } else {
                    // A non-dispatcher trip with either end unknown falls back to Marker, which
                    // places only the pins it has coordinates for.
                    Marker();
                }
            }
        } catch (Resources.NotFoundException e) {
            Log.e("TaxiBooking", "Can't find style. Error: ", e);
        }
    }

    /**
     * Places a pin for each known end and, 1500 ms later, frames the camera on them once the map
     * has loaded. With only the pickup known, the bounds cover that single point. With neither end
     * known the list stays empty, and the size check skips building bounds, since an empty builder
     * cannot produce any.
     */
    public void Marker() {
        if (pickup_latitude != 0 && pickup_logitude != 0) {
            LatLng origin = new LatLng(pickup_latitude, pickup_logitude);
            MarkerOptions markerPositon = new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
            locationPoints.add(origin);
            mMap.addMarker(markerPositon);
        }

        if (drop_latitude != 0 && drop_longitude != 0) {
            LatLng dest = new LatLng(drop_latitude, drop_longitude);
            MarkerOptions markerPositon = new MarkerOptions().position(dest).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
            locationPoints.add(dest);
            mMap.addMarker(markerPositon);
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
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

    private void requestDriver_reject_trip() {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        // The current position goes out as text, so "0.0" is sent when no fix has arrived. The
        // drop point and the preference values are passed as stored.
        Call<JsonObject> callGetRejectBooking = api.getRejectBooking(sPref.getString("id", ""), booking_id, "" + dropLat, "" + dropLng, sPref.getString("timeZone", ""), "1", "" + cur_latitude, "" + cur_longitude, sPref.getString("cartypeid", ""), ispool, is_dispatcher, userid, sPref.getString("drivername", ""), sPref.getString("drivermobile", ""), "en", "6");
        callGetRejectBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("RejectM onResponse", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        // On success, both ShowAssign and ShowHistory are cleared before
                        // MainActivity opens and this popup finishes.
                        Common.isplay1 = false;
                        Intent i = new Intent(context, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowAssign", false);
                        sid1.putBoolean("ShowHistory", false);
                        sid1.commit();
                        startActivity(i);
                        finish();
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error "23" shows the trip_cancelled message. Either dialog button sets
                        // ShowHistory to true and opens MainActivity.
                        if (jsonObject.get("error").getAsString().equals("23")) {
                            final Dialog dialog = new DialogUtils(PopupAssignDriver.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(PopupAssignDriver.this, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(PopupAssignDriver.this, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancelled));
                            dialog.show();
                        } else if (jsonObject.get("error").getAsString().equals("1010")) {
                            final Dialog dialog = new DialogUtils(PopupAssignDriver.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(PopupAssignDriver.this, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(PopupAssignDriver.this, MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancel));
                            dialog.show();
                        } else {
                            // Any other error code is shown as raw text, and the popup stays open
                            // with the countdown still running.
                            Common.showMkError(PopupAssignDriver.this, jsonObject.get("error").getAsString());
                        }
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    // A non-success HTTP status dismisses the loader and reports the same message
                    // as a missing network.
                    Common.showInternetInfo(PopupAssignDriver.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                String message;
                // As in the accept request, only a socket timeout shows a message; any other
                // failure just dismisses the loader.
                if (t instanceof SocketTimeoutException) {
                    message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(PopupAssignDriver.this, message);
                }
            }
        });
    }
}
