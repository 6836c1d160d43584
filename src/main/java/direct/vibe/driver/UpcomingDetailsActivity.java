package direct.vibe.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonObject;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Database.DatabaseManager;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking detail screen for an upcoming trip. It implements both the Play Services and the
 * framework LocationListener, so location updates can arrive through either interface's callback.
 */
public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {
    /**
     * Zero for both limits means no throttling by time or by movement.
     */
    private static final long MIN_TIME_BW_UPDATES = 0;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    DatabaseManager databaseManager = new DatabaseManager(this);
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    private Context context;
    private GoogleApiClient mGoogleApiClient;
    private double cur_latitude, cur_longitude;
    SimpleArcDialog mArcLoader;
    SharedPreferences sPref;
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
    @BindView(R.id.cardBookingEstimate)
    CardView cardBookingEstimate;
    @BindView(R.id.txt_view_passenger_details)
    TextView txt_view_passenger_details;
    List<MultiStop> multiStopList = new ArrayList<>();
    float rating_avrage;
    String edit_basefare;
    /**
     * Fields that look numeric start at "0" rather than "", so they hold a numeric string even
     * before booking data fills them.
     */
    String pickup_area = "", drop_area = "", pickup_lat = "", userid = "0", cartypeid = "", pickup_longs = "", dropLat = "", dropLng = "", status = "", timetype = "",
            total_person = "", ispool = "", CouponCodeType = "", CouponCodeAmount = "", CouponCodeMaxAmt = "",
            Payment_type = "", EstimatedAmount = "", Pickup_date_time = "", name = "", image = "", mobile = "", cartypename = "", caricon = "", tarrif = "", tarrif_amt = "0",
            Otp = "", is_dispatcher = "", dispatcher_km = "0", dispatcher_min = "0", Payment_option = "", user_cust_id = "", userToken = "",
            csv_type = "", is_acct_job = "", dispatcherid = "", accout_id = "",
            server_date = "", driver_trip = "", cancelissue = "", taxjson = "", taxAmt = "0", firebaseid = "", message = "", luggage = "", wheelchair = "",
            driver_info = "", passanger_detail = "", isDevice = "", flight_no = "", roomno = "", bookingflag = "", packageId = "",
            user_info = "", strProxyPhoneNumber = "";
    UpcomingModel allTrip;
    String booking_id;
    double pickup_latitude;
    double pickup_logitude;
    double drop_latitude;
    double drop_longitude;
    String otp_flag;
    /**
     * Receivers stay null until MyReceiver runs in onCreate. Each Boolean flag starts false and is
     * paired with the receiver above it.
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
    private Dialog dialogViewPassenger;
    private Dialog dialogShowOTP;
    private Dialog dialogShowReceipt, dialogShowFacility;
    JsonObject objJsonTax;
    /**
     * Request code for the Play Services resolution dialog, used to tell its result apart from
     * other activity results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private LocationManager mLocationManager = null;
    /**
     * 1f is the neutral factor: a value multiplied by it is unchanged.
     */
    float multiplier = 1f;
    boolean isCancelTrip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_details);
        context = UpcomingDetailsActivity.this;
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        sPref = MyApplication.getPreferences(this);
        firebaseid = sPref.getString("firebaseid", "");
        // booking_id and cartypeid come from preferences, not from the intent. An empty default
        // means no stored value.
        booking_id = sPref.getString("booking_id", "");
        cartypeid = sPref.getString("cartypeid", "");
        // otp_flag and edit_basefare default to "0" when the key has never been written.
        otp_flag = sPref.getString("otp_flag", "0");
        edit_basefare = sPref.getString("edit_basefare", "0");
        // This is null if the launching intent did not include the UpcomingDetails extra.
        allTrip = (UpcomingModel) getIntent().getSerializableExtra("UpcomingDetails");
        SharedPreferences.Editor shapre = sPref.edit();
        // commit writes synchronously, so IsOpenBooking is "0" on disk before the rest of setup
        // runs.
        shapre.putString("IsOpenBooking", "0");
        shapre.commit();
        if (checkPlayServices()) {
            buildGoogleApiClient();
        } else {
            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
        // This runs whether or not the Play Services check passed, so framework location updates
        // do not depend on the GoogleApiClient.
        LocationListener();
        MyReceiver();
        // initdata runs last, after preferences, the intent extra, location and receivers are set
        // up.
        initdata();
    }

    /**
     * Registers this activity for updates from GPS and from the network provider, each only if
     * that provider is enabled when the screen is created. With both enabled, both feed the same
     * callback. With neither enabled, no updates are requested.
     */
    private void LocationListener() {
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //getting network status
        isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //getting GPS status
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The provider flags are read once here; enabling GPS later does not start updates on this
        // screen.
        if (isGPSEnabled) {

            // the permission result is not acted on; updates are requested regardless
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            }
            // Passing this selects the android.location.LocationListener overload. With zero time
            // and zero distance, every fix the provider produces is delivered.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

        }

        if (isNetworkEnabled) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            }
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

        }

    }

    /**
     * Only creates the six receivers; nothing here registers them. Each has a matching
     * IsRegistered flag field.
     */
    private void MyReceiver() {
        myReceiverDispRunCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    // The dialog is built on the activity, not on the receiver's context, because
                    // a dialog needs an activity window.
                    Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogCancel(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            // Both buttons lead to the same place. ShowHistory is committed before
                            // startActivity so MainActivity reads true. This activity is not
                            // finished here.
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

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        myReceiverAssigneCancle = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user-main");
                try {
                    // If the broadcast has no extras, the message shows "#" followed by an empty
                    // id. If extras exist but lack bookingId, getString returns null and the text
                    // reads "#null".
                    String bookingId = "";
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        bookingId = bundle.getString("bookingId");
                    }
                    // Both buttons only dismiss, so the driver stays on this booking. This
                    // receiver reports a cancelled assignment, not the current trip.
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
        // Unlike the cancel receivers, this one has no try/catch, so an exception while showing
        // the dialog propagates out of onReceive.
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
        // Uses the same message and navigation as myReceiverDispRunCancle.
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
        // A chat broadcast shows no dialog; it only refreshes the chat messages.
        myReceiverUserChat = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-UserChat");
                GetUserChatMsg();
            }
        };
    }

    /**
     * Each shared list is replaced by a new empty list, so any other holder of an old list keeps
     * its contents. The clear() calls that follow act on the new, already empty lists.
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

}
