/*
 * Shows one accepted booking to the driver and moves it through three screen states: heading to
 * pickup, arrived and waiting to begin, and passenger on board. onCreate reads the booking from
 * the intent and a few preference values, and initdata parses the booking's location and passenger
 * JSON into fields. initdata also copies many of those fields into the shared preferences, picks
 * the visible slider from the status, and has displayData fill the detail panel. Swiping a slider
 * calls the arrive, begin, end or cancel endpoints; the end and cancel replies store fare figures
 * in preferences and lead, through card charging or a user notification, to getLocationDetails,
 * which uploads stored GPS points and opens payment collection. Position arrives from both
 * LocationManager and the fused provider into cur_latitude and cur_longitude. Broadcast receivers,
 * registered only while the activity is resumed, show dialogs when the trip is cancelled or
 * completed from elsewhere.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import direct.vibe.driver.CustomView.CallbackCanceltrip;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackPayout;
import direct.vibe.driver.CustomView.CallbackRideMeterOTP;
import direct.vibe.driver.CustomView.CallbackViewPassengerDetails;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Database.DatabaseManager;
import direct.vibe.driver.Database.LocationData;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.MultiStopUserDetails;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.OnSwipeTouchListener;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter2;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import direct.vibe.driver.gMap.GPSTracker;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {
    /**
     * Zero here and zero in MIN_DISTANCE_CHANGE_FOR_UPDATES make LocationManager deliver every fix
     * a provider produces, with no throttling by time or distance; each one reaches
     * onLocationChanged and, while the rider is on board, becomes a database row.
     */
    private static final long MIN_TIME_BW_UPDATES = 0;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    /**
     * Helper for the local table of GPS fixes. onLocationChanged inserts rows while driver_trip is
     * ENDTRIP, and getLocationDetails, UpdateLocationData and the upload callback count, read and
     * delete them. Every use wraps a single call in open and close.
     */
    DatabaseManager databaseManager = new DatabaseManager(this);
    /**
     * Provider states are read once, in LocationListener(), and are not refreshed here if the
     * driver toggles a provider later.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    private Context context;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest known driver position. onConnected, onLocationChanged and a fresh GPSTracker on every
     * swipe or cancel all write it. A value of 0 is treated as unknown: the navigation handlers
     * only open directions when both values are nonzero. Every arrive, begin, end and cancel
     * request sends these values as the driver's position.
     */
    private double cur_latitude, cur_longitude;
    /**
     * One progress dialog shared by all network calls. Each request builds a new one and
     * overwrites this field, so every callback dismisses whichever loader was created last, not
     * necessarily the one its own request showed.
     */
    SimpleArcDialog mArcLoader;
    /**
     * App preferences from MyApplication. They are read for settings such as ids, currency and
     * flags, and they are also the channel that carries trip and payment figures on to the screens
     * opened from here.
     */
    SharedPreferences sPref;
    /**
     * Every view field below is filled by ButterKnife.bind in onCreate. They stay null until that
     * call, so no method that touches views may run before it.
     */
    @BindView(R.id.layout_back_arrow)
    RelativeLayout layout_back_arrow;
    @BindView(R.id.img_active)
    ImageView img_active;
    @BindView(R.id.img_sos)
    ImageView img_sos;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_min)
    android.widget.TextView txt_min;
    @BindView(R.id.txt_km)
    android.widget.TextView txt_km;
    /**
     * img_point and lr_dialoge together form the pop-up menu. layout_more shows both, and every
     * menu entry and every swipe hides both again.
     */
    @BindView(R.id.img_point)
    ImageView img_point;
    @BindView(R.id.layout_header)
    RelativeLayout layout_header;
    @BindView(R.id.layout_meter)
    RelativeLayout layout_meter;
    @BindView(R.id.rl_chat_count)
    RelativeLayout rl_chat_count;
    @BindView(R.id.txt_chat_count)
    TextView txt_chat_count;
    @BindView(R.id.layout_navigation)
    LinearLayout layout_navigation;
    @BindView(R.id.lr_dialoge)
    LinearLayout lr_dialoge;
    @BindView(R.id.tv_payment_type)
    TextView tv_payment_type;
    @BindView(R.id.txt_show_receipt)
    TextView txt_show_receipt;
    /**
     * layout_bigintrip, layout_endtrip and layout_arrived are the three swipe sliders. initdata
     * and the server callbacks keep at most one of them visible, and several handlers branch on
     * which one is visible, so their visibility doubles as the trip state.
     */
    @BindView(R.id.layout_bigintrip)
    RelativeLayout layout_bigintrip;
    @BindView(R.id.layout_endtrip)
    RelativeLayout layout_endtrip;
    @BindView(R.id.layout_arrived)
    RelativeLayout layout_arrived;
    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.image_navigate_1)
    ImageView image_navigate_1;
    @BindView(R.id.ly_navigation_1)
    LinearLayout ly_navigation_1;
    @BindView(R.id.image_navigate_2)
    ImageView image_navigate_2;
    @BindView(R.id.ly_navigation_2)
    LinearLayout ly_navigation_2;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.lr_more_details)
    LinearLayout lr_more_details;
    @BindView(R.id.layout_more)
    RelativeLayout layout_more;
    @BindView(R.id.iv_booking_type)
    ImageView iv_booking_type;
    @BindView(R.id.lr_show_facility)
    LinearLayout lr_show_facility;
    @BindView(R.id.ll_outstation)
    LinearLayout ll_outstation;
    @BindView(R.id.tv_pickup_date)
    TextView tv_pickup_date;
    @BindView(R.id.tv_drop_date)
    TextView tv_drop_date;
    @BindView(R.id.tv_renatal_package)
    TextView tv_renatal_package;
    @BindView(R.id.ly_rentalview)
    LinearLayout ly_rentalview;
    @BindView(R.id.ly_Dropview)
    LinearLayout ly_Dropview;
    @BindView(R.id.tv_pickup_loc)
    TextView tv_pickup_loc;
    @BindView(R.id.tv_drop_loc)
    TextView tv_drop_loc;
    @BindView(R.id.tv_adult)
    TextView tv_adult;
    @BindView(R.id.tv_flightno)
    TextView tv_flightno;
    @BindView(R.id.tv_roomno)
    TextView tv_roomno;
    @BindView(R.id.tv_luggage)
    TextView tv_luggage;
    @BindView(R.id.tv_wheelchair)
    TextView tv_wheelchair;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.llEstimation)
    LinearLayout llEstimation;
    @BindView(R.id.rlEstimatedPrice)
    RelativeLayout rlEstimatedPrice;
    @BindView(R.id.ll_multiple_stop)
    LinearLayout ll_multiple_stop;
    @BindView(R.id.ll_passenger_info)
    LinearLayout ll_passenger_info;
    /**
     * This card's height toggles between the height_40 and height_60 dimensions in
     * hideShowEstimationAndDropLocation, depending on whether the estimate rows are shown.
     */
    @BindView(R.id.cardBookingEstimate)
    CardView cardBookingEstimate;
    @BindView(R.id.txt_view_passenger_details)
    TextView txt_view_passenger_details;
    /**
     * Holds only the intermediate stops: every entry strictly between the first (pickup) and last
     * (drop) element of the booking's locations array. initdata rebuilds it, and setAddressList
     * and setUserdetailslist read it.
     */
    List<MultiStop> multiStopList = new ArrayList<>();
    float rating_avrage;
    String edit_basefare;
    /**
     * These string fields are mostly copied from the booking model in initdata. The empty-string
     * defaults let the many equals("") checks run safely before assignment, and the "0" defaults
     * give numeric-looking text a fallback. Several are written to preferences for later screens.
     * csv_type and is_acct_job are never filled from the booking in this class.
     */
    String pickup_area = "", drop_area = "", pickup_lat = "", userid = "0", cartypeid = "", pickup_longs = "", dropLat = "", dropLng = "", status = "", timetype = "",
            total_person = "", ispool = "", CouponCodeType = "", CouponCodeAmount = "", CouponCodeMaxAmt = "",
            Payment_type = "", EstimatedAmount = "", Pickup_date_time = "", name = "", image = "", mobile = "", cartypename = "", caricon = "", tarrif = "", tarrif_amt = "0",
            Otp = "", is_dispatcher = "", dispatcher_km = "0", dispatcher_min = "0", Payment_option = "", user_cust_id = "", userToken = "",
            csv_type = "", is_acct_job = "", dispatcherid = "", accout_id = "",
            server_date = "", driver_trip = "", cancelissue = "", taxjson = "", taxAmt = "0", firebaseid = "", message = "", luggage = "", wheelchair = "",
            driver_info = "", passanger_detail = "", isDevice = "", flight_no = "", roomno = "", bookingflag = "", packageId = "",
            user_info = "", strProxyPhoneNumber = "";
    /**
     * The booking passed under the intent extra UpcomingDetails. initdata reads it at once, so the
     * activity must be started with that extra.
     */
    UpcomingModel allTrip;
    /**
     * Read from the booking_id preference in onCreate, not from allTrip. It names the booking in
     * every request and message here. End and cancel replies may overwrite the preference, but
     * this field keeps its first value.
     */
    String booking_id;
    /**
     * pickup_latitude through drop_longitude are parsed from the location JSON and stay 0.0 when a
     * coordinate string is empty. The navigation handlers treat 0 as missing and then open
     * nothing.
     */
    double pickup_latitude;
    double pickup_logitude;
    double drop_latitude;
    double drop_longitude;
    /**
     * Preference value. For bookings not flagged as dispatcher, "1" makes the daily-ride begin
     * swipe show the OTP dialog before starting; any other value starts the trip directly.
     */
    String otp_flag;
    /**
     * Each receiver is paired with a Boolean that records whether it is registered, so onResume
     * registers and onPause unregisters each receiver exactly once. This avoids both double
     * registration and unregistering a receiver that was never registered.
     */
    BroadcastReceiver myReceiverUserCanceltrip = null;
    Boolean UserCanceltripmyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverDispRunCancle = null;
    Boolean DispRunCanclemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverAssigneCancle = null;
    Boolean AssigneCanclemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverBookingComplete = null;
    Boolean BookingCompletemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverTripCancle = null;
    Boolean TripCanclemyReceiverIsRegistered = false;
    BroadcastReceiver myReceiverUserChat = null;
    Boolean UserChatReceiverIsRegistered = false;
    /**
     * Dialog references are kept in fields so their own callbacks can test isShowing and dismiss
     * them. dialogShowReceipt holds the cancel-trip dialog built in openShowCancelTripDiloag.
     */
    private Dialog dialogViewPassenger;
    private Dialog dialogShowOTP;
    private Dialog dialogShowReceipt, dialogShowFacility;
    /**
     * Tax breakdown from the last end or cancel reply. It becomes an empty object whenever that
     * reply has calcData, and is replaced only when calcData.taxJson is a JSON object.
     */
    JsonObject objJsonTax;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Set in LocationListener(). onDestroy removes this activity from it only when it is not null.
     */
    private LocationManager mLocationManager = null;
    /**
     * Booking multiplier. It stays 1 when the booking's multiplier string is empty; otherwise
     * Float.parseFloat must accept the text, for example "1.5" becomes 1.5f.
     */
    float multiplier = 1f;
    /**
     * Set to true by the cancel dialog and to false by the end swipes. When the end meter OTP is
     * confirmed, requestSend_Otp uses it to choose between the cancel and end endpoints, and
     * requestGetDriversideCollect sends it as iscancel "1" or "0".
     */
    boolean isCancelTrip = false;

    /**
     * Order matters. ButterKnife.bind must come before initdata, which writes to the bound views.
     * The preference reads supply booking_id and otp_flag, which initdata and the swipes rely on.
     * MyReceiver builds the receivers that onResume registers right after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_details);
        context = UpcomingDetailsActivity.this;
        ButterKnife.bind(this);
        sPref = MyApplication.getPreferences(this);
        firebaseid = sPref.getString("firebaseid", "");
        // The booking id comes from preferences rather than from the intent, so whoever starts
        // this screen must store it first.
        booking_id = sPref.getString("booking_id", "");
        cartypeid = sPref.getString("cartypeid", "");
        otp_flag = sPref.getString("otp_flag", "0");
        edit_basefare = sPref.getString("edit_basefare", "0");
        // getSerializableExtra returns null when the extra is missing; initdata then fails on its
        // first read of allTrip.
        allTrip = (UpcomingModel) getIntent().getSerializableExtra("UpcomingDetails");
        // commit writes synchronously, so IsOpenBooking is already "0" on disk before initdata and
        // the later screens read preferences.
        SharedPreferences.Editor shapre = sPref.edit();
        shapre.putString("IsOpenBooking", "0");
        shapre.commit();
        // When Play services are missing or need an update, mGoogleApiClient stays null and only
        // the platform LocationManager updates below provide positions; onStart's connect call
        // then fails inside its try block.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        } else {
            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
        // Platform provider updates start here regardless of Play services, so positions keep
        // arriving even without the fused client.
        LocationListener();
        // Only builds the receiver objects. They start listening in onResume, which runs after
        // onCreate, so no broadcast is handled before the screen is drawn.
        MyReceiver();
        initdata();
    }

    /**
     * Registers this activity for updates from the GPS and network providers that are enabled at
     * call time. Both providers may be registered at once, and fixes from either reach the same
     * onLocationChanged.
     */
    private void LocationListener() {
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //getting network status
        isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //getting GPS status
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isGPSEnabled) {

            // without the permission no updates are requested
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // return leaves the whole method, so a missing fine-location permission also skips
                // the network provider registration below.
                return;
            }
            // This activity implements android.location.LocationListener, so these updates call
            // its onLocationChanged, the same method the fused provider uses.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

        }

        if (isNetworkEnabled) {

            // The network branch also checks ACCESS_FINE_LOCATION, not the coarse permission,
            // before requesting network updates.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

        }

    }

    /**
     * Builds the six broadcast receivers without registering them; onResume registers each under
     * its own action filter. Four of them show a cancel-style dialog whose buttons both store
     * ShowHistory true and open MainActivity. The assign-cancel receiver only shows a dismissible
     * notice, and the chat receiver refreshes the unread badge.
     */
    private void MyReceiver() {
        // Handles a running trip cancelled by the dispatcher. The try block logs any failure to
        // build or show the dialog, for example when the activity window is no longer usable.
        myReceiverDispRunCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogCancel(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                            SharedPreferences.Editor sid1 = sPref.edit();
                            // ShowHistory is committed before startActivity, so the value is
                            // already stored when MainActivity starts. Both buttons do the same
                            // thing, so either choice leaves this screen.
                            sid1.putBoolean("ShowHistory", true);
                            sid1.commit();
                            startActivity(i);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                            SharedPreferences.Editor sid1 = sPref.edit();
                            sid1.putBoolean("ShowHistory", true);
                            sid1.commit();
                            startActivity(i);
                        }
                    }, getResources().getString(R.string.trip_cancelled_dispatcher));
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The notice names the booking from the bookingId extra. With no extras the id stays ""
        // and the text reads "# ". When the bundle lacks that key, Bundle.getString returns null
        // and the text shows "#null". Both buttons only dismiss, so the driver stays on this
        // screen.
        myReceiverAssigneCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    String bookingId = "";
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        bookingId = bundle.getString("bookingId");
                    }
                    Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogCancel(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, getResources().getString(R.string.assine_cancelled_dispatcher1) + " #" + bookingId + " " + getResources().getString(R.string.assine_cancelled_dispatcher2));
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Handles a cancellation made by the user. It has the same two-button behaviour as the
        // dispatcher receiver, with the trip_cancelled text.
        myReceiverUserCanceltrip = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogCancel(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                            SharedPreferences.Editor sid1 = sPref.edit();
                            sid1.putBoolean("ShowHistory", true);
                            sid1.commit();
                            startActivity(i);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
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
        // Handles completion from elsewhere, with the booking id in the text. Unlike the cancel
        // receivers, building the dialog here is not inside a try block.
        myReceiverBookingComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                String bookingId = "";
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    bookingId = bundle.getString("bookingId");
                }
                Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }
                }, getResources().getString(R.string.complete_dispatcher1) + " #" + bookingId + " " + getResources().getString(R.string.complete_dispatcher2));
                dialog.show();
            }
        };
        // Handles a trip cancelled from elsewhere. It shows the same dispatcher-cancel text as the
        // running-trip receiver and uses no try block.
        myReceiverTripCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogCancel(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                        SharedPreferences.Editor sid1 = sPref.edit();
                        sid1.putBoolean("ShowHistory", true);
                        sid1.commit();
                        startActivity(i);
                    }
                }, getResources().getString(R.string.trip_cancelled_dispatcher));
                dialog.show();
            }
        };
        // Only refreshes the badge from the user_noti_bell preference; the count itself is
        // maintained elsewhere.
        myReceiverUserChat = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-UserChat");
                GetUserChatMsg();
            }
        };
    }

    /**
     * Points the four shared lists in Common at new empty ArrayLists. Code still holding the old
     * list objects keeps their contents; only Common's fields start empty.
     */
    private void clearArray() {
        Common.manageCarsList = new ArrayList<>();
        Common.historyModelList = new ArrayList<>();
        Common.upcomingModelList = new ArrayList<>();
        Common.ShuttleupcomingModelList = new ArrayList<>();
        Common.ShuttleupcomingModelList.clear();
        Common.upcomingModelList.clear();
        Common.manageCarsList.clear();
        Common.historyModelList.clear();
    }

    /**
     * Parses the booking into fields, stores a subset in preferences, wires click and swipe
     * listeners, and sets the header, address and sliders from status. It calls displayData last.
     * Each JSON block has its own catch, so a malformed location list still lets the passenger and
     * header setup run.
     */
    private void initdata() {
        // The status string chooses the slider further down: "3" shows arrived, "7" shows begin,
        // "8" shows end. Any other value keeps the defaults set just before that check.
        status = allTrip.getStatus();
        try {
            // Index 0 is the pickup, the last index is the drop, and everything between becomes a
            // stop. With 4 entries, 0 is the pickup, 3 the drop, and 1 and 2 become Stop 1 and
            // Stop 2. With one entry only the pickup is set and the drop stays "". With two
            // entries there are no stops.
            JSONObject jsonObject = new JSONObject(allTrip.getLocationJson());
            JSONArray locations = jsonObject.getJSONArray("locations");
            multiStopList = new ArrayList<>();
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                if (j == 0) {
                    pickup_area = locat.getString("address");
                    pickup_lat = locat.getString("locationLat");
                    pickup_longs = locat.getString("locationLng");
                    // Empty coordinate strings leave the doubles at 0.0, which the navigation
                    // checks treat as unknown. Non-numeric text makes Double.parseDouble throw
                    // NumberFormatException, which the JSONException catch does not cover.
                    if (!pickup_lat.equals("") && !pickup_longs.equals("")) {
                        pickup_latitude = Double.parseDouble(pickup_lat);
                        pickup_logitude = Double.parseDouble(pickup_longs);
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
                    String lng = locat.getString("locationLng");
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
            String user_mobile;
            JSONObject jsonObject = new JSONObject(allTrip.getUserJson());
            // The raw passenger JSON is kept so displayData can build one row per passenger.
            passanger_detail = allTrip.getUserJson();
            JSONArray locations = jsonObject.getJSONArray("passengerDetails");
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                if (j == 0) {
                    // Only the first passenger fills name, userid and mobile, then the loop
                    // breaks. The email value is discarded, but getString still throws when
                    // passengerEmail is absent, which skips the phone, name and id that follow.
                    locat.getString("passengerEmail");
                    user_mobile = locat.getString("passengerPhone");
                    name = locat.getString("passengerName");
                    userid = locat.getString("passengerId");
                    mobile = user_mobile;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        timetype = allTrip.getTimeType();
        total_person = allTrip.getTotalPerson();
        ispool = allTrip.getIsPool();
        CouponCodeType = allTrip.getCouponCodeType();
        CouponCodeAmount = allTrip.getCouponCodeAmount();
        CouponCodeMaxAmt = allTrip.getCouponCodeMaxAmount();
        Payment_type = allTrip.getPaymentType();
        EstimatedAmount = allTrip.getEstimatedAmount();
        Pickup_date_time = allTrip.getPickupTime();
        cartypename = allTrip.getTaxiType();
        isDevice = allTrip.getIsDevice();

        luggage = allTrip.getTotalBags();
        wheelchair = allTrip.getHandicappedTotal();
        flight_no = allTrip.getFlightNo();
        roomno = allTrip.getRoomNo();
        driver_info = allTrip.getDriverComment();
        user_info = allTrip.getUserComment();
        tarrif = allTrip.getTarrif();
        tarrif_amt = allTrip.getTarrifValue();
        Otp = allTrip.getOtp();
        is_dispatcher = allTrip.getIsDispatcher();
        dispatcher_km = allTrip.getEstimatedKm();
        dispatcher_min = allTrip.getEstimatedRidesMin();
        // Tax JSON and tax amount are copied as text through toString, so both model values must
        // be non-null.
        taxjson = allTrip.getTaxJson().toString();
        taxAmt = allTrip.getTax().toString();
        dispatcherid = allTrip.getDispatcherId();
        accout_id = allTrip.getAccountId();

        bookingflag = allTrip.getBookingFlag();
        packageId = allTrip.getPackageId();
        strProxyPhoneNumber = allTrip.getProxyNumber();
        // "0" labels the estimate in kilometres and any other value in miles. Only the unit word
        // changes; the number from the booking is shown as it is.
        String distanceconvert = sPref.getString("distanceconvert", "0");
        if (distanceconvert.equals("0")) {
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_km));
        } else {
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_miles));
        }
        txt_min.setText(dispatcher_min + " " + getResources().getString(R.string.min));
        if (!allTrip.getMultiplier().equals("")) {
            multiplier = Float.parseFloat(allTrip.getMultiplier());
        }

        // Bookings flagged as dispatcher hide the more-details entry, the facility entry and the
        // passenger-details link in the pop-up menu.
        String is_dispac = allTrip.getIsDispatcher();
        if (is_dispac.equals("1")) {
            lr_more_details.setVisibility(View.GONE);
            lr_show_facility.setVisibility(View.GONE);
            txt_view_passenger_details.setVisibility(View.GONE);
        }

        // Formats the pickup time with the Date_flag preference, defaulting to "0", before storing
        // it as PickUpDate.
        String str_pickupdate = Tools.convertDateFormate(Pickup_date_time, sPref.getString("Date_flag", "0"));
        // These keys hand the booking over to screens opened later. Payment_option and is_acct_job
        // are still "" at this point, so empty strings are stored for them.
        SharedPreferences.Editor pref = sPref.edit();
        pref.putString("DropAddress", drop_area);
        pref.putString("Droplat", dropLat);
        pref.putString("DropLon", dropLng);
        pref.putString("Payment_type", Payment_type);
        pref.putString("Payment_option", Payment_option);
        pref.putString("userid", userid);
        pref.putString("uname", name);
        pref.putString("ispool", ispool);
        pref.putString("tarrif", tarrif);

        pref.putString("pickup_area", pickup_area);
        pref.putString("pickup_lat", pickup_lat);
        pref.putString("pickup_longs", pickup_longs);

        pref.putString("is_dispatcher", is_dispatcher);
        pref.putString("total_person", total_person);
        pref.putString("is_acct_job", is_acct_job);
        pref.putString("PickUpDate", str_pickupdate);

        pref.putString("bookingflag", bookingflag);
        pref.commit();

        // With csv_type empty the facility entry is hidden, whatever the dispatcher check above
        // decided.
        if (csv_type.equals("")) {
            lr_show_facility.setVisibility(View.GONE);
        }
        // The badge is refreshed before the dispatcher check below decides whether the chat icon
        // is visible at all.
        GetUserChatMsg();
        if (is_dispatcher.equals("1")) {
            rl_chat_count.setVisibility(View.GONE);
        } else {
            rl_chat_count.setVisibility(View.VISIBLE);
        }

        // Every clickable part of the screen routes to onClick, which tells them apart by view id.
        layout_more.setOnClickListener(this);
        layout_back_arrow.setOnClickListener(this);
        layout_navigation.setOnClickListener(this);
        txt_view_passenger_details.setOnClickListener(this);
        txt_show_receipt.setOnClickListener(this);
        lr_more_details.setOnClickListener(this);
        lr_show_facility.setOnClickListener(this);
        ly_navigation_1.setOnClickListener(this);
        ly_navigation_2.setOnClickListener(this);
        layout_meter.setOnClickListener(this);
        rl_chat_count.setOnClickListener(this);
        img_sos.setOnClickListener(this);

        // These defaults match the status "3" branch and remain for any status that none of the
        // branches below handles.
        img_active.setBackgroundResource(R.drawable.round_fillgreen);
        txt_address.setText("" + pickup_area);
        txt_title.setText("" + getResources().getString(R.string.Callout));
        layout_header.setBackgroundColor(getResources().getColor(R.color.accepted));
        ly_navigation_1.setVisibility(View.VISIBLE);
        ly_navigation_2.setVisibility(View.GONE);
        // Arrived state: pickup address, pickup navigation, and the arrived slider as the only
        // visible slider. driver_trip is ARRIVED, so location fixes are not yet stored.
        if (status.equals("3")) {
            img_active.setBackgroundResource(R.drawable.round_fillgreen);
            txt_address.setText("" + pickup_area);
            ly_navigation_1.setVisibility(View.VISIBLE);
            ly_navigation_2.setVisibility(View.GONE);

            driver_trip = "ARRIVED";
            layout_bigintrip.setVisibility(View.GONE);
            layout_endtrip.setVisibility(View.GONE);
            hideShowEstimationAndDropLocation(false);
            layout_arrived.setVisibility(View.VISIBLE);
            txt_title.setText("" + getResources().getString(R.string.Callout));
            layout_header.setBackgroundColor(getResources().getColor(R.color.accepted));
        } else if (status.equals("7")) {
            driver_trip = "BIGIN";
            img_active.setBackgroundResource(R.drawable.round_red);
            if (drop_area.equals("")) {
                txt_address.setText("" + getResources().getString(R.string.Not_Available));
                ly_navigation_2.setVisibility(View.GONE);
                ly_navigation_1.setVisibility(View.GONE);
            } else {
                txt_address.setText("" + drop_area);
                ly_navigation_2.setVisibility(View.VISIBLE);
                ly_navigation_1.setVisibility(View.GONE);
            }
            layout_bigintrip.setVisibility(View.VISIBLE);
            layout_endtrip.setVisibility(View.GONE);
            hideShowEstimationAndDropLocation(false);

            layout_arrived.setVisibility(View.GONE);
            txt_title.setText("" + getResources().getString(R.string.Wait));
            layout_header.setBackgroundColor(getResources().getColor(R.color.black));
        } else if (status.equals("8")) {
            img_active.setBackgroundResource(R.drawable.round_red);
            if (drop_area.equals("")) {
                txt_address.setText("" + getResources().getString(R.string.Not_Available));
                ly_navigation_2.setVisibility(View.GONE);
                ly_navigation_1.setVisibility(View.GONE);
            } else {
                txt_address.setText("" + drop_area);
                ly_navigation_2.setVisibility(View.VISIBLE);
                ly_navigation_1.setVisibility(View.GONE);
            }
            driver_trip = "ENDTRIP";
            layout_bigintrip.setVisibility(View.GONE);
            layout_endtrip.setVisibility(View.VISIBLE);
            hideShowEstimationAndDropLocation(true);
            layout_arrived.setVisibility(View.GONE);
            txt_title.setText("" + getResources().getString(R.string.POB));
            layout_header.setBackgroundColor(getResources().getColor(R.color.red));
        }

        // Each arrived swipe first refreshes the position through a new GPSTracker and hides the
        // pop-up. With a positive arrivedMilesDifference preference, the distance to pickup is
        // checked before the confirm dialog; with 0 or less the confirm dialog appears at once.
        layout_arrived.setOnTouchListener(new OnSwipeTouchListener(UpcomingDetailsActivity.this) {
            @Override
            public void onSwipeRight() {
                GPSTracker gpsTracker = new GPSTracker(UpcomingDetailsActivity.this);
                cur_latitude = gpsTracker.getLatitude();
                cur_longitude = gpsTracker.getLongitude();

                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    float arrivedMilesDifference = sPref.getFloat("arrivedMilesDifference", 0);
                    if (arrivedMilesDifference > 0) {
                        getDistanseForArrivedTrip();
                    } else {
                        final Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this)
                                .buildDialogTripe(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                        requestDriver_arrived_trip();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, getResources().getString(R.string.sure_arrived));
                        dialog.show();
                    }
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
        // Rental ("1") and out-station ("2") bookings begin through the meter-reading dialog and
        // an OTP round trip. Any other flag asks for confirmation and then follows
        // SlideToBegin_DailyRide.
        layout_bigintrip.setOnTouchListener(new OnSwipeTouchListener(UpcomingDetailsActivity.this) {
            @Override
            public void onSwipeRight() {
                GPSTracker gpsTracker = new GPSTracker(UpcomingDetailsActivity.this);
                cur_latitude = gpsTracker.getLatitude();
                cur_longitude = gpsTracker.getLongitude();

                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                if (bookingflag.equals("1")) {
                    SlideToBegin_Rental();
                } else if (bookingflag.equals("2")) {
                    SlideToBegin_Rental();
                } else {
                    final Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this)
                            .buildDialogTripe(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    SlideToBegin_DailyRide();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.sure_begin));
                    dialog.show();
                }
            }
        });


        // Rental and out-station end swipes go through the end meter dialog. Other bookings
        // confirm, check the network and call requestDriver_End_trip. isCancelTrip is cleared on
        // each path before it runs, so requestSend_Otp treats the flow as an end, not a cancel.
        layout_endtrip.setOnTouchListener(new OnSwipeTouchListener(UpcomingDetailsActivity.this) {
            @Override
            public void onSwipeRight() {
                GPSTracker gpsTracker = new GPSTracker(UpcomingDetailsActivity.this);
                cur_latitude = gpsTracker.getLatitude();
                cur_longitude = gpsTracker.getLongitude();

                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                if (bookingflag.equals("1")) {
                    isCancelTrip = false;
                    SlideToEnd_Rental();
                } else if (bookingflag.equals("2")) {
                    isCancelTrip = false;
                    SlideToEnd_Rental();
                } else {
                    final Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this)
                            .buildDialogTripe(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        isCancelTrip = false;
                                        requestDriver_End_trip();
                                    } else {
                                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.sure_endtrip));
                    dialog.show();
                }
            }
        });

        // displayData runs after status handling because its last step re-applies the estimate
        // visibility for status "8".
        displayData();
    }

    /**
     * Shows the unread chat count from user_noti_bell, only for bookings whose dispatcher flag is
     * "0"; a count of 0 hides the badge. Any other flag value, including "", leaves the badge
     * untouched.
     */
    private void GetUserChatMsg() {
        if (is_dispatcher.equals("0")) {
            int count_bell = sPref.getInt("user_noti_bell", 0);
            txt_chat_count.setText("" + count_bell);
            if (count_bell == 0) {
                txt_chat_count.setVisibility(View.GONE);
            } else {
                txt_chat_count.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the detail panel from fields set in initdata. Empty values show the NA text instead of
     * a blank, and the booking flag picks the rental, out-station or plain layout. It finishes by
     * building passenger rows and stop rows and setting the estimate visibility.
     */
    private void displayData() {

        // Codes map to labels: "0" cash, "1" card, "2" credit. Any other value leaves the layout's
        // own text.
        if (Payment_type.equals("0")) {
            tv_payment_type.setText("cash");
        } else if (Payment_type.equals("1")) {
            tv_payment_type.setText("card");
        } else if (Payment_type.equals("2")) {
            tv_payment_type.setText("credit");
        }

        tv_booking_id.setText(getResources().getString(R.string.caption_booking_id) + " " + booking_id);
        // The currency preference is prefixed with a space before the estimate; an empty currency
        // leaves a leading space.
        tv_total_price.setText(sPref.getString("currency", "") + " " + EstimatedAmount);

        // The booking source icon follows isDevice "0" to "3". Other values keep the layout's
        // default image.
        if (isDevice.equals("0")) {
            iv_booking_type.setImageResource(R.drawable.ic_web);
        } else if (isDevice.equals("1")) {
            iv_booking_type.setImageResource(R.drawable.ic_android);
        } else if (isDevice.equals("2")) {
            iv_booking_type.setImageResource(R.drawable.ic_ios);
        } else if (isDevice.equals("3")) {
            iv_booking_type.setImageResource(R.drawable.ic_dispatcher);
        }

        tv_pickup_loc.setText(pickup_area);

        // Flag "1" shows the rental view and puts user_info into the package text. Flag "2" shows
        // both the drop and out-station views. Any other flag shows the drop but hides the
        // out-station dates.
        if (bookingflag.equals("1")) {
            ll_outstation.setVisibility(View.GONE);
            ly_Dropview.setVisibility(View.GONE);
            ly_rentalview.setVisibility(View.VISIBLE);
            tv_renatal_package.setText(user_info);
        } else if (bookingflag.equals("2")) {
            ly_Dropview.setVisibility(View.VISIBLE);
            ll_outstation.setVisibility(View.VISIBLE);
            ly_rentalview.setVisibility(View.GONE);

            // With no drop address the drop date line is hidden, because its time is only
            // meaningful for a known destination.
            if (drop_area.equals("")) {
                tv_drop_date.setVisibility(View.GONE);
                tv_drop_loc.setText("" + getResources().getString(R.string.Not_Available));
            } else {
                tv_drop_date.setVisibility(View.VISIBLE);
                tv_drop_loc.setText("" + drop_area);
            }
        } else {
            ly_rentalview.setVisibility(View.GONE);
            ll_outstation.setVisibility(View.GONE);

            if (drop_area.equals("")) {
                tv_drop_date.setVisibility(View.GONE);
                tv_drop_loc.setText("" + getResources().getString(R.string.Not_Available));
            } else {
                tv_drop_date.setVisibility(View.VISIBLE);
                tv_drop_loc.setText("" + drop_area);
            }
        }


        // Each optional count or reference falls back to the NA text when empty, so the row never
        // shows as blank.
        if (!total_person.equals("")) {
            tv_adult.setText("" + total_person);
        } else {
            tv_adult.setText(getResources().getString(R.string.NA));
        }

        if (!luggage.equals("")) {
            tv_luggage.setText("" + luggage);
        } else {
            tv_luggage.setText(getResources().getString(R.string.NA));
        }

        if (!wheelchair.equals("")) {
            tv_wheelchair.setText("" + wheelchair);
        } else {
            tv_wheelchair.setText(getResources().getString(R.string.NA));
        }

        if (!cartypename.equals("")) {
            tv_cartype.setText("" + cartypename);
        } else {
            tv_cartype.setText(getResources().getString(R.string.NA));
        }

        if (!flight_no.equals("")) {
            tv_flightno.setText("" + flight_no);
        } else {
            tv_flightno.setText(getResources().getString(R.string.NA));
        }

        if (!roomno.equals("")) {
            tv_roomno.setText("" + roomno);
        } else {
            tv_roomno.setText(getResources().getString(R.string.NA));
        }

        // The driver note row is shown only when a comment exists; otherwise it is hidden and its
        // text cleared.
        if (!driver_info.equals("")) {
            ll_info.setVisibility(View.VISIBLE);
            tv_info.setText(driver_info);
        } else {
            ll_info.setVisibility(View.GONE);
            tv_info.setText("");
        }

        // The drop time is the pickup time plus dispatcher_min minutes: 23:50:00 plus 25 gives
        // 00:15:00 on the next day, because Calendar carries the overflow. The pickup text must
        // match yyyy-MM-dd HH:mm:ss, and dispatcher_min must be a whole number for
        // Integer.parseInt.
        if (!Pickup_date_time.equals("")) {
            String str_pickupdate = Tools.convertDateFormate(Pickup_date_time, sPref.getString("Date_flag", "0"));
            tv_pickup_date.setText(str_pickupdate);

            // drop date is the pickup time plus the dispatcher's minutes
            if(!dispatcher_min.equals("")) {
                try {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dAssign = df.parse(Pickup_date_time);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dAssign);
                    c.add(Calendar.MINUTE, Integer.parseInt(dispatcher_min));
                    Date currentDatePlusOne = c.getTime();
                    String strAssignTime = df.format(currentDatePlusOne);
                    str_pickupdate = Tools.convertDateFormate(strAssignTime, sPref.getString("Date_flag", "0"));
                    tv_drop_date.setText(str_pickupdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // Gson maps the passengerDetails array into MultiStopUserDetails objects. A passenger key
        // without a matching model field is simply not copied.
        if (!passanger_detail.equals("")) {
            try {

                JSONObject jsnobject = new JSONObject(passanger_detail);
                JSONArray jsonArray = jsnobject.getJSONArray("passengerDetails");
                Gson gson = new Gson();
                Type type = new TypeToken<List<MultiStopUserDetails>>() {
                }.getType();
                List<MultiStopUserDetails> userDetailsArrayList = gson.fromJson(jsonArray.toString(), type);
                setUserdetailslist(userDetailsArrayList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stop rows are built only when stops exist. For status "8"
        // hideShowEstimationAndDropLocation(true) builds them again, and for other statuses it
        // removes them.
        if (multiStopList.size() > 0) {
            setAddressList();
        }

        if (status.equals("8")) {
            hideShowEstimationAndDropLocation(true);
        }else{
            hideShowEstimationAndDropLocation(false);
        }
    }

    /**
     * Builds one row per intermediate stop, numbered from 1. Navigation links are hidden while the
     * arrived slider shows, because the driver is still heading to pickup then. Each link's view
     * id is its list index, so a click on the row with id 1 reads multiStopList.get(1).
     */
    public void setAddressList() {
        ll_multiple_stop.removeAllViews();
        for (int i = 0; i < multiStopList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.row_multiple_stops_upcoming, null, false);
            TextView tv_stop_count = (TextView) view.findViewById(R.id.tv_stop_count);
            TextView tv_stop_loc = (TextView) view.findViewById(R.id.tv_stop_loc);
            LinearLayout ly_navigation = (LinearLayout) view.findViewById(R.id.ly_navigation);

            tv_stop_count.setText(getString(R.string.stop) + " " + (i + 1));
            tv_stop_loc.setText(multiStopList.get(i).getStop_address());

            if (layout_arrived.getVisibility() == View.VISIBLE) {
                ly_navigation.setVisibility(View.GONE);
            } else {
                ly_navigation.setVisibility(View.VISIBLE);
            }

            // the view id carries the stop index for the click handler
            ly_navigation.setId(i);
            ly_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    MultiStop data = multiStopList.get(id);
                    String lat = data.getStop_lat();
                    String lng = data.getStop_long();
                    if (!lat.equals("") && !lng.equals("")) {
                        // Opens directions only when the current position and both stop
                        // coordinates are nonzero. A non-empty, non-numeric coordinate makes
                        // Double.parseDouble throw inside the click handler.
                        if (cur_latitude != 0 && cur_longitude != 0) {
                            if (Double.parseDouble(lat) != 0 && Double.parseDouble(lng) != 0) {
                                openMapDirection(cur_latitude, cur_longitude, Double.parseDouble(lat), Double.parseDouble(lng));
                            }
                        }
                    }

                }
            });

            ll_multiple_stop.addView(view);
        }

    }

    /**
     * Width is the screen's pixel width and the height comes from a dimension resource, so the
     * card is full width either way. Showing makes the drop and estimate rows visible and rebuilds
     * the stops; hiding removes the stop rows and uses the smaller height.
     */
    public void hideShowEstimationAndDropLocation(boolean isShow) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (isShow) {

            ly_Dropview.setVisibility(View.VISIBLE);
            llEstimation.setVisibility(View.VISIBLE);
            rlEstimatedPrice.setVisibility(View.VISIBLE);
            if(multiStopList.size()>0) {
                setAddressList();
            }
            float inPixels = getResources().getDimension(R.dimen.height_60);
            cardBookingEstimate.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (inPixels)));
        } else {
            ly_Dropview.setVisibility(View.GONE);
            ll_multiple_stop.removeAllViews();
            rlEstimatedPrice.setVisibility(View.GONE);
            llEstimation.setVisibility(View.GONE);
            float inPixels = getResources().getDimension(R.dimen.height_40);
            cardBookingEstimate.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (inPixels)));
        }
    }

    /**
     * Builds the passenger dialog from name, image and rating. Call dials the passenger, and
     * message opens the chat screen only for bookings whose dispatcher flag is "0". Each callback
     * dismisses through the field, after checking it is showing.
     */
    private void openViewPassengerDetails() {
        dialogViewPassenger = new DialogUtils(this).buildDialogViewPassengerDetailsUpcomeing(new CallbackViewPassengerDetails() {
            @Override
            public void onCancle(Dialog dialog) {
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing()) {
                    dialogViewPassenger.dismiss();
                }
            }

            @Override
            public void onCall(Dialog dialog) {
                // The phone is split on spaces and the second part is used when there is more than
                // one, so "CODE 12345" dials "12345". A number with no space is used whole.
                // ACTION_DIAL only fills in the dialer; it does not place the call.
                String[] mobileStr = mobile.split(" ");
                Log.i("HiostoryDetails", mobile);
                String phone = "";
                if (mobileStr.length > 1) {
                    phone = mobileStr[1];
                } else {
                    phone = mobileStr[0];
                }


                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", phone, null));
                startActivity(intent);
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing()) {
                    dialogViewPassenger.dismiss();
                }
            }

            @Override
            public void onMessage(Dialog dialog) {
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing()) {
                    dialogViewPassenger.dismiss();
                }
                if (is_dispatcher.equals("0")) {
                    Intent i = new Intent(UpcomingDetailsActivity.this, Activity_User_chat.class);
                    startActivity(i);
                }

            }
        }, image, name, rating_avrage, UpcomingDetailsActivity.this);

        // The dialog is shown only when the builder returned one that is not already visible.
        if (dialogViewPassenger != null && !dialogViewPassenger.isShowing()) {
            dialogViewPassenger.show();
        }
    }

    /**
     * Collects a cancel reason, zeroes the stored fare figures, refreshes the position, then picks
     * the cancel path from the visible slider. Arrived uses the plain cancel for every flag. Begin
     * sends rental and out-station cancels with an empty meter reading. On board, rental and
     * out-station go through the end meter dialog with isCancelTrip set.
     */
    private void openShowCancelTripDiloag() {

        dialogShowReceipt = new DialogUtils(this).buildDialogCanceltrip(new CallbackCanceltrip() {
            @Override
            public void onSuccess(Dialog dialog, String issue) {
                dialog.dismiss();
                // The reason text is sent as reason by each of the three cancel requests.
                cancelissue = issue;
                SharedPreferences.Editor pref1 = sPref.edit();
                // These float keys are zeroed before any request, so a failed or offline cancel
                // still leaves them at 0 rather than at a previous trip's values.
                pref1.putFloat("baseFareInitialRate", 0);
                pref1.putFloat("trip_distancePrice", 0);
                pref1.putFloat("trip_timeMinutes", 0);
                pref1.putFloat("trip_timePrice", 0);
                pref1.putFloat("trip_waitMinutes", 0);
                pref1.putFloat("trip_waitTimePrice", 0);
                pref1.putFloat("trip_FinalCharge", 0);
                pref1.putFloat("trip_appliedDiscountAmount", 0);
                pref1.putFloat("finalAmount", 0);
                pref1.putFloat("Distance", 0);
                pref1.putFloat("driverAllowance", 0);
                pref1.putFloat("nightAllowance", 0);
                pref1.commit();

                // A fresh GPSTracker supplies the position that the cancel request sends as lat
                // and lng.
                GPSTracker gpsTracker = new GPSTracker(UpcomingDetailsActivity.this);
                cur_latitude = gpsTracker.getLatitude();
                cur_longitude = gpsTracker.getLongitude();


                if (layout_arrived.getVisibility() == View.VISIBLE) {
                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                        isCancelTrip = true;
                        requestDriver_Cancel_trip();


                    } else {
                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                    }
                } else if (layout_bigintrip.getVisibility() == View.VISIBLE) {
                    // In the rental and out-station branches isCancelTrip is set before the
                    // network check, so it stays true even when no request is sent.
                    if (bookingflag.equals("1")) {
                        isCancelTrip = true;
                        if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                            requestDriver_Cancel_trip_Rentals("");
                        } else {
                            Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                        }

                    } else if (bookingflag.equals("2")) {
                        isCancelTrip = true;
                        if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                            requestDriver_Cancel_trip_OutStation("");
                        } else {
                            Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                        }
                    } else {
                        if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                            isCancelTrip = true;
                            requestDriver_Cancel_trip();
                        } else {
                            Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                        }
                    }

                } else if (layout_endtrip.getVisibility() == View.VISIBLE) {

                    // On board, rental and out-station cancels need a final meter reading.
                    // SlideToEnd_Rental asks for it, and requestSend_Otp later sees isCancelTrip
                    // and calls the matching cancel endpoint instead of the end endpoint.
                    if (bookingflag.equals("1")) {
                        isCancelTrip = true;
                        SlideToEnd_Rental();
                    } else if (bookingflag.equals("2")) {
                        isCancelTrip = true;
                        SlideToEnd_Rental();
                    } else {
                        if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                            isCancelTrip = true;
                            requestDriver_Cancel_trip();
                        } else {
                            Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                        }
                    }

                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

        }, UpcomingDetailsActivity.this);
        dialogShowReceipt.show();
    }

    /**
     * The OTP dialog receives the booking's Otp. This callback does not read its otp argument: on
     * success it dismisses and, when online, begins the trip with an empty meter reading.
     */
    private void openShowOTPDialog() {
        dialogShowOTP = new DialogUtils(UpcomingDetailsActivity.this).buildDialogOTP(new CallbackPayout() {
            @Override
            public void onSuccess(Dialog dialog, String otp) {
                dialog.dismiss();
                // Dismisses both the callback's dialog and the stored field; calling dismiss on a
                // dialog already gone has no further effect.
                dialogShowOTP.dismiss();
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    requestDriver_On_trip("");
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }

            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                dialogShowOTP.dismiss();
            }
        }, Otp);
        dialogShowOTP.show();
    }

    /**
     * Shows the facility dialog for the given type text. Both buttons only dismiss it, after the
     * same showing check used by the other dialogs.
     */
    private void openShowFacility(String CsvType) {
        dialogShowFacility = new DialogUtils(UpcomingDetailsActivity.this).buildDialogShowFacility(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                if (dialogShowFacility != null && dialogShowFacility.isShowing()) {
                    dialogShowFacility.dismiss();
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialogShowFacility != null && dialogShowFacility.isShowing()) {
                    dialogShowFacility.dismiss();
                }
            }
        }, CsvType);

        if (dialogShowFacility != null && !dialogShowFacility.isShowing()) {
            dialogShowFacility.show();
        }
    }

    /**
     * The client is built with the location services API but is not connected here; onStart
     * connects it. The settings check is issued straight after building, against this client.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        locationChecker(mGoogleApiClient, this);
    }

    /**
     * Adds one row per passenger, showing the first word of the name, the email, the boarding and
     * leaving stops, and the proxy phone. The phone number appears only on the first row. In and
     * out are stop indices in the location list, so both must be numeric text for
     * Integer.parseInt.
     */
    public void setUserdetailslist(List<MultiStopUserDetails> userDetailsArrayList) {
        ll_passenger_info.removeAllViews();
        for (int i = 0; i < userDetailsArrayList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.row_passenger_details, null, false);
            TextView txt_username = (TextView) view.findViewById(R.id.txt_username);
            TextView txt_user_email = (TextView) view.findViewById(R.id.txt_user_email);
            TextView txt_in = (TextView) view.findViewById(R.id.txt_in);
            TextView txt_out = (TextView) view.findViewById(R.id.txt_out);
            TextView txt_phoneno = (TextView) view.findViewById(R.id.txt_phoneno);
            LinearLayout ll_phone= (LinearLayout) view.findViewById(R.id.ll_phone);
            MultiStopUserDetails data = userDetailsArrayList.get(i);
            if (!data.getPassengerName().equals("")) {
                txt_username.setText(data.getPassengerName().split(" ")[0]);
            } else {
                txt_username.setText(getString(R.string.NA));
            }

            if (!data.getPassengerEmail().equals("")) {
                txt_user_email.setText(data.getPassengerEmail());
            } else {
                txt_user_email.setText(getString(R.string.NA));
            }
            if(!strProxyPhoneNumber.equals("")){
                if(i==0) {
                    ll_phone.setVisibility(View.VISIBLE);
                    txt_phoneno.setText(strProxyPhoneNumber);
                }else {
                    txt_phoneno.setText(getString(R.string.NA));
                }
            }else {
                txt_phoneno.setText(getString(R.string.NA));
            }
            if (!data.getPassengerIn().toString().equals("")) {
                // Index 0 is the pickup, so it is labelled First Stop. Any other index is shown as
                // Stop n, with n being the raw index.
                if(Integer.parseInt(data.getPassengerIn())==0){
                    txt_in.setText("First Stop");
                }else {
                    txt_in.setText(getString(R.string.stop) +" " + data.getPassengerIn());
                }
            } else {
                txt_in.setText(getString(R.string.NA));
            }

            if (!data.getPassengerOut().toString().equals("")) {
                if(multiStopList.size()>0) {
                // The drop's index equals the number of stops plus one. With 2 stops, 2+2-1 is 3,
                // so out "3" shows Last Stop and out "2" shows Stop 2. With no stops, any
                // non-empty value shows Last Stop.
                if(multiStopList.size()+2-1==Integer.parseInt(data.getPassengerOut())){
                    txt_out.setText("Last Stop");
                }else {
                    txt_out.setText(getString(R.string.stop) + " " + data.getPassengerOut());
                }
                }else {
                    txt_out.setText("Last Stop");
                }
            } else {
                txt_out.setText(getString(R.string.NA));
            }
            // Every row gets this listener, and each dials the same proxy number when one is set.
            // With no proxy number the click does nothing.
            ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!strProxyPhoneNumber.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", strProxyPhoneNumber, null));
                        startActivity(intent);
                    }
                }
            });

            ll_passenger_info.addView(view);
        }
    }

    /**
     * Bookings flagged as dispatcher begin straight away. Others show the OTP dialog when otp_flag
     * is "1" and begin directly otherwise. The meter reading is always empty on this path.
     */
    private void SlideToBegin_DailyRide(){
        if (is_dispatcher.equals("1")) {
            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                requestDriver_On_trip("");
            } else {
                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
            }
        } else {
            if (otp_flag.equals("1")) {
                openShowOTPDialog();
            } else {
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    requestDriver_On_trip("");
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        }
    }

    /**
     * Asks for the start meter reading, then requests an OTP with flag "1", which makes
     * requestSend_Otp show the start OTP dialog and then begin the trip with that reading.
     */
    private void SlideToBegin_Rental(){

        final Dialog dialogShowrideMeter = new DialogUtils(this).buildDialogStart_RideMeter(new CallbackPayout() {
            @Override
            public void onSuccess(Dialog dialog, String ridingmeter) {
                dialog.dismiss();
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    requestSend_Otp(ridingmeter,"1");
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }

            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialogShowrideMeter.show();
    }

    /**
     * Asks for the final meter reading and requests an OTP with flag "2". The end OTP dialog then
     * calls an end or a cancel endpoint, depending on isCancelTrip and bookingflag.
     */
    private void SlideToEnd_Rental(){

        final Dialog dialogShowrideMeter = new DialogUtils(this).buildDialogEnd_RideMeter(new CallbackPayout() {
            @Override
            public void onSuccess(Dialog dialog, String ridingmeter) {
                dialog.dismiss();
                if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                    requestSend_Otp(ridingmeter,"2");
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialogShowrideMeter.show();
    }

    /**
     * Returns false for any result other than SUCCESS. For errors the user can fix, it shows the
     * Play services error dialog with request code 9000 and still returns false, so onCreate skips
     * building the client.
     */
    private boolean checkPlayServices() {
        boolean status1 = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            status1 = false;
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            }
        }
        return status1;
    }

    /**
     * Prefers the fused last location. When either coordinate is still exactly 0.0, it requests
     * low-power updates (10 s interval, 5 s fastest) and reads the last location again. A real fix
     * on the equator or the prime meridian is therefore also treated as unknown.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();

            }
            if (cur_latitude == 0.0 || cur_longitude == 0.0) {

                try {
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

                    if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                        // The same onLocationChanged(Location) method satisfies both the Play
                        // services and the platform listener interfaces, so fused fixes follow the
                        // same path, including storing points while on board.
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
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

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Checks whether the device settings meet a low-power request with a 30 s interval (30 × 1000
     * ms) and a 5 s fastest interval. setAlwaysShow asks for the resolution dialog to be shown.
     * RESOLUTION_REQUIRED starts that dialog on the given activity with request code 1000; every
     * other status is only acknowledged.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

        // Create the location request to start receiving updates
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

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
                        // Location settings are not satisfied, but can be fixed by showing the user
                        // a dialog.
                        try {
                            status.startResolutionForResult(
                                    activity, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied and cannot be fixed here.
                        break;
                }
            }
        });
    }

    /**
     * connect runs on every start. The try block catches the failure when Play services were
     * unavailable and the client was never built.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects only a connected client; this also ends the fused updates requested in
     * onConnected, while platform provider updates keep running until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Each receiver is registered only when its flag says it is not yet registered, then the flag
     * is set. The badge is refreshed because the stored count may have changed while the screen
     * was paused.
     */
    @Override
    protected void onResume() {
        if(!UserCanceltripmyReceiverIsRegistered) {
            registerReceiver(myReceiverUserCanceltrip, new IntentFilter("com.tis.ucabdriver.usercanceltrip"));
            UserCanceltripmyReceiverIsRegistered = true;
        }
        if(!DispRunCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverDispRunCancle, new IntentFilter("com.tis.ucabdriver.RunningTripCancel"));
            DispRunCanclemyReceiverIsRegistered = true;
        }
        if(!AssigneCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverAssigneCancle, new IntentFilter("com.tis.ucabdriver.AssignCancel"));
            AssigneCanclemyReceiverIsRegistered = true;
        }

        if(!BookingCompletemyReceiverIsRegistered) {
            registerReceiver(myReceiverBookingComplete, new IntentFilter("com.tis.ucabdriver.BookingComplete"));
            BookingCompletemyReceiverIsRegistered = true;
        }
        if(!TripCanclemyReceiverIsRegistered) {
            registerReceiver(myReceiverTripCancle, new IntentFilter("com.tis.ucabdriver.TripCancel"));
            TripCanclemyReceiverIsRegistered = true;
        }
        if(!UserChatReceiverIsRegistered) {
            registerReceiver(myReceiverUserChat, new IntentFilter("com.tis.ucabdriver.UserChat"));
            UserChatReceiverIsRegistered = true;
        }
        GetUserChatMsg();
        super.onResume();
    }

    /**
     * All six receivers are unregistered and their flags cleared, so broadcasts sent while the
     * screen is paused are not handled here, and onResume registers them again.
     */
    @Override
    protected void onPause() {
        if(UserCanceltripmyReceiverIsRegistered){
            unregisterReceiver(myReceiverUserCanceltrip);
            UserCanceltripmyReceiverIsRegistered = false;
        }
        if(DispRunCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverDispRunCancle);
            DispRunCanclemyReceiverIsRegistered = false;
        }
        if(AssigneCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverAssigneCancle);
            AssigneCanclemyReceiverIsRegistered = false;
        }

        if(BookingCompletemyReceiverIsRegistered){
            unregisterReceiver(myReceiverBookingComplete);
            BookingCompletemyReceiverIsRegistered = false;
        }
        if(TripCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverTripCancle);
            TripCanclemyReceiverIsRegistered = false;
        }
        if(UserChatReceiverIsRegistered){
            unregisterReceiver(myReceiverUserChat);
            UserChatReceiverIsRegistered = false;
        }
        super.onPause();
    }

    /**
     * Stops the platform provider updates started in LocationListener(). The two receiver checks
     * act only when those receivers are still registered; after a normal onPause their flags are
     * already false.
     */
    @Override
    protected void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        if(DispRunCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverDispRunCancle);
            DispRunCanclemyReceiverIsRegistered = false;
        }
        if(AssigneCanclemyReceiverIsRegistered){
            unregisterReceiver(myReceiverAssigneCancle);
            AssigneCanclemyReceiverIsRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Receives fixes from both the platform and the fused provider. Each non-null fix replaces the
     * current position; while on board it also stores the bearing, the formatted fix time, the
     * coordinates and the epoch time in milliseconds as text. Any exception is caught and printed,
     * so a database error never stops location updates.
     */
    @Override
    public void onLocationChanged(Location location) {

        try {
            Log.e("Okayswiss","Location change:"+location.getLatitude()+">"+location.getLongitude());
            if (location != null) {
                cur_latitude = location.getLatitude();
                cur_longitude = location.getLongitude();
                // While the rider is on board each fix is stored; the trip's end uploads them.
                if (driver_trip.equals("ENDTRIP")) {
                    databaseManager.open();
                    databaseManager.insertLocationList("" + location.getBearing(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime())), cur_latitude, cur_longitude, "" + location.getTime());
                    databaseManager.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Builds a google.navigation URI for the destination only; an end of 12.5, 77.25 gives
     * google.navigation:q=12.5+77.25. It first targets the Maps activity by class name, then any
     * activity that handles the URI, and finally shows a toast when neither exists. When offline
     * nothing opens.
     */
    public void openMapDirection(double start_latitude,double start_logitude,double end_latitude,double end_logitude) {
        if(Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
            String mapUrl = "google.navigation:q=" + end_latitude + "+" + end_logitude;
            Log.e("Collect & Deliver", "MAP URL" + mapUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException innerEx) {
                try {
                    Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                    startActivity(unrestrictedIntent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(UpcomingDetailsActivity.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Common.showInternetInfo(UpcomingDetailsActivity.this,"Network is not available");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Back performs the back-arrow click, which opens
        // MainActivity with BacktoUpcomeing set.
        freeMemory();
        layout_back_arrow.performClick();
    }

    @Override
    public void onClick(View v) {
        // BacktoUpcomeing true is committed before MainActivity starts, and the reverse slide
        // animation is applied.
        if(v.getId() == R.id.layout_back_arrow){
            freeMemory();
            SharedPreferences.Editor currentbalance = sPref.edit();
            currentbalance.putBoolean("BacktoUpcomeing", true);
            currentbalance.commit();
            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
        }
        else if(v.getId()==R.id.img_sos){
            // The SOS button clears BacktoUpcomeing and wallete and sets BacktoSos before opening
            // MainActivity.
            SharedPreferences.Editor myflag = sPref.edit();
            myflag.putBoolean("BacktoUpcomeing", false);
            myflag.putBoolean("wallete", false);
            myflag.putBoolean("BacktoSos", true);
            myflag.commit();
            Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        else if (v.getId() == R.id.layout_navigation) {
            // The target depends on the visible slider: the pickup while the arrived slider shows,
            // the drop otherwise. Any target or current coordinate equal to 0 opens nothing.
            if (layout_arrived.getVisibility() == View.VISIBLE) {
                if (cur_latitude!= 0 && cur_longitude != 0 && pickup_latitude != 0 && pickup_logitude!= 0 ) {
                    openMapDirection(cur_latitude,cur_longitude,pickup_latitude,pickup_logitude);
                }
            } else if (layout_bigintrip.getVisibility() == View.VISIBLE) {
                if (cur_latitude != 0 && cur_longitude != 0 && drop_latitude != 0 && drop_longitude != 0) {
                    openMapDirection(cur_latitude,cur_longitude,drop_latitude,drop_longitude);
                }
            } else if (layout_endtrip.getVisibility() == View.VISIBLE) {
                if (cur_latitude != 0 && cur_longitude != 0 && drop_latitude != 0 && drop_longitude != 0) {
                    openMapDirection(cur_latitude,cur_longitude,drop_latitude,drop_longitude);
                }
            }
        }else if (v.getId() == R.id.ly_navigation_1) {
                if (cur_latitude!= 0 && cur_longitude != 0 && pickup_latitude != 0 && pickup_logitude!= 0 ) {
                    openMapDirection(cur_latitude,cur_longitude,pickup_latitude,pickup_logitude);
                }
        }else if (v.getId() == R.id.ly_navigation_2) {
                if (cur_latitude != 0 && cur_longitude != 0 && drop_latitude != 0 && drop_longitude != 0) {
                    openMapDirection(cur_latitude,cur_longitude,drop_latitude,drop_longitude);
                }
        }
        else if(v.getId()==R.id.layout_more){
            // Opens the pop-up menu. Each entry below hides it again before acting.
            img_point.setVisibility(View.VISIBLE);
            lr_dialoge.setVisibility(View.VISIBLE);
        }else if(v.getId()==R.id.txt_view_passenger_details){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            openViewPassengerDetails();
        }
        else if(v.getId()==R.id.txt_show_receipt){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            openShowCancelTripDiloag();
        }else if(v.getId()==R.id.lr_show_facility){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            openShowFacility(csv_type);
        }else if(v.getId()==R.id.lr_more_details){
            img_point.setVisibility(View.GONE);
            lr_dialoge.setVisibility(View.GONE);
            // Hints at garbage collection before opening the more-details screen; that screen gets
            // no extras from this intent.
            freeMemory();
            Intent i=new Intent(this,UpcomingTripMoreDetails.class);
            startActivity(i);
        }else if(v.getId()==R.id.rl_chat_count){
            // Chat opens only for bookings whose dispatcher flag is "0"; for others the click does
            // nothing.
            if(is_dispatcher.equals("0")) {
                Intent i = new Intent(UpcomingDetailsActivity.this, Activity_User_chat.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        }
    }

    /**
     * Requests the driving distance from the current position to the pickup, in the background.
     * When offline it closes any showing loader instead and shows the network notice with an empty
     * message.
     */
    public void getDistanseForArrivedTrip() {
        if(Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
            LatLng currentLatLng = new LatLng(cur_latitude, cur_longitude);
            LatLng pickUpLatLng = new LatLng(pickup_latitude, pickup_logitude);
            // Tools.getDistanceUrl builds the request URL from both points.
            // BookingDistanceForArrived posts to it and compares the reply with the
            // arrivedMilesDifference preference.
            String url_getBookingTime = Tools.getDistanceUrl(this, currentLatLng, pickUpLatLng);
            BookingDistanceForArrived download = new BookingDistanceForArrived();
            download.execute(url_getBookingTime);
        }else {
            if (mArcLoader != null) {
                if (mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
            }
            Common.showInternetInfo(UpcomingDetailsActivity.this, "");

        }
    }

    // Reports the driver's arrival to the server and switches the screen to the waiting state.
    private void requestDriver_arrived_trip() {
        // Shows a fresh loader for this call. Every reply path, success or failure, dismisses it
        // before showing anything else.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        // minutes is read from preferences with "0" as default and sent with the arrival; this
        // class never writes that key.
        String minutes = sPref.getString("minutes","0");
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);

        // The arguments are positional and must match the order declared on API.DriverArrivedTrip:
        // driver id, booking, drop point, time zone, current position, car type, pool and
        // dispatcher flags, user, pickup and drop text, pickup point, minutes, car make and model.
        Call<JsonObject> callDriverArrivedTrip=api.DriverArrivedTrip(sPref.getString("id", ""),booking_id,dropLat,dropLng
                ,sPref.getString("timeZone",""),""+cur_latitude,""+cur_longitude,sPref.getString("cartypeid",""),
         ispool,is_dispatcher,userid,pickup_area,drop_area,pickup_lat,pickup_longs,minutes,sPref.getString("car_make",""),
                sPref.getString("model",""));
        callDriverArrivedTrip.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>"+ String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // success must be a JSON boolean. On true the screen moves to the begin state
                    // with the same header and address rules as status "7" in initdata, but
                    // without changing the estimate rows.
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        driver_trip = "BIGIN";
                        img_active.setBackgroundResource(R.drawable.round_red);
                        if (drop_area.equals("")){
                            txt_address.setText("" + getResources().getString(R.string.Not_Available));
                            ly_navigation_2.setVisibility(View.GONE);
                            ly_navigation_1.setVisibility(View.GONE);
                        }else {
                            txt_address.setText("" + drop_area);
                            ly_navigation_2.setVisibility(View.VISIBLE);
                            ly_navigation_1.setVisibility(View.GONE);
                        }

                        layout_bigintrip.setVisibility(View.VISIBLE);
                        layout_endtrip.setVisibility(View.GONE);
                        layout_arrived.setVisibility(View.GONE);
                        txt_title.setText("" + getResources().getString(R.string.Wait));
                        layout_header.setBackgroundColor(getResources().getColor(R.color.black));
                    }else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error codes choose the reply. "23" tells the driver to wait minuteLeft
                        // more minutes and stay. "24" and "1010" announce cancellation and return
                        // to MainActivity with ShowHistory set. "2" shows the not-arrived text.
                        // Any other code goes to Common.showMkError.
                        if (jsonObject.get("error").getAsString().equals("23")) {
                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(final Dialog dialog) {

                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(final Dialog dialog) {

                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.you_have_to_wait) + " " +
                                    jsonObject.get("minuteLeft").getAsString() + " " +
                                    getResources().getString(R.string.you_have_to_wait_change));
                            dialog.show();
                        }
                        else if (jsonObject.get("error").getAsString().equals("24")) {
                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(final Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);

                                }

                                @Override
                                public void onCancel(final Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancelled));
                            dialog.show();


                        }
                        else if (jsonObject.get("error").getAsString().equals("2")) {

                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(final Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(final Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.trip_notarrived));
                            dialog.show();
                        }
                        else if (jsonObject.get("error").getAsString().equals("1010")) {
                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(final Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(final Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancel));
                            dialog.show();
                        }else {
                            Common.showMkError(UpcomingDetailsActivity.this, jsonObject.get("error").getAsString());
                        }
                    }
                }else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    // A non-2xx HTTP reply is reported with the same network-unavailable notice as
                    // a lost connection.
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }

                // A socket timeout gets its own retry message; every other failure shows the
                // network notice.
                if(t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                }else{
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

    // Starts the trip on the server and switches the screen to the on-trip state.
    private void requestDriver_On_trip(String ridemeter) {
        // ridemeter is empty for daily rides and holds the start reading for rentals and
        // out-station trips confirmed through the start OTP dialog.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        // Same positional order as the arrival call, up to the pickup point, with the meter
        // reading in place of minutes, car make and model.
        Call<JsonObject> callDriverOnTrip=api.DriverOnTrip(sPref.getString("id", ""),booking_id,dropLat,dropLng
                ,sPref.getString("timeZone",""),""+cur_latitude,""+cur_longitude,sPref.getString("cartypeid",""),
                ispool,is_dispatcher,userid,pickup_area,drop_area,pickup_lat,pickup_longs,ridemeter);

        callDriverOnTrip.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>"+ String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Comparing getAsString with "true" accepts a JSON boolean true or the string
                    // "true". On success the screen moves to the on-board state, and driver_trip
                    // ENDTRIP starts storing GPS points.
                    if (jsonObject != null && jsonObject.get("success").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        driver_trip = "ENDTRIP";
                        img_active.setBackgroundResource(R.drawable.round_red);
                        if (drop_area.equals("")){
                            txt_address.setText("" + getResources().getString(R.string.Not_Available));
                            ly_navigation_2.setVisibility(View.GONE);
                            ly_navigation_1.setVisibility(View.GONE);
                        }else {
                            txt_address.setText("" + drop_area);
                            ly_navigation_2.setVisibility(View.VISIBLE);
                            ly_navigation_1.setVisibility(View.GONE);
                        }
                        layout_bigintrip.setVisibility(View.GONE);
                        layout_endtrip.setVisibility(View.VISIBLE);
                        // Unlike the arrival success, this shows the drop and estimate rows and
                        // rebuilds the stop list, matching status "8" in initdata.
                        hideShowEstimationAndDropLocation(true);
                        lr_dialoge.setVisibility(View.GONE);
                        layout_arrived.setVisibility(View.GONE);
                        txt_title.setText("" + getResources().getString(R.string.POB));
                        layout_header.setBackgroundColor(getResources().getColor(R.color.red));
                    }else{
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Here "23" means the booking was cancelled; both buttons return to
                        // MainActivity without setting ShowHistory. "1010" behaves as in the
                        // arrival call.
                        if (jsonObject.get("error").getAsString().equals("23")) {
                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(final Dialog dialog) {

                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    startActivity(i);

                                }

                                @Override
                                public void onCancel(final Dialog dialog) {

                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.Your_booking_id) + " " +
                                    booking_id + " " +
                                    getResources().getString(R.string.has_been_cancelled));
                            dialog.show();
                        }
                        else if (jsonObject.get("error").getAsString().equals("1010")) {
                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(final Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(final Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putBoolean("ShowHistory", true);
                                    sid1.commit();
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.trip_cancel));
                            dialog.show();
                        }else {
                            Common.showMkError(UpcomingDetailsActivity.this, jsonObject.get("error").getAsString());
                        }
                    }
                }else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if(t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                }else{
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

    // Requests the final booking price, stores the charges and due amount in preferences,
    // then continues to the next step depending on dispatcher flag, payment type and due amount.
    private void requestDriver_End_trip() {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        // The end fare comes from the microservices base URL, not the node base URL used by arrive
        // and begin.
        API api = RestAdapter.nodecreateAPI(Url.microservices);
        JsonObject obj = new JsonObject();
        // lat and lng are added as numbers; address is always sent empty.
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("userId", userid);
        obj.addProperty("lat", cur_latitude);
        obj.addProperty("lng", cur_longitude);
        obj.addProperty("address", "");

        Call<JsonObject> callGetcompleteBookingPrice = api.GetcompleteBookingPrice(obj);
        callGetcompleteBookingPrice.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // status is compared as text. calcData is used only when it is a JSON object;
                    // otherwise every fare figure keeps its 0 default and the stored fare keys are
                    // left as they were.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        JsonObject calcData_obj = null;
                        if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                            calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                        }

                        if (calcData_obj != null) {
                            // Reset before parsing so a reply without taxJson leaves an empty
                            // breakdown instead of the previous one.
                            objJsonTax = new JsonObject();

                            float finalAmount = 0.0f, taxAmount = 0.0f, discountAmount = 0.0f,
                                    ridesMin = 0.0f, actualKm = 0.0f, baseFare = 0.0f,
                                    waitTime = 0.0f, tripDistancePrice = 0.0f,
                                    tripTimePrice = 0.0f, tripWaitTimePrice = 0.0f;

                            // The server's booking id overwrites the booking_id preference only;
                            // the booking_id field used by later requests keeps its value.
                            if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                SharedPreferences.Editor sid = sPref.edit();
                                sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
                                sid.commit();
                            }

                            // Each figure is optional: a missing key or JSON null keeps 0.
                            // getAsFloat accepts numbers and numeric strings such as "12.5".
                            if (calcData_obj.has("finalAmount") && !calcData_obj.get("finalAmount").isJsonNull()) {
                                finalAmount = calcData_obj.get("finalAmount").getAsFloat();
                            }
                            if (calcData_obj.has("taxAmount") && !calcData_obj.get("taxAmount").isJsonNull()) {
                                taxAmount = calcData_obj.get("taxAmount").getAsFloat();
                            }
                            if (calcData_obj.has("discountAmount") && !calcData_obj.get("discountAmount").isJsonNull()) {
                                discountAmount = calcData_obj.get("discountAmount").getAsFloat();
                            }
                            if (calcData_obj.has("ridesMin") && !calcData_obj.get("ridesMin").isJsonNull()) {
                                ridesMin = calcData_obj.get("ridesMin").getAsFloat();
                            }
                            if (calcData_obj.has("actualKm") && !calcData_obj.get("actualKm").isJsonNull()) {
                                actualKm = calcData_obj.get("actualKm").getAsFloat();
                            }
                            if (calcData_obj.has("baseFare") && !calcData_obj.get("baseFare").isJsonNull()) {
                                baseFare = calcData_obj.get("baseFare").getAsFloat();
                            }
                            if (calcData_obj.has("waitTime") && !calcData_obj.get("waitTime").isJsonNull()) {
                                waitTime = calcData_obj.get("waitTime").getAsFloat();
                            }
                            if (calcData_obj.has("tripDistancePrice") && !calcData_obj.get("tripDistancePrice").isJsonNull()) {
                                tripDistancePrice = calcData_obj.get("tripDistancePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripTimePrice") && !calcData_obj.get("tripTimePrice").isJsonNull()) {
                                tripTimePrice = calcData_obj.get("tripTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripWaitTimePrice") && !calcData_obj.get("tripWaitTimePrice").isJsonNull()) {
                                tripWaitTimePrice = calcData_obj.get("tripWaitTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("taxJson") && calcData_obj.get("taxJson").isJsonObject()) {
                                objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                            }

                            // Stored for the payment screen: finalAmount as trip_FinalCharge,
                            // ridesMin as trip_timeMinutes, actualKm as Distance, baseFare as
                            // baseFareInitialRate, and the rest under matching trip_ keys.
                            // taxAmount is also read by requestGetDriversideCollect.
                            SharedPreferences.Editor sid3 = sPref.edit();
                            sid3.putFloat("trip_FinalCharge", finalAmount);
                            sid3.putFloat("trip_appliedDiscountAmount", discountAmount);
                            sid3.putFloat("trip_waitMinutes", waitTime);
                            sid3.putFloat("trip_waitTimePrice", tripWaitTimePrice);
                            sid3.putFloat("trip_timeMinutes", ridesMin);
                            sid3.putFloat("trip_timePrice", tripTimePrice);
                            sid3.putFloat("Distance", actualKm);
                            sid3.putFloat("trip_distancePrice", tripDistancePrice);
                            sid3.putFloat("baseFareInitialRate", baseFare);
                            sid3.putFloat("taxAmount", taxAmount);
                            sid3.commit();
                        }

                        // dueAmount and deductFromWallet are top-level fields, read even when
                        // calcData is absent. The out-station total and both allowances are zeroed
                        // because this path has none.
                        float due_amt = 0.0f, deduct_from_wallet = 0.0f;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }
                        SharedPreferences.Editor currentdue_amt = sPref.edit();
                        currentdue_amt.putFloat("due_amt", due_amt);
                        currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);
                        currentdue_amt.putFloat("outstation_FinalCharge", 0.0f);
                        currentdue_amt.putFloat("driverAllowance", 0.0f);
                        currentdue_amt.putFloat("nightAllowance", 0.0f);
                        currentdue_amt.commit();

                        // Card customer id and token from the reply. Both must be non-empty before
                        // a negative due amount is charged to the user's card.
                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            userToken = jsonObject.get("userToken").getAsString();
                        }


                        // The routing depends on the dispatcher flag, the payment type and the
                        // sign of due_amt. Every path except the card charge writes an empty
                        // transaction id, is_direct "0" and iscancel "0". IsSendReview is "1" only
                        // for dispatcher bookings with payment "2", or other bookings with payment
                        // "1", when due_amt is 0 or more.
                        Common.driverflag = false;
                        if (is_dispatcher.equals("1")) {
                            if (mArcLoader != null && mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }
                            if (Payment_type.equalsIgnoreCase("2")) {
                                if (due_amt >= 0.0) {
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                } else {
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                }
                            } else {
                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "0");
                                amt.commit();
                                getLocationDetails();
                            }
                        } else {

                            if (Payment_type.equalsIgnoreCase("1")) {
                                if (due_amt >= 0.0) {


                                    if (mArcLoader != null && mArcLoader.isShowing()) {
                                        mArcLoader.dismiss();
                                    }
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();


                                } else {
                                    // Without stored card details the negative due amount is shown
                                    // in hundredths, e.g. -7.25 gives 7.25 × 100 = 725. OpenDialog
                                    // then sends that figure to the user, and the card is not
                                    // charged.
                                    if (user_cust_id.equals("") || userToken.equals("")) {
                                        if (mArcLoader != null && mArcLoader.isShowing()) {
                                            mArcLoader.dismiss();
                                        }
                                        Float planamount;
                                        planamount = Math.abs(due_amt);
                                        float totalamount = planamount * 100;
                                        Log.e("TotalAmount 1", "==>" + totalamount);
                                        int total = Math.round(totalamount);
                                        OpenDialog(getResources().getString(R.string.Card_error), total);
                                    } else {
                                        // The loader stays visible here, because the card charge
                                        // and the collect call that follow share it.
                                        CollectPaymentByUserCard();
                                    }
                                }
                            } else {
                                // Every payment type other than "1" on a non-dispatcher booking
                                // skips charging and continues with IsSendReview "0".
                                if (mArcLoader != null && mArcLoader.isShowing()) {
                                    mArcLoader.dismiss();
                                }
                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "0");
                                amt.commit();
                                getLocationDetails();
                            }
                        }

                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error "60" and "61" show their own texts and keep the driver on this
                        // screen; other codes go to Common.showMkError.
                        if (jsonObject.get("error").getAsString().equals("60")) {
                            new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.error_60)).show();

                        } else if (jsonObject.get("error").getAsString().equals("61")) {
                            new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.error_61)).show();


                        } else {
                            Common.showMkError(UpcomingDetailsActivity.this, jsonObject.get("error").getAsString());
                        }


                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });

    }

    /**
     * Ends a rental trip on the microservices endpoint with packageId and the final meter reading.
     * The stored figures and payment routing match requestDriver_End_trip, and a failed status
     * shows the reply's message text.
     */
    private void requestDriver_Endtrip_Rentals(String ridingmeter) {

        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.microservices);
        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("packageId",packageId);
        obj.addProperty("lat",cur_latitude);
        obj.addProperty("lng",cur_longitude);
        obj.addProperty("finalReading",ridingmeter);
        Call<JsonObject> callEstimateRental = api.estimateRental(obj);
        callEstimateRental.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + String.valueOf(response.body()));
                if (response.isSuccessful()) {

                    SharedPreferences.Editor sid;
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        JsonObject calcData_obj;
                        // calcData is kept only when it is a JSON object; a missing key, null or
                        // array leaves calcData_obj null, and the stored fare keys are not
                        // rewritten.
                        if (jsonObject.has("calcData")) {
                            if (jsonObject.get("calcData").isJsonObject()) {
                                calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                            } else {
                                calcData_obj = null;
                            }
                        } else {
                            calcData_obj = null;
                        }

                        float finalAmount = 0;
                        float taxAmount = 0;
                        float discountAmount = 0;
                        float ridesMin = 0;
                        float actualKm = 0;
                        float baseFare = 0;
                        float waitTime = 0;

                        float tripDistancePrice = 0;
                        float tripTimePrice = 0;
                        float tripWaitTimePrice = 0;


                        if (calcData_obj != null) {
                            // Cleared before parsing, as in the plain end call, so an absent
                            // taxJson leaves an empty breakdown.
                            objJsonTax = new JsonObject();
                            if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                sid = sPref.edit();
                                sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
                                sid.commit();
                            }
                            if (calcData_obj.has("finalAmount") && !calcData_obj.get("finalAmount").isJsonNull()) {
                                finalAmount = calcData_obj.get("finalAmount").getAsFloat();
                            }
                            if (calcData_obj.has("taxAmount") && !calcData_obj.get("taxAmount").isJsonNull()) {
                                taxAmount = calcData_obj.get("taxAmount").getAsFloat();
                            }
                            if (calcData_obj.has("discountAmount") && !calcData_obj.get("discountAmount").isJsonNull()) {
                                discountAmount = calcData_obj.get("discountAmount").getAsFloat();
                            }
                            if (calcData_obj.has("ridesMin") && !calcData_obj.get("ridesMin").isJsonNull()) {
                                ridesMin = calcData_obj.get("ridesMin").getAsFloat();
                            }
                            if (calcData_obj.has("actualKm") && !calcData_obj.get("actualKm").isJsonNull()) {
                                actualKm = calcData_obj.get("actualKm").getAsFloat();
                            }
                            if (calcData_obj.has("baseFare") && !calcData_obj.get("baseFare").isJsonNull()) {
                                baseFare = calcData_obj.get("baseFare").getAsFloat();
                            }
                            if (calcData_obj.has("waitTime") && !calcData_obj.get("waitTime").isJsonNull()) {
                                waitTime = calcData_obj.get("waitTime").getAsFloat();
                            }

                            if (calcData_obj.has("tripDistancePrice") && !calcData_obj.get("tripDistancePrice").isJsonNull()) {
                                tripDistancePrice = calcData_obj.get("tripDistancePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripTimePrice") && !calcData_obj.get("tripTimePrice").isJsonNull()) {
                                tripTimePrice = calcData_obj.get("tripTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripWaitTimePrice") && !calcData_obj.get("tripWaitTimePrice").isJsonNull()) {
                                tripWaitTimePrice = calcData_obj.get("tripWaitTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("taxJson")) {
                                if (calcData_obj.get("taxJson").isJsonObject()) {
                                    objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                                }
                            }

                            sid = sPref.edit();
                            sid.putFloat("trip_FinalCharge", finalAmount);
                            sid.putFloat("trip_appliedDiscountAmount", discountAmount);

                            sid.putFloat("trip_waitMinutes", waitTime);
                            sid.putFloat("trip_waitTimePrice", tripWaitTimePrice);

                            sid.putFloat("trip_timeMinutes", ridesMin);
                            sid.putFloat("trip_timePrice", tripTimePrice);

                            sid.putFloat("Distance", actualKm);
                            sid.putFloat("trip_distancePrice", tripDistancePrice);
                            sid.putFloat("baseFareInitialRate", baseFare);
                            sid.putFloat("taxAmount", taxAmount);
                            sid.commit();
                        }


                        float due_amt = 0;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }
                        float deduct_from_wallet = 0;
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }

                        // These stay 0 on this path; they are stored so values left over from an
                        // earlier out-station trip are overwritten.
                        float outstation_FinalCharge = 0;
                        float driverAllowance = 0;
                        float nightAllowance = 0;

                        sid = sPref.edit();
                        sid.putFloat("due_amt", due_amt);
                        sid.putFloat("deduct_from_wallet", deduct_from_wallet);
                        sid.putFloat("outstation_FinalCharge", outstation_FinalCharge);
                        sid.putFloat("driverAllowance", driverAllowance);
                        sid.putFloat("nightAllowance", nightAllowance);
                        sid.commit();

                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            userToken = jsonObject.get("userToken").getAsString();
                        }

                        Common.driverflag = false;
                        // Payment routing is the same as in the plain end call, including the card
                        // charge for a negative due amount when card details exist.
                        if (is_dispatcher.equals("1")) {

                            if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }

                            if (Payment_type.equalsIgnoreCase("2")) {

                                if (due_amt >= 0) {
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                } else {
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                }
                            } else {

                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "0");
                                amt.commit();
                                getLocationDetails();
                            }

                        } else {

                            if (Payment_type.equalsIgnoreCase("1")) {
                                if (due_amt >= 0) {

                                    if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                        mArcLoader.dismiss();
                                    }

                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                } else {
                                    if (!(user_cust_id.equals("")) && !(userToken.equals(""))) {
                                        CollectPaymentByUserCard();
                                    } else {

                                        if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                            mArcLoader.dismiss();
                                        }

                                        // -12.5 due gives 12.5 × 100 = 1250.0, rounded to 1250 for
                                        // the message sent to the user.
                                        Float planamount = Math.abs(due_amt);
                                        float totalamount = planamount * 100;
                                        Log.e("TotalAmount 1", "==>" + totalamount);

                                        int total = Math.round(totalamount);
                                        OpenDialog(getResources().getString(R.string.Card_error), total);
                                    }
                                }
                            } else {

                                if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                    mArcLoader.dismiss();
                                }

                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "0");
                                amt.commit();
                                getLocationDetails();
                            }
                        }
                    } else {

                        if ((mArcLoader != null) && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }

                        // On a failed status the reply's message field is shown, so that key must
                        // be present in such replies.
                        Common.showMkErrorMessage(UpcomingDetailsActivity.this, jsonObject.get("message").getAsString());

                    }
                } else {

                    if ((mArcLoader != null) && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }

                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if ((mArcLoader != null) && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }


                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

	// Ends an out-station trip with the final meter reading, stores the returned fare figures
	// and continues with payment handling depending on dispatcher state and payment type.
	private void requestDriver_Endtrip_OutStation(final String ridingmeter) {
		// The loader is created first; every path through the reply dismisses it, except the card
		// charge path, which keeps it while charging.
		mArcLoader = new SimpleArcDialog(context);
		ArcConfiguration configuration = new ArcConfiguration(context);
		configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
		mArcLoader.setConfiguration(configuration);
		mArcLoader.show();


		API api = RestAdapter.nodecreateAPI(Url.microservices);

		JsonObject obj = new JsonObject();
		obj.addProperty("bookingId", booking_id);
		obj.addProperty("companyId", sPref.getString("companyId",""));
		obj.addProperty("lat", cur_latitude);
		obj.addProperty("lng", cur_longitude);
		// The final meter reading from the end OTP dialog; no packageId is sent for out-station
		// trips.
		obj.addProperty("finalReading", ridingmeter);

		Call<JsonObject> callEstimateOutStation = api.estimateOutStation(obj);

		callEstimateOutStation.enqueue(new retrofit2.Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

				Log.e("ArrivedTrip onResponse", "=>" + response.body());
				if(response.isSuccessful()) {
					JsonObject jsonObject = response.body();
					if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

						JsonObject calcData_obj = null;
						if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
							calcData_obj = jsonObject.get("calcData").getAsJsonObject();
						}
						// Declared outside the calcData block because FinalCharge below needs it.
						// Without calcData it stays 0, so the stored total then equals the
						// allowances alone.
						float finalAmount = 0f;
						if (null != calcData_obj) {
							objJsonTax = new JsonObject();
							float taxAmount = 0.0f;
							float discountAmount = 0.0f;
							float ridesMin = 0.0f;
							float actualKm = 0.0f;
							float baseFare = 0.0f;
							float waitTime = 0.0f;
							float tripDistancePrice = 0.0f;
							float tripTimePrice = 0.0f;
							float tripWaitTimePrice = 0.0f;
							if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
								SharedPreferences.Editor sid = sPref.edit();
								sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
								sid.commit();
							}
							if (calcData_obj.has("finalAmount") && !calcData_obj.get("finalAmount").isJsonNull()) {
								finalAmount = calcData_obj.get("finalAmount").getAsFloat();
							}
							if (calcData_obj.has("taxAmount") && !calcData_obj.get("taxAmount").isJsonNull()) {
								taxAmount = calcData_obj.get("taxAmount").getAsFloat();
							}
							if (calcData_obj.has("discountAmount") && !calcData_obj.get("discountAmount").isJsonNull()) {
								discountAmount = calcData_obj.get("discountAmount").getAsFloat();
							}
							if (calcData_obj.has("ridesMin") && !calcData_obj.get("ridesMin").isJsonNull()) {
								ridesMin = calcData_obj.get("ridesMin").getAsFloat();
							}
							if (calcData_obj.has("actualKm") && !calcData_obj.get("actualKm").isJsonNull()) {
								actualKm = calcData_obj.get("actualKm").getAsFloat();
							}
							if (calcData_obj.has("baseFare") && !calcData_obj.get("baseFare").isJsonNull()) {
								baseFare = calcData_obj.get("baseFare").getAsFloat();
							}
							if (calcData_obj.has("waitTime") && !calcData_obj.get("waitTime").isJsonNull()) {
								waitTime = calcData_obj.get("waitTime").getAsFloat();
							}
							if (calcData_obj.has("tripDistancePrice") && !calcData_obj.get("tripDistancePrice").isJsonNull()) {
								tripDistancePrice = calcData_obj.get("tripDistancePrice").getAsFloat();
							}
							if (calcData_obj.has("tripTimePrice") && !calcData_obj.get("tripTimePrice").isJsonNull()) {
								tripTimePrice = calcData_obj.get("tripTimePrice").getAsFloat();
							}
							if (calcData_obj.has("tripWaitTimePrice") && !calcData_obj.get("tripWaitTimePrice").isJsonNull()) {
								tripWaitTimePrice = calcData_obj.get("tripWaitTimePrice").getAsFloat();
							}
							if (calcData_obj.has("taxJson") && calcData_obj.get("taxJson").isJsonObject()) {
								objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
							}

							SharedPreferences.Editor sid3 = sPref.edit();
							sid3.putFloat("trip_FinalCharge", finalAmount);
							sid3.putFloat("trip_appliedDiscountAmount", discountAmount);
							sid3.putFloat("trip_waitMinutes", waitTime);
							sid3.putFloat("trip_waitTimePrice", tripWaitTimePrice);
							sid3.putFloat("trip_timeMinutes", ridesMin);
							sid3.putFloat("trip_timePrice", tripTimePrice);
							sid3.putFloat("Distance", actualKm);
							sid3.putFloat("trip_distancePrice", tripDistancePrice);
							sid3.putFloat("baseFareInitialRate", baseFare);
							sid3.putFloat("taxAmount", taxAmount);
							sid3.commit();
						}
						float due_amt = 0f;
						if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
							due_amt = jsonObject.get("dueAmount").getAsFloat();
						}
						float deduct_from_wallet = 0f;
						if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
							deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
						}
						float driverAllowance = 0f;
						if (jsonObject.has("driverAllowance") && !jsonObject.get("driverAllowance").isJsonNull()) {
							driverAllowance = jsonObject.get("driverAllowance").getAsFloat();
						}
						float nightAllowance = 0f;
						if (jsonObject.has("nightAllowance") && !jsonObject.get("nightAllowance").isJsonNull()) {
							nightAllowance = jsonObject.get("nightAllowance").getAsFloat();
						}
						// The out-station total adds both allowances to the fare: 500 + 150 + 50
						// stores 700 as outstation_FinalCharge, while trip_FinalCharge keeps 500.
						float FinalCharge = finalAmount + driverAllowance + nightAllowance;
						SharedPreferences.Editor currentdue_amt = sPref.edit();
						currentdue_amt.putFloat("due_amt", due_amt);
						currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);
						currentdue_amt.putFloat("driverAllowance", driverAllowance);
						currentdue_amt.putFloat("nightAllowance", nightAllowance);
						currentdue_amt.putFloat("outstation_FinalCharge", FinalCharge);
						currentdue_amt.commit();

						if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
							user_cust_id = jsonObject.get("userCustId").getAsString();
						}

						if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
							userToken = jsonObject.get("userToken").getAsString();
						}

						Common.driverflag = false;
						// Payment routing from here on follows the same table as the plain and
						// rental end calls, with iscancel "0".
						if (is_dispatcher.equals("1")) {
							if (mArcLoader != null) {
								if (mArcLoader.isShowing()) {
									mArcLoader.dismiss();
								}
							}
							if (Payment_type.equalsIgnoreCase("2")) {
								if (due_amt >= 0) {
									Common.driverflag = false;
									SharedPreferences.Editor amt = sPref.edit();
									amt.putString("Transction_id", "");
									amt.putString("is_direct", "0");
									amt.putString("IsSendReview", "1");
									amt.putString("iscancel", "0");
									amt.commit();
									getLocationDetails();
								} else {
									SharedPreferences.Editor amt = sPref.edit();
									amt.putString("Transction_id", "");
									amt.putString("is_direct", "0");
									amt.putString("IsSendReview", "0");
									amt.putString("iscancel", "0");
									amt.commit();
									getLocationDetails();
								}
							} else {
								SharedPreferences.Editor amt = sPref.edit();
								amt.putString("Transction_id", "");
								amt.putString("is_direct", "0");
								amt.putString("IsSendReview", "0");
								amt.putString("iscancel", "0");
								amt.commit();
								getLocationDetails();
							}
						} else {
							if (Payment_type.equalsIgnoreCase("1")) {
								if (due_amt >= 0) {
									if (mArcLoader != null) {
										if (mArcLoader.isShowing()) {
											mArcLoader.dismiss();
										}
									}

									SharedPreferences.Editor amt = sPref.edit();
									amt.putString("Transction_id", "");
									amt.putString("is_direct", "0");
									amt.putString("IsSendReview", "1");
									amt.putString("iscancel", "0");
									amt.commit();
									getLocationDetails();
								} else {
									if (user_cust_id.equals("") || userToken.equals("")) {
										if (mArcLoader != null) {
											if (mArcLoader.isShowing()) {
												mArcLoader.dismiss();
											}
										}
										// The negative due amount turns into positive hundredths
										// for the user notification, as in the other end paths.
										float planamount = Math.abs(due_amt);
										float totalamount = planamount * 100;
										Log.e("TotalAmount 1", "==>" + totalamount);
										int total = Math.round(totalamount);
										OpenDialog(getResources().getString(R.string.Card_error), total);
									} else {
										CollectPaymentByUserCard();
									}
								}
							} else {
								if (mArcLoader != null) {
									if (mArcLoader.isShowing()) {
										mArcLoader.dismiss();
									}
								}

								SharedPreferences.Editor amt = sPref.edit();
								amt.putString("Transction_id", "");
								amt.putString("is_direct", "0");
								amt.putString("IsSendReview", "0");
								amt.putString("iscancel", "0");
								amt.commit();
								getLocationDetails();
							}
						}
					} else {
						if (mArcLoader != null) {
							if (mArcLoader.isShowing()) {
								mArcLoader.dismiss();
							}
						}
						// Like the rental end call, a failed status shows the reply's message
						// text.
						Common.showMkErrorMessage(UpcomingDetailsActivity.this, jsonObject.get("message").getAsString());
					}
				}else{
					if (mArcLoader != null) {
						if (mArcLoader.isShowing()) {
							mArcLoader.dismiss();
						}
					}
					Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
				}

			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				if (mArcLoader != null) {
					if (mArcLoader.isShowing()) {
						mArcLoader.dismiss();
					}
				}
				if (t instanceof SocketTimeoutException) {
					String message = "Socket Time out. Please try again.";
					Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
				} else {
					Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
				}

			}
		});

	}

    /**
     * API used for Driver Cancel Trip
     */
    private void requestDriver_Cancel_trip() {
        // Cancels a plain booking with the chosen reason, the driver id, the user id and the
        // position. When isAlldone is "1", nothing is owed: the booking id is stored and the
        // review screen opens, skipping payment. Otherwise the reply's figures are stored and
        // routed to payment exactly as on an end, but with iscancel "1".
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        final JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("reason", cancelissue);
        obj.addProperty("driverId", sPref.getString("id", ""));
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("userId", userid);
        obj.addProperty("lat", cur_latitude);
        obj.addProperty("lng", cur_longitude);
        obj.addProperty("address", "");
        API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callDriverCancelTrip = api.Driver_cancel_trip(obj);
        callDriverCancelTrip.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        // isAlldone defaults to "0", so a reply without the key goes through the
                        // payment routing below.
                        String isAlldone = "0";
                        if (jsonObject.has("isAlldone") && !jsonObject.get("isAlldone").isJsonNull()) {
                            isAlldone = jsonObject.get("isAlldone").getAsString();
                        }
                        if (isAlldone.equals("1")) {
                            if (mArcLoader != null && mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }
                            SharedPreferences.Editor sid = sPref.edit();
                            // The current booking id is stored before the review screen opens,
                            // overwriting any value from an earlier reply.
                            sid.putString("booking_id", booking_id);
                            sid.commit();
                            Intent ireview = new Intent(context, ActivityAddReview.class);
                            startActivity(ireview);
                        } else {
                            JsonObject calcData_obj = null;
                            if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                                calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                            }
                            // Fare figures are stored under the same keys as on an end. Missing
                            // keys keep 0, replacing the zeros written when the cancel dialog was
                            // confirmed.
                            if (calcData_obj != null) {
                                objJsonTax = new JsonObject();
                                float finalAmount = 0;
                                float taxAmount = 0;
                                float discountAmount = 0;
                                float ridesMin = 0;
                                float actualKm = 0;
                                float baseFare = 0;
                                float waitTime = 0;
                                float tripDistancePrice = 0;
                                float tripTimePrice = 0;
                                float tripWaitTimePrice = 0;
                                if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                    SharedPreferences.Editor sid = sPref.edit();
                                    sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
                                    sid.commit();
                                }
                                if (calcData_obj.has("finalAmount") && !calcData_obj.get("finalAmount").isJsonNull()) {
                                    finalAmount = calcData_obj.get("finalAmount").getAsFloat();
                                }
                                if (calcData_obj.has("taxAmount") && !calcData_obj.get("taxAmount").isJsonNull()) {
                                    taxAmount = calcData_obj.get("taxAmount").getAsFloat();
                                }
                                if (calcData_obj.has("discountAmount") && !calcData_obj.get("discountAmount").isJsonNull()) {
                                    discountAmount = calcData_obj.get("discountAmount").getAsFloat();
                                }

                                if (calcData_obj.has("ridesMin") && !calcData_obj.get("ridesMin").isJsonNull()) {
                                    ridesMin = calcData_obj.get("ridesMin").getAsFloat();
                                }
                                if (calcData_obj.has("actualKm") && !calcData_obj.get("actualKm").isJsonNull()) {
                                    actualKm = calcData_obj.get("actualKm").getAsFloat();
                                }
                                if (calcData_obj.has("baseFare") && !calcData_obj.get("baseFare").isJsonNull()) {
                                    baseFare = calcData_obj.get("baseFare").getAsFloat();
                                }
                                if (calcData_obj.has("waitTime") && !calcData_obj.get("waitTime").isJsonNull()) {
                                    waitTime = calcData_obj.get("waitTime").getAsFloat();
                                }
                                if (calcData_obj.has("tripDistancePrice") && !calcData_obj.get("tripDistancePrice").isJsonNull()) {
                                    tripDistancePrice = calcData_obj.get("tripDistancePrice").getAsFloat();
                                }
                                if (calcData_obj.has("tripTimePrice") && !calcData_obj.get("tripTimePrice").isJsonNull()) {
                                    tripTimePrice = calcData_obj.get("tripTimePrice").getAsFloat();
                                }
                                if (calcData_obj.has("tripWaitTimePrice") && !calcData_obj.get("tripWaitTimePrice").isJsonNull()) {
                                    tripWaitTimePrice = calcData_obj.get("tripWaitTimePrice").getAsFloat();
                                }
                                if (calcData_obj.has("taxJson") && calcData_obj.get("taxJson").isJsonObject()) {
                                    objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                                }
                                SharedPreferences.Editor sid = sPref.edit();
                                sid.putFloat("trip_FinalCharge", finalAmount);
                                sid.putFloat("trip_appliedDiscountAmount", discountAmount);
                                sid.putFloat("trip_waitMinutes", waitTime);
                                sid.putFloat("trip_waitTimePrice", tripWaitTimePrice);
                                sid.putFloat("trip_timeMinutes", ridesMin);
                                sid.putFloat("trip_timePrice", tripTimePrice);
                                sid.putFloat("Distance", actualKm);
                                sid.putFloat("trip_distancePrice", tripDistancePrice);
                                sid.putFloat("baseFareInitialRate", baseFare);
                                sid.putFloat("taxAmount", taxAmount);

                                sid.commit();
                            }
                            float due_amt = 0;
                            if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                                due_amt = jsonObject.get("dueAmount").getAsFloat();
                            }

                            float deduct_from_wallet = 0;
                            if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                                deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                            }

                            SharedPreferences.Editor currentdue_amt = sPref.edit();
                            currentdue_amt.putFloat("due_amt", due_amt);
                            currentdue_amt.putFloat("deduct_from_wallet",deduct_from_wallet);
                            currentdue_amt.putFloat("outstation_FinalCharge", 0);
                            currentdue_amt.putFloat("driverAllowance", 0);
                            currentdue_amt.putFloat("nightAllowance", 0);

                            currentdue_amt.commit();

                            if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                                user_cust_id = jsonObject.get("userCustId").getAsString();
                            }
                            if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                                userToken = jsonObject.get("userToken").getAsString();
                            }
                            // Dispatcher bookings with payment "2" set IsSendReview by the sign of
                            // due_amt; other payment types use "0". The loader is not dismissed
                            // before getLocationDetails on this branch.
                            if (is_dispatcher.equals("1")) {
                                if (Payment_type.equalsIgnoreCase("2")) {
                                    if (due_amt >= 0) {
                                        Common.driverflag  = false;
                                        SharedPreferences.Editor amt = sPref.edit();
                                        amt.putString("Transction_id", "");
                                        amt.putString("is_direct", "0");
                                        amt.putString("IsSendReview", "1");
                                        amt.putString("iscancel", "1");
                                        amt.commit();
                                        getLocationDetails();

                                    } else {
                                        SharedPreferences.Editor amt = sPref.edit();
                                        amt.putString("Transction_id", "");
                                        amt.putString("is_direct", "0");
                                        amt.putString("IsSendReview", "0");
                                        amt.putString("iscancel", "1");
                                        amt.commit();
                                        getLocationDetails();

                                    }
                                } else {
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "1");
                                    amt.commit();
                                    getLocationDetails();
                                }
                            } else {
                                // Non-dispatcher card payments charge a negative due amount, or
                                // notify the user when no card details exist. Payment "2" and
                                // every other type go straight on with IsSendReview "0".
                                if (Payment_type.equalsIgnoreCase("1")) {
                                    if (due_amt >= 0) {
                                        Common.driverflag = false;
                                        SharedPreferences.Editor amt = sPref.edit();
                                        amt.putString("Transction_id", "");
                                        amt.putString("is_direct", "0");
                                        amt.putString("IsSendReview", "1");
                                        amt.putString("iscancel", "1");
                                        amt.commit();
                                        getLocationDetails();

                                    } else {

                                        if (!user_cust_id.equals("") && !userToken.equals("")) {
                                            CollectPaymentByUserCard();

                                        } else {
                                            if (mArcLoader != null && mArcLoader.isShowing()) {
                                                mArcLoader.dismiss();
                                            }
                                            Float planamount = Math.abs(due_amt);
                                            float totalamount = planamount * 100;
                                            Log.e("TotalAmount 1", "==>" + totalamount);
                                            int total = Math.round(totalamount);
                                            OpenDialog(getResources().getString(R.string.Card_error), total);
                                        }

                                    }
                                } else if (Payment_type.equalsIgnoreCase("2")) {
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "1");
                                    amt.commit();
                                    getLocationDetails();

                                } else {
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "1");
                                    amt.commit();
                                    getLocationDetails();
                                }
                            }
                        }
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error codes "60" and "61" get their own texts, as on an end; other codes
                        // go to Common.showMkError.
                        if (jsonObject.get("error").getAsString().equals("60")) {
                            new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();

                                }
                            }, getResources().getString(R.string.error_60)).show();
                        } else if (jsonObject.get("error").getAsString().equals("61")) {
                            new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();

                                }
                            }, getResources().getString(R.string.error_61)).show();
                        } else {
                            Common.showMkError(UpcomingDetailsActivity.this, jsonObject.get("error").getAsString());
                        }
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

    // Sends the driver's cancel request for a rental trip, stores the returned trip figures and
    // payment state in preferences, and then chooses the next step based on the payment type.
    private void requestDriver_Cancel_trip_Rentals(String ridingmeter) {
        // Cancels a rental booking with the reason, packageId and the meter reading; the reading
        // is empty when cancelled from the begin slider. The flow matches the plain cancel, except
        // that isAlldone returns early and any failed status shows the generic error text.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("reason", cancelissue);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("packageId", packageId);
        obj.addProperty("lat", cur_latitude);
        obj.addProperty("lng", cur_longitude);
        obj.addProperty("finalReading", ridingmeter);

        API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callRentalDriverCancel = api.rentalDriverCancel(obj);
        callRentalDriverCancel.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
               
                if (response.isSuccessful()) {

                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        String isAlldone = "0";
                        if (jsonObject.has("isAlldone") && !jsonObject.get("isAlldone").isJsonNull()) {
                            isAlldone = jsonObject.get("isAlldone").getAsString();
                        }
                        // Returning here skips both the fare storage and the payment routing,
                        // because nothing is owed.
                        if (isAlldone.equals("1")) {
                            if (mArcLoader != null && mArcLoader.isShowing())
                                mArcLoader.dismiss();
                            SharedPreferences.Editor sid = sPref.edit();
                            sid.putString("booking_id", booking_id);
                            sid.commit();
                            Intent ireview = new Intent(context, ActivityAddReview.class);
                            startActivity(ireview);
                            return;
                        }

                        JsonObject calcData_obj = null;


                        if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                            calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                        }

                        // Same optional parsing as the other replies: each absent or null figure
                        // stays 0.
                        if (calcData_obj != null) {
                            objJsonTax = new JsonObject();
                            float finalAmount = 0.0f;
                            float taxAmount = 0.0f;
                            float discountAmount = 0.0f, ridesMin = 0.0f, actualKm = 0.0f;

                            float baseFare = 0.0f;
                            float waitTime = 0.0f;

                            float tripDistancePrice = 0.0f;
                            float tripTimePrice = 0.0f;
                            float tripWaitTimePrice = 0.0f;

                            if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                SharedPreferences.Editor sid = sPref.edit();
                                sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
                                sid.commit();
                            }

                            if (calcData_obj.has("finalAmount") && !calcData_obj.get("finalAmount").isJsonNull()) {
                                finalAmount = calcData_obj.get("finalAmount").getAsFloat();
                            }

                            if (calcData_obj.has("taxAmount") && !calcData_obj.get("taxAmount").isJsonNull()) {
                                taxAmount = calcData_obj.get("taxAmount").getAsFloat();
                            }

                            if (calcData_obj.has("discountAmount") && !calcData_obj.get("discountAmount").isJsonNull()) {
                                discountAmount = calcData_obj.get("discountAmount").getAsFloat();
                            }

                            if (calcData_obj.has("ridesMin") && !calcData_obj.get("ridesMin").isJsonNull()) {
                                ridesMin = calcData_obj.get("ridesMin").getAsFloat();
                            }

                            if (calcData_obj.has("actualKm") && !calcData_obj.get("actualKm").isJsonNull()) {
                                actualKm = calcData_obj.get("actualKm").getAsFloat();
                            }


                            if (calcData_obj.has("baseFare") && !calcData_obj.get("baseFare").isJsonNull()) {
                                baseFare = calcData_obj.get("baseFare").getAsFloat();
                            }

                         
                            if (calcData_obj.has("waitTime") && !calcData_obj.get("waitTime").isJsonNull()) {
                                waitTime = calcData_obj.get("waitTime").getAsFloat();
                            }

                            if (calcData_obj.has("tripDistancePrice") && !calcData_obj.get("tripDistancePrice").isJsonNull()) {
                                tripDistancePrice = calcData_obj.get("tripDistancePrice").getAsFloat();
                            }

                            if (calcData_obj.has("tripTimePrice") && !calcData_obj.get("tripTimePrice").isJsonNull()) {
                                tripTimePrice = calcData_obj.get("tripTimePrice").getAsFloat();
                            }

                            if (calcData_obj.has("tripWaitTimePrice") && !calcData_obj.get("tripWaitTimePrice").isJsonNull()) {
                                tripWaitTimePrice = calcData_obj.get("tripWaitTimePrice").getAsFloat();
                            }

                            if (calcData_obj.has("taxJson") && calcData_obj.get("taxJson").isJsonObject()) {
                                objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                            }


                            SharedPreferences.Editor sid3 = sPref.edit();

                            sid3.putFloat("trip_FinalCharge", finalAmount);
                            sid3.putFloat("trip_appliedDiscountAmount", discountAmount);
                            sid3.putFloat("trip_waitMinutes", waitTime);
                            sid3.putFloat("trip_waitTimePrice", tripWaitTimePrice);
                            sid3.putFloat("trip_timeMinutes", ridesMin);
                            sid3.putFloat("trip_timePrice", tripTimePrice);
                            sid3.putFloat("Distance", actualKm);
                            sid3.putFloat("trip_distancePrice", tripDistancePrice);
                            sid3.putFloat("baseFareInitialRate", baseFare);
                            sid3.putFloat("taxAmount", taxAmount);
                            sid3.commit();

                        }


                        float due_amt = 0.0f;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }

                        float deduct_from_wallet = 0.0f;
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }
                        SharedPreferences.Editor currentdue_amt = sPref.edit();
                        currentdue_amt.putFloat("due_amt", due_amt);
                        currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);

                        // Rentals carry no out-station total or allowances, so zeros overwrite any
                        // earlier values.
                        currentdue_amt.putFloat("outstation_FinalCharge", 0.0f);
                        currentdue_amt.putFloat("driverAllowance", 0.0f);
                        currentdue_amt.putFloat("nightAllowance", 0.0f);


                        currentdue_amt.commit();

                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            userToken = jsonObject.get("userToken").getAsString();
                        }

                        // The payment routing matches the plain cancel, with iscancel "1" on every
                        // path that reaches getLocationDetails.
                        if (is_dispatcher.equals("1")) {

                            if (Payment_type.equalsIgnoreCase("2")) {
                                if (due_amt >= 0) {


                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "1");
                                    amt.commit();

                                    getLocationDetails();
                                } else {
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "1");
                                    amt.commit();

                                    getLocationDetails();


                                }
                            } else {
                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();

                                getLocationDetails();

                            }

                        } else {

                            if (Payment_type.equalsIgnoreCase("1")) {

                                if (due_amt >= 0) {

                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "1");
                                    amt.commit();

                                    getLocationDetails();
                                } else {
                                    if (!user_cust_id.equals("") && !userToken.equals("")) {

                                        CollectPaymentByUserCard();

                                    } else {

                                        if (mArcLoader != null && mArcLoader.isShowing())
                                            mArcLoader.dismiss();
                                        // A due of -3.4 becomes 3.4 × 100 = 340 after rounding,
                                        // the figure passed to OpenDialog.
                                        Float planamount = Math.abs(due_amt);
                                        float totalamount = planamount * 100.0f;

                                        Log.e("TotalAmount 1", "==>" + totalamount);
                                        int total = Math.round(totalamount);

                                        OpenDialog(getResources().getString(R.string.Card_error), total);
                                    }
                                }


                            } else {

                                Common.driverflag = false;
                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();

                                getLocationDetails();
                            }

                        }

                    } else {

                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();

                        // The generic error text is shown whatever the server said, because this
                        // path does not read the reply's error or message.
                        Common.showMkErrorMessage(UpcomingDetailsActivity.this,
                                getResources().getString(R.string.error));

                    }
                } else {

                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();

                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");

                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();

                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

    /**
     * Cancels an out-station booking with the reason and the meter reading; no packageId is sent.
     * A missing or failed reply returns early with the generic error text. A successful reply is
     * handled like the out-station end, adding the allowances to the stored total, with iscancel
     * "1".
     */
    private void requestDriver_Cancel_trip_OutStation(String ridingmeter) {
        this.mArcLoader = new SimpleArcDialog(this.context);
        ArcConfiguration configuration = new ArcConfiguration(this.context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        this.mArcLoader.setConfiguration(configuration);
        this.mArcLoader.show();

        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("reason", cancelissue);
        obj.addProperty("companyId", this.sPref.getString("companyId", ""));
        obj.addProperty("lat", Double.valueOf(this.cur_latitude));
        obj.addProperty("lng", Double.valueOf(this.cur_longitude));
        obj.addProperty("finalReading", ridingmeter);

        API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callOutStationDriverCancel = api.outStationDriverCancel(obj);
        callOutStationDriverCancel.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + String.valueOf(response.body()));

                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Testing failure first lets the rest of the callback assume a non-null body
                    // with status "true".
                    if (jsonObject == null || !jsonObject.get("status").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Common.showMkErrorMessage(UpcomingDetailsActivity.this, UpcomingDetailsActivity.this.getResources().getString(R.string.error));
                        return;
                    }
                    String isAlldone = "0";
                    if (jsonObject.has("isAlldone") && !jsonObject.get("isAlldone").isJsonNull()) {
                        isAlldone = jsonObject.get("isAlldone").getAsString();
                    }
                    JsonObject calcData_obj;
                    // isAlldone "1" opens the review screen with the current booking id and
                    // touches no fare or payment keys.
                    if (isAlldone.equals("1")) {
                        if (UpcomingDetailsActivity.this.mArcLoader != null && UpcomingDetailsActivity.this.mArcLoader.isShowing()) {
                            UpcomingDetailsActivity.this.mArcLoader.dismiss();
                        }
                        SharedPreferences.Editor sid = UpcomingDetailsActivity.this.sPref.edit();
                        sid.putString("booking_id", UpcomingDetailsActivity.this.booking_id);
                        sid.commit();
                        Intent ireview = new Intent(UpcomingDetailsActivity.this.context, ActivityAddReview.class);
                        UpcomingDetailsActivity.this.startActivity(ireview);
                    } else {
                        if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                            calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                        } else {
                            calcData_obj = null;
                        }
                        float finalAmount = 0.0f;
                        if (calcData_obj != null) {
                            UpcomingDetailsActivity.this.objJsonTax = new JsonObject();
                            float taxAmount = 0.0f;
                            float discountAmount = 0.0f;
                            float ridesMin = 0.0f;
                            float actualKm = 0.0f;
                            float baseFare = 0.0f;
                            float waitTime = 0.0f;
                            float tripDistancePrice = 0.0f;
                            float tripTimePrice = 0.0f;
                            float tripWaitTimePrice = 0.0f;
                            if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                SharedPreferences.Editor sid = UpcomingDetailsActivity.this.sPref.edit();
                                sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
                                sid.commit();
                            }
                            if (calcData_obj.has("finalAmount") && !calcData_obj.get("finalAmount").isJsonNull()) {
                                finalAmount = calcData_obj.get("finalAmount").getAsFloat();
                            }
                            if (calcData_obj.has("taxAmount") && !calcData_obj.get("taxAmount").isJsonNull()) {
                                taxAmount = calcData_obj.get("taxAmount").getAsFloat();
                            }
                            if (calcData_obj.has("discountAmount") && !calcData_obj.get("discountAmount").isJsonNull()) {
                                discountAmount = calcData_obj.get("discountAmount").getAsFloat();
                            }
                            if (calcData_obj.has("ridesMin") && !calcData_obj.get("ridesMin").isJsonNull()) {
                                ridesMin = calcData_obj.get("ridesMin").getAsFloat();
                            }
                            if (calcData_obj.has("actualKm") && !calcData_obj.get("actualKm").isJsonNull()) {
                                actualKm = calcData_obj.get("actualKm").getAsFloat();
                            }
                            if (calcData_obj.has("baseFare") && !calcData_obj.get("baseFare").isJsonNull()) {
                                baseFare = calcData_obj.get("baseFare").getAsFloat();
                            }
                            if (calcData_obj.has("waitTime") && !calcData_obj.get("waitTime").isJsonNull()) {
                                waitTime = calcData_obj.get("waitTime").getAsFloat();
                            }
                            if (calcData_obj.has("tripDistancePrice") && !calcData_obj.get("tripDistancePrice").isJsonNull()) {
                                tripDistancePrice = calcData_obj.get("tripDistancePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripTimePrice") && !calcData_obj.get("tripTimePrice").isJsonNull()) {
                                tripTimePrice = calcData_obj.get("tripTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripWaitTimePrice") && !calcData_obj.get("tripWaitTimePrice").isJsonNull()) {
                                tripWaitTimePrice = calcData_obj.get("tripWaitTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("taxJson") && calcData_obj.get("taxJson").isJsonObject()) {
                                UpcomingDetailsActivity.this.objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                            }
                            SharedPreferences.Editor sid3 = UpcomingDetailsActivity.this.sPref.edit();
                            sid3.putFloat("trip_FinalCharge", finalAmount);
                            sid3.putFloat("trip_appliedDiscountAmount", discountAmount);
                            sid3.putFloat("trip_waitMinutes", waitTime);
                            sid3.putFloat("trip_waitTimePrice", tripWaitTimePrice);
                            sid3.putFloat("trip_timeMinutes", ridesMin);
                            sid3.putFloat("trip_timePrice", tripTimePrice);
                            sid3.putFloat("Distance", actualKm);
                            sid3.putFloat("trip_distancePrice", tripDistancePrice);
                            sid3.putFloat("baseFareInitialRate", baseFare);
                            sid3.putFloat("taxAmount", taxAmount);
                            sid3.commit();
                        }
                        float due_amt = 0.0f;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }
                        float deduct_from_wallet = 0.0f;
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }
                        float driverAllowance = 0.0f;
                        if (jsonObject.has("driverAllowance") && !jsonObject.get("driverAllowance").isJsonNull()) {
                            driverAllowance = jsonObject.get("driverAllowance").getAsFloat();
                        }
                        float nightAllowance = 0.0f;
                        if (jsonObject.has("nightAllowance") && !jsonObject.get("nightAllowance").isJsonNull()) {
                            nightAllowance = jsonObject.get("nightAllowance").getAsFloat();
                        }
                        // Adds both allowances to the fare for the out-station total, as in
                        // requestDriver_Endtrip_OutStation; finalAmount is 0 when calcData was
                        // missing.
                        float FinalCharge = finalAmount + driverAllowance + nightAllowance;
                        SharedPreferences.Editor currentdue_amt = UpcomingDetailsActivity.this.sPref.edit();
                        currentdue_amt.putFloat("due_amt", due_amt);
                        currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);
                        currentdue_amt.putFloat("driverAllowance", driverAllowance);
                        currentdue_amt.putFloat("nightAllowance", nightAllowance);
                        currentdue_amt.putFloat("outstation_FinalCharge", FinalCharge);
                        currentdue_amt.commit();
                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            UpcomingDetailsActivity.this.user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            UpcomingDetailsActivity.this.userToken = jsonObject.get("userToken").getAsString();
                        }
                        // Dispatcher bookings with payment "2" and a due amount of 0 or more
                        // return right after continuing; every other dispatcher case falls through
                        // to the IsSendReview "0" write.
                        if (UpcomingDetailsActivity.this.is_dispatcher.equals("1")) {
                            if (UpcomingDetailsActivity.this.Payment_type.equalsIgnoreCase("2")) {
                                if (due_amt >= 0.0f) {
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "1");
                                    amt.commit();
                                    UpcomingDetailsActivity.this.getLocationDetails();
                                    return;
                                }
                                SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();
                                UpcomingDetailsActivity.this.getLocationDetails();
                            } else {
                                SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();
                                UpcomingDetailsActivity.this.getLocationDetails();
                            }
                        } else if (UpcomingDetailsActivity.this.Payment_type.equalsIgnoreCase("1")) {
                            if (due_amt >= 0.0f) {
                                Common.driverflag = false;
                                SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "1");
                                amt.putString("iscancel", "1");
                                amt.commit();
                                UpcomingDetailsActivity.this.getLocationDetails();
                            } else if (UpcomingDetailsActivity.this.user_cust_id.equals("") || UpcomingDetailsActivity.this.userToken.equals("")) {
                                if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                                    UpcomingDetailsActivity.this.mArcLoader.dismiss();
                                }
                                Float planamount = Math.abs(due_amt);
                                float totalamount = planamount * 100.0f;
                                Log.e("TotalAmount 1", "==>" + totalamount);
                                int total = Math.round(totalamount);
                                UpcomingDetailsActivity.this.OpenDialog(UpcomingDetailsActivity.this.getResources().getString(R.string.Card_error), total);
                            } else {
                                UpcomingDetailsActivity.this.CollectPaymentByUserCard();
                            }
                        } else {
                            Common.driverflag = false;
                            SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                            amt.putString("Transction_id", "");
                            amt.putString("is_direct", "0");
                            amt.putString("IsSendReview", "0");
                            amt.putString("iscancel", "1");
                            amt.commit();
                            UpcomingDetailsActivity.this.getLocationDetails();
                        }
                    }
                } else {
                    if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                        UpcomingDetailsActivity.this.mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (UpcomingDetailsActivity.this.mArcLoader != null && UpcomingDetailsActivity.this.mArcLoader.isShowing()) {
                    UpcomingDetailsActivity.this.mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                    return;
                }
                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
            }
        });
    }

    /**
     * Decides whether to upload the stored GPS points before payment. Fewer than 20 rows go
     * through UpdateLocationData, which uploads them or opens payment directly when there are
     * none; 20 or more open payment without uploading. A SQLException leaves the count at 0 and
     * takes the upload path.
     */
    public void getLocationDetails() {
        int datacount = 0;
        try {
            this.databaseManager.open();
            datacount = this.databaseManager.getLocationdataCount();
            this.databaseManager.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (datacount < 20) {
            UpdateLocationData();
            return;
        }
        Intent i = new Intent(this.context, ActivityCollectPayment.class);
        startActivity(i);
    }

    /**
     * The first and last rows of the returned list are sent as start and end points. The whole
     * list goes in the body; an empty or null list opens payment at once.
     */
    public void UpdateLocationData() {
        List<LocationData> mylocationlist = new ArrayList<>();
        try {
            this.databaseManager.open();
            mylocationlist = this.databaseManager.getLocationdatalist();
            this.databaseManager.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (mylocationlist == null || mylocationlist.size() <= 0) {
            Intent i = new Intent(this.context, ActivityCollectPayment.class);
            startActivity(i);
            return;
        }
        LocationData fdata = mylocationlist.get(0);
        LocationData ldata = mylocationlist.get(mylocationlist.size() - 1);
        requestUpdatelastlocation("" + fdata.getLatitude(), "" + fdata.getLongitude(), "" + ldata.getLatitude(), "" + ldata.getLongitude(), "" + ldata.getDate(), mylocationlist);
    }

    /**
     * Sends every stored fix as course, date, timestemp, latitude and longitude, plus the first
     * and last coordinates, the last fix time, the driver and car type, and the numeric flag 3.
     * Payment collection opens on every reply and on failure, so the upload never blocks the
     * driver.
     */
    private void requestUpdatelastlocation(String flat, String flongi, String lat, String longi, String sdate, List<LocationData> mylocationlist) {
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        JsonObject object = new JsonObject();
        JsonArray loc_arry = new JsonArray();
        for (int i = 0; i < mylocationlist.size(); i++) {
            LocationData data = mylocationlist.get(i);
            JsonObject obj = new JsonObject();
            obj.addProperty("course", data.getCourse());
            obj.addProperty("date", data.getDate());
            obj.addProperty("timestemp", data.getTimestemp());
            obj.addProperty("latitude", Double.valueOf(data.getLatitude()));
            obj.addProperty("longitude", Double.valueOf(data.getLongitude()));
            loc_arry.add(obj);
        }
        object.addProperty("driverId", this.sPref.getString("id", ""));
        object.addProperty("driverName", this.sPref.getString("drivername", ""));
        object.addProperty("lat", lat);
        object.addProperty("long", longi);
        object.addProperty("flat", flat);
        object.addProperty("flong", flongi);
        object.addProperty("lastLocationTime", sdate);
        object.addProperty("carType", this.sPref.getString("cartypeid", ""));
        object.addProperty("flag", Integer.valueOf(3));
        object.add("locationData", loc_arry);
        Call<JsonObject> callUpdateLastLocationtime = api.UpdateLastLocationtime(object);
        callUpdateLastLocationtime.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("UpdateLoc onResponse", "=>" + String.valueOf(response.body()));
                // Only a 2xx reply with "success" true clears the local points. Any other reply,
                // or a failed call, leaves the points stored; payment collection opens in every
                // case.
                if (response.isSuccessful() && response.body().get("success").getAsBoolean()) {
                    try {
                        UpcomingDetailsActivity.this.databaseManager.open();
                        UpcomingDetailsActivity.this.databaseManager.DeleteLocationlist();
                        UpcomingDetailsActivity.this.databaseManager.close();
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                    Intent i = new Intent(UpcomingDetailsActivity.this.context, ActivityCollectPayment.class);
                    UpcomingDetailsActivity.this.startActivity(i);
                } else {
                    Intent i = new Intent(UpcomingDetailsActivity.this.context, ActivityCollectPayment.class);
                    UpcomingDetailsActivity.this.startActivity(i);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                }
                Intent i = new Intent(UpcomingDetailsActivity.this.context, ActivityCollectPayment.class);
                UpcomingDetailsActivity.this.startActivity(i);
            }
        });
    }

    /**
     * The stored due amount is negative when the user owes money; its absolute value is charged,
     * e.g. -7.25 charges 7.25.
     */
    public void CollectPaymentByUserCard() {
        Float amt_bal = Math.abs(this.sPref.getFloat("due_amt", 0.0f));
        requestStripeChargeCard(this.user_cust_id, this.userToken, amt_bal);
    }

    /**
     * Charges the given amount in hundredths, e.g. 7.25 × 100 rounds to 725, with a description
     * built from the amount and the current time. On success the charge id is stored as the
     * transaction with is_direct "1", and the collect call follows. On a refused charge the error
     * message is shown and the user is notified of the amount.
     */
    private void requestStripeChargeCard(String user_cust_id, String cardid, float amount) {
        float planamount = amount;
        float totalamount = 100.0f * planamount;
        Log.e("TotalAmount 1", "==>" + totalamount);
        int total = Math.round(totalamount);
        Log.e("TotalAmount ", "==>" + total);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        String plan = planamount + " trip charge from driver " + formattedDate;
        String key = this.sPref.getString("stripeKey", "");
        // The client is built from a separate base URL and the stripeKey preference; the currency
        // also comes from preferences.
        API api = RestAdapter2.createAPIRest(Url.Stripe_Customer_Register_Url, key);
        Call<JsonObject> callbackStripeChargecard = api.stripeChargeCard(total, this.sPref.getString("stripeCurrency", ""), cardid, user_cust_id, plan);
        callbackStripeChargecard.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    SharedPreferences.Editor currentdue_amt;
                    JsonObject sr = response.body();
                    Log.e("Stripe Charge Card", "=>" + sr.toString());
                    JsonElement token = sr.get("id");
                    // The network is checked again before the collect call. If it is gone the
                    // loader is dismissed and the network notice shown, and the stored transaction
                    // id is not sent.
                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                        Common.driverflag = false;
                        currentdue_amt = UpcomingDetailsActivity.this.sPref.edit();
                        currentdue_amt.putString("Transction_id", token.toString().trim());
                        currentdue_amt.putString("is_direct", "1");
                        currentdue_amt.commit();
                        if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                            UpcomingDetailsActivity.this.requestGetDriversideCollect();
                            return;
                        } else {
                            Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                            return;
                        }
                    } else {
                        if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                            UpcomingDetailsActivity.this.mArcLoader.dismiss();
                        }
                        Log.e("CALL SERVICE", "==============>false");
                        Common.showInternetInfo(UpcomingDetailsActivity.this, "");
                        return;
                    }
                } else {
                    if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                        UpcomingDetailsActivity.this.mArcLoader.dismiss();
                    }
                    try {
                        // The error body's error.message is shown, except when param is "source",
                        // which shows the Card_error text instead. A body that is not this JSON
                        // shape is only logged, and no dialog appears.
                        JSONObject error = new JSONObject(response.errorBody().string()).getJSONObject("error");
                        String message = error.getString("message");
                        String param = "";
                        if (error.has("param")) {
                            param = error.getString("param");
                        }
                        if (param.equals("source")) {
                            UpcomingDetailsActivity.this.OpenDialog(UpcomingDetailsActivity.this.getResources().getString(R.string.Card_error), total);
                        } else {
                            UpcomingDetailsActivity.this.OpenDialog(message, total);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cancels the call, dismisses the loader and shows the network notice with an
                // empty message; no notification is sent to the user.
                call.cancel();
                if (UpcomingDetailsActivity.this.mArcLoader != null && UpcomingDetailsActivity.this.mArcLoader.isShowing()) {
                    UpcomingDetailsActivity.this.mArcLoader.dismiss();
                }
                Common.showInternetInfo(UpcomingDetailsActivity.this, "");
            }
        });
    }

    /**
     * Both buttons dismiss and send the amount, in hundredths, to the user, so the driver cannot
     * leave this dialog without that notification.
     */
    public void OpenDialog(String errormsg, final float total) {
        final Dialog dialog = new DialogUtils(this).buildDialogMessage(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                requestsSendUserNotification(total);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                requestsSendUserNotification(total);
            }
        }, errormsg);
        dialog.show();
    }

    private void requestGetDriversideCollect() {

        // The absolute due amount is computed here, while the request below sends the signed
        // due_amt preference as stored.
        float due_amt = sPref.getFloat("due_amt", 0);
        final Float datDueAmt = Math.abs(due_amt);
        API api = RestAdapter.createAPI();
        String iscancel = "0";
        // iscancel reflects isCancelTrip at the time of this call, so cancels and ends reaching
        // the card charge are reported differently.
        if (isCancelTrip) {
            iscancel = "1";
        }
        // Payment "1" sends isCheckBalance "1", "0" and "2" send "0", and any other value leaves
        // it "".
        String isCheckBalance = "";
        if (sPref.getString("Payment_type", "").equals("0")) {
            isCheckBalance = "0";
        } else if (sPref.getString("Payment_type", "").equals("1")) {
            isCheckBalance = "1";
        } else if (sPref.getString("Payment_type", "").equals("2")) {
            isCheckBalance = "0";
        }
        // Positional arguments in API order: booking, company and driver ids, user, payment type,
        // iscancel, tax, due amount, final charge, transaction id and is_direct from preferences,
        // isCheckBalance, then two empty strings and two "0" values.
        Call<JsonObject> callGetdriverSideCollect = api.getdriver_side_collect(booking_id, sPref.getString("companyId", "0"), sPref.getString("id", "0"), userid, sPref.getString("Payment_type", ""), iscancel, "" + sPref.getFloat("taxAmount", 0), "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("trip_FinalCharge", 0), sPref.getString("Transction_id", ""), sPref.getString("is_direct", "0"),
                isCheckBalance, "", "", "0", "0");
        callGetdriverSideCollect.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("driver Collect Response", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // On success the driver balance from the reply is stored, IsSendReview becomes
                    // "1", and the GPS upload and payment screen follow; a failed status shows
                    // paymentnotcomplete and stays here.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Common.driverflag = false;
                        String driver_current_balance = "0";
                        if (jsonObject.has("driverCurrentBalance") && !jsonObject.get("driverCurrentBalance").isJsonNull()) {
                            driver_current_balance = jsonObject.get("driverCurrentBalance").getAsString();
                        }
                        SharedPreferences.Editor currentbalance = sPref.edit();
                        currentbalance.putString("currentbalance", driver_current_balance);
                        currentbalance.commit();
                        SharedPreferences.Editor currentdue_amt = sPref.edit();
                        currentdue_amt.putString("IsSendReview", "1");
                        currentdue_amt.commit();
                        getLocationDetails();
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Common.showMkErrorMessage(UpcomingDetailsActivity.this, getResources()
                                .getString(R.string.paymentnotcomplete));
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

    /**
     * Requests pending finalizers and garbage collection. These calls are only hints to the
     * runtime and may do nothing.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Sends the owed amount, in hundredths, to the user with the booking and driver ids. Both
     * branches of the reply handling clear the transaction fields, set IsSendReview "0" and
     * continue to getLocationDetails. On failure the loader closes and only a timeout shows a
     * message, so the flow stops on this screen.
     */
    private void requestsSendUserNotification(final float total) {
        mArcLoader = new SimpleArcDialog(
                context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callGetsendUserNotification = api.getsendUserNotification(userid, booking_id, "" + total, sPref.getString("id", ""));
        callGetsendUserNotification.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("SendUserNotification", "onResponse =>" + response.body());
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                JsonObject jsonObject = response.body();
                if (jsonObject != null && jsonObject.get("success").equals("true")) {
                    Common.driverflag = false;
                    SharedPreferences.Editor amt = sPref.edit();
                    amt.putString("Transction_id", "");
                    amt.putString("is_direct", "0");
                    amt.putString("IsSendReview", "0");
                    amt.commit();
                    getLocationDetails();
                } else {
                    Common.driverflag = false;
                    SharedPreferences.Editor amt = sPref.edit();
                    amt.putString("Transction_id", "");
                    amt.putString("is_direct", "0");
                    amt.putString("IsSendReview", "0");
                    amt.commit();
                    getLocationDetails();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                }
            }
        });
    }

    /**
     * Generates a four-digit OTP locally and sends it with the meter reading, the flag and the
     * passenger name. The same code is handed to the OTP dialog. Flag "1" leads to the start
     * dialog and the begin call; any other flag leads to the end dialog, whose result picks one of
     * four endpoints.
     */
    private void requestSend_Otp(final String ridingmeter, final String flag) {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        String otp = Tools.get4DigitRandomNumber();
        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("otp", otp);
        obj.addProperty("meterReading", ridingmeter);
        obj.addProperty("flag", flag);
        obj.addProperty("userName", name);
        Call<JsonObject> callSendOtpForBeginTrip = api.sendOtpForBeginTrip(obj);
        callSendOtpForBeginTrip.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }

                        if (flag.equals("1")) {
                            final Dialog dialogStart_RideMeterOTP = new DialogUtils(UpcomingDetailsActivity.this).buildDialogStart_RideMeterOTP(new CallbackRideMeterOTP() {
                                @Override
                                public void onSuccess(Dialog dialog, String otp) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        requestDriver_On_trip(ridingmeter);
                                    } else {
                                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onResend(Dialog dialog, String flag) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        // Resend uses the flag returned by the dialog and the same
                                        // meter reading, and generates a fresh code on every call.
                                        requestSend_Otp(ridingmeter, flag);
                                    } else {
                                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                    }
                                }
                            }, otp, flag);
                            dialogStart_RideMeterOTP.show();
                        } else {
                            final Dialog dialogEnd_RideMeterOTP = new DialogUtils(UpcomingDetailsActivity.this).buildDialogEnd_RideMeterOTP(new CallbackRideMeterOTP() {
                                @Override
                                public void onSuccess(Dialog dialog, String otp) {
                                    dialog.dismiss();
                                    // A cancel goes to the rental cancel for flag "1" and to the
                                    // out-station cancel for any other flag. An end follows the
                                    // same split to the rental or out-station end. The meter
                                    // reading entered before the OTP is passed on.
                                    if (isCancelTrip) {
                                        if (bookingflag.equals("1")) {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Cancel_trip_Rentals(ridingmeter);
                                            } else {
                                                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                            }
                                        } else {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Cancel_trip_OutStation(ridingmeter);
                                            } else {
                                                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                            }
                                        }
                                    } else {
                                        if (bookingflag.equals("1")) {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Endtrip_Rentals(ridingmeter);
                                            } else {
                                                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                            }
                                        } else {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Endtrip_OutStation(ridingmeter);
                                            } else {
                                                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onResend(Dialog dialog, String flag) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        requestSend_Otp(ridingmeter, flag);
                                    } else {
                                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                    }
                                }
                            }, otp, flag);
                            dialogEnd_RideMeterOTP.show();
                        }
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // error 1414: the meter reading was rejected
                        if (jsonObject.get("error").getAsString().equals("1414")) {
                            String msg;
                            // The meter error text uses km or miles according to the
                            // distanceconvert preference. Errors other than 1414 only dismiss the
                            // loader and show nothing.
                            if (sPref.getString("distanceconvert", "0").equals("0")) {
                                msg = getString(R.string.meter_error1) + " " + getString(R.string.dist_km) + " " + getString(R.string.meter_error2);
                            } else {
                                msg = getString(R.string.meter_error1) + " " + getString(R.string.dist_miles) + " " + getString(R.string.meter_error2);
                            }
                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, msg);
                            dialog.show();
                        }
                    }
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

    /**
     * Fetches the distance to the pickup off the main thread and decides whether the arrival may
     * be confirmed. The response body is kept in content, because the response handler returns
     * null.
     */
    private class BookingDistanceForArrived extends AsyncTask<String, Integer, String> {
        String content = "";

        @Override
        protected String doInBackground(String... urls) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpParams HttpParams = client.getParams();
                // Both timeouts are 60 × 60 × 1000 = 3,600,000 ms, one hour, so a stalled request
                // can keep this task waiting that long.
                int timeoutConnection = 60 * 60 * 1000;
                HttpConnectionParams.setConnectionTimeout(HttpParams,
                        timeoutConnection);
                int timeoutSocket = 60 * 60 * 1000;
                HttpConnectionParams.setSoTimeout(HttpParams, timeoutSocket);
                Log.e("TaxiBooking", "doInBackground URL= " + urls[0]);
                HttpPost post = new HttpPost(urls[0]);

                ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
                    public String handleResponse(HttpResponse response)
                            throws ClientProtocolException, IOException {

                        HttpEntity entity = response.getEntity();
                        content = EntityUtils.toString(entity);
                        return null;
                    }
                };
                client.execute(post, responseHandler);
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the task returns the exception's message instead of a body;
                // onPostExecute then fails to parse it and shows the network notice.
                return e.getMessage();
            }
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                final JSONObject json = new JSONObject(result);
                // Only the first element of the first row is read, and only when both the
                // top-level and element statuses are OK. Any other reply shape leaves the screen
                // unchanged, with no message.
                if (json.getString("status").equalsIgnoreCase("OK") && json.has("rows")) {
                    JSONArray jsonArray = json.getJSONArray("rows");
                    JSONArray jsonArrayRows = jsonArray.getJSONObject(0).getJSONArray("elements");
                    if (jsonArrayRows.length() > 0) {
                        JSONObject jsonObject = jsonArrayRows.getJSONObject(0);
                        if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("OK")) {
                            // The integer distance becomes a float. It is compared with the
                            // arrivedMilesDifference preference, and a value of 345 appears as
                            // "345.0" in the too-far message.
                            float dist = jsonObject.getJSONObject("distance").getInt("value");
                            float arrivedMilesDifference = sPref.getFloat("arrivedMilesDifference", 0);
                            // Strictly less than the limit allows the confirm dialog; a distance
                            // equal to it counts as too far.
                            if (dist < arrivedMilesDifference) {
                                Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogTripe(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                        requestDriver_arrived_trip();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, getResources().getString(R.string.sure_arrived));
                                dialog.show();
                            } else {
                                String msg = getResources().getString(R.string.opps_you_are_about) + " " + dist + " " + getResources().getString(R.string.away_from_pickup);
                                Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, msg);
                                dialog.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
            }
        }
    }

}
