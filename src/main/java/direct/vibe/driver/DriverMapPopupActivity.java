/*
 * Shows an incoming booking request to the driver over the lock screen, with a countdown, an alarm
 * sound and vibration, and lets the driver accept or decline it. onCreate reads the booking id and
 * the seconds already elapsed from shared preferences, finds the matching entry in
 * Common.upcomingModelList, parses its location and passenger JSON into fields and fills the
 * views, then starts the countdown and asks for the map. Accept posts a JSON body to the accept
 * endpoint, while decline or the countdown running out calls the reject endpoint, and each path
 * stops the timer and sound before moving on to MainActivity or UpcomingDetailsActivity. The
 * shared flag Common.isplay gates the alarm: once a path clears it, the next tick cancels the
 * timer and onFinish no longer sends a reject. Five broadcast receivers, registered in onResume
 * and unregistered in onPause, end the request when the booking is cancelled or completed
 * elsewhere.
 */
package direct.vibe.driver;

import android.animation.ObjectAnimator;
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
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click listener for the accept and decline views, map-ready callback, and
 * connection and location listener for the Play services client built in buildGoogleApiClient.
 */
public class DriverMapPopupActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener{

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until that
     * call has run after setContentView.
     */
    @BindView(R.id.txt_accept)
    TextView txt_accept;
    @BindView(R.id.txt_timer)
    TextView txt_timer;
    @BindView(R.id.txt_decline)
    TextView txt_decline;
    @BindView(R.id.txt_outstation)
    TextView  txt_outstation;
    @BindView(R.id.txt_rentals)
    TextView  txt_rentals;
    @BindView(R.id.txt_km)
    TextView txt_km;
    @BindView(R.id.txt_min)
    TextView txt_min;
    @BindView(R.id.txt_seat)
    TextView txt_seat;
    @BindView(R.id.txt_cartypename)
    TextView txt_cartypename;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_pickupdate)
    TextView txt_pickupdate;
    @BindView(R.id.txt_charges)
    TextView txt_charges;
    @BindView(R.id.txt_pic_up_location_address)
    TextView txt_pic_up_location_address;
    @BindView(R.id.txt_drop_location_address)
    TextView txt_drop_location_address;
    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;

    /**
     * Created and started in initAnimation; every stop path cancels it and sets it to null, so the
     * later null checks skip an already stopped timer.
     */
    CountDownTimer customCountdownTimer = null;
    /**
     * The coordinate strings are kept exactly as read from the booking's location JSON, because
     * both the accept body and the reject query send them unparsed; userId stays "0" unless the
     * passenger JSON supplies an id.
     */
    String booking_id,userId = "0",username = "",dropLat = "",dropLng = "",pickup_lat = "",pickup_longs = "";
    String is_dispatcher = "",cartypename = "",total_person = "",is_pool = "",pickup_datetime = "",Estimated_amount = "",km = "",approx_time = "";

    /**
     * Countdown length in milliseconds, computed in initAnimation as (30 - interval) * 1000.
     */
    long accpect_time = 0;
    /**
     * Parsed from the coordinate strings only when both are non-empty, so a value of 0 means no
     * coordinate; onMapReady and Marker test for 0 before placing a pin.
     */
    double pickup_latitude,pickup_longitude,drop_latitude,drop_longitude;
    private Context context;
    SharedPreferences sPref;
    /**
     * Seconds of the request window already used, read from "booking_interval" with a default of
     * 0; it shortens the countdown.
     */
    int interval;
    SimpleArcDialog mArcLoader;
    private LatLng sourceLatLng, destiLatLng,mCenterLatLong;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private Polyline blackPolyLine, greyPolyLine;
    private ObjectAnimator animator;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * The UpcomingModel whose booking id matches booking_id; it stays null when the list is null
     * or holds no match, and the accept success path branches on that.
     */
    UpcomingModel uptripdata;
    private List<LatLng> listLatLng = new ArrayList<>();
    /**
     * Each receiver is paired with a Boolean flag so onResume registers it only when unregistered
     * and onPause unregisters it only when registered.
     */
    BroadcastReceiver myReceiverUserCanceltrip = null;
    Boolean UserCanceltripmyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverDispRunCancle = null;
    Boolean DispRunCanclemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverTripCancle = null;
    Boolean TripCanclemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverAssigneCancle = null;
    Boolean AssigneCanclemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverBookingComplete = null;
    Boolean BookingCompletemyReceiverIsRegistered = false;
    /**
     * Filled by Marker with the pickup and drop positions; the camera bounds are built from these
     * points.
     */
    private ArrayList<LatLng> locationPoints = new ArrayList<>();
    /**
     * Holds only the intermediate stops, meaning every location entry between the first and the
     * last.
     */
    List<MultiStop> multiStopList = new ArrayList<>();
    /**
     * Created in onCreate and released in onDestroy; the countdown ticks and onResume start it,
     * and every stop path stops it.
     */
    MediaPlayer mediaPlayer;
    String status = "",pickup_area="",drop_area="",name="",userEmail="",userphone="";
    String  caricon="",firebaseid="",seat_count="";
    String Userfirebaseid = "",csv_type="",assign_to="";
    String userimages="",message = "",bookingflag = "",User_info = "";
    float user_rating_avrage =0.0f;
    int totalCount = 0;
    /**
     * Device position, 0 until onConnected or onLocationChanged supplies one; both the accept body
     * and the reject query send it.
     */
    double cur_latitude=0,cur_longitude=0,maxValue=0;
    /**
     * Set true by onPause when the sound was playing; after that the ticks no longer start the
     * sound, and only onResume restarts it.
     */
    boolean playflag = false;
    /**
     * Patterns that match any string containing at least one digit, or at least one ASCII letter,
     * respectively.
     */
    String digitsPattern = ".*[0-9].*";
    String lettersPattern = ".*[a-zA-Z].*";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, otherwise the bound views cannot be
        // found.
        setContentView(R.layout.activity_search_drivernew);
        context = this;
        ButterKnife.bind(this);
        // The booking id and interval come from the shared preferences, not from the launching
        // intent.
        sPref = MyApplication.getPreferences(this);
        firebaseid = sPref.getString("firebaseid", "");
        booking_id = sPref.getString("booking_id", "");
        interval = sPref.getInt("booking_interval", 0);
        // Arms the alarm; the countdown keeps sounding and will send a reject on finish until some
        // path sets this back to false.
        Common.isplay = true;
        final Window win= getWindow();
        // These window flags let the popup appear over the lock screen, turn the screen on, and
        // keep it on while the countdown runs.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // MediaPlayer.create returns an already prepared player, so the first tick can call start
        // directly.
        mediaPlayer = MediaPlayer.create(context, R.raw.music);
        // Only builds the receiver objects; they start listening when onResume registers them.
        MyReceiver();
        // When Play services are missing or need an update, checkPlayServices may show an error
        // dialog, and no location client is built.
        if (checkPlayServices()) {
            // Building the GoogleApi client
            buildGoogleApiClient();
        } else {
            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
        // Linear search for the current booking; if nothing matches, the views keep their layout
        // defaults except the booking id caption set below.
        if (Common.upcomingModelList != null) {
            for (int i = 0; i < Common.upcomingModelList.size(); i++) {
                UpcomingModel allTrip = Common.upcomingModelList.get(i);
                if (allTrip.getBookingId().equals(booking_id)) {
                    uptripdata = Common.upcomingModelList.get(i);
                    JSONObject locat;
                    try {
                        // Entry 0 of "locations" is the pickup, the last entry is the drop, and
                        // any in between become stops; with four entries, index 0 is the pickup, 1
                        // and 2 are stops, and 3 is the drop. With a single entry only the pickup
                        // branch runs, so the drop fields stay empty.
                        JSONObject jsonObject = new JSONObject(allTrip.getLocationJson());
                        JSONArray locations = jsonObject.getJSONArray("locations");
                        multiStopList = new ArrayList<>();
                        for (int j = 0; j < locations.length(); j++) {
                            locat = locations.getJSONObject(j);
                            if (j == 0) {
                                pickup_area = locat.getString("address");
                                pickup_lat = locat.getString("locationLat");
                                pickup_longs = locat.getString("locationLng");
                                txt_pic_up_location_address.setText("" + pickup_area);
                                // Both strings must be non-empty before parsing; otherwise the
                                // doubles stay 0 and the map treats the pickup as absent.
                                if (!pickup_lat.equals("") && !pickup_longs.equals("")) {
                                    pickup_latitude = Double.parseDouble(pickup_lat);
                                    pickup_longitude = Double.parseDouble(pickup_longs);
                                }
                            } else if (locations.length() - 1 == j) {
                                drop_area = locat.getString("address");
                                dropLat = locat.getString("locationLat");
                                dropLng = locat.getString("locationLng");
                                if (!dropLat.equals("") && !dropLng.equals("")) {
                                    drop_latitude = Double.parseDouble(dropLat);
                                    drop_longitude = Double.parseDouble(dropLng);
                                }

                            } else {
                                String address = locat.getString("address");
                                String lat = locat.getString("locationLat");
                                String lng =  locat.getString("locationLng");
                                MultiStop multiStop = new MultiStop();
                                multiStop.setStop_address(address);
                                multiStop.setStop_lat(lat);
                                multiStop.setStop_long(lng);
                                multiStopList.add(multiStop);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The passenger list may hold several entries, but only the first one
                        // supplies the email, phone, name and id.
                        JSONObject jsonObject = new JSONObject(allTrip.getUserJson());
                        JSONArray locations = jsonObject.getJSONArray("passengerDetails");
                        for (int k = 0; k < locations.length(); k++) {
                            locat = locations.getJSONObject(k);
                            if (k == 0) {
                                userEmail = locat.getString("passengerEmail");
                                userphone = locat.getString("passengerPhone");
                                name = locat.getString("passengerName");
                                userId = locat.getString("passengerId");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bookingflag = allTrip.getBookingFlag();
                    User_info = allTrip.getUserComment();
                    cartypename = allTrip.getTaxiType();
                    total_person = allTrip.getTotalPerson();
                    is_pool = allTrip.getIsPool();
                    Estimated_amount = allTrip.getEstimatedAmount();
                    approx_time = allTrip.getEstimatedRidesMin();
                    km = allTrip.getEstimatedKm();
                    is_dispatcher = allTrip.getIsDispatcher();
                    // The pickup time is reformatted by Tools.convertDateFormate according to the
                    // "Date_flag" preference, which defaults to "0".
                    pickup_datetime = Tools.convertDateFormate(allTrip.getPickupTime(), sPref.getString("Date_flag", "0"));
                    txt_charges.setText(sPref.getString("currency", "") + " " + Estimated_amount);
                    String distanceconvert = sPref.getString("distanceconvert", "0");
                    // "0" selects the kilometre label and any other value selects miles; the
                    // estimated distance itself is shown as received, with no conversion.
                    if (distanceconvert.equals("0")) {
                        txt_km.setText(km + " " + getResources().getString(R.string.dist_km));
                    } else {
                        txt_km.setText(km + " " + getResources().getString(R.string.dist_miles));
                    }
                    txt_min.setText(approx_time + " " + getResources().getString(R.string.min));
                    txt_seat.setText("" + total_person);
                    txt_user_name.setText("" + name);
                    txt_pickupdate.setText(pickup_datetime);
                    txt_cartypename.setText(cartypename);
                    // Flag "1" shows the user comment in place of a drop address along with the
                    // rentals badge; "2" shows the outstation badge; any other value shows neither
                    // badge. In every case except "1" the drop address falls back to the
                    // Not_Available text when empty.
                    if (bookingflag.equals("1")) {
                        txt_drop_location_address.setText("" + User_info);
                        txt_rentals.setVisibility(View.VISIBLE);
                        txt_outstation.setVisibility(View.GONE);
                        // Each branch breaks out of the search, because the matching booking has
                        // now been found and displayed.
                        break;
                    } else if (bookingflag.equals("2")) {
                        txt_rentals.setVisibility(View.GONE);
                        txt_outstation.setVisibility(View.VISIBLE);
                        if (!drop_area.equals("")) {
                            txt_drop_location_address.setText("" + drop_area);
                        } else {
                            txt_drop_location_address.setText("" + getString(R.string.Not_Available));
                        }
                        break;
                    } else {
                        txt_rentals.setVisibility(View.GONE);
                        txt_outstation.setVisibility(View.GONE);
                        if (!drop_area.equals("")) {
                            txt_drop_location_address.setText("" + drop_area);
                        } else {
                            txt_drop_location_address.setText("" + getString(R.string.Not_Available));
                        }
                        break;
                    }
                }
            }
        }
        // Set whether or not a matching booking was found, so the driver always sees which booking
        // id is being offered.
        tv_booking_id.setText(getResources().getString(R.string.caption_booking_id) + " " + booking_id);
        txt_accept.setOnClickListener(this);
        txt_decline.setOnClickListener(this);
        // Started only after the views are bound, because the countdown writes to txt_timer on
        // every tick.
        initAnimation();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.circle_map);
        // The map loads asynchronously; onMapReady runs later and may run after the countdown has
        // already started.
        mapFragment.getMapAsync(this);
    }

    /**
     * Builds the five receivers. Four of them immediately stop the countdown and sound, clear
     * Common.isplay, and show a dialog whose buttons both set "ShowHistory" and open MainActivity.
     * The trip-cancel receiver shows the dialog first and does the stopping only when a button is
     * pressed.
     */
    private void MyReceiver() {
        //Display UserCancel dialog box
        myReceiverUserCanceltrip = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    String bookingId = sPref.getString("booking_id", "");
                    // Cancelling here keeps onFinish from firing later and sending a reject for a
                    // booking that is already cancelled.
                    if (customCountdownTimer != null) {
                        customCountdownTimer.cancel();
                        customCountdownTimer = null;
                    }
                    // Clearing the flag also prevents onResume from restarting the sound.
                    Common.isplay = false;
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogCancel(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                            SharedPreferences.Editor sid = sPref.edit();
                            // commit writes synchronously, so the flag is stored before
                            // MainActivity starts and reads it.
                            sid.putBoolean("ShowHistory", true);
                            sid.commit();
                            startActivity(i);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                            SharedPreferences.Editor sid = sPref.edit();
                            sid.putBoolean("ShowHistory", true);
                            sid.commit();
                            startActivity(i);
                        }
                    },getResources().getString(R.string.trip_cancelled));
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //Display Dispatcher Trip Cancel Dialog Box
        myReceiverDispRunCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    String bookingId = sPref.getString("booking_id", "");
                    if (customCountdownTimer != null) {
                        customCountdownTimer.cancel();
                        customCountdownTimer = null;
                    }
                    Common.isplay = false;
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogCancel(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                            SharedPreferences.Editor sid = sPref.edit();
                            sid.putBoolean("ShowHistory", true);
                            sid.commit();
                            startActivity(i);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                            SharedPreferences.Editor sid = sPref.edit();
                            sid.putBoolean("ShowHistory", true);
                            sid.commit();
                            startActivity(i);
                        }
                    },getResources().getString(R.string.trip_cancelled_dispatcher));
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Handles a cancelled assignment; the booking id comes from the broadcast extras and is
        // placed between the two message parts, for example "... #1234 ...". Without extras the id
        // is empty, and if the extras lack the key, Bundle.getString returns null, which appears
        // as "null" in the text.
        myReceiverAssigneCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                String bookingId = "";
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    bookingId = bundle.getString("bookingId");
                }

                if (customCountdownTimer != null) {
                    customCountdownTimer.cancel();
                    customCountdownTimer = null;
                }
                Common.isplay = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                        SharedPreferences.Editor sid = sPref.edit();
                        sid.putBoolean("ShowHistory", true);
                        sid.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                        SharedPreferences.Editor sid = sPref.edit();
                        sid.putBoolean("ShowHistory", true);
                        sid.commit();
                        startActivity(i);
                    }
                },getResources().getString(R.string.assine_cancelled_dispatcher1) + " #" + bookingId + " " + getResources().getString(R.string.assine_cancelled_dispatcher2));
                dialog.show();


            }
        };
        // Same flow as the assignment cancel, but it uses the booking-complete message parts
        // around the id taken from the extras.
        myReceiverBookingComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                String bookingId = "";
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    bookingId = bundle.getString("bookingId");
                }

                if (customCountdownTimer != null) {
                    customCountdownTimer.cancel();
                    customCountdownTimer = null;
                }
                Common.isplay = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                        SharedPreferences.Editor sid = sPref.edit();
                        sid.putBoolean("ShowHistory", true);
                        sid.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                        SharedPreferences.Editor sid = sPref.edit();
                        sid.putBoolean("ShowHistory", true);
                        sid.commit();
                        startActivity(i);
                    }
                },getResources().getString(R.string.complete_dispatcher1) + " #" + bookingId + " " + getResources().getString(R.string.complete_dispatcher2));
                dialog.show();


            }
        };
        // Unlike the other receivers, the timer and sound keep running while this dialog is open;
        // if the countdown ends first with Common.isplay still true, onFinish sends a reject.
        myReceiverTripCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Common.isplay = false;
                        if (customCountdownTimer != null) {
                            customCountdownTimer.cancel();
                            customCountdownTimer = null;
                        }
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                        SharedPreferences.Editor sid = sPref.edit();
                        sid.putBoolean("ShowHistory", true);
                        sid.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Common.isplay = false;
                        if (customCountdownTimer != null) {
                            customCountdownTimer.cancel();
                            customCountdownTimer = null;
                        }
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                        SharedPreferences.Editor sid = sPref.edit();
                        sid.putBoolean("ShowHistory", true);
                        sid.commit();
                        startActivity(i);
                    }
                },getResources().getString(R.string.trip_cancelled_dispatcher));
                dialog.show();


            }
        };
    }


    private void initAnimation() {

        // For example, an interval of 10 gives (30 - 10) * 1000 = 20000 ms, so the countdown
        // starts at 20 seconds; an interval of 30 or more gives 0 or less, and CountDownTimer then
        // calls onFinish immediately.
        accpect_time = (30 - interval) * 1000;
        Log.e(Common.TAG, "Inteval time : "+ interval);
        Log.e(Common.TAG, "accpect time : "+ accpect_time);
        // Appends the starting seconds to whatever text the layout already holds; the first tick
        // then replaces it.
        txt_timer.setText(txt_timer.getText()+ (String.valueOf(accpect_time/1000)));
        // Ticks once per second and calls onFinish when the time runs out.
        customCountdownTimer = new CountDownTimer(accpect_time, 1000) {
            public void onTick(long millisUntilFinished) {
                // The display has no zero padding: 19500 ms left shows "00:19", and 5000 ms shows
                // "00:5".
                txt_timer.setText("00:" + millisUntilFinished / 1000);
                int sec = (int) (millisUntilFinished / 1000);
                int i = 60 - sec;
                // Each tick vibrates for 500 ms, so the device buzzes for half of every second
                // while the request is open.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);
                }
                Log.e(Common.TAG, "remaing_time..." + sec);

                // While paused, playflag keeps the ticks from restarting the sound; onResume
                // restarts it instead.
                if(!playflag){
                    if(!mediaPlayer.isPlaying()){
                        mediaPlayer.start();
                    }
                }
                // Another path has taken over, so the timer cancels itself from inside the tick
                // and the vibration is stopped.
                if(Common.isplay == false){
                    cancel();
                    v.cancel();
                }


            }

            // The countdown ran out without an accept or decline.
            public void onFinish() {
                mediaPlayer.stop();
                // The empty timer text is the marker onResume checks to send the driver to
                // MainActivity when returning to an expired popup.
                txt_timer.setText("");
                // Only a request that is still armed is auto-rejected; without network nothing is
                // sent and only the info message is shown.
                if(Common.isplay){
                    if (Common.isNetworkAvailable(DriverMapPopupActivity.this)) {
                        requestDriver_reject_trip();
                    } else {
                        Common.showInternetInfo(DriverMapPopupActivity.this, "Network is not available");
                    }
                }
            }
        }.start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further ticks from using the media player after it is
        // released.
        if (customCountdownTimer != null)
            customCountdownTimer.cancel();
        // After release the player must not be used again, which is why this happens last, just
        // before super.onDestroy.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Sets a normal map with all gestures enabled, then applies the app style through
        // Tools.MapStyle.
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        Tools.MapStyle(this, mMap);
        try {
            LatLng origin=null;
            // Without pickup coordinates the map is left at its default camera, with no markers.
            if (pickup_latitude == 0 || pickup_longitude == 0) {
                return;
            }
            if (pickup_latitude != 0 && pickup_longitude != 0) {
                origin = new LatLng(pickup_latitude, pickup_longitude);
            }
            if (drop_latitude != 0 && drop_longitude != 0) {
                LatLng dest = new LatLng(drop_latitude, drop_longitude);
            }
            // Drops a green pin on the pickup point, which is known to be non-null once the zero
            // check above has passed.
            MarkerOptions markerPositon = new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
            mMap.addMarker(markerPositon);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(origin);
            LatLngBounds bounds = builder.build();
            LatLng finalOrigin = origin;
            // The camera moves only once the map has finished loading, then zooms to level 18
            // centred on the pickup.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(finalOrigin,18));
                }
            });
        } catch (Resources.NotFoundException e) {
            Log.e("TaxiBooking", "Can't find style. Error: ", e);
        }
    }

    /**
     * Pins the pickup in green and the drop in red, collects both into locationPoints, then after
     * 1500 ms adds black pins for the stops and fits the camera around pickup and drop with 100 px
     * of padding. mMap must already be set by onMapReady, because addMarker is called here without
     * a null check.
     */
    public void Marker() {
        if (pickup_latitude != 0 && pickup_longitude != 0) {
            LatLng origin = new LatLng(pickup_latitude, pickup_longitude);
            MarkerOptions markerPositon = new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");

            // The same points are appended again on each call, since locationPoints is never
            // cleared.
            locationPoints.add(origin);
            mMap.addMarker(markerPositon);
        }

        if (drop_latitude != 0 && drop_longitude != 0) {
            LatLng dest = new LatLng(drop_latitude, drop_longitude);

            MarkerOptions markerPositon = new MarkerOptions().position(dest).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");

            locationPoints.add(dest);
            mMap.addMarker(markerPositon);
        }

        //Fit the camera to the origin & dest markers and add the multi stop markers
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // LatLngBounds.Builder.build throws when nothing was included, so the size check
                // stops a call with no pickup and no drop from failing.
                if (locationPoints != null && locationPoints.size() > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < locationPoints.size(); i++) {
                        builder.include(locationPoints.get(i));
                    }
                    LatLngBounds bounds = builder.build();
                    if (mMap != null) {
                        MultiStopMarkerAdd(multiStopList);
                        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                // The bounds cover only the pickup and drop; the stop pins are
                                // added but lie outside this camera fit.
                                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                            }
                        });
                    }
                }
            }
        }, 1500);
    }
    /**
     * Places a black pin for each stop, parsing its stored latitude and longitude strings; LatLng
     * clamps latitude to the range -90 to 90 and wraps longitude into the range -180 to 180.
     */
    public void MultiStopMarkerAdd(List<MultiStop> multiStopList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng multistopltn;
        for(int i = 0 ;i<multiStopList.size(); i++) {
            MultiStop multiStop = multiStopList.get(i);
            multistopltn = new LatLng(Double.parseDouble(multiStop.getStop_lat()), Double.parseDouble(multiStop.getStop_long()));
            if(multistopltn !=null) {
                MarkerOptions marker = new MarkerOptions().position(multistopltn)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_black));
                mMap.addMarker(marker);
                builder.include(marker.getPosition());
            }
        }
    }
    /**
     * Both buttons silence the alarm and cancel the countdown before checking anything else. When
     * the network is unavailable, no request is sent and the timer is already gone, so no
     * automatic reject follows; the popup stays open with the info message.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_accept) {
            if(Common.isNetworkAvailable(DriverMapPopupActivity.this)){
                Common.isplay = false;
                if(customCountdownTimer != null){
                    customCountdownTimer.cancel();
                    customCountdownTimer = null;
                }
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                // Common.isplay is already false here, so even if the timer were still alive it
                // would not send a reject while the accept request is in flight.
                requestDriver_accept_trip();

            }else{
                Common.isplay = false;
                if(customCountdownTimer != null){
                    customCountdownTimer.cancel();
                    customCountdownTimer = null;
                }
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                Common.showInternetInfo(DriverMapPopupActivity.this,"Network is not available");
            }

        } else if (v.getId() == R.id.txt_decline) {
            if (Common.isNetworkAvailable(DriverMapPopupActivity.this)) {
                Common.isplay = false;
                if(customCountdownTimer != null){
                    customCountdownTimer.cancel();
                    customCountdownTimer = null;
                }
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                requestDriver_reject_trip();
            } else {
                Common.isplay = false;
                if(customCountdownTimer != null){
                    customCountdownTimer.cancel();
                    customCountdownTimer = null;
                }
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                Common.showInternetInfo(DriverMapPopupActivity.this, "Network is not available");
            }
        }
    }

    //Check that Google Play services are available
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS; for a user-recoverable error it also shows the Play
        // services error dialog with request code 9000.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Starts connecting and, in the same call, asks the settings API about location; the settings
     * check is queued against the client while it is still connecting.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
        locationChecker(mGoogleApiClient, this);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Reads the last known position only when fine or coarse location permission is held; with
        // neither, or with no cached fix, cur_latitude and cur_longitude stay 0.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                LatLng ltLng = new LatLng(mLastLocation.getLatitude(),mLastLocation.getLongitude());
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();
            }

        }
    }
    /**
     * Tries to reconnect straight away after a suspension.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.e("Taxibooking", "Connection suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Builds a low-power request with a 30 s interval and a 5 s fastest interval and checks
     * whether the device settings satisfy it. setAlwaysShow makes the system dialog appear without
     * a "never" option. RESOLUTION_REQUIRED starts that dialog with request code 1000; SUCCESS and
     * SETTINGS_CHANGE_UNAVAILABLE take no action.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult()
                            status.startResolutionForResult(activity, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            //failure
                        }
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                }


            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {

        try {
            // The log line reads the location before the null check, so any exception it raises is
            // caught by the catch below.
            Log.e("DriverPopup", "Location change:" + location.getLatitude() + ">" + location.getLongitude());
            if (location != null) {
                cur_latitude = location.getLatitude();
                cur_longitude = location.getLongitude();
            }
            // Removing updates after the first fix makes this a one-shot position refresh.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // If Play services were unavailable, the client was never built, and the exception from
        // the null reference is caught here.
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a connected client; onStart connects it again when the activity
        // returns.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * The back key is ignored, so the popup ends only through accept, decline, the countdown, or a
     * broadcast.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shows a loader, then posts the booking, driver, car and position details to the accept
     * endpoint under Url.microservices. A success flag in the body leads to the trip details;
     * error "1010" and "1111" show dialogs; any other error code is passed to Common.showMkError.
     * The two position fields go into the body as JSON numbers, and every other field as a string.
     */
    private void requestDriver_accept_trip() {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        JsonObject object = new JsonObject();
        object.addProperty("bookingId", booking_id);
        object.addProperty("dropLat", dropLat);
        object.addProperty("dropLng", dropLng);
        object.addProperty("acceptType", "0");
        object.addProperty("driverId", sPref.getString("id", ""));
        object.addProperty("driverName", sPref.getString("drivername", ""));
        object.addProperty("lat", cur_latitude);
        object.addProperty("long", cur_longitude);
        object.addProperty("userId", userId);
        object.addProperty("mobile", sPref.getString("drivermobile", ""));
        object.addProperty("passengerName", name);
        // "acceptType" "0" and "flag" "5" are fixed values sent with every accept request.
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
        object.addProperty("isPool", "" + is_pool);
        object.addProperty("pickupLat", pickup_lat);
        object.addProperty("pickupLng", pickup_longs);
        object.addProperty("pickup", pickup_area);
        object.addProperty("drop", drop_area);
        object.addProperty("timeZone", sPref.getString("timeZone", ""));
        object.addProperty("carMake", sPref.getString("car_make", ""));
        object.addProperty("carModel", sPref.getString("model", ""));
        object.addProperty("companyId", sPref.getString("companyId", ""));
        object.addProperty("carNumberPlate", sPref.getString("license_plate", ""));
        // Retrofit enqueue runs the call in the background and delivers onResponse or onFailure on
        // the main thread, so the UI updates in these callbacks are allowed.
        final API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callDriverAcceptTrip = api.DriverAcceptTrip(object);
        callDriverAcceptTrip.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("AccepetTrip onResponse", "=>" + String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // A 2xx response whose "success" field is true counts as accepted; a 2xx
                    // response with any other value goes to the error branch.
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Common.isplay = false;
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                        }
                        if(customCountdownTimer != null){
                            customCountdownTimer.cancel();
                            customCountdownTimer = null;
                        }
                        // A booking missing from the upcoming list is opened from the Upcoming tab.
                        if (uptripdata == null) {
                            sPref.edit().putBoolean("BacktoUpcomeing", true).commit();
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                            return;
                        }

                        // The proxy number is copied onto the trip model when present and
                        // non-null; otherwise it is set to an empty string, so the details screen
                        // always receives a non-null value.
                        if (jsonObject.has("proxyNumber") && !jsonObject.get("proxyNumber").isJsonNull()) {
                            uptripdata.setProxyNumber(jsonObject.get("proxyNumber").getAsString());
                        } else {
                            uptripdata.setProxyNumber("");
                        }
                        // The details screen opens one second later through a main-thread Handler,
                        // passing the updated trip model as the "UpcomingDetails" extra, and then
                        // this popup finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(context, UpcomingDetailsActivity.class);
                                i.putExtra("UpcomingDetails", uptripdata);
                                startActivity(i);
                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                                finish();
                            }
                        }, 1000);

                    } else {
                        Common.isplay = false;
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                        }
                        if(customCountdownTimer != null){
                            customCountdownTimer.cancel();
                            customCountdownTimer = null;
                        }
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // "1010" shows the trip_cancel text and sets "ShowHistory" before opening
                        // MainActivity; "1111" shows the trip_running text and opens MainActivity
                        // without setting that flag.
                        if (jsonObject.get("error").getAsString().equals("1010")) {
                            Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);

                                }
                            },getResources().getString(R.string.trip_cancel));
                            dialog.show();
                        } else if (jsonObject.get("error").getAsString().equals("1111")) {
                            Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                                }
                            },getResources().getString(R.string.trip_running));
                            dialog.show();
                        } else {
                            // Any other error code is passed to Common.showMkError as a string,
                            // and the popup stays open.
                            Common.showMkError(DriverMapPopupActivity.this, jsonObject.get("error").getAsString());
                        }
                    }
                } else {
                    // A non-2xx response cancels the timer, so no automatic reject follows; the
                    // popup then stays open with the network message.
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    if(customCountdownTimer != null){
                        customCountdownTimer.cancel();
                        customCountdownTimer = null;
                    }
                    Common.showInternetInfo(DriverMapPopupActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if(customCountdownTimer != null){
                    customCountdownTimer.cancel();
                    customCountdownTimer = null;
                }
                // A timeout gets its own retry message; any other failure is reported as the
                // network being unavailable.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(DriverMapPopupActivity.this, message);
                } else {
                    Common.showInternetInfo(DriverMapPopupActivity.this, "Network is not available");
                }
            }
        });
    }

    /**
     * Shows a loader and sends the reject as separate call arguments to the node base URL,
     * including the current position and the fixed values "0", "en" and "6". On success it opens
     * MainActivity and finishes. Error "23" and "1010" show cancel dialogs that set "ShowHistory";
     * any other error code goes to Common.showMkError.
     */
    private void requestDriver_reject_trip() {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callGetRejectBooking = api.getRejectBooking(sPref.getString("id", ""), booking_id, "" + dropLat,
                "" + dropLng, sPref.getString("timeZone", ""), "0",
                "" + cur_latitude, "" + cur_longitude, sPref.getString("cartypeid", ""),
                is_pool, is_dispatcher, userId, sPref.getString("drivername", ""),
                sPref.getString("drivermobile", ""), "en", "6");
        callGetRejectBooking.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("RejectM onResponse", "=>" + String.valueOf(response.body()));
                // A 2xx response whose "success" field is true counts as rejected; it is reached
                // from both the decline button and the countdown's onFinish.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        Common.isplay = false;
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                        }
                        if(customCountdownTimer != null){
                            customCountdownTimer.cancel();
                            customCountdownTimer = null;
                        }
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Intent i = new Intent(context, MainActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        finish();
                    } else {
                        if (customCountdownTimer != null) {
                            customCountdownTimer.cancel();
                            customCountdownTimer = null;
                        }
                        Common.isplay = false;
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // "23" uses the trip_cancelled text and "1010" uses trip_cancel; both
                        // dialogs set "ShowHistory" and open MainActivity from either button.
                        if (jsonObject.get("error").getAsString().equals("23")) {
                            Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);
                                }
                            },getResources().getString(R.string.trip_cancelled));
                            dialog.show();
                        } else if (jsonObject.get("error").getAsString().equals("1010")) {
                            Dialog dialog = new DialogUtils(DriverMapPopupActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(DriverMapPopupActivity.this,MainActivity.class);
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putBoolean("ShowHistory", true);
                                    sid.commit();
                                    startActivity(i);

                                }
                            },getResources().getString(R.string.trip_cancel));
                            dialog.show();

                        } else {
                            Common.showMkError(DriverMapPopupActivity.this, jsonObject.get("error").getAsString());
                        }
                    }
                } else {
                    // A non-2xx response only dismisses the loader and shows the network message;
                    // it leaves the timer, sound and Common.isplay untouched.
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(DriverMapPopupActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // A timeout gets its own retry message; any other failure is reported as the
                // network being unavailable.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(DriverMapPopupActivity.this, message);
                } else {
                    Common.showInternetInfo(DriverMapPopupActivity.this, "Network is not available");
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags prevent a second registration when onResume runs again; the action strings
        // must match the ones used by whatever sends these broadcasts.
        if (!UserCanceltripmyReceiverIsRegistered) {
            registerReceiver(myReceiverUserCanceltrip, new IntentFilter("com.tis.ucabdriver.usercanceltrip"));
            UserCanceltripmyReceiverIsRegistered = true;
        }
        if (!DispRunCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverDispRunCancle, new IntentFilter("com.tis.ucabdriver.RunningTripCancel"));
            DispRunCanclemyReceiverIsRegistered = true;
        }
        if (!AssigneCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverAssigneCancle, new IntentFilter("com.tis.ucabdriver.AssignCancel"));
            AssigneCanclemyReceiverIsRegistered = true;
        }
        if (!BookingCompletemyReceiverIsRegistered) {
            registerReceiver(myReceiverBookingComplete, new IntentFilter("com.tis.ucabdriver.BookingComplete"));
            BookingCompletemyReceiverIsRegistered = true;
        }
        if (!TripCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverTripCancle, new IntentFilter("com.tis.ucabdriver.TripCancel"));
            TripCanclemyReceiverIsRegistered = true;
        }
        // An empty timer text means onFinish has already run, so an expired popup sends the driver
        // to MainActivity instead of sounding again.
        if(txt_timer.getText().toString().equals("")) {
            Intent menu = new Intent(this, MainActivity.class);
            startActivity(menu);
        }else{
            // The sound restarts only while the request is still armed, which covers the pause
            // done in onPause.
            if(Common.isplay && !mediaPlayer.isPlaying()){
                mediaPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering while paused means these broadcasts are not delivered to a backgrounded
        // popup; onResume registers them again.
        if (UserCanceltripmyReceiverIsRegistered) {
            unregisterReceiver(myReceiverUserCanceltrip);
            UserCanceltripmyReceiverIsRegistered = false;
        }
        if (DispRunCanclemyReceiverIsRegistered) {
            unregisterReceiver(myReceiverDispRunCancle);
            DispRunCanclemyReceiverIsRegistered = false;
        }
        if (AssigneCanclemyReceiverIsRegistered) {
            unregisterReceiver(myReceiverAssigneCancle);
            AssigneCanclemyReceiverIsRegistered = false;
        }
        if (BookingCompletemyReceiverIsRegistered) {
            unregisterReceiver(myReceiverBookingComplete);
            BookingCompletemyReceiverIsRegistered = false;
        }
        if (TripCanclemyReceiverIsRegistered) {
            unregisterReceiver(myReceiverTripCancle);
            TripCanclemyReceiverIsRegistered = false;
        }
        // The sound pauses in the background, and playflag stops the countdown ticks from
        // restarting it until onResume does.
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            playflag =true;
        }
    }
}
