/*
 * Shows one past trip to the driver. It reads a booking id from default shared preferences,
 * fetches that trip from the server with Retrofit, and copies the reply field by field into a
 * TripDetailsModel held in historyData. From that model it fills the address, fare, allowance and
 * payment views and pins pickup, drop and intermediate stops on a Google Map. The network reply
 * and getMapAsync both deliver on the main thread and in either order, so drawing is gated on both
 * historyData and mMap being set. The coordinate fields shared by initComponent, MarkerPath and
 * Marker treat 0 as "no point".
 */
package direct.vibe.driver;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackViewPassengerDetails;
import direct.vibe.driver.CustomView.CallbackViewShowReceipt;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.TripDetailsModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity for the trip-details layout that receives the map through OnMapReadyCallback. Every
 * view field below is filled by ButterKnife.bind in onCreate, so no view may be touched before
 * that call.
 */
public class HistoryDetailsInWalletActivity extends AppCompatActivity implements OnMapReadyCallback{

    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;

    /**
     * Back arrow. Its listener in onCreate finishes the activity and plays the reverse slide
     * transition.
     */
    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.txt_booking_id)
    TextView txt_booking_id;

    @BindView(R.id.txt_date_and_time)
    TextView txt_date_and_time;

    @BindView(R.id.txt_trip_status)
    TextView txt_trip_status;

    @BindView(R.id.txt_pick_up_address)
    TextView txt_pick_up_address;

    @BindView(R.id.txt_destination_address)
    TextView txt_destination_address;

    @BindView(R.id.txt_payment_type_value)
    TextView txt_payment_type_value;

    @BindView(R.id.txt_charges)
    TextView txt_charges;

    @BindView(R.id.txt_base_fare)
    TextView txt_base_fare;

    /**
     * Holds the currency prefix plus tarrifValue for Custom tariffs, and plus baseFare for all
     * other tariffs.
     */
    @BindView(R.id.txt_base_fare_value)
    TextView txt_base_fare_value;

    /**
     * Label that carries the distance figure and unit in brackets. For example, actualKm "12" with
     * distanceconvert "0" gives the distance string followed by "(12 km )".
     */
    @BindView(R.id.txt_distance)
    TextView txt_distance;

    /**
     * Distance price, or the NA string for Custom tariffs, where no per-distance price is shown.
     */
    @BindView(R.id.txt_distance_value)
    TextView txt_distance_value;

    /**
     * Label with the ride minutes in brackets; the word "minutes" is hard-coded in English, not
     * taken from resources.
     */
    @BindView(R.id.txt_trip_time)
    TextView txt_trip_time;

    @BindView(R.id.txt_trip_time_value)
    TextView txt_trip_time_value;

    /**
     * Wait-time label. Custom tariffs show it bare, and other tariffs append "(N minutes)".
     */
    @BindView(R.id.txt_wait_time)
    TextView txt_wait_time;

    @BindView(R.id.txt_wait_time_value)
    TextView txt_wait_time_value;

    @BindView(R.id.txt_sub_total)
    TextView txt_sub_total;

    /**
     * Filled from afterDiscountTotalAmount in both tariff branches, with the currency prefix.
     */
    @BindView(R.id.txt_sub_total_value)
    TextView txt_sub_total_value;

    /**
     * Filled from the tax field, or value_null when the server sent no tax.
     */
    @BindView(R.id.txt_tax_value)
    TextView txt_tax_value;

    /**
     * Link to the passenger dialog. It is hidden for dispatcher trips, where the more-details row
     * replaces it.
     */
    @BindView(R.id.txt_view_passenger_details)
    TextView txt_view_passenger_details;

    @BindView(R.id.txt_toolbar_title)
    TextView txt_toolbar_title;

    /**
     * Row that opens TripMoreDetailsInWallete. initToolbar makes it visible only when isDispatcher
     * is "1".
     */
    @BindView(R.id.lr_more_details)
    LinearLayout lr_more_details;

    /**
     * Driver and night allowance rows appear only for bookingFlag "2"; the other flags hide both.
     */
    @BindView(R.id.ly_driverAllowance)
    RelativeLayout ly_driverAllowance;

    @BindView(R.id.ly_nightAllowance)
    RelativeLayout ly_nightAllowance;

    @BindView(R.id.txt_driverAllowance_value)
    TextView txt_driverAllowance_value;

    @BindView(R.id.txt_nightAllowance_value)
    TextView txt_nightAllowance_value;

    /**
     * Misc, tip and toll views are hidden outright when their value is empty or "0", unlike the
     * allowances, which show value_null instead.
     */
    @BindView(R.id.txt_miscCharge)
    TextView txt_miscCharge;

    @BindView(R.id.txt_tipCharge)
    TextView txt_tipCharge;

    @BindView(R.id.txt_tollCharge)
    TextView txt_tollCharge;

    /**
     * Always visible; it falls back to the currency plus value_null when the discount is empty or
     * "0".
     */
    @BindView(R.id.txt_discount_value)
    TextView txt_discount_value;

    /**
     * Receipt option inside the navigation popup. Its row is shown only for trips with status "9".
     */
    @BindView(R.id.txt_show_receipt)
    TextView txt_show_receipt;

    /**
     * Rentals and outstation tags are declared as the platform TextView, unlike the project
     * TextView used for the other labels.
     */
    @BindView(R.id.txt_rentals)
    android.widget.TextView txt_rentals;

    @BindView(R.id.txt_outstation)
    android.widget.TextView txt_outstation;

    @BindView(R.id.txt_booking)
    TextView txt_booking;

    /**
     * Facility section; initToolbar hides it for every trip.
     */
    @BindView(R.id.lr_show_facility)
    LinearLayout lr_show_facility;

    /**
     * Navigation icon that opens the popup made of lr_dialoge and its pointer img_point.
     */
    @BindView(R.id.img_navigation)
    ImageView img_navigation;

    /**
     * Popup panel. Every popup action hides it and img_point before doing its work.
     */
    @BindView(R.id.lr_dialoge)
    LinearLayout lr_dialoge;

    @BindView(R.id.img_point)
    ImageView img_point;

    @BindView(R.id.lr_address)
    LinearLayout lr_address;

    @BindView(R.id.lr_show_receipt)
    LinearLayout lr_show_receipt;

    /**
     * Main content. It is hidden while the request runs and shown again on any reply or failure.
     */
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;

    /**
     * Shimmer placeholder shown by Tools.showHideShimmer while the trip is loading.
     */
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;

    /**
     * Trip built from the server reply. It stays null until a successful reply, which is why
     * onMapReady checks it before drawing.
     */
    private TripDetailsModel historyData;
    /**
     * Default shared preferences. They supply the booking id, the currency prefix, the date format
     * flag "Date_flag" and the unit flag "distanceconvert".
     */
    private SharedPreferences sPref;

    /**
     * Loader dismissed in onResponse only when it is set and showing; nothing in this class
     * assigns it.
     */
    SimpleArcDialog mArcLoader;

    /**
     * Dialogs are kept in fields so their own callbacks can check isShowing and dismiss the same
     * instance.
     */
    private Dialog dialogViewPassenger,dialogShowReceipt,dialogShowFacility;

    // Google Map declare
    private GoogleMap mMap;

    /**
     * Pickup and drop positions used by MarkerAdd. DropLarLng stays null when the last location
     * has blank coordinates.
     */
    private LatLng PickupLarLng = null, DropLarLng = null;
    /**
     * Last MarkerOptions built by MarkerAdd. A non-null value tells the next MarkerAdd call that
     * markers already exist and the map must be cleared.
     */
    private MarkerOptions marker;
    /**
     * Markers returned by addMarker in MarkerAdd, kept so the camera callback can bounce them
     * after the move.
     */
    private Marker PickupMarker, DropMarker;

    /**
     * Raw pickup and drop coordinates parsed in initComponent. A value of 0 means "absent" to
     * MarkerPath and Marker, so a point exactly on the equator or prime meridian is not drawn.
     */
    double pickup_latitude, pickup_logitude,drop_latitude, drop_longitude;

    /**
     * Points that Marker frames with the camera. Only pickup and drop are added here, so
     * multi-stops do not widen the view.
     */
    private ArrayList<LatLng> locationPoints = new ArrayList<>();
    /**
     * Intermediate stops, meaning every location between the first and the last, rebuilt on each
     * initComponent call.
     */
    List<MultiStop> multiStopList = new ArrayList<MultiStop>();

    /**
     * Booking id read in onCreate and sent to getTripDetails. It is empty when the preference is
     * missing.
     */
    String bookid = "";
    String pickup_area = "";
    /**
     * Drop address from the last location. It stays empty when there is only one location, so the
     * destination then shows Not_Available.
     */
    String dropup_area = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate and setContentView must run before ButterKnife.bind, which needs the
        // inflated layout to find the view ids.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        ButterKnife.bind(this);

        sPref = PreferenceManager.getDefaultSharedPreferences(HistoryDetailsInWalletActivity.this);
        // A missing "bookid" preference yields "", and that empty id is still sent to the server.
        bookid = sPref.getString("bookid","");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish first, then override the transition so the closing animation replaces the
                // default one.
                finish();
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
            }
        });

        // Without a network, requestTripdetails never runs. historyData then stays null, and
        // onMapReady later draws nothing.
        if (Common.isNetworkAvailable(HistoryDetailsInWalletActivity.this)) {

            requestTripdetails(bookid);

        } else {
            Common.showInternetInfo(HistoryDetailsInWalletActivity.this, "Network is not available");
        }

        // MarkerPath draws on mMap, which is assigned only in onMapReady, so it runs from whichever
        // of the trip reply and onMapReady comes second.
        initMap();
    }

    /**
     * Wires the navigation popup and its three actions. It reads historyData, so it may run only
     * after a successful reply.
     */
    private void initToolbar() {
        lr_show_facility.setVisibility(View.GONE);
        // isDispatcher defaults to "0" when missing in the reply, so equals here cannot meet a
        // null from requestTripdetails.
        if (historyData.getIsDispatcher().equals("1")) {
            lr_more_details.setVisibility(View.VISIBLE);
            txt_view_passenger_details.setVisibility(View.GONE);
        }

        // Opening the popup also decides whether the receipt row is offered, based on the trip
        // status at that moment.
        img_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_point.setVisibility(View.VISIBLE);
                lr_dialoge.setVisibility(View.VISIBLE);

                // Only status "9" shows the receipt option; every other status, including the
                // default "", hides it.
                if(historyData.getStatus().equals("9")) {
                    lr_show_receipt.setVisibility(View.VISIBLE);
                } else {
                    lr_show_receipt.setVisibility(View.GONE);
                }
            }
        });

        txt_view_passenger_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the popup before opening the dialog, so closing the dialog returns to the
                // plain details screen.
                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                openViewPassengerDetails();
            }
        });

        txt_show_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                openShowReceiptDialog();
            }
        });

        // Passes the whole model as the "HistoryDetails" extra. That putExtra call compiles only
        // because TripDetailsModel is Serializable or Parcelable.
        lr_more_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_point.setVisibility(View.GONE);
                lr_dialoge.setVisibility(View.GONE);
                Intent i = new Intent(HistoryDetailsInWalletActivity.this,TripMoreDetailsInWallete.class);
                i.putExtra("HistoryDetails",historyData);
                startActivity(i);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }

    /**
     * Fills the text views from historyData and parses locationJson into pickup, drop and stop
     * coordinates for the map code. It must run before MarkerPath, which reads the coordinate
     * fields set here.
     */
    private void initComponent() {

        try {
            // new JSONObject on an empty or non-object locationJson throws JSONException. The
            // catch below only logs it, so coordinates stay 0 and no location pins are drawn.
            JSONObject jsonObject = new JSONObject(historyData.getLocationJson());
            JSONArray locations = jsonObject.getJSONArray("locations");
            // Reset so that a repeated call does not add the same stops twice.
            multiStopList = new ArrayList<>();
            for (int i = 0; i < locations.length(); i++) {
                JSONObject locat = locations.getJSONObject(i);
                // Index 0 is tested first, so a single-entry list gives a pickup and no drop. With
                // four entries, index 0 is the pickup, 1 and 2 are stops and 3 is the drop.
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

                    // Blank drop coordinates force 0 and leave DropLarLng null, so the map treats
                    // the trip as having no drop point.
                    if (drop_lat.equals("") || drop_lng.equals("")) {
                        drop_latitude = 0;
                        drop_longitude = 0;
                    } else {
                        drop_latitude = Double.parseDouble(drop_lat);
                        drop_longitude = Double.parseDouble(drop_lng);
                        DropLarLng = new LatLng(drop_latitude, drop_longitude);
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

        // bookingFlag defaults to "0" when missing. "1" is the rentals layout, "2" is outstation
        // with allowances, and anything else is the plain layout.
        if (historyData.getBookingFlag().equals("1")) {
            // Rentals trips show the user's comment in the destination slot instead of a drop
            // address.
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

            // Outstation falls back to Not_Available when no drop address was parsed, for example
            // with a single location.
            if(!dropup_area.equals("")) {
                txt_destination_address.setText("" + dropup_area);
            } else {
                txt_destination_address.setText("" + getString(R.string.Not_Available));
            }
        } else {
            txt_rentals.setVisibility(View.GONE);
            txt_outstation.setVisibility(View.GONE);
            ly_driverAllowance.setVisibility(View.GONE);
            ly_nightAllowance.setVisibility(View.GONE);

            if(!dropup_area.equals("")) {
                txt_destination_address.setText("" + dropup_area);
            } else {
                txt_destination_address.setText("" + getString(R.string.Not_Available));
            }
        }

        txt_booking_id.setText(historyData.getBookingId());
        // Tools.convertDateFormate reformats pickupTime using the "Date_flag" preference, which
        // defaults to "0".
        String str_pickupdate = Tools.convertDateFormate(historyData.getPickupTime(), sPref.getString("Date_flag", "0"));
        txt_date_and_time.setText(str_pickupdate);

        // Only "" and "0" count as empty, so "0.00" passes and shows as the currency followed by
        // 0.00. A missing allowance defaults to "0" and shows value_null.
        if (!historyData.getDriverAllowance().equals("") && !historyData.getDriverAllowance().equalsIgnoreCase("0")) {
            txt_driverAllowance_value.setText(sPref.getString("currency", "") + " " +historyData.getDriverAllowance());
        } else {
            txt_driverAllowance_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
        }

        if (!historyData.getNightAllowance().equals("") && !historyData.getNightAllowance().equalsIgnoreCase("0")) {
            txt_nightAllowance_value.setText(sPref.getString("currency", "") + " " +historyData.getNightAllowance());
        } else {
            txt_nightAllowance_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
        }

        // "0" is cash and "1" is card. Any other value, including the "" default for a missing
        // field, is shown as credit.
        if (historyData.getPaymentType().equals("0")) {
            txt_payment_type_value.setText(getString(R.string.Cash));
        } else if (historyData.getPaymentType().equals("1")) {
            txt_payment_type_value.setText(getString(R.string.Card));
        } else {
            txt_payment_type_value.setText(getString(R.string.credit));
        }

        // Unlike the allowances, a zero or empty misc charge removes its view rather than showing
        // a placeholder.
        if (!historyData.getMiscCharge().equals("") && !historyData.getMiscCharge().equalsIgnoreCase("0")) {
            txt_miscCharge.setText(sPref.getString("currency", "") + " " + historyData.getMiscCharge());
        } else {
            txt_miscCharge.setVisibility(View.GONE);
        }

        // Tip comes from the reply's "isTipGiven" field, copied into tipCharge by
        // requestTripdetails.
        if (!historyData.getTipCharge().equals("") && !historyData.getTipCharge().equalsIgnoreCase("0")) {
            txt_tipCharge.setText(sPref.getString("currency", "") + " " + historyData.getTipCharge());
        } else {
            txt_tipCharge.setVisibility(View.GONE);
        }

        if (!historyData.getTollCharge().equals("") && !historyData.getTollCharge().equalsIgnoreCase("0")) {
            txt_tollCharge.setText(sPref.getString("currency", "") + " " + historyData.getTollCharge());
        } else {
            txt_tollCharge.setVisibility(View.GONE);
        }

        // A missing discount defaults to "0.0", which is neither "" nor "0", so it is shown as the
        // currency followed by 0.0.
        if (!historyData.getDiscountAmount().equals("") && !historyData.getDiscountAmount().equalsIgnoreCase("0")) {
            txt_discount_value.setText(sPref.getString("currency", "") + " " + historyData.getDiscountAmount());
        } else {
            txt_discount_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
        }

        // Custom tariffs, matched case-insensitively, show estimated figures, with NA for the
        // per-part prices. All other tariffs show actual figures with their prices.
        if (historyData.getTarrif().equalsIgnoreCase("Custom")) {
            // tarrifValue defaults to "0" when missing, so value_null appears only when the server
            // sends an empty string.
            if (!historyData.getTarrifValue().equals("")) {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + historyData.getTarrifValue());
            } else {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }

            // "0" means kilometres, and any other stored value means miles. The number itself is
            // shown as sent, without conversion.
            String distanceconvert = sPref.getString("distanceconvert", "0");
            if (distanceconvert.equals("0")) {
                // estimatedKm defaults to "0", so a missing value shows as a zero distance, not
                // value_null.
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
            // No per-distance price exists for a Custom tariff, so the NA string stands in.
            txt_distance_value.setText( "" + getString(R.string.NA));

            // The Custom branch shows estimatedRidesMin; the other branch shows the actual
            // ridesMin.
            if (!historyData.getEstimatedRidesMin().equals("")) {
                txt_trip_time.setText(getResources().getString(R.string.trip_time) + "(" + historyData.getEstimatedRidesMin() + " minutes)");
            } else {
                txt_trip_time.setText(getResources().getString(R.string.trip_time) + "(" + getResources().getString(R.string.value_null) + " minutes)");
            }
            txt_trip_time_value.setText( "" + getString(R.string.NA));

            // Custom tariffs show the wait label with no minutes in brackets.
            txt_wait_time.setText(getResources().getString(R.string.wait_time));
            txt_wait_time_value.setText( "" + getString(R.string.NA));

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
            // This NA is overwritten on the next lines in both cases, because baseFare defaults to
            // "0" when missing.
            txt_base_fare_value.setText( "" + getString(R.string.NA));
            if (!historyData.getBaseFare().equals("")) {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + historyData.getBaseFare());
            } else {
                txt_base_fare_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }


           String distanceconvert = sPref.getString("distanceconvert", "0");
            if (distanceconvert.equals("0")) {
                // Non-Custom trips show the measured actualKm, which defaults to "" and then falls
                // back to value_null.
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

            // Each price below shows value_null when its field came back empty, which is the
            // default for these fields.
            if (!historyData.getTripDistancePrice().equals("")) {
                txt_distance_value.setText(sPref.getString("currency", "") + " " + historyData.getTripDistancePrice());
            } else {
                txt_distance_value.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }

            // Minutes come from ridesMin, and the word "minutes" is appended as a fixed English
            // string.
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

            // Wait time comes from waitTime, and its price from tripWaitTimePrice on the value
            // view.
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

            // Tax and subtotal are written here in the reverse order of the Custom branch; neither
            // depends on the other.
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
    }

    // Initializing() Google Map
    private void initMap() {
        // Looks up the map fragment declared in the layout. getMapAsync later calls onMapReady on
        // this activity.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map first, because MarkerPath and the marker helpers all draw through mMap.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        // Tools.MapStyle applies the app's map style to this map.
        Tools.MapStyle(this, mMap);
        // If the trip reply has not arrived yet, drawing is left to onResponse, which checks mMap
        // in turn.
        if (historyData != null) {
            MarkerPath();
        }
    }

    // Add marker to Google Map
    public void MarkerAdd() {
        // A non-null marker means an earlier MarkerAdd call already drew pins. clear removes every
        // marker on the map, including those added by MarkerPath or Marker.
        if (marker != null) {
            mMap.clear();
        }
        // Bounds collect only the pickup and drop points that exist.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (PickupLarLng !=null) {
            marker = new MarkerOptions()
                    .position(PickupLarLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green));
            PickupMarker = mMap.addMarker(marker);
            builder.include(marker.getPosition());
        }
        if (DropLarLng != null) {
            marker = new MarkerOptions()
                    .position(DropLarLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red));
            DropMarker = mMap.addMarker(marker);
            builder.include(marker.getPosition());
        }

        // LatLngBounds.Builder.build throws when no point was included, so at least one of the two
        // must be set.
        if (DropLarLng != null || PickupLarLng != null) {
            LatLngBounds bounds = builder.build();
            float[] results = new float[1];
            // Measures the bounds diagonal in metres, from the north-east corner to the south-west
            // corner.
            Location.distanceBetween(bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude, results);
            CameraUpdate cu;
            // A single point gives a diagonal of 0 and two points 600 m apart give 600. Both are
            // under 1000, so the camera centres at zoom 15 instead of fitting the bounds.
            if (results[0] < 1000) { // distance is less than 1km -> set to zoom level 15
                cu = CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 15);
            } else {
                int padding = 50; // offset from edges of the map in pixels
                cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            }

            if (cu != null) {
                // The camera jumps to the target at once, and the animateCamera calls below then
                // run the same update with a completion callback.
                mMap.moveCamera(cu);
            }

            Log.d("areBoundsTooSmall", "areBoundsTooSmall = " + areBoundsTooSmall(bounds, 300));
            // With the 300 m threshold, a 600 m trip is not too small. The two branches run the
            // same update and bounce, and differ only in their log text.
            if (areBoundsTooSmall(bounds, 300)) {
                mMap.animateCamera(cu, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        Log.i("areBoundsTooSmall", "onFinish-->>" + "true");
                        if (PickupMarker != null) {
                            BounceAnimationMarker(PickupMarker, PickupLarLng);
                        }
                        if (DropMarker != null) {
                            BounceAnimationMarker(DropMarker, DropLarLng);
                        }
                    }

                    // If another camera move interrupts this one, onCancel runs and the markers
                    // are not bounced.
                    @Override
                    public void onCancel() {
                    }
                });

            } else {
                mMap.animateCamera(cu, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        Log.i("areBoundsTooSmall", "onFinish-->>" + "finish");
                        if (PickupMarker != null) {
                            BounceAnimationMarker(PickupMarker, PickupLarLng);
                        }
                        if (DropMarker != null) {
                            BounceAnimationMarker(DropMarker, DropLarLng);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    /**
     * Draws the trip on mMap from the coordinate fields. It needs both mMap and historyData, which
     * is why it is called only once both exist.
     */
    public void MarkerPath() {

        LatLng origin = null;
        LatLng dest = null;

        try {
            // Both parts must be nonzero; a pickup with either coordinate equal to 0 leaves origin
            // null.
            if (pickup_latitude != 0 && pickup_logitude != 0) {
                origin = new LatLng(pickup_latitude, pickup_logitude);// origin of route
            }

            if (drop_latitude != 0 && drop_longitude != 0) {
                dest = new LatLng(drop_latitude, drop_longitude);// destination of route
            }

            // Dispatcher trips always go through Marker, which also draws the intermediate stops.
            if (historyData.getIsDispatcher().equals("1")) {
                Marker(origin,dest);
            } else {
                // For other trips with both ends known, only the two end pins are drawn and stops
                // are not shown. Both pins carry the title "current location".
                if (origin != null && dest != null) {
                    MarkerOptions markerPositon = new MarkerOptions().position(origin).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");
                    mMap.addMarker(markerPositon);

                    markerPositon = new MarkerOptions().position(dest).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
                    mMap.addMarker(markerPositon);

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(origin);
                    builder.include(dest);
                    final LatLngBounds bounds = builder.build();

                    // newLatLngBounds with padding needs the map view to have its size, so the
                    // camera move waits for the map-loaded callback.
                    mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            int padding = 50; // offset from edges of the map in pixels
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            mMap.animateCamera(cu);
                        }
                    });

                } else {
                    // When either end is missing, Marker draws whichever points exist, plus the
                    // stops.
                    Marker(origin,dest);
                }
            }

        } catch (Resources.NotFoundException e) {
            Log.e("TaxiBooking", "Can't find style. Error: ", e);
        }
    }

    /**
     * Returns true when the bounds diagonal is shorter than minDistanceInMeter. For example,
     * corners 250 m apart with a minimum of 300 give true.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDistanceInMeter) {
        float[] result = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude, result);
        return result[0] < minDistanceInMeter;
    }

    // BounceAnimation for Marker
    public void BounceAnimationMarker(Marker animationMarker, LatLng animationLatLng) {

        // A null target skips the animation, which protects the callers in MarkerAdd that pass the
        // LatLng fields.
        if (animationLatLng != null) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            // The projection is read once at the start, so the drop height is fixed by the zoom
            // level when the bounce begins.
            Projection proj = mMap.getProjection();
            Point startPoint = proj.toScreenLocation(animationLatLng);
            // A negative y offset moves 100 screen pixels upward. Converted back to a LatLng, this
            // gives the point the marker falls from.
            startPoint.offset(0, -100);
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            // 1500 ms is the length of one pass through the interpolator; elapsed time divided by
            // it is the input fraction.
            final long duration = 1500;

            final Interpolator interpolator = new BounceInterpolator();

            final Marker AnimationMarker = animationMarker;
            final LatLng AnimationLatLng = animationLatLng;
            // new Handler binds to the calling thread's looper, here the main thread from the
            // camera callback, so setPosition runs on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);
                    // Linear blend of start and target: t = 0 places the marker at the raised
                    // start point, t = 1 places it on the target, and the bounce curve makes t
                    // overshoot and settle.
                    double lng = t * AnimationLatLng.longitude + (1 - t)
                            * startLatLng.longitude;
                    double lat = t * AnimationLatLng.latitude + (1 - t)
                            * startLatLng.latitude;
                    AnimationMarker
                            .setPosition(new LatLng(lat, lng));

                    // The runnable re-posts itself every 16 ms, roughly once per frame, as long as
                    // the interpolated value is below 1.
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    }
                }
            });
        }
    }

    /**
     * Reads the first passenger from userJson and opens the passenger dialog. Its call action
     * opens the dialer with that passenger's number.
     */
    private void openViewPassengerDetails() {
        String mobile = "";
        String passengerName = "";
        try {
            // userJson defaults to "0" when missing, and parsing that string as an object throws
            // JSONException, so name and mobile stay "".
            JSONObject jsonObject = new JSONObject(historyData.getUserJson());
            JSONArray locations = jsonObject.getJSONArray("passengerDetails");
            // Only index 0 is read, and the break leaves the loop at once, so later passengers are
            // ignored.
            for (int k = 0; k < locations.length(); k++) {
                JSONObject locat = locations.getJSONObject(k);
                if (k == 0) {
                    // The email and id reads are discarded, but getString throws if a key is
                    // missing. A missing email leaves name and phone empty, and a missing id keeps
                    // the name but leaves mobile empty.
                    locat.getString("passengerEmail");
                    String passengerPhone = locat.getString("passengerPhone");
                    passengerName = locat.getString("passengerName");
                    locat.getString("passengerId");
                    mobile = passengerPhone;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Copied into a final local so the anonymous callback can read it.
        final String finalMobile = mobile;
        // DialogUtils builds the dialog from the passenger name, an empty second string and a 0.0
        // float, with this activity passed as the context.
        dialogViewPassenger = new DialogUtils(this).buildDialogViewPassengerDetailsWallet(new CallbackViewPassengerDetails() {
            @Override
            public void onCancle(Dialog dialog) {
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing()) {
                    dialogViewPassenger.dismiss();
                }
            }

            @Override
            public void onCall(Dialog dialog) {

                // The number is split on spaces and the second part is kept when there is one. For
                // example, "A B" gives "B", "B" alone gives "B", and "A B C" still gives "B".
                if (!(finalMobile.equals(""))) {
                    String mobileStr[] = finalMobile.split(" ");
                    Log.i("HiostoryDetails", finalMobile);
                    String phone = "";
                    if (mobileStr.length > 1) {
                        phone = mobileStr[1];
                    } else {
                        phone = mobileStr[0];
                    }
                    // ACTION_DIAL only opens the dialer with the number filled in. The user must
                    // still press call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(intent);
                }

                // The dialog is dismissed after dialing, whether or not a number was available.
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing()) {
                    dialogViewPassenger.dismiss();
                }

            }

            @Override
            public void onMessage(Dialog dialog) {
                if (dialogViewPassenger != null && dialogViewPassenger.isShowing()) {
                    dialogViewPassenger.dismiss();
                }
            }
        }, passengerName, "", 0.0f, HistoryDetailsInWalletActivity.this);
        // now that the dialog is set up, it's time to show it
        if (dialogViewPassenger != null && !dialogViewPassenger.isShowing()) {
            dialogViewPassenger.show();
        }
    }

    /**
     * Builds the receipt dialog from the whole historyData model. Done and cancel both only
     * dismiss it.
     */
    private void openShowReceiptDialog() {
        dialogShowReceipt = new DialogUtils(this).buildDialogShowReceiptWallet(new CallbackViewShowReceipt() {
            @Override
            public void onDone(Dialog dialog) {
                if (dialogShowReceipt != null && dialogShowReceipt.isShowing()) {
                    dialogShowReceipt.dismiss();
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (dialogShowReceipt != null && dialogShowReceipt.isShowing()) {
                    dialogShowReceipt.dismiss();
                }
            }
        }, historyData, HistoryDetailsInWalletActivity.this);
        // now that the dialog is set up, it's time to show it
        if (dialogShowReceipt != null && !dialogShowReceipt.isShowing()) {
            dialogShowReceipt.show();
        }
    }

    /**
     * Builds a message dialog for the given CSV text. Both callbacks only dismiss it, and the
     * guard below avoids showing it twice.
     */
    private void openShowFacility(String CsvType) {
        dialogShowFacility = new DialogUtils(this).buildDialogShowFacility(new CallbackMessage() {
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
        // now that the dialog is set up, it's time to show it
        if (dialogShowFacility != null && !dialogShowFacility.isShowing()) {
            dialogShowFacility.show();
        }
    }

    // Function to fetch trip details
    private void requestTripdetails(String bookid) {

        // Hide the content and start the shimmer before the call, so the half-filled views are not
        // seen while the reply is pending.
        rl_view.setVisibility(View.GONE);
        Tools.showHideShimmer(shimmer_view_container, true);

        // RestAdapter.createAPI supplies the Retrofit API, and getTripDetails(bookid) builds the
        // request for this booking.
        API api = RestAdapter.createAPI();
        Call<JsonObject> callGetTripDetails = api.getTripDetails(bookid);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure back on the main thread, so views may be touched there.
        callGetTripDetails.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // response.body() is null for HTTP error replies. Neither branch below then runs,
                // and the shimmer stays up.
                Log.e("Booking onResponse", "=>" + response.body());
                final JsonObject repobject = response.body();

                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }

                ArrayList<TripDetailsModel> upcominglist = new ArrayList<>();
                // The status field is compared as a string, so only the exact text "true" counts
                // as success.
                if (repobject != null && repobject.get("status").getAsString().equals("true")) {
                    JsonObject jsonObject = repobject.get("bookings").getAsJsonObject();
                    TripDetailsModel UpComingModel = new TripDetailsModel();

                    // Each field below follows one rule: copy it as a string when the key exists
                    // and is not JSON null, otherwise store a default. Most defaults are "", but
                    // the numeric-looking ones use "0" or "0.0", and that choice decides which
                    // placeholder initComponent shows.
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

                    // totalApproxTime is stored as the raw string, without parsing it as a date.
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

                    if (jsonObject.has("multiplier") && !jsonObject.get("multiplier").isJsonNull()) {
                        UpComingModel.setMultiplier(jsonObject.get("multiplier").getAsString());
                    } else {
                        UpComingModel.setMultiplier("");
                    }

                    // A missing baseFare becomes "0", so the base fare view shows the currency
                    // followed by 0 rather than value_null.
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

                    // A missing estimatedKm becomes "0", so Custom trips then show a zero
                    // distance.
                    if (jsonObject.has("estimatedKm") && !jsonObject.get("estimatedKm").isJsonNull()) {
                        UpComingModel.setEstimatedKm(jsonObject.get("estimatedKm").getAsString());
                    } else {
                        UpComingModel.setEstimatedKm("0");
                    }

                    if (jsonObject.has("pickupTime") && !jsonObject.get("pickupTime").isJsonNull()) {
                        UpComingModel.setPickupTime(jsonObject.get("pickupTime").getAsString());
                    } else {
                        UpComingModel.setPickupTime("");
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

                    // The discount defaults to "0.0", which initComponent does not treat as empty.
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

                    // taxJson is kept only when it is a JSON object, serialised back to text; any
                    // other shape becomes "".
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

                    // roomNo and otp also map an empty string to "0", unlike most other fields.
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
                    // isDispatcher defaults to "0", so initToolbar and MarkerPath treat such trips
                    // as non-dispatcher.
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

                    // tarrif defaults to "", which never matches "Custom", so such trips use the
                    // actual-figures branch.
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

                    // tarrifValue defaults to "0", so the Custom base-fare placeholder appears
                    // only for an explicit empty string.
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

                    // userJson falls back to "0", not "", when absent or not an object;
                    // openViewPassengerDetails then fails to parse it and shows an empty name.
                    if (jsonObject.has("userJson") && jsonObject.get("userJson").isJsonObject()) {
                        UpComingModel.setUserJson(jsonObject.get("userJson").getAsJsonObject().toString());
                    } else {
                        UpComingModel.setUserJson("0");
                    }

                    // locationJson is kept only as an object. The "" fallback makes
                    // initComponent's parse throw, so no coordinates are set.
                    if (jsonObject.has("locationJson") && jsonObject.get("locationJson").isJsonObject()) {
                        UpComingModel.setLocationJson(jsonObject.get("locationJson").getAsJsonObject().toString());
                    } else {
                        UpComingModel.setLocationJson("");
                    }

                    if (jsonObject.has("carNumberPlate") && !jsonObject.get("carNumberPlate").isJsonNull()) {
                        UpComingModel.setCarNumberPlate(jsonObject.get("carNumberPlate").getAsString());
                    } else {
                        UpComingModel.setCarNumberPlate("");
                    }

                    if (jsonObject.has("carType") && !jsonObject.get("carType").isJsonNull()) {
                        UpComingModel.setCarType(jsonObject.get("carType").getAsString());
                    } else {
                        UpComingModel.setCarType("");
                    }

                    if (jsonObject.has("carIcon") && !jsonObject.get("carIcon").isJsonNull()) {
                        UpComingModel.setCarIcon(jsonObject.get("carIcon").getAsString());
                    } else {
                        UpComingModel.setCarIcon("");
                    }

                    if (jsonObject.has("carActiveSideIcon") && !jsonObject.get("carActiveSideIcon").isJsonNull()) {
                        UpComingModel.setCarActiveSideIcon(jsonObject.get("carActiveSideIcon").getAsString());
                    } else {
                        UpComingModel.setCarActiveSideIcon("");
                    }

                    if (jsonObject.has("carSideIcon") && !jsonObject.get("carSideIcon").isJsonNull()) {
                        UpComingModel.setCarSideIcon(jsonObject.get("carSideIcon").getAsString());
                    } else {
                        UpComingModel.setCarSideIcon("");
                    }

                    if (jsonObject.has("miscCharge") && !jsonObject.get("miscCharge").isJsonNull()) {
                        UpComingModel.setMiscCharge(jsonObject.get("miscCharge").getAsString());
                    } else {
                        UpComingModel.setMiscCharge("");
                    }

                    // The tip shown on screen comes from the "isTipGiven" key, not from a key
                    // named after the tip amount.
                    if (jsonObject.has("isTipGiven") && !jsonObject.get("isTipGiven").isJsonNull()) {
                        UpComingModel.setTipCharge(jsonObject.get("isTipGiven").getAsString());
                    } else {
                        UpComingModel.setTipCharge("");
                    }

                    if (jsonObject.has("tollCharge") && !jsonObject.get("tollCharge").isJsonNull()) {
                        UpComingModel.setTollCharge(jsonObject.get("tollCharge").getAsString());
                    } else {
                        UpComingModel.setTollCharge("");
                    }

                    // bookingFlag defaults to "0", which selects the plain layout in
                    // initComponent.
                    if (jsonObject.has("bookingFlag") && !jsonObject.get("bookingFlag").isJsonNull()) {
                        UpComingModel.setBookingFlag(jsonObject.get("bookingFlag").getAsString());
                    } else {
                        UpComingModel.setBookingFlag("0");
                    }

                    if (jsonObject.has("packageId") && !jsonObject.get("packageId").isJsonNull()) {
                        UpComingModel.setPackageId(jsonObject.get("packageId").getAsString());
                    } else {
                        UpComingModel.setPackageId("0");
                    }

                    // Both allowances default to "0", which initComponent shows as value_null.
                    if (jsonObject.has("driverAllowance") && !jsonObject.get("driverAllowance").isJsonNull()) {
                        UpComingModel.setDriverAllowance(jsonObject.get("driverAllowance").getAsString());
                    } else {
                        UpComingModel.setDriverAllowance("0");
                    }

                    if (jsonObject.has("nightAllowance") && !jsonObject.get("nightAllowance").isJsonNull()) {
                        UpComingModel.setNightAllowance(jsonObject.get("nightAllowance").getAsString());
                    } else {
                        UpComingModel.setNightAllowance("0");
                    }

                    upcominglist.add(UpComingModel);

                    // historyData must be set before the init calls below, which read it, and
                    // before onMapReady can see it as non-null.
                    historyData = UpComingModel;

                    // initComponent sets the coordinate fields that MarkerPath reads, so it must
                    // come first. MarkerPath runs here only if the map is already ready.
                    initToolbar();
                    initComponent();
                    if (mMap != null) {
                        MarkerPath();
                    }

                    // Content is revealed only after every view has been filled.
                    rl_view.setVisibility(View.VISIBLE);
                    Tools.showHideShimmer(shimmer_view_container, false);

                } else if (repobject != null && repobject.get("status").getAsString().equals("false")) {
                    rl_view.setVisibility(View.VISIBLE);
                    Tools.showHideShimmer(shimmer_view_container, false);
                    if (repobject.has("error")) {
                        // Every path in this branch shows the same no_data message, whatever the
                        // error code.
                        if (repobject.get("error").getAsString().equals("15")) {
                            OpenDialog(getResources().getString(R.string.no_data));
                        } else {
                            OpenDialog(getResources().getString(R.string.no_data));
                        }
                    } else {
                        OpenDialog(getResources().getString(R.string.no_data));
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On any transport failure the content is revealed unfilled. Only a socket timeout
                // also shows a message.
                rl_view.setVisibility(View.VISIBLE);
                Tools.showHideShimmer(shimmer_view_container, false);
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(HistoryDetailsInWalletActivity.this, message);
                }
            }
        });
    }


    // Add marker to Google Map
    public void Marker(LatLng origin, LatLng dest) {

        // Markers come from the coordinate fields, using the same nonzero test as MarkerPath; the
        // origin and dest arguments are not read.
        if (pickup_latitude != 0 && pickup_logitude != 0) {
            LatLng origin1 = new LatLng(pickup_latitude, pickup_logitude);
            MarkerOptions markerPositon = new MarkerOptions().position(origin1).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green)).title("current location");

            /*************************
             * Add Locations
             **********************************/
            locationPoints.add(origin1);
            // Each added end point is also appended to locationPoints, which the delayed camera
            // move frames.
            mMap.addMarker(markerPositon);
        }

        if (drop_latitude != 0 && drop_longitude != 0) {
            LatLng dest1 = new LatLng(drop_latitude, drop_longitude);
            MarkerOptions markerPositon = new MarkerOptions().position(dest1).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red)).title("current location");
            /*************************
             * Add Locations
             **********************************/
            locationPoints.add(dest1);
            mMap.addMarker(markerPositon);
        }

        // Stops are drawn as black pins but are not added to locationPoints, so the camera fits
        // only pickup and drop.
        MultiStopMarkerAdd(multiStopList);

        // The 1500 ms delay gives the map time to lay out before newLatLngBounds, which needs the
        // view's size.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // With neither end point present the list is empty, and the camera stays where it
                // is.
                if (locationPoints != null && locationPoints.size() > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < locationPoints.size(); i++) {
                        builder.include(locationPoints.get(i));
                    }
                    LatLngBounds bounds = builder.build();

                    // 30 px padding, tighter than the 50 px used in MarkerPath and MarkerAdd.
                    int padding = 30; // offset from edges of the map in pixels
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    mMap.animateCamera(cu);
                }
            }
        }, 1500);
    }

    // Add marker to Google Map
    public void MultiStopMarkerAdd(List<MultiStop> multiStopList) {
        // Draws one black pin per stop, in list order. An empty list adds nothing.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < multiStopList.size(); i++) {
            MultiStop multiStop = multiStopList.get(i);
            // Each stop needs numeric coordinate strings; Double.parseDouble throws
            // NumberFormatException on an empty or non-numeric value.
            LatLng multistopltn = new LatLng(Double.parseDouble(multiStop.getStop_lat()), Double.parseDouble(multiStop.getStop_long()));
            if (multistopltn != null) {
                MarkerOptions marker = new MarkerOptions()
                        .position(multistopltn).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_black));
                mMap.addMarker(marker);
                builder.include(marker.getPosition());
            }
        }
    }

    /**
     * Shows a one-message dialog. Both of its buttons dismiss it and close this activity, so it is
     * used only when the trip cannot be shown.
     */
    public void OpenDialog(String errormsg) {

        final Dialog OpenDialog = new DialogUtils(this).buildDialogMessage(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                // Dismiss before finish, so the dialog does not outlive its activity window.
                dialog.dismiss();
                finish();

            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        }, errormsg);
        OpenDialog.show();
    }


}
