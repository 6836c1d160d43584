/*
 * Shows the wallet view of one finished trip, which arrives as a serialized TripDetailsModel under
 * the "HistoryDetails" intent extra. onCreate reads the model, binds the views through ButterKnife
 * and calls initComponent. initComponent copies the model's values into string fields and splits
 * the location JSON into pickup, drop and intermediate stops. displayData then writes those fields
 * into the bound views, passing passenger rows to setUserdetailslist and stop rows to
 * setAddressList. setUserdetailslist also reads the stop list that initComponent built, using its
 * size to decide which passenger drop index counts as the last stop.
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
import direct.vibe.driver.Model.TripDetailsModel;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripMoreDetailsInWallete extends AppCompatActivity {
 @BindView(R.id.ll_multiple_stop)
    LinearLayout ll_multiple_stop;
    @BindView(R.id.ll_passenger_info)
    LinearLayout ll_passenger_info;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.main)
    LinearLayout main;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_payment_type)
    TextView tv_payment_type;
    @BindView(R.id.tv_pickup_date)
    TextView tv_pickup_date;
    @BindView(R.id.tv_pickup_loc)
    TextView tv_pickup_loc;
    @BindView(R.id.tv_drop_date)
    TextView tv_drop_date;
    @BindView(R.id.tv_drop_loc)
    TextView tv_drop_loc;
    @BindView(R.id.iv_booking_type)
    ImageView iv_booking_type;


    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_adult)
    TextView tv_adult;
    @BindView(R.id.tv_luggage)
    TextView tv_luggage;
    @BindView(R.id.tv_wheelchair)
    TextView tv_wheelchair;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;

    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;

    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    /**
     * Set once in onCreate from the intent extra and read by initComponent and displayData; a
     * missing extra makes the toString call in onCreate throw before any view is filled.
     */
    private TripDetailsModel historyData;

    @BindView(R.id.tv_flightno)
    TextView tv_flightno;
    @BindView(R.id.tv_roomno)
    TextView tv_roomno;
    @BindView(R.id.image_navigate_1)
    ImageView image_navigate_1;
    @BindView(R.id.image_navigate_2)
    ImageView image_navigate_2;

    /**
     * Holds only the stops between pickup and drop; initComponent replaces it, and its size drives
     * both setAddressList and the last-stop test in setUserdetailslist.
     */
    List<MultiStop> multiStopList = new ArrayList<>();
    /**
     * initComponent copies these from historyData and displayData reads them back; most start as
     * "" so displayData's empty checks pick the NA text, while pickup_area and drop_area come only
     * from the location JSON and stay "" if it cannot be parsed.
     */
    String pickup_area = "", drop_area = "", Payment_type = "", isDevice = "", luggage = "", wheelchair = "", driver_info = "", Pickup_date_time, passanger_detail = "", flight_no = "", roomno = "", cartypename = "", total_person = "", EstimatedAmount = "", bookingId, dispatcher_km = "", dispatcher_min = "", drop_date_time = "";
    private SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_more_details);
        Intent intent = this.getIntent();
        // Supplies the currency prefix and the date format flag that displayData reads.
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        historyData = (TripDetailsModel) intent.getSerializableExtra("HistoryDetails");
        System.out.println(Common.TAG + historyData.toString());
        // Must run before the click listener below and before initComponent, since both use bound
        // views that are null until this call.
        ButterKnife.bind(this);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
            }
        });
        initComponent();
    }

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
        drop_date_time = historyData.getCompleteTime();
        dispatcher_km = historyData.getEstimatedKm();
        dispatcher_min = historyData.getEstimatedRidesMin();
        // Locations form an ordered array: index 0 is pickup, the last index is drop, and every
        // entry between them becomes a MultiStop. With four entries, index 0 fills pickup_area,
        // index 3 fills drop_area and indexes 1 and 2 give two stops; with a single entry the j ==
        // 0 branch wins, so only pickup_area is set and the drop shows Not_Available.
        try {

            JSONObject jsonObject2 = new JSONObject(historyData.getLocationJson());
            JSONArray jsonArray = jsonObject2.getJSONArray("locations");
            multiStopList = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                String address = "";
                String LAT = "";
                String LNG = "";
                JSONObject locat = jsonArray.getJSONObject(j);
                if (j == 0) {
                    address = locat.getString("address");
                    pickup_area = address;
                } else if (jsonArray.length() - 1 == j) {
                    address = locat.getString("address");
                    drop_area = address;
                } else {
                    // Only intermediate stops read coordinates; pickup and drop keep just their
                    // address.
                    address = locat.getString("address");
                    LAT = locat.getString("locationLat");
                    LNG = locat.getString("locationLng");
                    MultiStop multiStop = new MultiStop();
                    multiStop.setStop_address(address);
                    multiStop.setStop_lat(LAT);
                    multiStop.setStop_long(LNG);
                    multiStopList.add(multiStop);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // passanger_detail is assigned before the passengerDetails lookup, so it keeps the raw
        // user JSON even when that key is absent; only a failure to parse the user JSON itself
        // leaves it "" and makes displayData skip the passenger rows.
        try {
            JSONObject jsonObject = new JSONObject(historyData.getUserJson());
            passanger_detail = historyData.getUserJson();
            // The returned array is discarded; the call only raises JSONException when the key is
            // missing, which the catch below absorbs.
            jsonObject.getJSONArray("passengerDetails");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both parses so every field it reads has been filled.
        displayData();
    }

    private void displayData() {

        // Codes other than 0, 1 and 2 leave the payment text as the layout set it.
        if (Payment_type.equals("0")) {
            tv_payment_type.setText("cash");
        } else if (Payment_type.equals("1")) {
            tv_payment_type.setText("card");
        } else if (Payment_type.equals("2")) {
            tv_payment_type.setText("credit");
        }

        tv_booking_id.setText(getResources().getString(R.string.caption_booking_id) + " " + bookingId);
        // Both tariff branches show the discounted total after the stored currency symbol and fall
        // back to value_null when the amount is empty; with no saved currency the prefix is "" and
        // the text starts with a space.
        if (historyData.getTarrif().equalsIgnoreCase("Custom")) {
            if (!historyData.getAfterDiscountTotalAmount().equals("")) {
                tv_total_price.setText(sPref.getString("currency", "") + " " + historyData.getAfterDiscountTotalAmount());
            } else {
                tv_total_price.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }
        } else {

            if (!historyData.getAfterDiscountTotalAmount().equals("")) {
                tv_total_price.setText(sPref.getString("currency", "") + " " + historyData.getAfterDiscountTotalAmount());
            } else {
                tv_total_price.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }
        }

        // Booking source codes 0 to 3 pick the web, Android, iOS or dispatcher icon; any other
        // value leaves the image unchanged.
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


        if (!driver_info.equals("")) {
            ll_info.setVisibility(View.VISIBLE);
            tv_info.setText(driver_info);
        } else {
            ll_info.setVisibility(View.GONE);
            tv_info.setText("");
        }
        // The drop date is hidden when the trip has no completion time; its text is set further
        // down under the same condition.
        if (!drop_date_time.equals("")) {
            tv_drop_date.setVisibility(View.VISIBLE);
        } else {
            tv_drop_date.setVisibility(View.GONE);
        }


        // Tools.convertDateFormate reformats each date using the saved Date_flag, or "0" when none
        // is stored; an empty pickup time leaves the view's layout text.
        if (!Pickup_date_time.equals("")) {
            String str_pickupdate = Tools.convertDateFormate(Pickup_date_time, sPref.getString("Date_flag", "0"));
            tv_pickup_date.setText(str_pickupdate);
        }
        if (!drop_date_time.equals("")) {
            String str_dropdate = Tools.convertDateFormate(drop_date_time, sPref.getString("Date_flag", "0"));
            tv_drop_date.setText(str_dropdate);
        }
        // The raw passenger JSON is parsed again here and mapped by Gson into
        // MultiStopUserDetails; the TypeToken subclass keeps the List element type, which
        // List.class would lose to erasure.
        if (!passanger_detail.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(passanger_detail);
                JSONArray jsonArrayPassengerdata = jsonObject.getJSONArray("passengerDetails");
                Gson gson = new Gson();
                Type type = new TypeToken<List<MultiStopUserDetails>>() {
                }.getType();
                List<MultiStopUserDetails> userDetailsArrayList = gson.fromJson(jsonArrayPassengerdata.toString(), type);
                setUserdetailslist(userDetailsArrayList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stop rows are drawn only when there is at least one intermediate stop; otherwise
        // ll_multiple_stop keeps its layout contents.
        if (multiStopList.size() > 0) {
            setAddressList();
        }
    }

    /**
     * Rebuilds ll_multiple_stop with one inflated row per intermediate stop, numbered from 1, so
     * the second MultiStop reads Stop 2; clearing first keeps repeated calls from stacking rows.
     */
    public void setAddressList() {
        ll_multiple_stop.removeAllViews();
        for (int i = 0; i < multiStopList.size(); i++) {

            View view = getLayoutInflater().inflate(R.layout.row_multiple_stops, null, false);
            TextView tv_stop_count = (TextView) view.findViewById(R.id.tv_stop_count);
            TextView tv_stop_loc = (TextView) view.findViewById(R.id.tv_stop_loc);
            tv_stop_count.setText(getString(R.string.stop) + " " + (i + 1));
            tv_stop_loc.setText(multiStopList.get(i).getStop_address());

            ll_multiple_stop.addView(view);
        }
    }

    /**
     * Rebuilds ll_passenger_info with one row per passenger; the in and out values are indexes
     * into the locations array, so index 1 reads Stop 1 here, matching the first row drawn by
     * setAddressList.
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
            LinearLayout ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);

            final MultiStopUserDetails data = userDetailsArrayList.get(i);
            if (!data.getPassengerName().equals("")) {
                txt_username.setText(data.getPassengerName());
            } else {
                txt_username.setText(getString(R.string.NA));
            }

             txt_user_email.setVisibility(View.GONE);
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


            // An in index of 0 is the pickup and reads First Stop; any other value shows as Stop
            // N. Integer.parseInt throws NumberFormatException on a non-numeric value, and nothing
            // in this method catches it.
            if (!data.getPassengerIn().toString().equals("")) {
                if (Integer.parseInt(data.getPassengerIn()) == 0) {
                    txt_in.setText("First Stop");
                } else {
                    txt_in.setText(getString(R.string.stop) + " " + data.getPassengerIn());
                }
            } else {
                txt_in.setText(getString(R.string.NA));
            }

            if (!data.getPassengerOut().toString().equals("")) {

                // With two intermediate stops the locations are pickup, two stops and drop, so (2
                // + 2) - 1 = 3 is the drop index: an out value of 3 reads Last Stop and 2 reads
                // Stop 2. With no stops, any non-empty out value is shown as Last Stop.
                if (multiStopList.size() > 0) {
                    // index of the final drop location: pickup + stops + drop, zero-based
                    if ((multiStopList.size() + 2) - 1 == Integer.parseInt(data.getPassengerOut())) {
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

             ll_phone.setVisibility(View.GONE);
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call,
            // and nothing happens when the phone is empty; data is final so this listener captures
            // the current row's passenger.
            ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (!data.getPassengerPhone().toString().equals("")) {
                    String phone = data.getPassengerPhone().toString().trim();
                    Log.i("Call Multistop", data.getPassengerPhone());
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(intent);
                }
                }
            });


            ll_passenger_info.addView(view);

        }
    }
}
