/*
 * Shows a job assigned to the driver, places its pickup and drop points on a map, and lets the
 * driver accept or reject it with a network request. onCreate reads the FindJobModel from the
 * intent and the booking id from preferences. initMap then starts the map and the location client,
 * and initdata fills the fields and labels that the accept and reject requests later send. The
 * device position from the location callbacks is shared through cur_latitude and cur_longitude and
 * goes into both requests. Five broadcast receivers are built once in onCreate, registered in
 * onResume and unregistered in onPause, so server pushes are handled only while this screen is in
 * the foreground.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.FindJobModel;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import direct.vibe.driver.gMap.DrawRouteInMap;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, map-ready callback, location client connection listener
 * and location listener. Every callback below therefore runs on this one instance on the main
 * thread and writes into the same fields, which is what lets onConnected, onLocationChanged and
 * the request methods share the current position without passing it around.
 */
public class AssignAcceptActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Set to this activity in onCreate. It serves as the Context for the progress loader and for
     * the MainActivity intents started from inside network callbacks, where "this" would refer to
     * the anonymous callback object instead of the activity.
     */
    private Context context;
    /**
     * The views below are bound by ButterKnife.bind in onCreate and stay null until that call has
     * run after setContentView. Any code that touches them, such as initdata setting the labels,
     * must run after binding.
     */
    @BindView(R.id.layout_back_arrow)
    RelativeLayout layout_back_arrow;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_address_pickup)
    TextView txt_address_pickup;
    @BindView(R.id.txt_address_drop)
    TextView txt_address_drop;
    @BindView(R.id.txt_charges)
    TextView txt_charges;
    @BindView(R.id.txt_km)
    TextView txt_km;
    @BindView(R.id.txt_min)
    TextView txt_min;
    @BindView(R.id.txt_seat)
    TextView txt_seat;
    @BindView(R.id.txt_reject)
    TextView txt_reject;
    @BindView(R.id.txt_accept)
    TextView txt_accept;

    /**
     * Assigned only in onMapReady. The delayed camera-fit and route runnables read this field when
     * they fire, so they depend on onMapReady having stored the map first; they are only posted
     * from inside onMapReady, which keeps that order.
     */
    private GoogleMap mMap;
    /**
     * Preferences from MyApplication. They supply the driver profile values copied into the accept
     * and reject requests, the currency and distance unit for the labels, and the booking id. They
     * also receive the ShowAssign and ShowHistory flags written before MainActivity is started.
     */
    SharedPreferences sPref;
    /**
     * Progress dialog created anew by each accept or reject request. Every response and failure
     * path checks that it is non-null and showing before dismissing it, so a second request simply
     * replaces the reference with a new loader.
     */
    SimpleArcDialog mArcLoader;

    /**
     * Booking id sent with accept and reject. It comes from the AssignBookid preference, not from
     * the intent model, so the preference must already hold the id of the job being shown.
     */
    String booking_id;
    /**
     * Filled from the last entry of the location JSON. When that entry has empty coordinate
     * strings the doubles stay 0, and onMapReady treats 0 as "no point", so no drop pin is drawn.
     */
    double drop_latitude, drop_longitude;
    double pickup_latitude, pickup_logitude;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code handed to the Play services error dialog in checkPlayServices, so a result from
     * that dialog can be told apart from other activity results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Device position. It stays 0.0 until onConnected or onLocationChanged stores a fix, and it is
     * sent unchanged as lat and long in the accept request and as the current position in the
     * reject request, so 0.0 goes out when no fix ever arrived.
     */
    private double cur_latitude;
    private double cur_longitude;

    /**
     * Points gathered only when just one of pickup and drop is known. The delayed camera fit in
     * onMapReady reads this list and moves the camera only when it holds at least two points.
     */
    private ArrayList<LatLng> locationPoints = new ArrayList<>();

    /**
     * Trip values copied in initdata. The ones starting at "0" (tarrif_amt, dispatcher_km,
     * dispatcher_min) are overwritten from allTrip, and pickup and drop values come from the
     * location JSON; fields initdata does not touch keep these initial values.
     */
    String pickup_area = "", drop_area = "", pickup_lat = "", cartypeid = "", pickup_longs = "", dropLat = "", dropLng = "", status = "",
            driver_flag = "", timetype = "", total_person = "", ispool = "", CouponCodeType = "", CouponCodeAmount = "", CouponCodeMaxAmt = "",
            Payment_type = "", Seat_capacity = "", Pickup_date_time ="", image = "", mobile = "", username = "", cartypename = "", caricon = "", tarrif = "", tarrif_amt = "0", Otp = "", is_dispatcher = "", user_cust_id = "", user_token = "", dispatcher_km = "0", dispatcher_min = "0", Payment_option = "", csv_type = "";
    /**
     * Passenger values taken from the first passengerDetails entry only. userid keeps "0" when
     * that array is empty or the JSON cannot be parsed, and that "0" is then sent as the passenger
     * id with accept and reject.
     */
    String Estimated_amount = "", userid = "0", name = "", useremail = "", userphone = "";
    /**
     * Regular expressions: the first matches any text holding at least one digit, the second any
     * text holding at least one ASCII letter, because the leading and trailing ".*" let the
     * character class match anywhere.
     */
    String digitPattern = ".*[0-9].*";
    String letterPattern = ".*[a-zA-Z].*";
    /**
     * Job details passed in the AssignJobDetails extra. initdata reads every trip value from it
     * right away, so the extra must be present and hold a FindJobModel when the activity is
     * created.
     */
    private FindJobModel allTrip;

    /**
     * Created once in myReceiver. Each receiver is paired with one of the Boolean flags on the
     * next line, which track whether it is currently registered.
     */
    BroadcastReceiver myReceiverTripCancle = null, myReceiverAssigneCancle = null, myReceiverBookingComplete = null, myReceiverUserCanceltrip = null;
    BroadcastReceiver myEditJobReceiver = null;
    /**
     * onResume registers a receiver only while its flag is false, and onPause unregisters only
     * while it is true. A receiver is therefore never registered twice or unregistered when not
     * registered; Android throws IllegalArgumentException on unregistering a receiver that is not
     * registered.
     */
    Boolean TripCanclemyReceiverIsRegistered = false, AssigneCanclemyReceiverIsRegistered = false, BookingCompletemyReceiverIsRegistered = false, UserCanceltripmyReceiverIsRegistered = false, EditJobmyReceiverIsRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in a fixed order: the layout and view binding must exist before the title and
        // labels are set, the model must be read before initdata uses it, and receivers are only
        // built here, not registered.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_accept);
        context = AssignAcceptActivity.this;
        // Must follow setContentView, because ButterKnife looks the views up in the inflated
        // layout; txt_title is used on the very next line.
        ButterKnife.bind(this);
        txt_title.setText(getResources().getString(R.string.assignjob));
        sPref = MyApplication.getPreferences(this);
        // Read before initdata, which dereferences allTrip for every trip value and both JSON
        // strings.
        allTrip = (FindJobModel) getIntent().getSerializableExtra("AssignJobDetails");
        booking_id = sPref.getString("AssignBookid", "");
        // initMap asks for the map asynchronously. onMapReady reads the pickup and drop
        // coordinates that initdata sets on the next line, so the map callback relies on arriving
        // after onCreate has finished.
        initMap();
        initdata();
        // Only builds the five receiver objects; registration waits for onResume so broadcasts are
        // not received before the screen is visible.
        myReceiver();
    }

    private void initMap() {
        // The layout must contain a SupportMapFragment with id map. getMapAsync registers this
        // activity for onMapReady, which delivers the GoogleMap instance later.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        View mapView = mapFragment.getView();
        // Searches the map fragment's view for a child with id 1. When found, the view with id 2
        // under that child's parent has its top-alignment rule cleared, is pinned to the parent's
        // bottom, and gets 30 px right and bottom margins. The block is skipped when the fragment
        // has no view yet or no such child exists, and the layout params must be RelativeLayout
        // params for the cast to hold.
        if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 0, 30, 30);
        }
        // The location client is built only when Play services report success. Otherwise a toast
        // is shown, no client exists, and cur_latitude and cur_longitude stay 0 for the rest of
        // the screen's life.
        if (checkPlayServices()) {
            // Building the GoogleApi client
            buildGoogleApiClient();

        } else {
            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    private void initdata() {
        try {
            // The location JSON must be an object with a "locations" array. Entry 0 gives the
            // pickup and the last entry gives the drop, so a one-entry array sets both from the
            // same place and an empty array leaves every pickup and drop field at its initial
            // value. A JSONException, including a missing key, skips the rest of this block and is
            // only logged.
            JSONObject jsonRootObject = new JSONObject(allTrip.getLocationJson());
            JSONArray locations = jsonRootObject.getJSONArray("locations");
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                if (j == 0) {
                    pickup_area = locat.getString("address");
                    pickup_lat = locat.getString("locationLat");
                    pickup_longs = locat.getString("locationLng");
                    // Both coordinate strings must be non-empty before parsing. Otherwise the
                    // doubles keep 0, which onMapReady reads as a missing pickup point.
                    if (!pickup_lat.equals("") && !pickup_longs.equals("")) {
                        pickup_latitude = Double.parseDouble(pickup_lat);
                        pickup_logitude = Double.parseDouble(pickup_longs);
                    }
                }
                // A separate if rather than else-if, so with a single entry j is both 0 and length
                // - 1 and the same location fills pickup and drop. With three entries, j = 0 fills
                // pickup, j = 2 fills drop and the middle stop is skipped.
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
            // The user JSON must be an object with a "passengerDetails" array. Only entry 0 is
            // read; later entries are iterated but ignored. A parse error leaves name, email,
            // phone and userid at their initial values.
            JSONObject jsonRootObject = new JSONObject(allTrip.getUserJson());
            JSONArray locations = jsonRootObject.getJSONArray("passengerDetails");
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
        // The remaining trip values are copied from the model without checks. They feed the labels
        // just below and the isPool and isDispatcher values in the accept and reject requests.
        status = allTrip.getStatus();
        timetype = allTrip.getTimeType();
        total_person = allTrip.getTotalPerson();
        ispool = allTrip.getIsPool();
        CouponCodeType = allTrip.getCouponCodeType();
        CouponCodeAmount = allTrip.getCouponCodeAmount();
        CouponCodeMaxAmt = allTrip.getCouponCodeMaxAmount();
        Payment_type = allTrip.getPaymentType();
        Pickup_date_time = allTrip.getPickupTime();
        cartypename = allTrip.getTaxiType();
        tarrif = allTrip.getTarrif();
        tarrif_amt = allTrip.getTarrifValue();
        Otp = allTrip.getOtp();
        is_dispatcher = allTrip.getIsDispatcher();
        dispatcher_km = allTrip.getEstimatedKm();
        dispatcher_min = allTrip.getEstimatedRidesMin();
        Estimated_amount = allTrip.getEstimatedAmount();

        // Concatenating with "" hands setText a String; a null area would appear as the word null.
        txt_address_pickup.setText("" + pickup_area);
        txt_address_drop.setText("" + drop_area);
        // Charges show the currency preference, a space and the estimated amount; a currency of
        // USD and an amount of 12.50 show as "USD 12.50".
        txt_charges.setText(sPref.getString("currency", "") + " " + Estimated_amount);
        // A distanceconvert preference of "0", or none stored, selects the kilometre label and any
        // other value the mile label. Only the unit text changes: an estimated km of 5.2 shows as
        // 5.2 followed by either label, with no conversion of the number.
        if ((sPref.getString("distanceconvert", "0")).equals("0")) {
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_km));
        } else {
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_miles));
        }
        txt_min.setText(dispatcher_min + " " + getResources().getString(R.string.min));
        txt_seat.setText("" + total_person);

        // All three clickable views route to onClick, which tells them apart by view id.
        txt_reject.setOnClickListener(this);
        txt_accept.setOnClickListener(this);
        layout_back_arrow.setOnClickListener(this);
    }

    private void myReceiver() {
        // Shown when a trip-cancel broadcast arrives. Both dialog buttons behave the same:
        // dismiss, set ShowHistory to true, and start MainActivity. This activity does not call
        // finish here.
        myReceiverTripCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                Log.e(Common.TAG, "onReceive-user-main");
                final Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                        // commit writes the flag synchronously, so it is stored before
                        // startActivity runs on the following line.
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }
                }, getResources().getString(R.string.trip_cancelled_dispatcher));
                dialog.show();
            }
        };
        // Reads the bookingId extra for the message. With no extras it stays empty, so the text
        // becomes the first string, " #", then the second string; with id 42 it reads "<first> #42
        // <second>". The dialog buttons act like those of the trip-cancel receiver.
        myReceiverAssigneCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                Log.e(Common.TAG, "onReceive-user-main");
                String bookingId = "";
                Bundle bundle = arg1.getExtras();
                if (bundle != null) {
                    bookingId = bundle.getString("bookingId");
                }
                final Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }
                }, getResources().getString(R.string.assine_cancelled_dispatcher1) + " #" + bookingId + " " + getResources().getString(R.string.assine_cancelled_dispatcher2));
                dialog.show();
            }
        };

        // Same flow as the assign-cancel receiver, but the message is built from the
        // complete_dispatcher strings around the booking id. Both buttons set ShowHistory to true
        // and start MainActivity.
        myReceiverBookingComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                Log.e(Common.TAG, "onReceive-user-main");
                String bookingId = "";
                Bundle bundle = arg1.getExtras();
                if (bundle != null) {
                    bookingId = bundle.getString("bookingId");
                }
                final Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }
                }, getResources().getString(R.string.complete_dispatcher1) + " #" + bookingId + " " + getResources().getString(R.string.complete_dispatcher2));
                dialog.show();
            }
        };

        // Same dialog flow with the trip_cancelled string. Here building and showing the dialog
        // sits in a try block, so an exception, for instance from showing a dialog while the
        // window is not available, is only logged and the broadcast is otherwise ignored.
        myReceiverUserCanceltrip = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    final Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogCancel(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                            SharedPreferences.Editor sid1 = sPref.edit();
                            sid1.putBoolean("ShowHistory", true);
                            sid1.commit();
                            startActivity(i);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                            SharedPreferences.Editor sid1 = sPref.edit();
                            sid1.putBoolean("ShowHistory", true);
                            sid1.commit();
                            startActivity(i);
                        }
                    }, getResources().getString(R.string.trip_cancelled));
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Reacts only when the broadcast carries extras. With extras and a network connection it
        // fetches the driver's bookings to find the edited one; without a network it shows an info
        // message and fetches nothing. Any exception is logged and dropped.
        myEditJobReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                Log.e(Common.TAG, "onReceive-myEditJobReceiver");
                try {
                    String bookingId = "";
                    Bundle bundle = arg1.getExtras();
                    if (bundle != null) {
                        bookingId = bundle.getString("bookingId");
                        if (Common.isNetworkAvailable(AssignAcceptActivity.this)) {
                            requestEditDriverBookings(bookingId);
                        } else {
                            Common.showInternetInfo(AssignAcceptActivity.this, "Network is not available");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Accept and reject are sent only when Common reports a network connection; otherwise an
        // info message is shown and no request or loader is started.
        if (id == R.id.txt_accept) {
            if (Common.isNetworkAvailable(AssignAcceptActivity.this)) {
                requestDriver_accept_trip();
            } else {
                Common.showInternetInfo(AssignAcceptActivity.this, "Network is not available");
            }
        } else if (id == R.id.txt_reject) {
            if (Common.isNetworkAvailable(AssignAcceptActivity.this)) {
                requestDriver_reject_trip();
            } else {
                Common.showInternetInfo(AssignAcceptActivity.this, "Network is not available");
            }
        } else if (id == R.id.layout_back_arrow) {
            // finish comes first so that overridePendingTransition applies the back-style
            // animation to this activity's closing transition.
            finish();
            overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);

        }
    }

    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. On a user-recoverable error the Play services dialog is
        // shown with PLAY_SERVICES_RESOLUTION_REQUEST and false is still returned, so initMap also
        // shows its toast; any other error returns false without a dialog.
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
     * Building the GoogleApi client
     */
    protected synchronized void buildGoogleApiClient() {
        // The client reports back to this activity through onConnected and onConnectionFailed.
        // connect returns at once and the connection finishes later, while locationChecker is
        // started right away. synchronized locks the activity instance for the duration of the
        // build.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
        locationChecker(mGoogleApiClient, AssignAcceptActivity.this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. With neither granted nothing happens here,
        // and the position stays at whatever it held before, 0 on first connect.
        if (ActivityCompat.checkSelfPermission(AssignAcceptActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(AssignAcceptActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastLocation may return null, for instance when the device has no recent fix. In
            // that case the coordinates are left unchanged and the check below starts updates.
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();
            }
            // Comparing with 0 is the "no position yet" test, so a fix whose latitude or longitude
            // is exactly 0 also starts updates. Starting updates only in that case limits requests
            // to connects without a usable last location.
            if (cur_latitude == 0 || cur_longitude == 0) {
                try {
                    // Low-power request every 10000 ms (10 s), no faster than every 5000 ms (5 s).
                    // onLocationChanged removes the request after the first update, so in practice
                    // this yields a single fix.
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    if (ActivityCompat.checkSelfPermission(AssignAcceptActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(AssignAcceptActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                        // Reads the last location again right after registering and overwrites the
                        // coordinates when one is now available; the update from onLocationChanged
                        // may then replace them again.
                        Location mLastLocation1 = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        if (mLastLocation1 != null) {
                            new LatLng(mLastLocation1.getLatitude(), mLastLocation1.getLongitude());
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

    /**
     * Suspension is not handled: the coordinates keep their last values and no new location
     * request is made here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Connection failures are not handled, so the position stays 0 unless an earlier connection
     * had already stored a fix.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Static, so any Activity can use it. It checks whether the device location settings can serve
     * a low-power request with a 30 * 1000 = 30000 ms interval and a 5000 ms fastest interval.
     * SUCCESS and SETTINGS_CHANGE_UNAVAILABLE do nothing, RESOLUTION_REQUIRED starts the system
     * resolution screen on the given activity with request code 1000, and a failure to send that
     * intent is ignored.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks for the settings resolution to be offered to the user whenever the settings check
        // finds the request unmet.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(activity, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
                        break;
                }
            }
        });

    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // The first update is stored and then location updates are removed, so onConnected's
            // request acts as a one-shot position fetch. Any exception in logging, storing or
            // removal is caught and only logged.
            Log.e("DriverLocation", "Location change:" + location.getLatitude() + ">" + location.getLongitude());
            if (location != null) {
                cur_latitude = location.getLatitude();
                cur_longitude = location.getLongitude();
            }
            // Removal must use the same client and the same listener instance that requested the
            // updates, which is this activity.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Normal map type with every gesture enabled; no style resource is applied here.
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        try {
            //Location Pickup
            LatLng origin = null;
            // A coordinate equal to 0 counts as missing, so a pin is built only when both its
            // latitude and longitude are non-zero.
            if (pickup_latitude != 0 && pickup_logitude != 0) {
                origin = new LatLng(pickup_latitude, pickup_logitude);
            }
            //Location Drop
            LatLng dest = null;
            if (drop_latitude != 0 && drop_longitude != 0) {
                dest = new LatLng(drop_latitude, drop_longitude);
            }
            // With both points known, the pickup gets a green pin and the drop a red pin; both
            // carry the title "current location".
            if (origin != null && dest != null) {
                MarkerOptions currentMark = new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
                mMap.addMarker(currentMark);
                currentMark = new MarkerOptions().position(dest).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
                mMap.addMarker(currentMark);
                // Bounds built from the two pins. The camera move waits for OnMapLoaded because
                // newLatLngBounds with padding needs a map that already has its size, and calling
                // it before layout throws.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(origin);
                builder.include(dest);
                final LatLngBounds bounds = builder.build();
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // Keeps 50 px between the pins and the map edges. A larger value frames
                        // the pins tighter toward the centre.
                        int padding = 50;
                        //change the padding as per needed
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                        mMap.animateCamera(cu);
                    }
                });
                /**Get Directions*/
                final LatLng finalOrigin = origin;
                final LatLng finalDest = dest;
                // The Handler is created on the main thread, so the runnable runs there after 3000
                // ms and constructs DrawRouteInMap with this activity, both points and the map. It
                // fires even if the activity has been closed in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new DrawRouteInMap(AssignAcceptActivity.this, finalOrigin, finalDest, mMap);
                    }
                }, 3000);
            } else {
                // Fewer than two points known: a pin is added for each one present, and each is
                // also put in locationPoints for the delayed camera fit.
                if (pickup_latitude != 0 && pickup_logitude != 0) {
                    LatLng origin1 = new LatLng(pickup_latitude, pickup_logitude);
                    MarkerOptions currentMark = new MarkerOptions().position(origin1).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
                    locationPoints.add(origin1);
                    mMap.addMarker(currentMark);
                }
                if (drop_latitude != 0 && drop_longitude != 0) {
                    LatLng dest1 = new LatLng(drop_latitude, drop_longitude);
                    MarkerOptions currentMark = new MarkerOptions().position(dest1).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
                    locationPoints.add(dest1);
                    mMap.addMarker(currentMark);
                }
                // After 1500 ms the camera fits every collected point with 50 px padding, but only
                // when at least two were collected. With one pin or none the camera stays where it
                // is.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (locationPoints != null && locationPoints.size() > 1) {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < locationPoints.size(); i++) {
                                builder.include(locationPoints.get(i));
                            }
                            LatLngBounds bounds = builder.build();
                            int padding = 50;
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            mMap.animateCamera(cu);
                        }
                    }
                }, 1500);
            }
        } catch (Resources.NotFoundException e) {
            Log.e("TaxiBooking", "Can't find style. Error: ", e);
        }

    }

    /**
     * Accepts the assigned booking.
     */
    private void requestDriver_accept_trip() {
        // The loader is shown before the request is built and sent. Each call creates a new loader
        // and overwrites the field, and the callbacks below dismiss whichever loader the field
        // then holds.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        // Gson payload for the accept call. It carries the booking id, pickup and drop text and
        // coordinates, the current position (0.0 when no fix arrived), the passenger id and name,
        // and driver and car values from preferences, each defaulting to an empty string.
        // acceptType "1", flag "5" and language "en" are fixed values, and license_plate is sent
        // twice, under licensePlate and carNumberPlate.
        JsonObject object = new JsonObject();
        object.addProperty("bookingId", booking_id);
        object.addProperty("dropLat", dropLat);
        object.addProperty("dropLng", dropLng);
        object.addProperty("acceptType", "1");
        object.addProperty("driverId", sPref.getString("id", ""));
        object.addProperty("driverName", sPref.getString("drivername", ""));
        object.addProperty("lat", cur_latitude);
        object.addProperty("long", cur_longitude);
        object.addProperty("userId", userid);
        object.addProperty("mobile", sPref.getString("drivermobile", ""));
        object.addProperty("passengerName", name);
        object.addProperty("flag", "5");
        object.addProperty("isDispatcher", is_dispatcher);
        object.addProperty("carType", sPref.getString("cartypeid", ""));
        object.addProperty("carTypeName", sPref.getString("cartypename", ""));
        object.addProperty("carIcon", sPref.getString("car_icon", ""));
        object.addProperty("licensePlate", sPref.getString("license_plate", ""));
        object.addProperty("rating", sPref.getString("rating", ""));
        object.addProperty("driverImage", sPref.getString("driverimage", ""));
        object.addProperty("language", "en");
        object.addProperty("seatCount", sPref.getString("seat_capacity", ""));
        object.addProperty("isPool", "" + ispool);
        object.addProperty("pickupLat", pickup_lat);
        object.addProperty("pickupLng", pickup_longs);
        object.addProperty("pickup", pickup_area);
        object.addProperty("drop", drop_area);
        object.addProperty("timeZone", sPref.getString("timeZone", ""));
        object.addProperty("companyId", sPref.getString("companyId", ""));
        object.addProperty("carNumberPlate", sPref.getString("license_plate", ""));
        object.addProperty("carMake", sPref.getString("car_make", ""));
        object.addProperty("carModel", sPref.getString("model", ""));

        // The accept call goes to Url.microservices, while reject and the bookings fetch use
        // Url.nodebaseUrl.
        API api = RestAdapter.nodecreateAPI(Url.microservices);
        final Call<JsonObject> callDriverAcceptTrip = api.DriverAcceptTrip(object);
        // enqueue runs the call in the background; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views, dialogs and activities
        // directly.
        callDriverAcceptTrip.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("AccepetTrip onResponse", "=>" + String.valueOf(response.body()));
                // isSuccessful means an HTTP 2xx status. A non-2xx status takes the outer else and
                // shows the network message, while a 2xx body whose success flag is false goes to
                // the error-code branches.
                if (response.isSuccessful()) {
                    final JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // On success ShowAssign and ShowHistory are both written as false and
                        // committed before MainActivity starts, and this activity is then finished
                        // with the back-style animation.
                        Intent i = new Intent(context, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowAssign", false);
                        sid1.putBoolean("ShowHistory", false);
                        sid1.commit();
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error codes are compared as strings. "23" shows assignjob_cancelled and
                        // both buttons open MainActivity without changing preferences. "1010"
                        // shows trip_cancel with ShowHistory set to true, "24" builds a timing
                        // message, and any other code goes to Common.showMkError. This activity is
                        // not finished in any of these branches.
                        if (jsonObject.get("error").getAsString().equals("23")) {
                            final Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                                }
                            }, getResources().getString(R.string.assignjob_cancelled));
                            dialog.show();
                        } else if (jsonObject.get("error").getAsString().equals("1010")) {
                            Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                                }
                            }, getResources().getString(R.string.trip_cancel));
                            dialog.show();
                        } else if (jsonObject.get("error").getAsString().equals("24")) {
                            // Reads companyTime and assignTime when present and not JSON null.
                            // Both must end up non-empty for a dialog to appear, so if either is
                            // missing the driver sees no message at all for this code.
                            String server_time = "";
                            String assign_time = "";
                            if (jsonObject.has("companyTime") && !jsonObject.get("companyTime").isJsonNull()) {
                                server_time = jsonObject.get("companyTime").getAsString();
                            }
                            if (jsonObject.has("assignTime") && !jsonObject.get("assignTime").isJsonNull()) {
                                assign_time = jsonObject.get("assignTime").getAsString();
                            }

                            if (!server_time.equals("") && !assign_time.equals("")) {
                                // Both times are parsed with the same pattern and the device's
                                // default time zone, so the zone cancels out of their difference.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String message = "";
                                try {
                                    Date assigndate = format.parse(assign_time);
                                    Date servdate = format.parse(server_time);

                                    // The difference is assignTime minus companyTime in
                                    // milliseconds, split by repeated division and remainder. For
                                    // 93,784,000 ms: 93,784,000 / 86,400,000 gives 1 day with
                                    // 7,384,000 left; / 3,600,000 gives 2 hours with 184,000 left;
                                    // / 60,000 gives 3 minutes with 4,000 left; / 1000 gives 4
                                    // seconds.
                                    long different = assigndate.getTime() - servdate.getTime();
                                    long secondsInMilli = 1000;
                                    long minutesInMilli = secondsInMilli * 60;
                                    long hoursInMilli = minutesInMilli * 60;
                                    long daysInMilli = hoursInMilli * 24;

                                    long elapsedDays = different / daysInMilli;
                                    different = different % daysInMilli;

                                    long elapsedHours = different / hoursInMilli;
                                    different = different % hoursInMilli;

                                    long elapsedMinutes = different / minutesInMilli;
                                    different = different % minutesInMilli;

                                    long elapsedSeconds = different / secondsInMilli;

                                    // Only the largest non-zero unit and the next one are shown.
                                    // The example above reads 1 day and 2 hours; 3,725,000 ms
                                    // reads 1 hour and 2 minutes; under an hour shows only
                                    // minutes, and under a minute only seconds. When assignTime is
                                    // earlier than companyTime every part is zero or negative, so
                                    // the seconds branch runs with a negative count.
                                    if (elapsedDays > 0) {
                                        message = getResources().getString(R.string.assignjob_accept1) + " " + elapsedDays + " " + getResources().getString(R.string.day1) + " " + getResources().getString(R.string.assignjob_accept2) + " " + elapsedHours + " " + getResources().getString(R.string.hours1) + " " + getResources().getString(R.string.assignjob_accept3);
                                    } else if (elapsedHours > 0) {
                                        message = getResources().getString(R.string.assignjob_accept1) + " " + elapsedHours + " " + getResources().getString(R.string.hours1) + " " + getResources().getString(R.string.assignjob_accept2) + " " + elapsedMinutes + " " + getResources().getString(R.string.minutes1) + " " + getResources().getString(R.string.assignjob_accept3);
                                    } else {
                                        if (elapsedMinutes > 0) {
                                            message = getResources().getString(R.string.assignjob_accept1) + " " + elapsedMinutes + " " + getResources().getString(R.string.minutes1) + " " + getResources().getString(R.string.assignjob_accept3);
                                        } else {
                                            message = getResources().getString(R.string.assignjob_accept1) + " " + elapsedSeconds + " " + getResources().getString(R.string.seconds) + " " + getResources().getString(R.string.assignjob_accept3);
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Both buttons only dismiss the dialog; this activity stays open
                                // and unchanged.
                                final Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, message);
                                dialog.show();
                            }
                        } else {
                            // Any error code not handled above is passed as its string to
                            // Common.showMkError.
                            Common.showMkError(AssignAcceptActivity.this, jsonObject.get("error").getAsString());
                        }
                    }
                } else {
                    // Non-2xx HTTP status: the loader is removed and the generic network message
                    // is shown, whatever the actual status was.
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(AssignAcceptActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The loader is always removed on failure, but only a SocketTimeoutException
                // produces a message; any other failure ends silently with no feedback.
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(AssignAcceptActivity.this, message);
                }
            }
        });
    }

    /**
     * Rejects the assigned booking.
     */
    private void requestDriver_reject_trip() {
        // Same loader setup as the accept request; the field is overwritten and dismissed by this
        // request's callbacks.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        // Arguments are positional and must match the order of API.getRejectBooking: driver id,
        // booking id, drop latitude and longitude, time zone, the fixed value "1", current
        // latitude and longitude, car type id, isPool, isDispatcher, passenger id, driver name and
        // mobile, "en", and the fixed value "6". The coordinates are turned into strings by
        // concatenation, so 0.0 is sent as "0.0".
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        final Call<JsonObject> callGetRejectBooking = api.getRejectBooking(sPref.getString("id", ""), booking_id, "" + dropLat, "" + dropLng, sPref.getString("timeZone", ""), "1", "" + cur_latitude, "" + cur_longitude, sPref.getString("cartypeid", ""), ispool, is_dispatcher, userid, sPref.getString("drivername", ""), sPref.getString("drivermobile", ""), "en", "6");
        callGetRejectBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("RejectM onResponse", "=>" + String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    final JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // On success Common.isplay is set to false, ShowAssign and ShowHistory are
                        // written false, MainActivity starts and this activity finishes. Unlike
                        // accept, no transition animation is overridden here.
                        Common.isplay = false;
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
                        // In the reject path "23" shows trip_cancelled and sets ShowHistory to
                        // true before opening MainActivity, which differs from the accept path's
                        // handling of the same code. "1010" matches the accept path. There is no
                        // "24" branch, so that code reaches Common.showMkError.
                        if (jsonObject.get("error").getAsString().equals("23")) {
                            Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancelled));
                            dialog.show();
                        } else if (jsonObject.get("error").getAsString().equals("1010")) {
                            Dialog dialog = new DialogUtils(AssignAcceptActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(AssignAcceptActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancel));
                            dialog.show();
                        } else {
                            Common.showMkError(AssignAcceptActivity.this, jsonObject.get("error").getAsString());
                        }
                    }
                } else {
                    // Non-2xx HTTP status is treated like the accept path: the loader is dismissed
                    // and the network message is shown.
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(AssignAcceptActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // As in accept: the loader is always removed, and only a timeout shows a message.
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(AssignAcceptActivity.this, message);
                }
            }
        });
    }

    /**
     * Fetches the driver's bookings with the driver id, company id, the fixed value "0" and the
     * status list "3,7,8", then opens PopupEditJob for the booking whose id equals bookingId. No
     * loader is shown for this call, and it runs whenever an edit-job broadcast carries extras.
     */
    private void requestEditDriverBookings(final String bookingId) {
        // This local status shadows the field of the same name; the field copied from allTrip is
        // not changed here.
        String status = "3,7,8";
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        final Call<JsonObject> callbackBooking = api.DriverUpcomingBookings(sPref.getString("id", ""), sPref.getString("companyId", ""), "0", status);
        callbackBooking.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("DUpcomingBk onResponse", "=>" + String.valueOf(response.body()));
                final JsonObject jsonObject1 = response.body();
                // The top-level "status" boolean decides the branch. true sets Common.driverflag
                // to true and parses the data, while false or a null body sets it to false and
                // parses nothing.
                if (jsonObject1 != null && jsonObject1.get("status").getAsBoolean()) {
                    Common.driverflag = true;
                    String currentDate = "";
                    if (jsonObject1.has("serverTime") && !jsonObject1.get("serverTime").isJsonNull()) {
                        currentDate = jsonObject1.get("serverTime").getAsString();
                    }

                    String isactive = "";
                    if (jsonObject1.has("Isactive") && !jsonObject1.get("Isactive").isJsonNull()) {
                        isactive = jsonObject1.get("Isactive").getAsString();
                    }

                    // data must be a JSON array; any other value, or a missing key, leaves
                    // jsonArray null, and then no model is built and no popup opens.
                    JsonArray jsonArray = null;
                    if (jsonObject1.has("data") && jsonObject1.get("data").isJsonArray()) {
                        jsonArray = jsonObject1.get("data").getAsJsonArray();
                    }
                    ArrayList<UpcomingModel> upcominglist = new ArrayList<UpcomingModel>();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                            // Each field is copied as a string when the key exists and is not JSON
                            // null; otherwise a default is stored. Most defaults are empty
                            // strings, amounts and counts default to "0" or "0.0", and multiplier
                            // defaults to "1", so later readers always get a non-null string.
                            UpcomingModel UpComingModel = new UpcomingModel();
                            if (jsonObject.has("bookingId") && !jsonObject.get("bookingId").isJsonNull()) {
                                UpComingModel.setBookingId(jsonObject.get("bookingId").getAsString());
                            } else {
                                UpComingModel.setBookingId("");
                            }

                            if (jsonObject.has("driverId") && !jsonObject.get("driverId").isJsonNull()) {
                                UpComingModel.setDriverId(jsonObject.get("driverId").getAsString());
                            } else {
                                UpComingModel.setDriverId("");
                            }

                            if (jsonObject.has("companyId") && !jsonObject.get("companyId").isJsonNull()) {
                                UpComingModel.setCompanyId(jsonObject.get("companyId").getAsString());
                            } else {
                                UpComingModel.setCompanyId("");
                            }

                            if (jsonObject.has("corporateId") && !jsonObject.get("corporateId").isJsonNull()) {
                                UpComingModel.setCorporateId(jsonObject.get("corporateId").getAsString());
                            } else {
                                UpComingModel.setCorporateId("");
                            }

                            if (jsonObject.has("dispatcherId") && !jsonObject.get("dispatcherId").isJsonNull()) {
                                UpComingModel.setDispatcherId(jsonObject.get("dispatcherId").getAsString());
                            } else {
                                UpComingModel.setDispatcherId("");
                            }

                            if (jsonObject.has("zoneId") && !jsonObject.get("zoneId").isJsonNull()) {
                                UpComingModel.setZoneId(jsonObject.get("zoneId").getAsString());
                            } else {
                                UpComingModel.setZoneId("");
                            }

                            if (jsonObject.has("accountId") && !jsonObject.get("accountId").isJsonNull()) {
                                UpComingModel.setAccountId(jsonObject.get("accountId").getAsString());
                            } else {
                                UpComingModel.setAccountId("");
                            }

                            if (jsonObject.has("taxiType") && !jsonObject.get("taxiType").isJsonNull()) {
                                UpComingModel.setTaxiType(jsonObject.get("taxiType").getAsString());
                            } else {
                                UpComingModel.setTaxiType("");
                            }

                            if (jsonObject.has("carTypeId") && !jsonObject.get("carTypeId").isJsonNull()) {
                                UpComingModel.setCarTypeId(jsonObject.get("carTypeId").getAsString());
                            } else {
                                UpComingModel.setCarTypeId("");
                            }

                            if (jsonObject.has("companyCarId") && !jsonObject.get("companyCarId").isJsonNull()) {
                                UpComingModel.setCompanyCarId(jsonObject.get("companyCarId").getAsString());
                            } else {
                                UpComingModel.setCompanyCarId("");
                            }

                            if (jsonObject.has("status") && !jsonObject.get("status").isJsonNull()) {
                                UpComingModel.setStatus(jsonObject.get("status").getAsString());
                            } else {
                                UpComingModel.setStatus("");
                            }

                            if (jsonObject.has("promoCode") && !jsonObject.get("promoCode").isJsonNull()) {
                                UpComingModel.setPromoCode(jsonObject.get("promoCode").getAsString());
                            } else {
                                UpComingModel.setPromoCode("");
                            }

                            if (jsonObject.has("bookCreateDateTime") && !jsonObject.get("bookCreateDateTime").isJsonNull()) {
                                UpComingModel.setBookCreateDateTime(jsonObject.get("bookCreateDateTime").getAsString());
                            } else {
                                UpComingModel.setBookCreateDateTime("");
                            }

                            if (jsonObject.has("isDevice") && !jsonObject.get("isDevice").isJsonNull()) {
                                UpComingModel.setIsDevice(jsonObject.get("isDevice").getAsString());
                            } else {
                                UpComingModel.setIsDevice("");
                            }

                            // Stored exactly as received; no date parsing happens despite the
                            // local variable's name.
                            if (jsonObject.has("totalApproxTime") && !jsonObject.get("totalApproxTime").isJsonNull()) {
                                String myStrDate = jsonObject.get("totalApproxTime").getAsString();
                                UpComingModel.setTotalApproxTime(myStrDate);
                            } else {
                                UpComingModel.setTotalApproxTime("");
                            }

                            if (jsonObject.has("totalActualTime") && !jsonObject.get("totalActualTime").isJsonNull()) {
                                UpComingModel.setTotalActualTime(jsonObject.get("totalActualTime").getAsString());
                            } else {
                                UpComingModel.setTotalActualTime("");
                            }

                            if (jsonObject.has("beforeDiscountTotalAmount") && !jsonObject.get("beforeDiscountTotalAmount").isJsonNull()) {
                                UpComingModel.setBeforeDiscountTotalAmount(jsonObject.get("beforeDiscountTotalAmount").getAsString());
                            } else {
                                UpComingModel.setBeforeDiscountTotalAmount("");
                            }

                            if (jsonObject.has("afterDiscountTotalAmount") && !jsonObject.get("afterDiscountTotalAmount").isJsonNull()) {
                                UpComingModel.setAfterDiscountTotalAmount(jsonObject.get("afterDiscountTotalAmount").getAsString());
                            } else {
                                UpComingModel.setAfterDiscountTotalAmount("");
                            }

                            if (jsonObject.has("totalBags") && !jsonObject.get("totalBags").isJsonNull()) {
                                UpComingModel.setTotalBags(jsonObject.get("totalBags").getAsString());
                            } else {
                                UpComingModel.setTotalBags("");
                            }

                            if (jsonObject.has("totalPerson") && !jsonObject.get("totalPerson").isJsonNull()) {
                                UpComingModel.setTotalPerson(jsonObject.get("totalPerson").getAsString());
                            } else {
                                UpComingModel.setTotalPerson("");
                            }

                            if (jsonObject.has("paymentType") && !jsonObject.get("paymentType").isJsonNull()) {
                                UpComingModel.setPaymentType(jsonObject.get("paymentType").getAsString());
                            } else {
                                UpComingModel.setPaymentType("");
                            }

                            if (jsonObject.has("transactionId") && !jsonObject.get("transactionId").isJsonNull()) {
                                UpComingModel.setTransactionId(jsonObject.get("transactionId").getAsString());
                            } else {
                                UpComingModel.setTransactionId("");
                            }

                            if (jsonObject.has("actualKm") && !jsonObject.get("actualKm").isJsonNull()) {
                                UpComingModel.setActualKm(jsonObject.get("actualKm").getAsString());
                            } else {
                                UpComingModel.setActualKm("");
                            }

                            if (jsonObject.has("timeType") && !jsonObject.get("timeType").isJsonNull()) {
                                UpComingModel.setTimeType(jsonObject.get("timeType").getAsString());
                            } else {
                                UpComingModel.setTimeType("");
                            }

                            if (jsonObject.has("websiteCommision") && !jsonObject.get("websiteCommision").isJsonNull()) {
                                UpComingModel.setWebsiteCommision(jsonObject.get("websiteCommision").getAsString());
                            } else {
                                UpComingModel.setWebsiteCommision("");
                            }

                            if (jsonObject.has("driverCommision") && !jsonObject.get("driverCommision").isJsonNull()) {
                                UpComingModel.setDriverCommision(jsonObject.get("driverCommision").getAsString());
                            } else {
                                UpComingModel.setDriverCommision("");
                            }

                            if (jsonObject.has("displayTime") && !jsonObject.get("displayTime").isJsonNull()) {
                                UpComingModel.setDisplayTime(jsonObject.get("displayTime").getAsString());
                            } else {
                                UpComingModel.setDisplayTime("");
                            }

                            if (jsonObject.has("pickupTime") && !jsonObject.get("pickupTime").isJsonNull()) {
                                UpComingModel.setPickupTime(jsonObject.get("pickupTime").getAsString());
                            } else {
                                UpComingModel.setPickupTime("");
                            }

                            if (jsonObject.has("handicappedTotal") && !jsonObject.get("handicappedTotal").isJsonNull()) {
                                UpComingModel.setHandicappedTotal(jsonObject.get("handicappedTotal").getAsString());
                            } else {
                                UpComingModel.setHandicappedTotal("");
                            }

                            if (jsonObject.has("isPool") && !jsonObject.get("isPool").isJsonNull()) {
                                UpComingModel.setIsPool(jsonObject.get("isPool").getAsString());
                            } else {
                                UpComingModel.setIsPool("");
                            }

                            if (jsonObject.has("bookingType") && !jsonObject.get("bookingType").isJsonNull()) {
                                UpComingModel.setBookingType(jsonObject.get("bookingType").getAsString());
                            } else {
                                UpComingModel.setBookingType("");
                            }

                            if (jsonObject.has("assignTime") && !jsonObject.get("assignTime").isJsonNull()) {
                                UpComingModel.setAssignTime(jsonObject.get("assignTime").getAsString());
                            } else {
                                UpComingModel.setAssignTime("");
                            }

                            if (jsonObject.has("userComment") && !jsonObject.get("userComment").isJsonNull()) {
                                UpComingModel.setUserComment(jsonObject.get("userComment").getAsString());
                            } else {
                                UpComingModel.setUserComment("");
                            }

                            if (jsonObject.has("driverComment") && !jsonObject.get("driverComment").isJsonNull()) {
                                UpComingModel.setDriverComment(jsonObject.get("driverComment").getAsString());
                            } else {
                                UpComingModel.setDriverComment("");
                            }

                            if (jsonObject.has("reason") && !jsonObject.get("reason").isJsonNull()) {
                                UpComingModel.setReason(jsonObject.get("reason").getAsString());
                            } else {
                                UpComingModel.setReason("");
                            }

                            // multiplier is the one field defaulting to "1"; baseFare defaults to
                            // "0".
                            if (jsonObject.has("multiplier") && !jsonObject.get("multiplier").isJsonNull()) {
                                UpComingModel.setMultiplier(jsonObject.get("multiplier").getAsString());
                            } else {
                                UpComingModel.setMultiplier("1");
                            }

                            if (jsonObject.has("baseFare") && !jsonObject.get("baseFare").isJsonNull()) {
                                UpComingModel.setBaseFare(jsonObject.get("baseFare").getAsString());
                            } else {
                                UpComingModel.setBaseFare("0");
                            }

                            if (jsonObject.has("waitTime") && !jsonObject.get("waitTime").isJsonNull()) {
                                UpComingModel.setWaitTime(jsonObject.get("waitTime").getAsString());
                            } else {
                                UpComingModel.setWaitTime("");
                            }

                            if (jsonObject.has("tripDistancePrice") && !jsonObject.get("tripDistancePrice").isJsonNull()) {
                                UpComingModel.setTripDistancePrice(jsonObject.get("tripDistancePrice").getAsString());
                            } else {
                                UpComingModel.setTripDistancePrice("");
                            }

                            if (jsonObject.has("tripTimePrice") && !jsonObject.get("tripTimePrice").isJsonNull()) {
                                UpComingModel.setTripTimePrice(jsonObject.get("tripTimePrice").getAsString());
                            } else {
                                UpComingModel.setTripTimePrice("");
                            }

                            if (jsonObject.has("tripWaitTimePrice") && !jsonObject.get("tripWaitTimePrice").isJsonNull()) {
                                UpComingModel.setTripWaitTimePrice(jsonObject.get("tripWaitTimePrice").getAsString());
                            } else {
                                UpComingModel.setTripWaitTimePrice("");
                            }

                            if (jsonObject.has("estimatedKm") && !jsonObject.get("estimatedKm").isJsonNull()) {
                                UpComingModel.setEstimatedKm(jsonObject.get("estimatedKm").getAsString());
                            } else {
                                UpComingModel.setEstimatedKm("0");
                            }

                            if (jsonObject.has("dropTime") && !jsonObject.get("dropTime").isJsonNull()) {
                                UpComingModel.setDropTime(jsonObject.get("dropTime").getAsString());
                            } else {
                                UpComingModel.setDropTime("");
                            }

                            if (jsonObject.has("paymentStatus") && !jsonObject.get("paymentStatus").isJsonNull()) {
                                UpComingModel.setPaymentStatus(jsonObject.get("paymentStatus").getAsString());
                            } else {
                                UpComingModel.setPaymentStatus("0");
                            }


                            if (jsonObject.has("estimatedAmount") && !jsonObject.get("estimatedAmount").isJsonNull()) {
                                UpComingModel.setEstimatedAmount(jsonObject.get("estimatedAmount").getAsString());
                            } else {
                                UpComingModel.setEstimatedAmount("0");
                            }

                            if (jsonObject.has("estimatedAmountAfterDiscount") && !jsonObject.get("estimatedAmountAfterDiscount").isJsonNull()) {
                                UpComingModel.setEstimatedAmountAfterDiscount(jsonObject.get("estimatedAmountAfterDiscount").getAsString());
                            } else {
                                UpComingModel.setEstimatedAmountAfterDiscount("0");
                            }

                            if (jsonObject.has("finalAmount") && !jsonObject.get("finalAmount").isJsonNull()) {
                                UpComingModel.setFinalAmount(jsonObject.get("finalAmount").getAsString());
                            } else {
                                UpComingModel.setFinalAmount("0");
                            }

                            if (jsonObject.has("discountAmount") && !jsonObject.get("discountAmount").isJsonNull()) {
                                UpComingModel.setDiscountAmount(jsonObject.get("discountAmount").getAsString());
                            } else {
                                UpComingModel.setDiscountAmount("0.0");
                            }

                            if (jsonObject.has("couponCode") && !jsonObject.get("couponCode").isJsonNull()) {
                                UpComingModel.setCouponCode(jsonObject.get("couponCode").getAsString());
                            } else {
                                UpComingModel.setCouponCode("");
                            }

                            if (jsonObject.has("couponCodeType") && !jsonObject.get("couponCodeType").isJsonNull()) {
                                UpComingModel.setCouponCodeType(jsonObject.get("couponCodeType").getAsString());
                            } else {
                                UpComingModel.setCouponCodeType("0");
                            }

                            if (jsonObject.has("couponCodeAmount") && !jsonObject.get("couponCodeAmount").isJsonNull()) {
                                UpComingModel.setCouponCodeAmount(jsonObject.get("couponCodeAmount").getAsString());
                            } else {
                                UpComingModel.setCouponCodeAmount("0.0");
                            }

                            if (jsonObject.has("couponCodeMaxAmount") && !jsonObject.get("couponCodeMaxAmount").isJsonNull()) {
                                UpComingModel.setCouponCodeMaxAmount(jsonObject.get("couponCodeMaxAmount").getAsString());
                            } else {
                                UpComingModel.setCouponCodeMaxAmount("");
                            }

                            if (jsonObject.has("couponId") && !jsonObject.get("couponId").isJsonNull()) {
                                UpComingModel.setCouponId(jsonObject.get("couponId").getAsString());
                            } else {
                                UpComingModel.setCouponId("");
                            }

                            if (jsonObject.has("estimatedRidesMin") && !jsonObject.get("estimatedRidesMin").isJsonNull()) {
                                UpComingModel.setEstimatedRidesMin(jsonObject.get("estimatedRidesMin").getAsString());
                            } else {
                                UpComingModel.setEstimatedRidesMin("");
                            }

                            if (jsonObject.has("ridesMin") && !jsonObject.get("ridesMin").isJsonNull()) {
                                UpComingModel.setRidesMin(jsonObject.get("ridesMin").getAsString());
                            } else {
                                UpComingModel.setRidesMin("");
                            }

                            if (jsonObject.has("tax") && !jsonObject.get("tax").isJsonNull()) {
                                UpComingModel.setTax(jsonObject.get("tax").getAsString());
                            } else {
                                UpComingModel.setTax("");
                            }

                            // taxJson is kept only when it is a JSON object and is stored as its
                            // JSON text via toString. A string or array value under taxJson falls
                            // to the empty default.
                            if (jsonObject.has("taxJson") && jsonObject.get("taxJson").isJsonObject()) {
                                UpComingModel.setTaxJson(jsonObject.get("taxJson").getAsJsonObject().toString());
                            } else {
                                UpComingModel.setTaxJson("");
                            }

                            if (jsonObject.has("duration") && !jsonObject.get("duration").isJsonNull()) {
                                UpComingModel.setDuration(jsonObject.get("duration").getAsString());
                            } else {
                                UpComingModel.setDuration("");
                            }

                            if (jsonObject.has("durationAmount") && !jsonObject.get("durationAmount").isJsonNull()) {
                                UpComingModel.setDurationAmount(jsonObject.get("durationAmount").getAsString());
                            } else {
                                UpComingModel.setDurationAmount("0");
                            }

                            if (jsonObject.has("flightNo") && !jsonObject.get("flightNo").isJsonNull()) {
                                UpComingModel.setFlightNo(jsonObject.get("flightNo").getAsString());
                            } else {
                                UpComingModel.setFlightNo("0");
                            }

                            // roomNo and otp also treat an empty string as missing, so "", JSON
                            // null and an absent key all become "0".
                            if (jsonObject.has("roomNo") && !jsonObject.get("roomNo").isJsonNull() && !jsonObject.get("roomNo").getAsString().equals("")) {
                                UpComingModel.setRoomNo(jsonObject.get("roomNo").getAsString());
                            } else {
                                UpComingModel.setRoomNo("0");
                            }

                            if (jsonObject.has("otp") && !jsonObject.get("otp").isJsonNull() && !jsonObject.get("otp").getAsString().equals("")) {
                                UpComingModel.setOtp(jsonObject.get("otp").getAsString());
                            } else {
                                UpComingModel.setOtp("0");
                            }

                            if (jsonObject.has("acceptedTime") && !jsonObject.get("acceptedTime").isJsonNull()) {
                                UpComingModel.setAcceptedTime(jsonObject.get("acceptedTime").getAsString());
                            } else {
                                UpComingModel.setAcceptedTime("");
                            }

                            if (jsonObject.has("arrivedTime") && !jsonObject.get("arrivedTime").isJsonNull()) {
                                UpComingModel.setArrivedTime(jsonObject.get("arrivedTime").getAsString());
                            } else {
                                UpComingModel.setArrivedTime("");
                            }

                            if (jsonObject.has("beginTime") && !jsonObject.get("beginTime").isJsonNull()) {
                                UpComingModel.setBeginTime(jsonObject.get("beginTime").getAsString());
                            } else {
                                UpComingModel.setBeginTime("");
                            }

                            if (jsonObject.has("completeTime") && !jsonObject.get("completeTime").isJsonNull()) {
                                UpComingModel.setCompleteTime(jsonObject.get("completeTime").getAsString());
                            } else {
                                UpComingModel.setCompleteTime("");
                            }

                            if (jsonObject.has("isDispatcher") && !jsonObject.get("isDispatcher").isJsonNull()) {
                                UpComingModel.setIsDispatcher(jsonObject.get("isDispatcher").getAsString());
                            } else {
                                UpComingModel.setIsDispatcher("0");
                            }

                            if (jsonObject.has("carCount") && !jsonObject.get("carCount").isJsonNull()) {
                                UpComingModel.setCarCount(jsonObject.get("carCount").getAsString());
                            } else {
                                UpComingModel.setCarCount("0");
                            }

                            if (jsonObject.has("tarrif") && !jsonObject.get("tarrif").isJsonNull()) {
                                UpComingModel.setTarrif(jsonObject.get("tarrif").getAsString());
                            } else {
                                UpComingModel.setTarrif("");
                            }

                            if (jsonObject.has("durationType") && !jsonObject.get("durationType").isJsonNull()) {
                                UpComingModel.setDurationType(jsonObject.get("durationType").getAsString());
                            } else {
                                UpComingModel.setDurationType("");
                            }
                            if (jsonObject.has("isRepet") && !jsonObject.get("isRepet").isJsonNull()) {
                                UpComingModel.setIsRepet(jsonObject.get("isRepet").getAsString());
                            } else {
                                UpComingModel.setIsRepet("0");
                            }
                            if (jsonObject.has("repetTicks") && !jsonObject.get("repetTicks").isJsonNull()) {
                                UpComingModel.setRepetTicks(jsonObject.get("repetTicks").getAsString());
                            } else {
                                UpComingModel.setRepetTicks("");
                            }
                            if (jsonObject.has("laterBookingTimeDifference") && !jsonObject.get("laterBookingTimeDifference").isJsonNull()) {
                                UpComingModel.setLaterBookingTimeDifference(jsonObject.get("laterBookingTimeDifference").getAsString());
                            } else {
                                UpComingModel.setLaterBookingTimeDifference("0");
                            }
                            if (jsonObject.has("tarrifValue") && !jsonObject.get("tarrifValue").isJsonNull()) {
                                UpComingModel.setTarrifValue(jsonObject.get("tarrifValue").getAsString());
                            } else {
                                UpComingModel.setTarrifValue("0");
                            }
                            if (jsonObject.has("tillDate") && !jsonObject.get("tillDate").isJsonNull()) {
                                UpComingModel.setTillDate(jsonObject.get("tillDate").getAsString());
                            } else {
                                UpComingModel.setTillDate("");
                            }
                            if (jsonObject.has("days") && !jsonObject.get("days").isJsonNull()) {
                                UpComingModel.setDays(jsonObject.get("days").getAsString());
                            } else {
                                UpComingModel.setDays("");
                            }

                            if (jsonObject.has("priority") && !jsonObject.get("priority").isJsonNull()) {
                                UpComingModel.setPriority(jsonObject.get("priority").getAsString());
                            } else {
                                UpComingModel.setPriority("0");
                            }

                            // Like taxJson, userJson and locationJson are kept only as JSON
                            // objects and stored as text. Their defaults differ: userJson falls
                            // back to "0" and locationJson to an empty string.
                            if (jsonObject.has("userJson") && jsonObject.get("userJson").isJsonObject()) {
                                UpComingModel.setUserJson(jsonObject.get("userJson").getAsJsonObject().toString());
                            } else {
                                UpComingModel.setUserJson("0");
                            }

                            if (jsonObject.has("locationJson") && jsonObject.get("locationJson").isJsonObject()) {
                                UpComingModel.setLocationJson(jsonObject.get("locationJson").getAsJsonObject().toString());
                            } else {
                                UpComingModel.setLocationJson("");
                            }

                            if (jsonObject.has("driverJobAssignTime") && !jsonObject.get("driverJobAssignTime").isJsonNull()) {
                                UpComingModel.setDriverJobAssignTime(jsonObject.get("driverJobAssignTime").getAsString());
                            } else {
                                UpComingModel.setDriverJobAssignTime("");
                            }

                            if (jsonObject.has("driverJobElapsedTime") && !jsonObject.get("driverJobElapsedTime").isJsonNull()) {
                                UpComingModel.setDriverJobElapsedTime(jsonObject.get("driverJobElapsedTime").getAsString());
                            } else {
                                UpComingModel.setDriverJobElapsedTime("");
                            }
                            // Every parsed model is added to the list, and the id check below runs
                            // per entry.
                            upcominglist.add(UpComingModel);
                            String id = UpComingModel.getBookingId();
                            // The model's id is never null because of the empty default, so equals
                            // is safe to call. If the broadcast had no bookingId extra, bookingId
                            // is null and no entry matches.
                            if (id.equals(bookingId)) {
                                // On a match the model is passed as the EditJobDetails extra, and
                                // its id is committed to editBookid before PopupEditJob starts.
                                // Duplicate ids in the response start the popup once per matching
                                // entry.
                                Intent intent = new Intent(AssignAcceptActivity.this, PopupEditJob.class);
                                intent.putExtra("EditJobDetails", UpComingModel);
                                SharedPreferences.Editor sid = sPref.edit();
                                sid.putString("editBookid", UpComingModel.getBookingId());
                                sid.commit();
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // Reached when the body is null or its status is false; driverflag is cleared
                    // and nothing else is shown.
                    Common.driverflag = false;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {

                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Each receiver is registered with its own action filter: TripCancel, AssignCancel,
        // BookingComplete, usercanceltrip and EditJob. The flags make a repeated onResume
        // harmless.
        if (!TripCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverTripCancle, new IntentFilter("com.tis.ucabdriver.TripCancel"));
            TripCanclemyReceiverIsRegistered = true;
        }
        if (!AssigneCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverAssigneCancle, new IntentFilter("com.tis.ucabdriver.AssignCancel"));
            AssigneCanclemyReceiverIsRegistered = true;
        }
        if (!BookingCompletemyReceiverIsRegistered) {
            registerReceiver(myReceiverBookingComplete, new IntentFilter("com.tis.ucabdriver.BookingComplete"));
            BookingCompletemyReceiverIsRegistered = true;
        }
        if (!UserCanceltripmyReceiverIsRegistered) {
            registerReceiver(myReceiverUserCanceltrip, new IntentFilter("com.tis.ucabdriver.usercanceltrip"));
            UserCanceltripmyReceiverIsRegistered = true;
        }
        if (!EditJobmyReceiverIsRegistered) {
            registerReceiver(myEditJobReceiver, new IntentFilter("com.tis.ucabdriver.EditJob"));
            EditJobmyReceiverIsRegistered = true;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {

        // Mirrors onResume: each registered receiver is unregistered and its flag reset, so
        // broadcasts stop while paused and the next onResume registers them again.
        if (UserCanceltripmyReceiverIsRegistered) {
            unregisterReceiver(myReceiverUserCanceltrip);
            UserCanceltripmyReceiverIsRegistered = false;
        }
        if (AssigneCanclemyReceiverIsRegistered) {
            unregisterReceiver(myReceiverAssigneCancle);
            AssigneCanclemyReceiverIsRegistered = false;
        }

        if (TripCanclemyReceiverIsRegistered) {
            unregisterReceiver(myReceiverTripCancle);
            TripCanclemyReceiverIsRegistered = false;
        }
        if (BookingCompletemyReceiverIsRegistered) {
            unregisterReceiver(myReceiverBookingComplete);
            BookingCompletemyReceiverIsRegistered = false;
        }
        if (EditJobmyReceiverIsRegistered) {
            unregisterReceiver(myEditJobReceiver);
            EditJobmyReceiverIsRegistered = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client exists only when Play services were available in initMap. Disconnecting it
        // ends the location connection the activity opened.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }
}
