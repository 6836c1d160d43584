package direct.vibe.driver;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.OnSwipeTouchListener;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.gMap.GPSTracker;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as a listener for both the Play Services location API and the platform location API.
 */
public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {

    @BindView(R.id.img_sos)
    ImageView img_sos;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_active)
    ImageView img_active;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_km)
    android.widget.TextView txt_km;

    @BindView(R.id.txt_min)
    android.widget.TextView txt_min;
    @BindView(R.id.layout_more)
    RelativeLayout layout_more;
    @BindView(R.id.lr_show_facility)
    LinearLayout lr_show_facility;
    @BindView(R.id.lr_dialoge)
    LinearLayout lr_dialoge;
    @BindView(R.id.lr_more_details)
    LinearLayout lr_more_details;

    @BindView(R.id.layout_header)
    RelativeLayout layout_header;
    @BindView(R.id.layout_navigation)
    LinearLayout layout_navigation;
    @BindView(R.id.ly_navigation_1)
    LinearLayout ly_navigation_1;
    @BindView(R.id.ly_navigation_2)
    LinearLayout ly_navigation_2;
    @BindView(R.id.txt_view_passenger_details)
    TextView txt_view_passenger_details;

    @BindView(R.id.txt_show_receipt)
    TextView txt_show_receipt;
    SharedPreferences sPref;
    @BindView(R.id.layout_meter)
    RelativeLayout layout_meter;
    String status = "";
    String timetype = "";
    String total_person = "";
    String ispool = "";
    String CouponCodeMaxAmt = "";
    String Payment_type = "";
    String EstimatedAmount = "";
    String Pickup_date_time = "";
    String cartypename = "";
    UpcomingModel allTrip;
    List<MultiStop> multiStopList = new ArrayList<>();

    @BindView(R.id.rl_chat_count)
    RelativeLayout rl_chat_count;
    @BindView(R.id.txt_chat_count)
    TextView txt_chat_count;

    /**
     * These are overwritten on every slider swipe from a new GPSTracker reading.
     */
    private double cur_latitude, cur_longitude;

    /**
     * Copies the trip model into fields, parses the location and passenger JSON, and stores the
     * trip details in preferences. It then sets the screen for the current status and attaches the
     * swipe actions.
     */
    private void initdata() {
        status = allTrip.getStatus();
        try {
            JSONObject jsonObject = new JSONObject(allTrip.getLocationJson());
            JSONArray locations = jsonObject.getJSONArray("locations");
            // The list is replaced rather than appended to, so calling this again does not
            // duplicate stops. If the JSON fails to parse above, the previous list is kept.
            multiStopList = new ArrayList<>();
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                // The first entry is always the pickup, the last the drop, and any entries in
                // between become intermediate stops. With a single entry only the pickup is set
                // and the drop fields keep their empty defaults. With two entries the stop list
                // stays empty.
                if (j == 0) {
                    pickup_area = locat.getString("address");
                    pickup_lat = locat.getString("locationLat");
                    pickup_longs = locat.getString("locationLng");
                    // Coordinates are parsed only when both strings are non-empty, so an empty
                    // pair leaves the doubles at 0.0. A non-numeric value throws
                    // NumberFormatException, which the JSONException handler below does not catch.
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
            // The raw user JSON is stored before the array lookup, so it is kept even when parsing
            // fails below.
            passanger_detail = allTrip.getUserJson();
            JSONArray locations = jsonObject.getJSONArray("passengerDetails");
            // Only the first passenger is read; the loop breaks after index 0.
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                if (j == 0) {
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
        taxjson = allTrip.getTaxJson().toString();
        taxAmt = allTrip.getTax().toString();
        dispatcherid = allTrip.getDispatcherId();
        accout_id = allTrip.getAccountId();

        bookingflag = allTrip.getBookingFlag();
        packageId = allTrip.getPackageId();
        strProxyPhoneNumber = allTrip.getProxyNumber();
        // A value of "0" selects the kilometre label and any other value selects miles. Only the
        // unit text changes; the number shown is dispatcher_km as received.
        String distanceconvert = sPref.getString("distanceconvert", "0");
        if (distanceconvert.equals("0")) {
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_km));
        } else {
            txt_km.setText(dispatcher_km + " " + getResources().getString(R.string.dist_miles));
        }
        txt_min.setText(dispatcher_min + " " + getResources().getString(R.string.min));
        // The multiplier keeps its default of 1 when the value is empty. A non-numeric value
        // throws NumberFormatException here.
        if (!allTrip.getMultiplier().equals("")) {
            multiplier = Float.parseFloat(allTrip.getMultiplier());
        }

        // Dispatcher jobs hide the extra details, the facilities and the passenger-details link.
        String is_dispac = allTrip.getIsDispatcher();
        if (is_dispac.equals("1")) {
            lr_more_details.setVisibility(View.GONE);
            lr_show_facility.setVisibility(View.GONE);
            txt_view_passenger_details.setVisibility(View.GONE);
        }

        // The pickup time is formatted according to the stored Date_flag, which defaults to "0".
        String str_pickupdate = Tools.convertDateFormate(Pickup_date_time, sPref.getString("Date_flag", "0"));
        // commit() writes synchronously, so these keys are on disk before the UI setup below runs.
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

        if (csv_type.equals("")) {
            lr_show_facility.setVisibility(View.GONE);
        }
        // The chat badge is refreshed before the visibility of its container is decided. For an
        // is_dispatcher value that is neither "0" nor "1", the container is shown but the count is
        // not refreshed.
        GetUserChatMsg();
        if (is_dispatcher.equals("1")) {
            rl_chat_count.setVisibility(View.GONE);
        } else {
            rl_chat_count.setVisibility(View.VISIBLE);
        }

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

        // These defaults apply to any status other than 3, 7 or 8. For such statuses driver_trip
        // stays empty and the slider layouts keep their layout visibility.
        img_active.setBackgroundResource(R.drawable.round_fillgreen);
        txt_address.setText("" + pickup_area);
        txt_title.setText("" + getResources().getString(R.string.Callout));
        layout_header.setBackgroundColor(getResources().getColor(R.color.accepted));
        ly_navigation_1.setVisibility(View.VISIBLE);
        ly_navigation_2.setVisibility(View.GONE);
        // Status 3 shows the arrived slider, 7 the begin slider and 8 the end slider. Each branch
        // sets driver_trip to match.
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
            // Without a drop address both navigation buttons are hidden, since there is no
            // destination to navigate to.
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

        // The GPS fix is read at swipe time, so cur_latitude and cur_longitude are fresh before
        // any request is sent.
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
                    // A positive stored threshold sends the swipe through the distance check
                    // instead of the confirmation dialog.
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
        layout_bigintrip.setOnTouchListener(new OnSwipeTouchListener(UpcomingDetailsActivity.this) {
            @Override
            public void onSwipeRight() {
                GPSTracker gpsTracker = new GPSTracker(UpcomingDetailsActivity.this);
                cur_latitude = gpsTracker.getLatitude();
                cur_longitude = gpsTracker.getLongitude();

                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                // Booking flags "1" and "2" both go straight to the rental flow without a
                // confirmation dialog. Any other value asks the driver to confirm first.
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


        layout_endtrip.setOnTouchListener(new OnSwipeTouchListener(UpcomingDetailsActivity.this) {
            @Override
            public void onSwipeRight() {
                GPSTracker gpsTracker = new GPSTracker(UpcomingDetailsActivity.this);
                cur_latitude = gpsTracker.getLatitude();
                cur_longitude = gpsTracker.getLongitude();

                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                // The same flag split as the begin slider applies here. Only the non-rental path
                // checks the network, and it does so after the driver confirms.
                if (bookingflag.equals("1")) {
                    SlideToEnd_Rental();
                } else if (bookingflag.equals("2")) {
                    SlideToEnd_Rental();
                } else {
                    final Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this)
                            .buildDialogTripe(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        // The flag is cleared immediately before the end-trip
                                        // request is sent.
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

        // This runs last, so every field above is already populated.
        displayData();
    }

    /**
     * Shows the stored unread count only for non-dispatcher trips. A count of 0 hides the badge.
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
     * The fields default to "" rather than null, so the equals() checks above do not fail when a
     * value was never assigned.
     */
    String pickup_area = "";
    String drop_area = "";
    String pickup_lat = "";
    String pickup_longs = "";
    String dropLat = "";
    String dropLng = "";
    double pickup_latitude, drop_latitude;
    double pickup_logitude, drop_longitude;
    /**
     * The defaults "0" and 1 below are what stays in place when the model or JSON supplies
     * nothing.
     */
    String userid = "0";
    String name = "";
    String mobile = "";
    String tarrif_amt = "0";
    String tarrif = "";
    String CouponCodeType = "";
    String CouponCodeAmount = "";
    String isDevice = "";
    String Otp = "";
    String is_dispatcher = "";
    String dispatcher_km = "0";
    String dispatcher_min = "0";
    String Payment_option = "";
    String csv_type = "";
    String is_acct_job = "";
    String dispatcherid = "";
    String accout_id = "";
    String driver_trip = "";
    String taxjson = "";
    String taxAmt = "0";
    String luggage = "";
    String wheelchair = "";

    @BindView(R.id.layout_bigintrip)
    RelativeLayout layout_bigintrip;

    @BindView(R.id.img_point)
    ImageView img_point;

    @BindView(R.id.layout_endtrip)
    RelativeLayout layout_endtrip;

    @BindView(R.id.layout_arrived)
    RelativeLayout layout_arrived;

    String flight_no = "";
    String roomno = "";
    String driver_info = "";
    String passanger_detail = "";
    String user_info = "";
    String bookingflag = "";
    String packageId = "";
    String strProxyPhoneNumber = "";
    float multiplier = 1;
    boolean isCancelTrip = false;

    @BindView(R.id.layout_back_arrow)
    RelativeLayout layout_back_arrow;
}
