package direct.vibe.driver;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import direct.vibe.driver.CustomView.CallbackCanceltrip;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackPayout;
import direct.vibe.driver.CustomView.CallbackViewPassengerDetails;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.MultiStopUserDetails;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.gMap.GPSTracker;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one upcoming booking with its passenger, route, stops and estimate, and offers the call,
 * message, OTP and cancel actions. It implements both the Play services and the platform
 * LocationListener.
 */
public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {

    private Dialog dialogViewPassenger, dialogShowReceipt, dialogShowOTP, dialogShowFacility;
    private double cur_latitude;
    private double cur_longitude;
    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;

    @BindView(R.id.iv_booking_type)
    ImageView iv_booking_type;

    @BindView(R.id.tv_payment_type)
    TextView tv_payment_type;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_pickup_date)
    TextView tv_pickup_date;

    @BindView(R.id.tv_pickup_loc)
    TextView tv_pickup_loc;

    @BindView(R.id.tv_drop_date)
    TextView tv_drop_date;

    @BindView(R.id.tv_drop_loc)
    TextView tv_drop_loc;

    @BindView(R.id.ll_multiple_stop)
    LinearLayout ll_multiple_stop;

    @BindView(R.id.tv_adult)
    TextView tv_adult;

    @BindView(R.id.tv_wheelchair)
    TextView tv_wheelchair;

    @BindView(R.id.tv_luggage)
    TextView tv_luggage;

    @BindView(R.id.tv_flightno)
    TextView tv_flightno;

    @BindView(R.id.tv_cartype)
    TextView tv_cartype;

    @BindView(R.id.tv_roomno)
    TextView tv_roomno;

    @BindView(R.id.layout_arrived)
    RelativeLayout layout_arrived;

    @BindView(R.id.layout_bigintrip)
    RelativeLayout layout_bigintrip;

    @BindView(R.id.layout_endtrip)
    RelativeLayout layout_endtrip;

    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.ll_info)
    LinearLayout ll_info;



    @BindView(R.id.llEstimation)
    LinearLayout llEstimation;

    @BindView(R.id.ll_outstation)
    LinearLayout ll_outstation;

    @BindView(R.id.rlEstimatedPrice)
    RelativeLayout rlEstimatedPrice;

    @BindView(R.id.cardBookingEstimate)
    CardView cardBookingEstimate;

    @BindView(R.id.ly_Dropview)
    LinearLayout ly_Dropview;

    @BindView(R.id.ly_rentalview)
    LinearLayout ly_rentalview;

    @BindView(R.id.tv_renatal_package)
    TextView tv_renatal_package;

    List<MultiStop> multiStopList = new ArrayList<>();
    /**
     * All text fields start as "" so the equals checks in displayData run without null checks; an
     * empty value shows as not available.
     */
    String pickup_area = "";
    String drop_area = "";
    String status = "";
    String total_person = "";
    String Payment_type = "";
    String EstimatedAmount = "";
    String Pickup_date_time = "";
    String name = "";
    String image = "";
    String mobile = "";
    String cartypename = "";
    String Otp = "";
    String is_dispatcher = "";
    /**
     * Defaults to "0" rather than "" so the drop date is still computed, equal to the pickup time,
     * when no dispatcher minutes are given.
     */
    String dispatcher_min = "0";
    String cancelissue = "";
    String luggage = "";
    String wheelchair = "";
    String driver_info = "";
    String passanger_detail = "";
    String isDevice = "";
    String flight_no = "";
    String roomno = "";
    String bookingflag = "";
    String user_info = "";
    SharedPreferences sPref;
    float rating_avrage;
    String booking_id;
    boolean isCancelTrip = false;

    private void displayData() {

        // A code other than "0", "1" or "2" leaves the payment text unchanged.
        if (Payment_type.equals("0")) {
            tv_payment_type.setText("cash");
        } else if (Payment_type.equals("1")) {
            tv_payment_type.setText("card");
        } else if (Payment_type.equals("2")) {
            tv_payment_type.setText("credit");
        }

        tv_booking_id.setText(getResources().getString(R.string.caption_booking_id) + " " + booking_id);
        // Without a stored currency the price shows with a leading space only.
        tv_total_price.setText(sPref.getString("currency", "") + " " + EstimatedAmount);

        // Each booking source code maps to its icon; any other code keeps the current image.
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

        // Flag "1" shows the rental package in place of the drop view; flag "2" also shows the
        // outstation block. Every other flag shows neither.
        if (bookingflag.equals("1")) {
            ll_outstation.setVisibility(View.GONE);
            ly_Dropview.setVisibility(View.GONE);
            ly_rentalview.setVisibility(View.VISIBLE);
            tv_renatal_package.setText(user_info);
        } else if (bookingflag.equals("2")) {
            ly_Dropview.setVisibility(View.VISIBLE);
            ll_outstation.setVisibility(View.VISIBLE);
            ly_rentalview.setVisibility(View.GONE);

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

        if (!driver_info.equals("")) {
            ll_info.setVisibility(View.VISIBLE);
            tv_info.setText(driver_info);
        } else {
            ll_info.setVisibility(View.GONE);
            tv_info.setText("");
        }

        if (!Pickup_date_time.equals("")) {
            // The display format is chosen by the stored Date_flag, which defaults to "0".
            String str_pickupdate = Tools.convertDateFormate(Pickup_date_time, sPref.getString("Date_flag", "0"));
            tv_pickup_date.setText(str_pickupdate);

            // drop date is the pickup time plus the dispatcher's minutes
            if(!dispatcher_min.equals("")) {
                try {
                    // Pickup_date_time must be in this exact pattern; on a ParseException the drop
                    // date keeps whatever text it had before.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dAssign = df.parse(Pickup_date_time);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dAssign);
                    // Calendar carries the overflow into the hour and the day, e.g. "23:50:00"
                    // plus a dispatcher_min of "20" formats as "00:10:00" on the next day. With
                    // the default "0" the drop date equals the pickup date.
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

        if (!passanger_detail.equals("")) {
            try {

                JSONObject jsnobject = new JSONObject(passanger_detail);
                // passanger_detail must be a JSON object holding a "passengerDetails" array; Gson
                // maps each element to MultiStopUserDetails. On a JSONException the user details
                // are not set.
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

        if (multiStopList.size() > 0) {
            setAddressList();
        }

        // Runs last so that its ly_Dropview visibility overrides the one chosen by the
        // booking-flag branch above; with status "8" the drop view shows even for a rental
        // booking.
        if (status.equals("8")) {
            hideShowEstimationAndDropLocation(true);
        }else{
            hideShowEstimationAndDropLocation(false);
        }
    }

    public void setAddressList() {
        // Rows are cleared first because this runs twice in one displayData pass when status is
        // "8" (here and from hideShowEstimationAndDropLocation); without the clear every stop
        // would appear twice.
        ll_multiple_stop.removeAllViews();
        for (int i = 0; i < multiStopList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.row_multiple_stops_upcoming, null, false);
            TextView tv_stop_count = (TextView) view.findViewById(R.id.tv_stop_count);
            TextView tv_stop_loc = (TextView) view.findViewById(R.id.tv_stop_loc);
            LinearLayout ly_navigation = (LinearLayout) view.findViewById(R.id.ly_navigation);

            tv_stop_count.setText(getString(R.string.stop) + " " + (i + 1));
            tv_stop_loc.setText(multiStopList.get(i).getStop_address());

            // Navigation to a stop is offered only while the arrived layout is hidden, so call
            // this after the trip-state layouts are set.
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
                        // A zero coordinate, for the current position or for the stop, is treated
                        // as no position, and the tap does nothing.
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

    public void hideShowEstimationAndDropLocation(boolean isShow) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Status "8" shows the drop view, the estimation and the stop rows, and sets the card to
        // height_60. Otherwise those are hidden, the stop rows are removed and the card is set to
        // height_40. In both cases the card takes the full display width in pixels.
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
                // Only the part after the first space is dialled, e.g. "code number" dials
                // "number"; a value without a space is dialled whole, and with more spaces only
                // the second token is used.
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
                // The chat screen opens only when is_dispatcher is "0"; in every case the dialog
                // is closed first.
                if (is_dispatcher.equals("0")) {
                    Intent i = new Intent(UpcomingDetailsActivity.this, Activity_User_chat.class);
                    startActivity(i);
                }

            }
        }, image, name, rating_avrage, UpcomingDetailsActivity.this);

        // Show only when the dialog is not already on screen, so repeated taps do not stack it.
        if (dialogViewPassenger != null && !dialogViewPassenger.isShowing()) {
            dialogViewPassenger.show();
        }
    }

    private void openShowCancelTripDiloag() {

        dialogShowReceipt = new DialogUtils(this).buildDialogCanceltrip(new CallbackCanceltrip() {
            @Override
            public void onSuccess(Dialog dialog, String issue) {
                dialog.dismiss();
                cancelissue = issue;
                SharedPreferences.Editor pref1 = sPref.edit();
                // The stored fare breakdown is zeroed before any cancel request is sent, so it is
                // reset even when the network check below fails.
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

                GPSTracker gpsTracker = new GPSTracker(UpcomingDetailsActivity.this);
                // A fresh GPS fix is taken here, before any cancel request below is sent.
                cur_latitude = gpsTracker.getLatitude();
                cur_longitude = gpsTracker.getLongitude();


                // Which cancel path runs depends on which trip-state layout is visible, checked in
                // this order: arrived, begin trip, end trip. If none is visible, nothing is sent.
                if (layout_arrived.getVisibility() == View.VISIBLE) {
                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                        isCancelTrip = true;
                        requestDriver_Cancel_trip();


                    } else {
                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                    }
                } else if (layout_bigintrip.getVisibility() == View.VISIBLE) {
                    if (bookingflag.equals("1")) {
                        // Here isCancelTrip is set before the network check, so it stays true when
                        // no request is sent. In the arrived branch and the other-flag branches it
                        // is set only after the check passes.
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

                    // On the end-trip layout, rental and outstation bookings both go through
                    // SlideToEnd_Rental with no network check at this point.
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

    private void openShowOTPDialog() {
        dialogShowOTP = new DialogUtils(UpcomingDetailsActivity.this).buildDialogOTP(new CallbackPayout() {
            @Override
            public void onSuccess(Dialog dialog, String otp) {
                // Both the callback's dialog and the stored OTP dialog are dismissed before the
                // on-trip request is sent with an empty argument.
                dialog.dismiss();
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

        // Shown only when the dialog is not already on screen.
        if (dialogShowFacility != null && !dialogShowFacility.isShowing()) {
            dialogShowFacility.show();
        }
    }

}
