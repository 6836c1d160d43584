/*
 * Shows the full details of one upcoming booking. onCreate reads the selected booking id from
 * default shared preferences and finds the matching trip in the shared Common.upcomingModelList.
 * initComponent then copies that trip's values into fields and splits its location JSON into
 * pickup, drop and intermediate stops, after which displayData fills the views. Passenger rows and
 * stop rows are inflated into two containers, and each passenger row gets a tap handler that opens
 * the phone dialer. The steps must run in this order because displayData and the passenger labels
 * read the fields and the stop list that initComponent has already set.
 */
package direct.vibe.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.MultiStopUserDetails;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;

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

public class UpcomingTripMoreDetails extends AppCompatActivity {
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.tv_payment_type)
    TextView tv_payment_type;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_adult)
    TextView tv_adult;
    @BindView(R.id.tv_luggage)
    TextView tv_luggage;
    @BindView(R.id.tv_wheelchair)
    TextView tv_wheelchair;
    @BindView(R.id.tv_pickup_date)
    TextView tv_pickup_date;
    @BindView(R.id.tv_pickup_loc)
    TextView tv_pickup_loc;
    @BindView(R.id.tv_flightno)
    TextView tv_flightno;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.ll_multiple_stop)
    LinearLayout ll_multiple_stop;
    @BindView(R.id.ll_passenger_info)
    LinearLayout ll_passenger_info;
    @BindView(R.id.tv_drop_date)
    TextView tv_drop_date;
    @BindView(R.id.tv_drop_loc)
    TextView tv_drop_loc;

    @BindView(R.id.image_navigate_1)
    ImageView image_navigate_1;
    @BindView(R.id.image_navigate_2)
    ImageView image_navigate_2;
    @BindView(R.id.tv_roomno)
    TextView tv_roomno;
    @BindView(R.id.iv_booking_type)
    ImageView iv_booking_type;
    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;

    /**
     * Holds only the intermediate stops. The first and last entries of the location list go to
     * pickup_area and drop_area instead, so an empty list means a trip with no stops in between.
     */
    List<MultiStop> multiStopList = new ArrayList<>();
    /**
     * The empty-string defaults matter for display: a value still "" after parsing is shown as the
     * Not Available or NA text.
     */
    String pickup_area = "";
    String drop_area = "";
    String Payment_type = "";
    String isDevice = "";
    String luggage = "";
    String wheelchair = "";
    String Pickup_date_time, driver_info = "";
    String booking_id;
    /**
     * Raw user JSON, kept as text and parsed again in displayData. It stays "" when that JSON
     * can't be parsed, which skips the passenger rows.
     */
    String passanger_detail = "";
    String flight_no = "";
    String roomno = "";
    String cartypename = "";
    String total_person = "";
    String EstimatedAmount = "";
    String dispatcher_km = "";
    String dispatcher_min = "";
    String bookingId;

    /**
     * The app's default shared preferences, read for the booking id, the currency and the
     * date-format flag.
     */
    private SharedPreferences sPref;
    /**
     * The selected trip. It is set only in onCreate and read by initComponent.
     */
    private UpcomingModel historyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_more_details);
        getIntent();
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before the search below, which compares each trip's booking id against this value
        // with equals.
        booking_id = sPref.getString("booking_id", "");
        // Binding must come before the listener and initComponent, both of which use the annotated
        // view fields.
        ButterKnife.bind(this);
        // historyData stays null if the list is null or no entry matches. In that case the screen
        // closes before initComponent, which reads it without a check.
        if (Common.upcomingModelList != null) {
            for (int i1 = 0; i1 < Common.upcomingModelList.size(); i1++) {
                UpcomingModel allTrip = Common.upcomingModelList.get(i1);
                // Takes the first trip whose id matches, so duplicate ids in the list resolve to
                // the earliest entry.
                if (allTrip.getBookingId().equals(booking_id)) {
                    historyData = Common.upcomingModelList.get(i1);
                    break;
                }
            }
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the back transition animations in place of the default exit animation.
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
            }
        });
        if (historyData == null) {
            finish();
            return;
        }
        initComponent();
    }

    /**
     * Copies the trip's values into the fields, parses its location and user JSON, then hands off
     * to displayData. It assumes historyData is already set.
     */
    public void initComponent() {
        Payment_type = historyData.getPaymentType();
        isDevice = historyData.getIsDevice();
        luggage = historyData.getTotalBags();
        wheelchair = historyData.getHandicappedTotal();
        flight_no = historyData.getFlightNo();
        roomno = historyData.getRoomNo();
        driver_info = historyData.getDriverComment();
        cartypename = historyData.getTaxiType();
        total_person = historyData.getTotalPerson();
        EstimatedAmount = historyData.getEstimatedAmount();
        bookingId = historyData.getBookingId();
        Pickup_date_time = historyData.getPickupTime();
        dispatcher_km = historyData.getEstimatedKm();
        dispatcher_min = historyData.getEstimatedRidesMin();


        try {
            JSONObject jsonObject = new JSONObject(historyData.getLocationJson());
            // Expects an object holding a locations array whose entries each carry address, plus
            // locationLat and locationLng for intermediate stops. A missing key throws into the
            // catch below, leaving only the values parsed so far.
            JSONArray locations = jsonObject.getJSONArray("locations");

            // Rebuilt on each call so stops from an earlier parse are not kept.
            multiStopList = new ArrayList<>();
            for (int j = 0; j < locations.length(); j++) {
                JSONObject locat = locations.getJSONObject(j);
                // Index 0 is the pickup, index length-1 is the drop, and every index between
                // becomes a stop. For 4 entries, 0 is pickup, 3 is drop, and 1 and 2 become stops.
                // With a single entry, index 0 takes the first branch, so only pickup is set and
                // drop_area stays "".
                if (j == 0) {
                    pickup_area = locat.getString("address");
                } else if (locations.length() - 1 == j) {
                    drop_area = locat.getString("address");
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
            // Parse failures are only logged: the fields keep whatever was set before the failure,
            // and displayData still runs.
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(historyData.getUserJson());
            // Assigned only after the JSONObject constructor succeeds, so unparseable user JSON
            // leaves passanger_detail "" and displayData skips the passenger list.
            passanger_detail = historyData.getUserJson();
            // The returned array is not kept. A missing key throws into the catch below, but
            // passanger_detail has already been set by then.
            jsonObject.getJSONArray("passengerDetails");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called outside both try blocks so the screen is filled even when parsing fails.
        displayData();
    }


    private void displayData() {
        // Payment codes "0", "1" and "2" map to cash, card and credit. Any other code leaves the
        // layout's text unchanged.
        if (Payment_type.equals("0")) {
            tv_payment_type.setText("cash");
        } else if (Payment_type.equals("1")) {
            tv_payment_type.setText("card");
        } else if (Payment_type.equals("2")) {
            tv_payment_type.setText("credit");
        }
        tv_booking_id.setText(getResources().getString(R.string.caption_booking_id) + " " + bookingId);
        // The currency prefix comes from preferences; with none stored, the text starts with a
        // space before the amount.
        tv_total_price.setText(sPref.getString("currency", "") + " " + EstimatedAmount);
        // Source codes "0" to "3" select the web, Android, iOS or dispatcher icon. Other values
        // keep the layout's image.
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

        // drop_area is "" when the location JSON had one entry or failed before its last entry.
        if (drop_area.equals("")) {
            tv_drop_loc.setText("" + getResources().getString(R.string.Not_Available));
        } else {
            tv_drop_loc.setText("" + drop_area);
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

        // The driver comment row is hidden when the comment is empty, and its text is cleared so
        // no earlier value remains.
        if (!driver_info.equals("")) {
            ll_info.setVisibility(View.VISIBLE);
            tv_info.setText(driver_info);
        } else {
            ll_info.setVisibility(View.GONE);
            tv_info.setText("");
        }

        // The drop-time row is shown whenever a pickup time exists, even if dispatcher_min is
        // empty and no drop time is computed below.
        if (!Pickup_date_time.equals("")) {
            tv_drop_date.setVisibility(View.VISIBLE);
        } else {
            tv_drop_date.setVisibility(View.GONE);
        }
        if (!Pickup_date_time.equals("")) {
            // Tools.convertDateFormate receives the stored Date_flag, default "0", along with the
            // raw time.
            String str_pickupdate = Tools.convertDateFormate(Pickup_date_time, sPref.getString("Date_flag", "0"));
            tv_pickup_date.setText(str_pickupdate);
            if (!dispatcher_min.equals("")) {
                try {
                    // Pickup_date_time must be in yyyy-MM-dd HH:mm:ss form. The drop time is
                    // pickup plus dispatcher_min minutes through Calendar, so overflow rolls into
                    // the next hour or day: a pickup at 23:50:00 with "20" gives 00:10:00 on the
                    // following day. dispatcher_min must be a whole number, since only a
                    // ParseException from the pickup text is caught here.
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

        if (!passanger_detail.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(passanger_detail);
                JSONArray passengerDetails = jsonObject.getJSONArray("passengerDetails");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MultiStopUserDetails objects for each array entry.
                Type type = new TypeToken<List<MultiStopUserDetails>>() {
                }.getType();
                List<MultiStopUserDetails> userDetailsArrayList = gson.fromJson(passengerDetails.toString(), type);
                // Passenger rows are built before the stop rows. Their Last Stop check only needs
                // multiStopList, which initComponent has already filled.
                setUserdetailslist(userDetailsArrayList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no intermediate stops, no rows are added and ll_multiple_stop keeps whatever the
        // layout holds.
        if (multiStopList.size() > 0) {
            setAddressList();
        }
    }

    /**
     * Adds one row per intermediate stop, numbered from 1. That number equals the stop's index in
     * the location list, which matches the Stop numbers that setUserdetailslist shows for
     * passengers.
     */
    public void setAddressList() {
        // Cleared first so that calling this again does not append a second set of rows.
        ll_multiple_stop.removeAllViews();
        for (int i = 0; i < multiStopList.size(); i++) {
            // With a null parent, the row's root layout attributes are not applied; addView gives
            // the row the container's default layout parameters instead.
            View view = getLayoutInflater().inflate(R.layout.row_multiple_stops, null, false);
            direct.vibe.driver.View.TextView tv_stop_count = view.findViewById(R.id.tv_stop_count);
            direct.vibe.driver.View.TextView tv_stop_loc = view.findViewById(R.id.tv_stop_loc);
            tv_stop_count.setText(getString(R.string.stop) + " " + (i + 1));
            tv_stop_loc.setText(multiStopList.get(i).getStop_address());
            ll_multiple_stop.addView(view);

        }
    }

    /**
     * Builds one row per passenger, showing NA for an empty name, email or phone. Boarding and
     * leaving points are labelled with the same stop numbering as the location list.
     */
    public void setUserdetailslist(List<MultiStopUserDetails> userDetailsArrayList) {
        ll_passenger_info.removeAllViews();
        for (int i = 0; i < userDetailsArrayList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.row_passenger_details, null, false);
            direct.vibe.driver.View.TextView txt_username = view.findViewById(R.id.txt_username);
            direct.vibe.driver.View.TextView txt_user_email = view.findViewById(R.id.txt_user_email);
            direct.vibe.driver.View.TextView txt_in = view.findViewById(R.id.txt_in);
            direct.vibe.driver.View.TextView txt_out = view.findViewById(R.id.txt_out);
            direct.vibe.driver.View.TextView txt_phoneno = view.findViewById(R.id.txt_phoneno);
            LinearLayout ll_phone = view.findViewById(R.id.ll_phone);

            // Declared final so the click listener below can capture this passenger.
            final MultiStopUserDetails data = userDetailsArrayList.get(i);

            if (!data.getPassengerName().equals("")) {
                txt_username.setText(data.getPassengerName());
            } else {
                txt_username.setText(getString(R.string.NA));
            }
            if (!data.getPassengerEmail().equals("")) {
                txt_user_email.setText(data.getPassengerEmail());
            } else {
                txt_user_email.setText(getString(R.string.NA));
            }
            if (!data.getPassengerPhone().toString().equals("")) {
                txt_phoneno.setText(data.getPassengerPhone());
            } else {
                txt_phoneno.setText(getString(R.string.NA));
            }
            if (!data.getPassengerIn().toString().equals("")) {
                // Boarding index 0 is the pickup and is shown as First Stop; index k is shown as
                // Stop k. PassengerIn must be numeric.
                if (Integer.parseInt(data.getPassengerIn()) == 0) {
                    txt_in.setText("First Stop");
                } else {
                    txt_in.setText(getString(R.string.stop) + " " + data.getPassengerIn());
                }
            } else {
                txt_in.setText(getString(R.string.NA));
            }
            if (!data.getPassengerOut().toString().equals("")) {
                // The locations hold the pickup, then the stops, then the drop, so with n stops
                // the drop index is n+1. With 2 stops, out "3" shows Last Stop and out "2" shows
                // Stop 2. With no stops, any non-empty value shows Last Stop.
                if (multiStopList.size() > 0) {
                    if (multiStopList.size() + 2 - 1 == Integer.parseInt(data.getPassengerOut())) {
                        txt_out.setText("Last Stop");
                    } else {
                        txt_out.setText(getString(R.string.stop) + " " + data.getPassengerOut());
                    }
                } else {
                    txt_out.setText("Last Stop");
                }

            } else {
                txt_out.setText(getString(R.string.NA));
            }
            // Tapping the phone area opens the dialer with the trimmed number filled in.
            // ACTION_DIAL does not place the call itself, and nothing happens for an empty number.
            ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data.getPassengerPhone().toString().equals("")) {
                        String phone = data.getPassengerPhone().toString().trim();
                        Log.i("Call Multistop", data.getPassengerPhone());
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.fromParts("tel", phone, null));
                        startActivity(intent);
                    }
                }
            });
            // Added only after its texts and listener are set, so each row appears complete.
            ll_passenger_info.addView(view);
        }
    }
}
