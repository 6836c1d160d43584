/*
 * Shows the details of one past trip handed in through the launching Intent, filling address,
 * fare, payment and status views and drawing the route on a map. onCreate reads the HistoryModel,
 * binds the views, then runs initComponent to parse the trip's location JSON and fill the text,
 * initMap to request the map and build the location client, and initToolbar to wire the popup
 * actions. When the map is ready, MarkerPath draws pickup, drop and stop markers from the
 * coordinates initComponent stored, treating 0.0 as "no coordinate". The Google API client built
 * in initMap is connected in onStart and disconnected in onStop. The popup opens passenger,
 * receipt or more-details views, all fed from the same HistoryModel.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackViewPassengerDetails;
import direct.vibe.driver.CustomView.CallbackViewShowReceipt;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.HistoryModel;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.customanimation.SimpleArcDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailsActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    @BindView(R.id.lr_address)
    LinearLayout lr_address;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.txt_booking_id)
    TextView txt_booking_id;
    @BindView(R.id.txt_date_and_time)
    TextView txt_date_and_time;
    @BindView(R.id.txt_pick_up_address)
    TextView txt_pick_up_address;
    @BindView(R.id.txt_charges)
    TextView txt_charges;
    @BindView(R.id.txt_trip_status)
    TextView txt_trip_status;
    @BindView(R.id.txt_count)
    android.widget.TextView txt_count;
    @BindView(R.id.rl_chat_count)
    RelativeLayout rl_chat_count;
    @BindView(R.id.txt_outstation)
    android.widget.TextView txt_outstation;
    @BindView(R.id.txt_rentals)
    android.widget.TextView txt_rentals;
    @BindView(R.id.txt_payment_type_value)
    TextView txt_payment_type_value;
    @BindView(R.id.img_navigation)
    ImageView img_navigation;
    @BindView(R.id.txt_destination_address)
    TextView txt_destination_address;
    @BindView(R.id.txt_show_receipt)
    TextView txt_show_receipt;
    @BindView(R.id.lr_dialoge)
    LinearLayout lr_dialoge;
    @BindView(R.id.lr_show_facility)
    LinearLayout lr_show_facility;
    @BindView(R.id.txt_view_passenger_details)
    TextView txt_view_passenger_details;
    @BindView(R.id.lr_show_receipt)
    LinearLayout lr_show_receipt;
    @BindView(R.id.img_point)
    ImageView img_point;
    @BindView(R.id.txt_booking)
    TextView txt_booking;
    @BindView(R.id.txt_trip_time_value)
    TextView txt_trip_time_value;
    @BindView(R.id.txt_trip_time)
    TextView txt_trip_time;
    @BindView(R.id.txt_wait_time)
    TextView txt_wait_time;
    @BindView(R.id.txt_wait_time_value)
    TextView txt_wait_time_value;
    @BindView(R.id.txt_base_fare)
    TextView txt_base_fare;
    @BindView(R.id.txt_base_fare_value)
    TextView txt_base_fare_value;
    @BindView(R.id.txt_distance)
    TextView txt_distance;
    @BindView(R.id.txt_distance_value)
    TextView txt_distance_value;
    @BindView(R.id.txt_sub_total)
    TextView txt_sub_total;
    @BindView(R.id.txt_sub_total_value)
    TextView txt_sub_total_value;
    @BindView(R.id.txt_tax_value)
    TextView txt_tax_value;
    @BindView(R.id.txt_discount_value)
    TextView txt_discount_value;
    @BindView(R.id.ly_nightAllowance)
    RelativeLayout ly_nightAllowance;
    @BindView(R.id.txt_nightAllowance_value)
    TextView txt_nightAllowance_value;
    @BindView(R.id.txt_driverAllowance_value)
    TextView txt_driverAllowance_value;
    @BindView(R.id.ly_driverAllowance)
    RelativeLayout ly_driverAllowance;
    @BindView(R.id.txt_miscCharge)
    TextView txt_miscCharge;
    @BindView(R.id.txt_tipCharge)
    TextView txt_tipCharge;
    @BindView(R.id.txt_tollCharge)
    TextView txt_tollCharge;
    @BindView(R.id.lr_more_details)
    LinearLayout lr_more_details;

    /**
     * Default shared preferences, read for the currency prefix, the date format flag and the
     * km/miles flag used throughout initComponent.
     */
    private SharedPreferences sPref;
    /**
     * Pickup coordinates parsed in initComponent; MarkerPath and Marker treat a value of exactly
     * 0.0 as absent and then draw no pickup marker.
     */
    double pickup_latitude, pickup_logitude;
    /**
     * Drop coordinates, set to 0.0 by initComponent when the last location has empty latitude or
     * longitude strings, which suppresses the drop marker.
     */
    double drop_latitude, drop_longitude;
    /**
     * Request code handed to the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Built in buildGoogleApiClient only when checkPlayServices succeeds; otherwise it stays null,
     * and onStart's try block catches the resulting exception.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Filled from the fused provider's last known location in onConnected.
     */
    private double cur_latitude, cur_longitude;
    private Marker PickupMarker;
    private Marker DropMarker;
    private GoogleMap mMap;
    private MarkerOptions marker;
    private LatLng PickupLarLng = null;
    private LatLng DropLarLng = null;
    /**
     * Every point that Marker and MultiStopMarkerAdd draw is appended here, and the delayed camera
     * fit in Marker builds its bounds from the whole list.
     */
    private ArrayList<LatLng> locationPoints = new ArrayList<>();
    /**
     * Intermediate stops, i.e. every location between the first and the last in the trip JSON;
     * replaced with a fresh list on each initComponent run.
     */
    List<MultiStop> multiStopList = new ArrayList<>();
    /**
     * The trip being shown, deserialized from the "HistoryDetails" extra; nearly every method
     * reads it, so it must be set before initComponent runs.
     */
    private HistoryModel historyData;
    private int unReadMessageCount = 0;
    /**
     * Each dialog is kept in a field so its own callbacks can dismiss it.
     */
    private Dialog dialogViewPassenger, dialogShowFacility, dialogShowReceipt;
    SimpleArcDialog mArcLoader;
    private boolean isFirstTimeCall = false;
    /**
     * Address strings of the first and last locations; an empty dropup_area makes initComponent
     * show the Not_Available text as destination.
     */
    private String pickup_area = "", dropup_area = "";
    @BindView(R.id.txt_toolbar_title)
    TextView txt_toolbar_title;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;

    /**
     * Order matters: the layout is set before ButterKnife binds, and binding must happen before
     * initComponent and initToolbar touch any view. historyData is read first because the
     * dispatcher check right after binding needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        Intent intent = getIntent();
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        historyData = (HistoryModel) intent.getSerializableExtra("HistoryDetails");
        System.out.println(Common.TAG + historyData.toString());
        ButterKnife.bind(this);
        // For trips with dispatcher flag "1", the more-details row is shown and the
        // passenger-details option is hidden, so the popup offers the TripMoreDetails screen
        // instead.
        if (historyData.getIsDispatcher().equals("1")) {
            lr_more_details.setVisibility(View.VISIBLE);
            txt_view_passenger_details.setVisibility(View.GONE);
        }

        initComponent();
        initMap();
        initToolbar();


    }


    /**
     * Wires the back button and the popup opened by img_navigation; each popup item hides the
     * popup and pointer image before opening its own dialog or screen.
     */
    private void initToolbar() {
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
            }
        });

        // Opens the action popup; the receipt row appears only for trips whose status is "9", the
        // same value initComponent labels as completed.
        img_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_point.setVisibility(View.VISIBLE);
                lr_dialoge.setVisibility(View.VISIBLE);
                // Re-checked on every open, so the receipt row always matches the current trip
                // status.
                if (historyData.getStatus().equals("9")) {
                    lr_show_receipt.setVisibility(View.VISIBLE);
                } else {
                    lr_show_receipt.setVisibility(View.GONE);
                }
            }
        });
        // Hides the popup before opening the passenger dialog so the two do not overlap.
        txt_view_passenger_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);

                openViewPassengerDetails();

            }
        });

        // Same pattern as the passenger item: hide the popup, then build and show the receipt
        // dialog from historyData.
        txt_show_receipt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                openShowReceiptDialog();

            }
        });

        // Passes the same HistoryModel on to TripMoreDetails under the same "HistoryDetails" key
        // this activity reads.
        lr_more_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                Intent i = new Intent(HistoryDetailsActivity.this, TripMoreDetails.class);
                i.putExtra("HistoryDetails", historyData);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

            }
        });

        // The facility row is always hidden here, so the popup never offers it.
        lr_show_facility.setVisibility(View.GONE);
    }

    /**
     * Parses historyData's location JSON into pickup, drop and stop data, then fills every text
     * view from historyData according to booking flag, tariff type and status. A JSONException
     * stops only the location parsing; the fare and status text below still get filled.
     */
    private void initComponent() {
        try {
            // The JSON holds a "locations" array ordered pickup first, drop last and stops in
            // between. Example with three entries: index 0 fills the pickup fields, index 2 the
            // drop fields, and index 1 becomes the single MultiStop.
            final JSONObject jsonObject = new JSONObject(historyData.getLocationJson());
            JSONArray locations = jsonObject.getJSONArray("locations");
            multiStopList = new ArrayList<>();

            for (int i = 0; i < locations.length(); i++) {
                JSONObject locat = locations.getJSONObject(i);
                // Index 0 is always treated as pickup, even when the array has one entry; then no
                // drop is set and dropup_area stays empty.
                if (i == 0) {
                    String pickup = locat.getString("address");
                    String pickup_lat = locat.getString("locationLat");
                    String pickup_lng = locat.getString("locationLng");
                    pickup_area = pickup;
                    txt_pick_up_address.setText(pickup);
                    pickup_latitude = Double.parseDouble(pickup_lat);
                    pickup_logitude = Double.parseDouble(pickup_lng);
                    PickupLarLng = new LatLng(pickup_latitude, pickup_logitude);
                } else if (locations.length() - 1 == i) {
                    String drop = locat.getString("address");
                    String drop_lat = locat.getString("locationLat");
                    String drop_lng = locat.getString("locationLng");
                    dropup_area = drop;
                    // Empty coordinate strings are mapped to the 0.0 sentinel instead of being
                    // parsed, so DropLarLng stays null and the map shows no drop marker.
                    if (!drop_lat.equals("") && !drop_lng.equals("")) {
                        drop_latitude = Double.parseDouble(drop_lat);
                        drop_longitude = Double.parseDouble(drop_lng);
                        DropLarLng = new LatLng(drop_latitude, drop_longitude);
                    } else {
                        drop_latitude = 0.0;
                        drop_longitude = 0.0;
                    }
                } else {
                    // Stop coordinates are kept as strings here and parsed later in
                    // MultiStopMarkerAdd.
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
        // Booking flag "1" shows the user's comment in place of a destination and hides both
        // allowance rows; "2" shows the outstation tag and both allowance rows; any other value
        // hides all tags and allowance rows.
        if (historyData.getBookingFlag().equals("1")) {
            txt_destination_address.setText("" + historyData.getUserComment());
            txt_rentals.setVisibility(View.VISIBLE);
            txt_outstation.setVisibility(View.GONE);

            ly_driverAllowance.setVisibility(View.GONE);
            ly_nightAllowance.setVisibility(View.GONE);
        } else if (historyData.getBookingFlag().equals("2")) {
            txt_rentals.setVisibility(View.GONE);
            txt_outstation.setVisibility(View.VISIBLE);

            ly_driverAllowance.setVisibility(View.VISIBLE);
            ly_nightAllowance.setVisibility(View.VISIBLE);

            if (!dropup_area.equals("")) {
                txt_destination_address.setText("" + dropup_area);
            } else {
                txt_destination_address.setText("" + getString(R.string.Not_Available));
            }
        } else {
            // The default branch shows the destination the same way as flag "2", differing only in
            // which tags and rows are visible.
            txt_rentals.setVisibility(View.GONE);
            txt_outstation.setVisibility(View.GONE);
            ly_driverAllowance.setVisibility(View.GONE);
            ly_nightAllowance.setVisibility(View.GONE);
            if (!dropup_area.equals("")) {
                txt_destination_address.setText("" + dropup_area);
            } else {
                txt_destination_address.setText("" + getString(R.string.Not_Available));
            }
        }

        txt_booking_id.setText(historyData.getBookingId());

        // Money values follow one rule: an empty string or "0" shows the currency followed by the
        // value_null text, otherwise the currency followed by the raw value. For example currency
        // "$" and allowance "150" gives "$ 150".
        if (!(historyData.getDriverAllowance().equals("") || historyData.getDriverAllowance().equalsIgnoreCase("0"))) {
            txt_driverAllowance_value.setText(sPref.getString("currency", "") + " " + historyData.getDriverAllowance());
        } else {
            txt_driverAllowance_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
        }
        if (!(historyData.getNightAllowance().equals("") || historyData.getNightAllowance().equalsIgnoreCase("0"))) {
            txt_nightAllowance_value.setText(sPref.getString("currency", "") + " " + historyData.getNightAllowance());
        } else {
            txt_nightAllowance_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
        }

        // The stored pickup time is reformatted through Tools using the "Date_flag" preference,
        // defaulting to "0".
        String str_pickupdate = Tools.convertDateFormate(historyData.getPickupTime(), sPref.getString("Date_flag", "0"));
        txt_date_and_time.setText(str_pickupdate);

        // Payment type "0" shows Cash, "1" shows Card, and every other value, including empty,
        // shows the credit text.
        if (historyData.getPaymentType().equals("0")) {
            txt_payment_type_value.setText(getString(R.string.Cash));
        } else if (historyData.getPaymentType().equals("1")) {
            txt_payment_type_value.setText(getString(R.string.Card));
        } else {
            txt_payment_type_value.setText(getString(R.string.credit));
        }
        // Unlike the allowances, misc, tip and toll values that are empty or "0" hide their view
        // entirely instead of showing value_null.
        if (!(historyData.getMiscCharge().equals("") || historyData.getMiscCharge().equalsIgnoreCase("0"))) {
            txt_miscCharge.setText(sPref.getString("currency", "") + " " + historyData.getMiscCharge());
        } else {
            txt_miscCharge.setVisibility(View.GONE);
        }
        if (!(historyData.getTipCharge().equals("") || historyData.getTipCharge().equalsIgnoreCase("0"))) {
            txt_tipCharge.setText(sPref.getString("currency", "") + " " + historyData.getTipCharge());
        } else {
            txt_tipCharge.setVisibility(View.GONE);
        }
        if (!(historyData.getTollCharge().equals("") || historyData.getTollCharge().equalsIgnoreCase("0"))) {
            txt_tollCharge.setText(sPref.getString("currency", "") + " " + historyData.getTollCharge());
        } else {
            txt_tollCharge.setVisibility(View.GONE);
        }
        if (!(historyData.getDiscountAmount().equals("") || historyData.getDiscountAmount().equalsIgnoreCase("0"))) {
            txt_discount_value.setText(sPref.getString("currency", "") + " " + historyData.getDiscountAmount());
        } else {
            txt_discount_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
        }

        // A "Custom" tariff (case-insensitive) shows the tariff value as base fare and estimated
        // distance and minutes, with NA for the distance, time and wait amounts. Any other tariff
        // shows actual km, ride minutes, wait time and their priced amounts.
        if (historyData.getTarrif().equalsIgnoreCase("Custom")) {
            if (!historyData.getTarrifValue().equals("")) {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + historyData.getTarrifValue());
            } else {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }
            // A "distanceconvert" value of "0" labels the distance in km, any other value in
            // miles; the number itself is shown as stored, with no conversion.
            String distanceconvert = sPref.getString("distanceconvert", "0");
            if (distanceconvert.equals("0")) {
                if (!historyData.getEstimatedKm().equals("")) {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + historyData.getEstimatedKm() + " " + getResources().getString(R.string.dist_km) + " )");
                } else {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + getResources().getString(R.string.value_null) + " " + getResources().getString(R.string.dist_km) + " )");
                }
            } else {
                if (!historyData.getEstimatedKm().equals("")) {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + historyData.getEstimatedKm() + " " + getResources().getString(R.string.dist_miles) + " )");
                } else {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + getResources().getString(R.string.value_null) + " " + getResources().getString(R.string.dist_miles) + " )");
                }
            }

            // Custom tariffs carry no per-distance, per-minute or waiting price, so these amounts
            // show NA.
            txt_distance_value.setText("" + getString(R.string.NA));


            if (!historyData.getEstimatedRidesMin().equals("")) {
                txt_trip_time.setText(getResources().getString(R.string.trip_time) + "(" + historyData.getEstimatedRidesMin() + " minutes)");
            } else {
                txt_trip_time.setText(getResources().getString(R.string.trip_time) + "(" + getResources().getString(R.string.value_null) + " minutes)");
            }
            txt_trip_time_value.setText("" + getString(R.string.NA));

            txt_wait_time.setText(getResources().getString(R.string.wait_time));
            txt_wait_time_value.setText("" + getString(R.string.NA));


            // Both tariff branches fill the subtotal from the after-discount total rather than
            // from the separate fare components.
            if (!historyData.getAfterDiscountTotalAmount().equals("")) {
                txt_sub_total_value.setText(sPref.getString("currency", "") + " " + historyData.getAfterDiscountTotalAmount());
            } else {
                txt_sub_total_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }

            if (!historyData.getTax().equals("")) {
                txt_tax_value.setText(sPref.getString("currency", "") + " " + historyData.getTax());
            } else {
                txt_tax_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }
        } else {
            // The NA text set first is replaced in both branches of the check below.
            txt_base_fare_value.setText("" + getString(R.string.NA));
            if (!historyData.getBaseFare().equals("")) {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + historyData.getBaseFare());
            } else {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }

            // Same km/miles choice as in the custom branch, but using the actual distance
            // travelled.
            String distanceconvert = sPref.getString("distanceconvert", "0");
            if (distanceconvert.equals("0")) {
                if (!historyData.getActualKm().equals("")) {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + historyData.getActualKm() + " " + getResources().getString(R.string.dist_km) + " )");
                } else {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + getResources().getString(R.string.value_null) + " " + getResources().getString(R.string.dist_km) + " )");
                }
            } else {
                if (!historyData.getActualKm().equals("")) {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + historyData.getActualKm() + " " + getResources().getString(R.string.dist_miles) + " )");
                } else {
                    txt_distance.setText(getResources().getString(R.string.distance) + "(" + getResources().getString(R.string.value_null) + " " + getResources().getString(R.string.dist_miles) + " )");
                }
            }

            // Each priced component (distance, trip time, wait time, tax) is shown separately,
            // falling back to value_null when empty.
            if (!historyData.getTripDistancePrice().equals("")) {
                txt_distance_value.setText(sPref.getString("currency", "") + " " + historyData.getTripDistancePrice());
            } else {
                txt_distance_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }


            if (!historyData.getRidesMin().equals("")) {
                txt_trip_time.setText(getResources().getString(R.string.trip_time) + "(" + historyData.getRidesMin() + " minutes)");
            } else {
                txt_trip_time.setText(getResources().getString(R.string.trip_time) + "(" + getResources().getString(R.string.value_null) + " minutes)");
            }

            if (!historyData.getTripTimePrice().equals("")) {
                txt_trip_time_value.setText(sPref.getString("currency", "") + " " + historyData.getTripTimePrice());
            } else {
                txt_trip_time_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }


            if (!historyData.getWaitTime().equals("")) {
                txt_wait_time.setText(getResources().getString(R.string.wait_time) + "(" + historyData.getWaitTime() + " minutes)");
            } else {
                txt_wait_time.setText(getResources().getString(R.string.wait_time) + "(" + getResources().getString(R.string.value_null) + " minutes)");
            }

            if (!historyData.getTripWaitTimePrice().equals("")) {
                txt_wait_time_value.setText(sPref.getString("currency", "") + " " + historyData.getTripWaitTimePrice());
            } else {
                txt_wait_time_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }

            if (!historyData.getTax().equals("")) {
                txt_tax_value.setText(sPref.getString("currency", "") + " " + historyData.getTax());
            } else {
                txt_tax_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }


            if (!historyData.getAfterDiscountTotalAmount().equals("")) {
                txt_sub_total_value.setText(sPref.getString("currency", "") + " " + historyData.getAfterDiscountTotalAmount());
            } else {
                txt_sub_total_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }
        }
        // Statuses "2", "4", "5" and "6" all show the cancelled-by-user text and "9" shows
        // completed; any other status leaves the status view's text unchanged.
        if (historyData.getStatus().equals("4") || historyData.getStatus().equals("2") || historyData.getStatus().equals("5") || historyData.getStatus().equals("6")) {
            txt_trip_status.setText(getResources().getString(R.string.history_cancelled_by_user));
        } else if (historyData.getStatus().equals("9")) {
            txt_trip_status.setText(getResources().getString(R.string.history_completed));
        }

    }


    /**
     * Starts the asynchronous map load, moves a map child view to the bottom, and builds the
     * location client only if Play services are available.
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady, and with it MarkerPath, runs only after initComponent has already stored the
        // coordinates, because initComponent is called first in onCreate.
        mapFragment.getMapAsync(this);

        // The fragment's view may not exist yet, so the repositioning below is skipped when the
        // view or the child with id 1 is missing.
        View mapView = mapFragment.getView();
        if (mapView != null &&
                mapView.findViewById(Integer.parseInt("1")) != null) {
            // Get the button view
            View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            // and next place it, on bottom right (as Google Maps app)
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    locationButton.getLayoutParams();
            // position on right bottom
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            // ALIGN_PARENT_TOP is cleared just above with a rule value of 0 so it cannot compete
            // with bottom alignment.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Left and top margins 0, right and bottom 30 pixels from the parent's edges.
            layoutParams.setMargins(0, 0, 30, 30);
        }

        // If Play services are missing, no client is built and only a toast is shown.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        } else {
            Toast.makeText(HistoryDetailsActivity.this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Stores the map for later marker and camera calls, applies the style from Tools, then draws
     * the route markers.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        Tools.MapStyle(this, mMap);
        MarkerPath();
    }

    /**
     * Chooses how to draw the trip: dispatcher trips always go through Marker, which also draws
     * stops; other trips with both pickup and drop draw just those two pins and fit the camera
     * once the map has loaded; otherwise Marker is used.
     */
    public void MarkerPath() {
        LatLng origin = null;
        LatLng dest = null;

        try {
            // A coordinate pair counts as present only if both values are non-zero, so a point
            // with latitude exactly 0.0 is treated as missing.
            if (pickup_latitude != 0.0 && pickup_logitude != 0.0)
                origin = new LatLng(pickup_latitude, pickup_logitude);
            if (drop_latitude != 0.0 && drop_longitude != 0.0)
                dest = new LatLng(drop_latitude, drop_longitude);
            // Dispatcher trips use Marker even when both ends exist, so their stops are drawn; the
            // two-pin branch below draws no stops.
            if (historyData.getIsDispatcher().equals("1")) {
                Marker(origin, dest);
            } else {
                // Pickup uses the green pin and drop the red pin, the same icons Marker uses.
                if (origin != null && dest != null) {
                    MarkerOptions markerPositon = new MarkerOptions().position(origin)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green))
                            .title("current location");
                    mMap.addMarker(markerPositon);

                    MarkerOptions markerPositon1 = new MarkerOptions().position(dest)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red))
                            .title("current location");
                    mMap.addMarker(markerPositon1);


                    // A bounds of exactly two points, used to frame pickup and drop with 50 pixels
                    // of padding.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(origin);
                    builder.include(dest);
                    final LatLngBounds bounds = builder.build();

                    // The camera move waits for the map-loaded callback because bounds-based
                    // camera updates need the map to have its size.
                    mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                            mMap.animateCamera(cu);
                        }
                    });
                } else {
                    // Reached when pickup or drop is missing; Marker checks each end itself, so a
                    // trip with only a pickup still gets its green pin.
                    Marker(origin, dest);
                }
            }
        } catch (Resources.NotFoundException e) {
            Log.e("TaxiBooking", "Can't find style. Error: ", e);
        }
    }

    /**
     * Draws pickup and drop pins from the fields (the parameters are not read), adds stop pins,
     * and records each drawn point in locationPoints for the camera fit.
     */
    public void Marker(LatLng origin, LatLng dest) {
        if (pickup_latitude != 0.0 && pickup_logitude != 0.0) {
            LatLng origin1 = new LatLng(pickup_latitude, pickup_logitude);
            MarkerOptions markerPositon = new MarkerOptions().position(origin1)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green))
                    .title("current location");
            // Recorded before the stops are added, so the later bounds include pickup, drop and
            // every stop.
            locationPoints.add(origin1);
            mMap.addMarker(markerPositon);
        }
        if (drop_latitude != 0.0 && drop_longitude != 0.0) {
            LatLng dest1 = new LatLng(drop_latitude, drop_longitude);
            MarkerOptions markerPositon = new MarkerOptions().position(dest1)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red))
                    .title("current location");
            locationPoints.add(dest1);
            mMap.addMarker(markerPositon);
        }

        // Stops are drawn with black pins and also appended to locationPoints.
        MultiStopMarkerAdd(multiStopList);

        // Fit the camera to all markers once the map has had time to settle
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With an empty list nothing moves; with one point the bounds shrink to that point
                // and the camera centres on it. The 1500 ms delay gives the map time to lay out
                // before a bounds update.
                if (locationPoints != null && locationPoints.size() > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < locationPoints.size(); i++) {
                        builder.include(locationPoints.get(i));
                    }
                    final LatLngBounds bounds = builder.build();
                    // Padding in pixels around the fitted bounds, smaller than the 50 used by the
                    // two-pin path.
                    int padding = 30;
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    mMap.animateCamera(cu);

                }
            }
        }, 1500);
    }

    /**
     * Parses each stop's stored latitude and longitude strings, places a black pin, and adds the
     * point to locationPoints; the argument is the same list initComponent filled.
     */
    public void MultiStopMarkerAdd(List<MultiStop> multiStopList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < multiStopList.size(); i++) {
            MultiStop multiStop = multiStopList.get(i);

            LatLng multistopltn = null;

            // The strings come straight from the trip JSON, so they must be parseable numbers
            // here.
            multistopltn = new LatLng(Double.parseDouble(multiStop.getStop_lat()), Double.parseDouble(multiStop.getStop_long()));
            if (multistopltn != null) {
                MarkerOptions markerPositon = new MarkerOptions().position(multistopltn)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_black))
                        .title("current location");
                mMap.addMarker(markerPositon);
                locationPoints.add(multistopltn);
            }
        }
    }


    /**
     * Returns true only when Play services report SUCCESS; for a recoverable problem it also shows
     * the platform's error dialog, but still returns false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean isAvailable = false;

        // Non-recoverable errors return false with no dialog; initMap then shows the
        // location_not_supported toast.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Creates a client for the location API with this activity as connection and failure callback,
     * then asks for the location settings check. The client is connected later, in onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).
                addApi(LocationServices.API).
                build();
        // The settings check gets the client before connect has been called; its result is
        // delivered to the callback inside locationChecker.
        locationChecker(mGoogleApiClient, HistoryDetailsActivity.this);
    }


    /**
     * Runs after connect succeeds and only when fine or coarse location permission is granted;
     * reads the last location and starts low-power updates.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(HistoryDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(HistoryDetailsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // May be null when no location is known yet, in which case the current coordinates
            // keep their previous values.
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();
            }
            try {
                // Removing updates first means a repeated connect does not register this listener
                // a second time; any exception is printed and ignored.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Start updates and don't stop for movement.
            try {
                // Updates requested every 10 seconds, no faster than every 5 seconds, at low-power
                // priority.
                LocationRequest mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(10000);
                mLocationRequest.setFastestInterval(5000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                if (ActivityCompat.checkSelfPermission(HistoryDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(HistoryDetailsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
            } catch (Exception e) {
                e.printStackTrace();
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
     * Builds a low-power location request (30 s interval, 5 s fastest) and asks the settings API
     * whether device settings satisfy it. When the result is RESOLUTION_REQUIRED, it starts the
     * system resolution dialog on the given activity with request code 1000; every other status is
     * ignored.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {
        LocationRequest locationRequest;
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow asks the settings API to always offer its resolution prompt when settings
        // are not satisfied.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED triggers any action; SUCCESS and other codes fall to
                // the default branch and do nothing.
                switch (status.getStatusCode()) {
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
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Connects the client built in onCreate; when checkPlayServices failed the client is null and
     * the exception is caught and printed.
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
     * Disconnects only a connected client, so stopping before a connection completes or without a
     * client does nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Receives the updates requested in onConnected; it only logs and does not update the stored
     * coordinates or the map.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.i("onLocationChanged", "onLocationChanged");
        if (ActivityCompat.checkSelfPermission(HistoryDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(HistoryDetailsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
    }

    /**
     * Measures the distance in metres between the bounds' south-west and north-east corners and
     * compares it with the threshold. For example, corners 40 m apart with a threshold of 100
     * return true.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDistanceInMeter) {
        float[] result = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, result);
        return result[0] < minDistanceInMeter;
    }


    /**
     * Drops a marker onto its target with a bounce: it starts 100 screen pixels above the target
     * and is moved toward it every 16 ms over 1500 ms. A null target does nothing, and mMap must
     * already be set because the projection is read from it.
     */
    public void BounceAnimationMarker(final Marker animationMarker, final LatLng animationLatLng) {
        if (animationLatLng != null) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            Projection proj = mMap.getProjection();
            Point startPoint = proj.toScreenLocation(animationLatLng);
            // A negative y offset moves the start point up on screen; the projection turns it back
            // into a LatLng for interpolation.
            startPoint.offset(0, -100);
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration = 1500;
            final Interpolator interpolator = new BounceInterpolator();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // Elapsed time over 1500 gives the input fraction; the bounce interpolator
                    // maps it so the marker overshoots and settles. A fraction t blends start and
                    // target linearly, with t = 0 at the start point and t = 1 at the target.
                    float t = interpolator.getInterpolation((float) elapsed / duration);
                    double lng = t * animationLatLng.longitude + (1 - t) * startLatLng.longitude;
                    double lat = t * animationLatLng.latitude + (1 - t) * startLatLng.latitude;
                    animationMarker.setPosition(new LatLng(lat, lng));
                    // Re-posts until the interpolated fraction reaches 1, at which point the
                    // marker rests at the target.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }
    }


    /**
     * Takes the first entry of the user JSON's "passengerDetails" array for name and phone and
     * shows the passenger dialog; on a parse failure both stay empty.
     */
    private void openViewPassengerDetails() {
        String name = "";
        String mobile = "";
        try {
            JSONObject jsonObject = new JSONObject(historyData.getUserJson());
            JSONArray locations = jsonObject.getJSONArray("passengerDetails");

            for (int k = 0; k < locations.length(); k++) {
                JSONObject locat = locations.getJSONObject(k);
                // Only index 0 is used and the loop breaks right after it; the email and id
                // lookups still throw if those keys are missing.
                if (k == 0) {
                    locat.getString("passengerEmail");
                    String passenger_phone = locat.getString("passengerPhone");
                    String passenger_name = locat.getString("passengerName");
                    locat.getString("passengerId");
                    name = passenger_name;
                    mobile = passenger_phone;

                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Copied into a final local so the anonymous callback can read it.
        final String finalMobile = mobile;
        dialogViewPassenger = new DialogUtils(HistoryDetailsActivity.this).buildDialogViewPassengerDetails(new CallbackViewPassengerDetails() {
            @Override
            public void onCancle(Dialog dialog) {
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing())
                    dialogViewPassenger.dismiss();
            }

            @Override
            public void onCall(Dialog dialog) {
                if (!finalMobile.equals("")) {
                    // When the phone contains a space, the second token is dialled, otherwise the
                    // whole string. For example "+1 5550100" dials "5550100" and "5550100" dials
                    // itself.
                    String[] mobileStr = finalMobile.split(" ");
                    Log.i("HiostoryDetails", finalMobile);
                    String phone = "";
                    // A call with an empty phone skips the dialer but still dismisses the dialog.
                    if (mobileStr.length > 1) {
                        phone = mobileStr[1];
                    } else {
                        phone = mobileStr[0];
                    }

                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(intent);
                }

                if (dialogViewPassenger != null && dialogViewPassenger.isShowing())
                    dialogViewPassenger.dismiss();


            }

            @Override
            public void onMessage(Dialog dialog) {
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing())
                    dialogViewPassenger.dismiss();
            }
        }, name, "", 0.0f, HistoryDetailsActivity.this);

        // Shown only if DialogUtils returned a dialog that is not already showing.
        if (dialogViewPassenger != null && !dialogViewPassenger.isShowing())
            dialogViewPassenger.show();
    }


    /**
     * Builds the receipt dialog from the full HistoryModel; both callbacks just dismiss it.
     */
    private void openShowReceiptDialog() {
        dialogShowReceipt = new DialogUtils(HistoryDetailsActivity.this).buildDialogShowReceipt(new CallbackViewShowReceipt() {

            @Override
            public void onDone(Dialog dialog) {
                if (dialogShowReceipt != null && dialogShowReceipt.isShowing())
                    dialogShowReceipt.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialogShowReceipt != null && dialogShowReceipt.isShowing())
                    dialogShowReceipt.dismiss();
            }
        }, historyData, HistoryDetailsActivity.this);

        // Same guard as the passenger dialog: show only a non-null dialog that is not already
        // visible.
        if (dialogShowReceipt != null && !dialogShowReceipt.isShowing())
            dialogShowReceipt.show();
    }


    /**
     * Builds the facility dialog from the given string and shows it; both callbacks dismiss it.
     */
    private void openShowFacility(String CsvType) {
        dialogShowFacility = new DialogUtils(HistoryDetailsActivity.this).buildDialogShowFacility(new CallbackMessage() {

            @Override
            public void onSuccess(Dialog dialog) {
                if (dialogShowFacility != null && dialogShowFacility.isShowing())
                    dialogShowFacility.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialogShowFacility != null && dialogShowFacility.isShowing())
                    dialogShowFacility.dismiss();
            }
        }, CsvType);

        if (dialogShowFacility != null && !dialogShowFacility.isShowing())
            dialogShowFacility.show();
    }

    /**
     * No extra work here; the location client is connected and disconnected in onStart and onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
