/*
 * Shows the driver the fare breakdown for a finished trip and settles payment with the server
 * before moving on to ActivityAddReview. onCreate reads the trip figures left in shared
 * preferences, fills the labels and picks one of three panels: collect payment, proceed to review,
 * or review already sent. onClick routes the collect and proceed actions into
 * requestGetDriversideCollect, sometimes through a payout dialog whose entered amount feeds
 * taxCalculationAndDisplay, while the refresh action re-checks the rider balance through
 * requestGetRefreshWallet. A successful collect stores the driver balance, wipes the trip keys
 * with clearData and opens the review screen, and the location client and payment receiver follow
 * the activity lifecycle.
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
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackPaymentPayout;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.companyActiveTax;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance handles the screen's clicks, the Play services connection callbacks and location
 * updates; the location fixes only ever land in cur_latitude and cur_longitude and are not read by
 * the payment code.
 */
public class ActivityCollectPayment extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @BindView(R.id.txt_paymenttype)
    TextView txt_paymenttype;
    @BindView(R.id.txt_waittimeamount)
    TextView txt_waittimeamount;
    @BindView(R.id.txt_waittime)
    TextView txt_waittime;
    @BindView(R.id.txt_deductwalletamount)
    TextView txt_deductwalletamount;
    @BindView(R.id.txt_totalfare)
    TextView txt_totalfare;
    @BindView(R.id.txt_tripdate)
    TextView txt_tripdate;
    @BindView(R.id.txt_booking_id)
    TextView txt_booking_id;
    @BindView(R.id.txt_collectpaymentamont)
    TextView txt_collectpaymentamont;
    @BindView(R.id.txt_collect)
    TextView txt_collect;
    @BindView(R.id.txt_triptimeamount)
    TextView txt_triptimeamount;
    @BindView(R.id.txt_triptime)
    TextView txt_triptime;
    @BindView(R.id.txt_distanceamount)
    TextView txt_distanceamount;
    @BindView(R.id.txt_distance)
    TextView txt_distance;
    @BindView(R.id.txt_is_acct_job)
    TextView txt_is_acct_job;
    @BindView(R.id.txt_taxamount)
    TextView txt_taxamount;
    @BindView(R.id.txt_deductwallet)
    TextView txt_deductwallet;
    @BindView(R.id.txt_basefareamount)
    TextView txt_basefareamount;
    @BindView(R.id.txt_discountapplied)
    TextView txt_discountapplied;
    @BindView(R.id.txt_basefare)
    TextView txt_basefare;
    @BindView(R.id.txt_charges)
    TextView txt_charges;
    @BindView(R.id.layout_collectpayment)
    LinearLayout layout_collectpayment;
    @BindView(R.id.layout_is_acct_job)
    LinearLayout layout_is_acct_job;
    @BindView(R.id.cardView_rentals)
    CardView cardView_rentals;
    @BindView(R.id.txt_rentals)
    TextView txt_rentals;
    @BindView(R.id.txt_driverAllowance)
    TextView txt_driverAllowance;
    @BindView(R.id.ly_driverAllowance)
    LinearLayout ly_driverAllowance;
    @BindView(R.id.txt_nightAllowance)
    TextView txt_nightAllowance;
    @BindView(R.id.ly_nightAllowance)
    LinearLayout ly_nightAllowance;
    /**
     * Payment broadcast receiver, registered in onResume; on any matching broadcast it hides the
     * collect panel and shows the proceed-to-review panel, leaving the review-sent panel as it
     * was.
     */
    BroadcastReceiver myReceiver4 = null;
    /**
     * Tracks registration so registerReceiver and unregisterReceiver each run once per resume and
     * pause; Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered.
     */
    Boolean myReceiverIsRegistered4 = false;
    /**
     * A new loader dialog is created for every network request, so each callback dismisses
     * whichever loader was shown last.
     */
    SimpleArcDialog mArcLoader;
    /**
     * Position from the fused provider; 0.0 doubles as the value for no fix yet, which onConnected
     * tests.
     */
    double cur_latitude = 0.0, cur_longitude = 0.0;
    /**
     * Trip and booking strings copied from shared preferences in onCreate; they are snapshots, so
     * later preference writes, clearData included, do not change them.
     */
    String payment_type = "", PickUpDate = "", booking_id = "", userid = "", ispool = "", tarrif = "", user_cust_id = "",
            user_cust_card = "", Transction_id = "", is_direct = "", Payment_option = "",
            pickup_area = "", drop_area = "", pickup_lat = "", pickup_longs = "", dropLat = "", dropLng = "", is_dispatcher = "", total_person = "", IsSendReview = "", is_acct_job = "", iscancel = "", bookingflag = "";
    /**
     * Fare figures read with getFloat and auto-boxed, so none is null after onCreate; a key that
     * is absent reads as 0.
     */
    Float Distance, baseFareInitialRate, trip_distancePrice, trip_timeMinutes, trip_timePrice, trip_waitTimePrice, trip_waitMinutes,
            trip_FinalCharge, finalAmount, trip_appliedDiscountAmount, due_amt, deduct_from_wallet, taxAmount, driverAllowance, nightAllowance, outstation_FinalCharge;
    SharedPreferences sPref;

    @BindView(R.id.layout_payment)
    LinearLayout layout_payment;
    @BindView(R.id.txt_collect_payment)
    TextView txt_collect_payment;
    @BindView(R.id.layout_refress)
    RelativeLayout layout_refress;
    @BindView(R.id.layout_procedreview)
    CardView layout_procedreview;
    @BindView(R.id.layout_procedreview1)
    CardView layout_procedreview1;
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Formats the tax passed to the payout dialog with at most two decimals and no forced integer
     * digit, so 3.456 becomes 3.46 and 0.5 becomes .5.
     */
    private static DecimalFormat df2 = new DecimalFormat(".##");
    boolean flagprogress = false, flagisbooking = false;
    double maxValue = 0.0, newValue = 0.0;
    /**
     * Sent with every collect request: '1' for card, '0' for cash and credit, and it stays empty
     * when Payment_type holds any other value.
     */
    String isCheckBalance = "";
    private Context context;
    /**
     * Built only when checkPlayServices passes; otherwise it stays null for the life of the
     * activity.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Loads the trip snapshot from preferences, then fills the views in a fixed order: booking
     * type card and total, common values, payment type, tariff-specific rows, tax, and last the
     * panel choice. Click listeners are attached at the very end, so onClick cannot run before the
     * fields it reads are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collect_payment);
        context = this;
        // Has to follow setContentView, because binding looks up the views in the layout that call
        // inflated.
        ButterKnife.bind(this);

        sPref = MyApplication.getPreferences(this);

        // Resets the notification bell counter; commit writes to disk synchronously before the
        // trip values are read.
        SharedPreferences.Editor sid11 = sPref.edit();
        sid11.putInt("user_noti_bell", 0);
        sid11.commit();

        userid = sPref.getString("userid", "");
        booking_id = sPref.getString("booking_id", "");
        // A missing Payment_type defaults to '0', which the code below treats as cash.
        payment_type = sPref.getString("Payment_type", "0");
        Payment_option = sPref.getString("Payment_option", "");
        PickUpDate = sPref.getString("PickUpDate", "");
        baseFareInitialRate = sPref.getFloat("baseFareInitialRate", 0);
        trip_distancePrice = sPref.getFloat("trip_distancePrice", 0);
        Distance = sPref.getFloat("Distance", 0);
        finalAmount = sPref.getFloat("finalAmount", 0);
        trip_FinalCharge = sPref.getFloat("trip_FinalCharge", 0);
        outstation_FinalCharge = sPref.getFloat("outstation_FinalCharge", 0);
        trip_appliedDiscountAmount = sPref.getFloat("trip_appliedDiscountAmount", 0);
        trip_waitMinutes = sPref.getFloat("trip_waitMinutes", 0);
        trip_waitTimePrice = sPref.getFloat("trip_waitTimePrice", 0);
        trip_timeMinutes = sPref.getFloat("trip_timeMinutes", 0);
        trip_timePrice = sPref.getFloat("trip_timePrice", 0);
        due_amt = sPref.getFloat("due_amt", 0);
        deduct_from_wallet = sPref.getFloat("deduct_from_wallet", 0);
        ispool = sPref.getString("ispool", "");
        tarrif = sPref.getString("tarrif", "");

        user_cust_id = sPref.getString("user_cust_id", "");
        user_cust_card = sPref.getString("user_cust_card", "");
        Transction_id = sPref.getString("Transction_id", "");
        is_direct = sPref.getString("is_direct", "0");
        bookingflag = sPref.getString("bookingflag", "0");


        drop_area = sPref.getString("DropAddress", "");
        dropLat = sPref.getString("Droplat", "");
        dropLng = sPref.getString("DropLon", "");

        pickup_area = sPref.getString("pickup_area", "");
        pickup_lat = sPref.getString("pickup_lat", "");
        pickup_longs = sPref.getString("pickup_longs", "");

        is_dispatcher = sPref.getString("is_dispatcher", "");
        total_person = sPref.getString("total_person", "");
        IsSendReview = sPref.getString("IsSendReview", "0");
        is_acct_job = sPref.getString("is_acct_job", "");
        iscancel = sPref.getString("iscancel", "0");

        taxAmount = sPref.getFloat("taxAmount", 0);
        driverAllowance = sPref.getFloat("driverAllowance", 0);
        nightAllowance = sPref.getFloat("nightAllowance", 0);


        // Created here but registered only in onResume, so a broadcast sent before the first
        // resume is not received.
        myReceiver4 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user");
                try {
                    layout_collectpayment.setVisibility(View.GONE);
                    layout_procedreview.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // When Play services are missing or need user action no client is built and the
        // coordinates stay 0.0; the toast appears in addition to any error dialog
        // checkPlayServices has shown.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        } else {
            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }

        // bookingflag '1' shows a yellow rentals card, '2' a blue outstation card with driver and
        // night allowance rows, and any other value hides the card. Only the outstation case takes
        // its total from outstation_FinalCharge; the others use trip_FinalCharge.
        if (bookingflag.equals("1")) {
            cardView_rentals.setVisibility(View.VISIBLE);
            cardView_rentals.setCardBackgroundColor(getResources().getColor(R.color.yellow1));
            txt_rentals.setText(getString(R.string.rentals));

            // The same total fills the total fare and wallet-deduction labels, prefixed with the
            // stored currency and formatted to two decimals in the device locale, so currency USD
            // and 12.5 give 'USD 12.50'.
            txt_totalfare.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_FinalCharge));
            txt_deductwalletamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_FinalCharge));
        } else if (bookingflag.equals("2")) {
            cardView_rentals.setVisibility(View.VISIBLE);
            cardView_rentals.setCardBackgroundColor(getResources().getColor(R.color.blu));
            txt_rentals.setText(getString(R.string.outstation));

            ly_driverAllowance.setVisibility(View.VISIBLE);
            ly_nightAllowance.setVisibility(View.VISIBLE);

            // Allowance amounts carry no currency prefix, unlike the fare rows.
            txt_driverAllowance.setText("" + String.format("%.2f", driverAllowance));
            txt_nightAllowance.setText("" + String.format("%.2f", nightAllowance));

            txt_totalfare.setText(sPref.getString("currency", "") + " " + String.format("%.2f", outstation_FinalCharge));
            txt_deductwalletamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", outstation_FinalCharge));
        } else {
            cardView_rentals.setVisibility(View.GONE);

            txt_totalfare.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_FinalCharge));
            txt_deductwalletamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_FinalCharge));
        }

        // Booking id and date are shown as stored; the discount and base fare use the same
        // currency and two-decimal format as the totals.
        txt_booking_id.setText("" + sPref.getString("booking_id", ""));
        txt_tripdate.setText(" " + PickUpDate);
        txt_discountapplied.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_appliedDiscountAmount));
        txt_basefareamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", baseFareInitialRate));

        // Payment_type '0', '1' and '2' map to Cash, Card and Credit; any other value leaves the
        // label as laid out and isCheckBalance empty.
        if (payment_type.equals("0")) {
            txt_paymenttype.setText("Cash");
            isCheckBalance = "0";
        } else if (payment_type.equals("1")) {
            txt_paymenttype.setText("Card");
            isCheckBalance = "1";
        } else if (payment_type.equals("2")) {
            txt_paymenttype.setText("Credit");
            isCheckBalance = "0";
        }

        // A Custom tariff has no per-distance or per-minute prices to show, so those amounts read
        // as not available, the wallet and wait-time rows are hidden, and the amount to collect is
        // the full trip_FinalCharge.
        if (tarrif.equalsIgnoreCase("Custom")) {


            // distanceconvert '0', also the default, labels the distance in kilometres and any
            // other value in miles; the number itself is printed as stored, with no conversion.
            String str_Distance = sPref.getString("distanceconvert", "0");

            if (str_Distance.equals("0")) {

                txt_distance.setText(getResources().getString(R.string.distance) + " ( " + String.format("%.2f", Distance) + " " + getResources().getString(R.string.dist_km) + " )");
                txt_distanceamount.setText("" + getString(R.string.NA));

            } else {
                txt_distance.setText(getResources().getString(R.string.distance) + " ( " + String.format("%.2f", Distance) + " " + getResources().getString(R.string.dist_miles) + " )");
                txt_distanceamount.setText("" + getString(R.string.NA));
            }

            txt_triptime.setText(getResources().getString(R.string.triptime) + " ( " + String.format("%.2f", trip_timeMinutes) + " minutes )");

            txt_triptimeamount.setText("" + getString(R.string.NA));

            txt_deductwallet.setVisibility(View.GONE);
            txt_waittime.setVisibility(View.GONE);
            txt_waittimeamount.setVisibility(View.GONE);

            txt_collectpaymentamont.setText(getResources().getString(R.string.moneyfromrider1) + " " + sPref.getString("currency", "") + " " +
                    String.format("%.2f", trip_FinalCharge) + " " + getResources().getString(R.string.moneyfromrider2));

            // Only dispatcher bookings adjust the account-job and payment rows here; for other
            // bookings these views keep their layout visibility. A credit payment shows the
            // account-job row, and once a review has been sent the payment and collect rows are
            // hidden too.
            if (is_dispatcher.equals("1")) {
                if (IsSendReview.equals("1")) {
                    if (payment_type.equalsIgnoreCase("2")) {
                        layout_is_acct_job.setVisibility(View.VISIBLE);
                        layout_payment.setVisibility(View.GONE);
                        txt_collect.setVisibility(View.GONE);
                        txt_collectpaymentamont.setVisibility(View.GONE);
                    }
                } else {
                    if (payment_type.equalsIgnoreCase("2")) {
                        layout_is_acct_job.setVisibility(View.VISIBLE);
                        layout_payment.setVisibility(View.VISIBLE);
                        txt_collectpaymentamont.setVisibility(View.VISIBLE);
                    } else {
                        layout_is_acct_job.setVisibility(View.GONE);
                        layout_payment.setVisibility(View.VISIBLE);
                        txt_collectpaymentamont.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Metered tariffs show each priced component from preferences and never show the
            // account-job row.
            layout_is_acct_job.setVisibility(View.GONE);
            String str_Distance = sPref.getString("distanceconvert", "0");

            if (str_Distance.equals("0")) {

                txt_distance.setText(getResources().getString(R.string.distance) + " ( " + String.format("%.2f", Distance) + " " + getResources().getString(R.string.dist_km) + " )");

                txt_distanceamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_distancePrice));

            } else {
                txt_distance.setText(getResources().getString(R.string.distance) + " ( " + String.format("%.2f", Distance) + " " + getResources().getString(R.string.dist_miles) + " )");
                txt_distanceamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_distancePrice));
            }

            txt_triptime.setText(getResources().getString(R.string.triptime) + " ( " + String.format("%.2f", trip_timeMinutes) + " minutes )");
            txt_triptimeamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_timePrice));


            txt_waittime.setText(getResources().getString(R.string.waittime) + " ( " + String.format("%.2f", trip_waitMinutes) + " minutes )");

            txt_waittimeamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", trip_waitTimePrice));

            txt_deductwallet.setVisibility(View.VISIBLE);

            txt_basefare.setVisibility(View.VISIBLE);

            if (payment_type.equalsIgnoreCase("0")) {

                // Here the amount to collect is the absolute due amount printed with
                // Float.toString, so -12.5 shows as 12.5 and 8 shows as 8.0, without the
                // two-decimal format used elsewhere.
                Float amt_bal = Math.abs(due_amt);
                txt_collectpaymentamont.setText(getResources().getString(R.string.moneyfromrider1) + " " + sPref.getString("currency", "") + " " + amt_bal + " "
                        + getResources().getString(R.string.moneyfromrider2));
            } else {
                Float amt_bal = Math.abs(due_amt);
                txt_collectpaymentamont.setText(getResources().getString(R.string.moneyfromrider1) + " " + sPref.getString("currency", "") + " " + amt_bal + " "
                        + getResources().getString(R.string.moneyfromrider2));
            }
        }

        // Tax comes from the stored taxAmount and is shown for every tariff.
        txt_taxamount.setText(sPref.getString("currency", "") + " " + String.format("%.2f", taxAmount));

        // Final panel choice: a review already sent shows only the review-sent panel; otherwise a
        // due amount of zero or more shows proceed-review and a negative one shows collect.
        // Example: due_amt -8 shows the collect panel asking for 8.0.
        if (IsSendReview.equals("1")) {
            layout_collectpayment.setVisibility(View.GONE);
            layout_procedreview1.setVisibility(View.VISIBLE);
            layout_procedreview.setVisibility(View.GONE);

        } else {
            if (due_amt >= 0) {
                layout_procedreview1.setVisibility(View.GONE);
                layout_procedreview.setVisibility(View.VISIBLE);
                layout_collectpayment.setVisibility(View.GONE);

            } else {
                layout_procedreview.setVisibility(View.GONE);
                layout_procedreview1.setVisibility(View.GONE);
                layout_collectpayment.setVisibility(View.VISIBLE);
            }
        }

        // Hidden panels still get listeners, but a view set to GONE cannot be tapped, so only the
        // visible panel's action can fire.
        layout_refress.setOnClickListener(this);
        txt_collect_payment.setOnClickListener(this);
        layout_procedreview.setOnClickListener(this);
        layout_procedreview1.setOnClickListener(this);
    }

    /**
     * Handles the four clickable views. Every server call is guarded by a network check, and every
     * collect call made from here passes ispay true, so the stored Payment_type is what the server
     * receives.
     */
    @Override
    public void onClick(View v) {

        // Refresh re-reads the rider balance and may switch panels without settling anything.
        if (v.getId() == R.id.layout_refress) {

            if (Common.isNetworkAvailable(this)) {
                requestGetRefreshWallet();
            } else {
                Common.showInternetInfo(this, "Network is not available");
            }

        } else if (v.getId() == R.id.txt_collect_payment) {

            // Collect routing: with a Custom tariff, cash opens the payout dialog and other
            // payment types send the stored amounts. With other tariffs, rental and outstation
            // bookings send stored amounts at once, and the remaining bookings follow the same
            // cash-dialog rule.
            if (tarrif.equalsIgnoreCase("Custom")) {
                if (payment_type.equalsIgnoreCase("0")) {

                    // Inside this branch payment_type equals '0', so the label always ends up as
                    // Cash.
                    String paymenttype = "";
                    if (payment_type.equals("0")) {
                        paymenttype = "Cash";
                    } else if (payment_type.equals("1")) {
                        paymenttype = "Card";
                    } else if (payment_type.equals("2")) {
                        paymenttype = "Credit";
                    }
                    // The payout dialog shows the currency, final charge, base fare and formatted
                    // tax, and hands back the entered amount and toll as strings. Float.parseFloat
                    // throws NumberFormatException for text that is not a number, and nothing here
                    // catches it.
                    Dialog dialog = new DialogUtils(this).buildDialoggetPayout(new CallbackPaymentPayout() {
                        @Override
                        public void onSuccess(Dialog dialog, String amount, String tollamount) {
                            dialog.dismiss();
                            float famount = Float.parseFloat(amount);
                            // Only an amount above the trip charge is recomputed: tax is taken
                            // from the value Tools.findTaxValue derives from the entry, due is the
                            // negated entry and the excess goes as miscAmount. Example: charge 20
                            // and entry 25 send Famount 25, dueamt -25 and miscAmount 5 with the
                            // tax JSON.
                            if (famount > trip_FinalCharge) {

                                float finalAmountWithoutTax = Tools.findTaxValue(famount);

                                // Has to run before objJsonTax is read on the next call, because
                                // it replaces that field with a fresh object for this amount.
                                float tax = taxCalculationAndDisplay(finalAmountWithoutTax);

                                // This local due_amt hides the field of the same name only inside
                                // this block; the field and the stored preference keep their
                                // values.
                                float due_amt = 0 - famount;
                                float miscAmount = famount - trip_FinalCharge;

                                Log.e("due_amt ===>", due_amt + "");

                                if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                                    requestGetDriversideCollect(true, "Custom", "" + objJsonTax.toString(), "" + famount,
                                            "" + due_amt, "" + tax, "" + miscAmount, tollamount);
                                } else {
                                    Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                                }
                            } else {
                                // An entry equal to or below the charge sends the stored charge,
                                // due and tax with no tax JSON and miscAmount '0'; the entered
                                // toll is still forwarded.
                                if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                                    requestGetDriversideCollect(true, "Custom", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                                            "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0),
                                            "0", tollamount);
                                } else {
                                    Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                                }
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, getResources().getString(R.string.transmissiontype), sPref.getString("currency", ""),
                            "" + trip_FinalCharge, "" + baseFareInitialRate, "" + df2.format(taxAmount),
                            paymenttype);
                    dialog.show();
                } else {
                    // Non-cash payments skip the dialog and send the stored figures with empty
                    // tariff and tax JSON and zero misc and toll.
                    if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                        requestGetDriversideCollect(true, "", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                                "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0), "0", "0");
                    } else {
                        Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                    }
                }
            } else {
                // Rental and outstation bookings never open the payout dialog, whatever the
                // payment type.
                if (bookingflag.equals("1")) {
                    if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                        requestGetDriversideCollect(true, "", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                                "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0), "0", "0");
                    } else {
                        Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                    }
                } else if (bookingflag.equals("2")) {
                    if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                        requestGetDriversideCollect(true, "", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                                "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0), "0", "0");
                    } else {
                        Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                    }
                } else {
                    if (payment_type.equalsIgnoreCase("0")) {

                        String paymenttype = "";
                        if (payment_type.equals("0")) {
                            paymenttype = "Cash";
                        } else if (payment_type.equals("1")) {
                            paymenttype = "Card";
                        } else if (payment_type.equals("2")) {
                            paymenttype = "Credit";
                        }
                        // Same payout flow as the Custom tariff branch; the collect call still
                        // passes 'Custom' as its tariff argument even though the stored tariff is
                        // not Custom.
                        Dialog dialog = new DialogUtils(this).buildDialoggetPayout(new CallbackPaymentPayout() {
                            @Override
                            public void onSuccess(Dialog dialog, String amount, String tollamount) {
                                dialog.dismiss();
                                float famount = Float.parseFloat(amount);
                                if (famount > trip_FinalCharge) {

                                    float finalAmountWithoutTax = Tools.findTaxValue(famount);

                                    float tax = taxCalculationAndDisplay(finalAmountWithoutTax);

                                    float due_amt = 0 - famount;
                                    float miscAmount = famount - trip_FinalCharge;


                                    if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                                        requestGetDriversideCollect(true, "Custom", "" + objJsonTax.toString(), "" + famount,
                                                "" + due_amt, "" + tax, "" + miscAmount, tollamount);
                                    } else {
                                        Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                                    }
                                } else {
                                    if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                                        requestGetDriversideCollect(true, "Custom", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                                                "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0),
                                                "0", tollamount);
                                    } else {
                                        Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                                    }
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, getResources().getString(R.string.transmissiontype), sPref.getString("currency", ""),
                                "" + trip_FinalCharge, "" + baseFareInitialRate, "" + df2.format(taxAmount),
                                paymenttype);
                        dialog.show();
                    } else {
                        if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                            requestGetDriversideCollect(true, "", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                                    "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0), "0", "0");
                        } else {
                            Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.layout_procedreview) {
            if (Common.isNetworkAvailable(this)) {
                requestGetDriversideCollect(true, "", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                        "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0), "0", "0");
            } else {
                Common.showInternetInfo(this, "Network is not available");
            }
        } else if (v.getId() == R.id.layout_procedreview1) {
            // A review already sent needs no server call, so the review screen opens directly.
            Intent ireview = new Intent(context, ActivityAddReview.class);
            startActivity(ireview);
        }
    }

    /**
     * Tax breakdown built by taxCalculationAndDisplay and read right after it in the payout
     * callbacks; null until the first call.
     */
    JsonObject objJsonTax;

    /**
     * Sums the active company taxes for an amount and rebuilds objJsonTax with one entry per tax
     * plus the total. Type '0' adds the stored value as a fixed sum, type '1' treats it as a
     * percent of the passed amount, not of the running total; other types add nothing but still
     * get an entry. Example: amount 100 with a fixed '5' and a 10 percent tax returns 15. A null
     * list returns 0 with an empty array.
     */
    private float taxCalculationAndDisplay(float finalAmount) {
        float totalAmount = finalAmount;
        float taxAmount = 0;
        objJsonTax = new JsonObject();
        JsonArray arrJsonTax = new JsonArray();
        if (Common.companyActiveTaxList != null) {
            for (int i = 0; i < Common.companyActiveTaxList.size(); i++) {
                JsonObject objTax = new JsonObject();
                companyActiveTax companyTax = Common.companyActiveTaxList.get(i);
                if (companyTax.getCompanyTaxType().equals("0")) {
                    totalAmount += Float.parseFloat(companyTax.getCompanyTaxAmount());
                    taxAmount += Float.parseFloat(companyTax.getCompanyTaxAmount());
                    // Fixed taxes put the raw string into the JSON, while percentage taxes put the
                    // computed float.
                    objTax.addProperty("taxAmount", companyTax.getCompanyTaxAmount());
                } else if (companyTax.getCompanyTaxType().equals("1")) {
                    float tax = (Float.parseFloat(companyTax.getCompanyTaxAmount()) * finalAmount) / 100;
                    objTax.addProperty("taxAmount", tax);
                    totalAmount += tax;
                    taxAmount += tax;
                }
                // Each entry also carries the tax definition, so the request holds the rate and
                // type next to the computed amount.
                objTax.addProperty("companyTaxAmount", companyTax.getCompanyTaxAmount());
                objTax.addProperty("companyTaxId", companyTax.getCompanyTaxId());
                objTax.addProperty("companyTaxName", companyTax.getCompanyTaxName());
                objTax.addProperty("companyTaxType", companyTax.getCompanyTaxType());
                arrJsonTax.add(objTax);
            }
        }
        // The array is added even when empty, so taxDescription and totalTaxAmount are always
        // present in the object.
        objJsonTax.add("taxDescription", arrJsonTax);
        objJsonTax.addProperty("totalTaxAmount", taxAmount);
        return taxAmount;
    }

    /**
     * Registration happens before super.onResume; the flag keeps a second resume without a pause
     * from registering twice.
     */
    @Override
    protected void onResume() {
        if (!myReceiverIsRegistered4) {
            registerReceiver(myReceiver4, new IntentFilter("com.tis.ucabdriver.payment"));
            myReceiverIsRegistered4 = true;
        }
        super.onResume();
    }

    /**
     * Unregisters while paused, so broadcasts sent while another screen is in front are not
     * received here.
     */
    @Override
    protected void onPause() {
        if (myReceiverIsRegistered4) {
            unregisterReceiver(myReceiver4);
            myReceiverIsRegistered4 = false;
        }
        super.onPause();
    }

    /**
     * Shows a loader, asks the server for the rider balance on this booking and, on a 'true'
     * status, picks the panel again; any other reply, including an empty body, shows the
     * payment-not-complete message.
     */
    private void requestGetRefreshWallet() {

        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();
        Call<JsonObject> callGetcheckUserBalance = api.getcheckUserBalance(userid, booking_id);
        callGetcheckUserBalance.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("refresh wallet Response", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // The reply has to carry a status field, since get returns null for a missing
                // member and getAsString is called on the result.
                if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    String currentUserBalance;
                    if (jsonObject.has("currentUserBalance") && !jsonObject.get("currentUserBalance").isJsonNull()) {
                        currentUserBalance = jsonObject.get("currentUserBalance").getAsString();
                    } else {
                        // A missing or null balance falls back to '0 '; Float.parseFloat trims
                        // surrounding whitespace, so it parses as 0 and counts as non-negative.
                        currentUserBalance = "0 ";
                    }


                    Float cur_bal = 0f;
                    // Dispatcher bookings ignore the balance: a sent review shows the review-sent
                    // panel, otherwise collect. Non-dispatcher cash bookings always go back to
                    // collect.
                    if (is_dispatcher.equals("1")) {
                        if (IsSendReview.equals("1")) {
                            layout_collectpayment.setVisibility(View.GONE);
                            layout_procedreview.setVisibility(View.GONE);
                            layout_procedreview1.setVisibility(View.VISIBLE);
                        } else {
                            layout_procedreview1.setVisibility(View.GONE);
                            layout_collectpayment.setVisibility(View.VISIBLE);
                            layout_procedreview.setVisibility(View.GONE);
                        }

                    } else {
                        if (payment_type.equalsIgnoreCase("0")) {
                            layout_collectpayment.setVisibility(View.VISIBLE);
                            layout_procedreview.setVisibility(View.GONE);
                            layout_procedreview1.setVisibility(View.GONE);

                        } else {
                            // Card and credit bookings read the balance: zero or more shows
                            // review-sent or proceed-review depending on IsSendReview, and a
                            // negative balance shows proceed-review too. Example: '-3.5' parses to
                            // -3.5 and shows proceed-review; non-numeric text throws
                            // NumberFormatException.
                            if (!currentUserBalance.equals("")) {
                                cur_bal = Float.parseFloat(currentUserBalance);
                            }

                            if (cur_bal >= 0) {
                                if (IsSendReview.equals("1")) {
                                    layout_collectpayment.setVisibility(View.GONE);
                                    layout_procedreview.setVisibility(View.GONE);
                                    layout_procedreview1.setVisibility(View.VISIBLE);
                                } else {
                                    layout_procedreview1.setVisibility(View.GONE);
                                    layout_procedreview.setVisibility(View.VISIBLE);
                                    layout_collectpayment.setVisibility(View.GONE);
                                }

                            } else {
                                layout_collectpayment.setVisibility(View.GONE);
                                layout_procedreview1.setVisibility(View.GONE);
                                layout_procedreview.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    Common.showMkErrorMessage(ActivityCollectPayment.this, getResources().getString(R.string.paymentnotcomplete));
                }
            }

            // Only timeouts produce a message; any other failure just closes the loader and leaves
            // the panels as they were.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(ActivityCollectPayment.this, message);
                }
            }
        });

    }


    /**
     * Settles the booking on the server. ispay true sends the stored Payment_type, false sends
     * '0'. The amounts arrive already turned into strings by the caller, and the API gets them in
     * the order tax, due, amount, then the stored transaction id and direct flag, isCheckBalance,
     * tariff, tax JSON, misc amount and toll.
     */
    private void requestGetDriversideCollect(boolean ispay, String tarrif, String taxjson, String Famount, String dueamt, String taxamount, String miscAmount, String tollcharge) {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        String payment;
        if (ispay) {
            payment = sPref.getString("Payment_type", "");
        } else {
            payment = "0";
        }

        API api = RestAdapter.createAPI();
        // companyId and id default to '0' when absent; userid and iscancel are the snapshots taken
        // in onCreate.
        Call<JsonObject> callGetdriverSideCollect = api.getdriver_side_collect(booking_id, sPref.getString("companyId", "0"),
                sPref.getString("id", "0"), userid, payment, iscancel, taxamount, dueamt, Famount,
                sPref.getString("Transction_id", ""), sPref.getString("is_direct", "0"),
                isCheckBalance, tarrif, taxjson, miscAmount, tollcharge);
        callGetdriverSideCollect.enqueue(new retrofit2.Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("driver Collect Response", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Success needs both a 2xx response and a status of 'true'; anything else
                    // falls to the error handling below.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        String driver_current_balance;
                        if (jsonObject.has("driverCurrentBalance") && !jsonObject.get("driverCurrentBalance").isJsonNull()) {
                            driver_current_balance = jsonObject.get("driverCurrentBalance").getAsString();
                        } else {
                            driver_current_balance = "0";
                        }

                        // The driver balance from the reply, or '0' when absent or null, is saved
                        // under currentbalance before the trip keys are cleared.
                        SharedPreferences.Editor currentbalance = sPref.edit();
                        currentbalance.putString("currentbalance", driver_current_balance);
                        currentbalance.commit();

                        // clearData runs before the review screen starts, so any later reader of
                        // the trip keys sees zeros and empty strings.
                        Common.driverflag = false;
                        clearData();
                        Intent ireview = new Intent(context, ActivityAddReview.class);
                        startActivity(ireview);

                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }

                        // A 2xx reply with no body is reported as payment not complete.
                        if (jsonObject == null) {
                            Common.showMkErrorMessage(ActivityCollectPayment.this, getResources().getString(R.string.paymentnotcomplete));
                        } else if (jsonObject.get("error").getAsString().equals("37")) {

                            Dialog dialog = new DialogUtils(ActivityCollectPayment.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    clearData();
                                    Intent ireview = new Intent(context, ActivityAddReview.class);
                                    startActivity(ireview);

                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    clearData();
                                    Intent ireview = new Intent(context, ActivityAddReview.class);
                                    startActivity(ireview);

                                }
                            }, getResources().getString(R.string.refound));
                            dialog.show();

                        } else {

                            // Any other error asks the driver to acknowledge the payment;
                            // confirming resends with ispay false, so Payment_type '0' goes with
                            // the stored charge, due and tax, while cancelling only closes the
                            // dialog and leaves this screen unchanged.
                            Dialog dialog = new DialogUtils(ActivityCollectPayment.this).buildDialogLogout(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(ActivityCollectPayment.this)) {
                                        Float dueamt = Math.abs(due_amt);
                                        requestGetDriversideCollect(false, "", "", "" + sPref.getFloat("trip_FinalCharge", 0),
                                                "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("taxAmount", 0), "0", "0");
                                    } else {
                                        Common.showInternetInfo(ActivityCollectPayment.this, "Network is not available");
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.acknowledge_payment));
                            dialog.show();

                        }

                    }
                } else {
                    // Non-2xx replies close the loader and show the payment-not-complete message
                    // without reading the body.
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }

                    Common.showMkErrorMessage(ActivityCollectPayment.this, getResources().getString(R.string.paymentnotcomplete));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // As in the wallet refresh, only a timeout gets a message; other failures leave
                // the current panel in place for another try.
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(ActivityCollectPayment.this, message);
                }
            }
        });
    }


    /**
     * Since super is not called, the back key does nothing; leaving goes through
     * ActivityAddReview, which onClick and the collect callbacks start.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Returns true only when Play services report SUCCESS; a user-recoverable error also shows the
     * Play services fix dialog with request code 9000 but still returns false.
     */
    private boolean checkPlayServices() {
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
     * Builds the client with this activity as connection and failure listener and with the
     * location API, then runs the location settings check; connect itself is called later in
     * onStart.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        locationChecker(mGoogleApiClient, ActivityCollectPayment.this);
    }

    /**
     * Takes the first delivered fix and then removes the updates, so the request made in
     * onConnected acts as a one-shot fallback. Any exception is caught and printed.
     */
    @Override
    public void onLocationChanged(Location location) {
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

    /**
     * Needs fine or coarse location permission; without either it does nothing and the coordinates
     * stay 0.0. The cached last location is tried first, and only if a coordinate is still exactly
     * 0 are low-power updates requested every 10 seconds, at most every 5, which onLocationChanged
     * removes after one fix.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (mLastLocation != null) {
                LatLng latlon = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();
            }

            if (cur_latitude == 0 || cur_longitude == 0) {
                try {
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000); // 10 seconds
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reconnects at once whatever the suspension cause; the cause code is not inspected.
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
     * Asks the settings API whether a low-power request with a 30 second interval can be met. Only
     * RESOLUTION_REQUIRED is acted on, by starting the system resolution dialog on the given
     * activity with request code 1000; other status codes pass silently. Static, so it takes the
     * client and activity as arguments.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

// Now create a location request and set the parameters.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(30*1000); // 30 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds

// Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {

                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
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

    /**
     * Connects after super.onStart; when no client was built the call throws, the catch prints it,
     * and location stays 0.0.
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
     * Disconnects only a client that exists and is connected, so a missing client or a failed
     * connection is skipped.
     */
    @Override
    protected void onStop() {

        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Resets the trip keys in one editor and commits synchronously: floats to 0, most strings to
     * empty and IsSendReview to '0'. Keys such as booking_id, userid, currency, taxAmount,
     * bookingflag, Transction_id and is_direct are left as they are, and this activity's fields
     * keep their snapshot values.
     */
    public void clearData() {
        SharedPreferences.Editor pref1 = sPref.edit();
        pref1.putString("Payment_type", "");
        pref1.putString("PickUpDate", "");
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
        pref1.putString("ispool", "");
        pref1.putFloat("due_amt", 0);
        pref1.putFloat("deduct_from_wallet", 0);
        pref1.putString("tarrif", "");
        pref1.putString("DropAddress", "");
        pref1.putString("Droplat", "");
        pref1.putString("DropLon", "");
        pref1.putString("user_cust_id", "");
        pref1.putString("user_cust_card", "");
        pref1.putString("pickup_area", "");
        pref1.putString("pickup_lat", "");
        pref1.putString("pickup_longs", "");
        pref1.putString("is_dispatcher", "");
        pref1.putString("total_person", "");

        // Also zeroes the keys ending in 1 and the outstation figures, none of which the ending in
        // 1 are read by this class.
        pref1.putFloat("trip_FinalCharge1", 0);
        pref1.putFloat("trip_appliedDiscountAmount1", 0);
        pref1.putFloat("finalAmount1", 0);
        pref1.putFloat("baseFareInitialRate1", 0);
        pref1.putString("IsSendReview", "0");

        pref1.putFloat("driverAllowance", 0);
        pref1.putFloat("nightAllowance", 0);
        pref1.putFloat("outstation_FinalCharge", 0);

        pref1.commit();
    }
}
