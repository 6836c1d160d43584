/*
 * Shows the full details of one past trip, received as a serialized HistoryModel under the
 * "HistoryDetails" extra. onCreate binds the views and calls initComponent. initComponent copies
 * the model's fields into plain strings, splits the location JSON into pickup, drop and
 * intermediate stops, keeps the raw passenger JSON, and then calls displayData. displayData fills
 * the bound views, falling back to the NA string for empty values and reading the "currency" and
 * "Date_flag" preferences. It then inflates one row per intermediate stop and one per passenger.
 * The stops must be parsed before the passenger rows are built, because each row's drop label
 * depends on how many stops there are.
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

import direct.vibe.driver.Model.HistoryModel;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.MultiStopUserDetails;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.View.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripMoreDetails extends AppCompatActivity   {

    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_booking_id)
    TextView tv_booking_id;

    @BindView(R.id.iv_booking_type)
    ImageView iv_booking_type;

    @BindView(R.id.tv_payment_type)
    TextView tv_payment_type;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_pickup_loc)
    TextView tv_pickup_loc;

    @BindView(R.id.tv_drop_loc)
    TextView tv_drop_loc;

    @BindView(R.id.tv_adult)
    TextView tv_adult;

    @BindView(R.id.ll_multiple_stop)
    LinearLayout ll_multiple_stop;

    @BindView(R.id.ll_passenger_info)
    LinearLayout ll_passenger_info;


    @BindView(R.id.tv_luggage)
    TextView tv_luggage;

    @BindView(R.id.tv_wheelchair)
    TextView tv_wheelchair;

    @BindView(R.id.tv_cartype)
    TextView tv_cartype;

    @BindView(R.id.tv_info)
    TextView tv_info;

    @BindView(R.id.ll_info)
    LinearLayout ll_info;

    @BindView(R.id.tv_flightno)
    TextView tv_flightno;

    @BindView(R.id.tv_roomno)
    TextView tv_roomno;
    @BindView(R.id.image_navigate_1)
    ImageView image_navigate_1;

    @BindView(R.id.image_navigate_2)
    ImageView image_navigate_2;

    @BindView(R.id.tv_pickup_date)
    TextView tv_pickup_date;

    @BindView(R.id.tv_drop_date)
    TextView tv_drop_date;


    /**
     * Holds only the intermediate stops, since pickup and drop go into pickup_area and drop_area;
     * initComponent replaces it on each parse.
     */
    List<MultiStop> multiStopList = new ArrayList<>();

    String pickup_area = "";
    String drop_area = "" ;
    String Payment_type = "";
    String isDevice = "";
    String luggage = "";
    String wheelchair = "";
    String driver_info = "";
    /**
     * Raw user JSON text; it stays "" when that text cannot be parsed as a JSON object, and
     * displayData then skips the passenger rows.
     */
    String passanger_detail = "";
    String flight_no = "";
    String roomno= "";
    String cartypename = "";
    String total_person = "";
    String EstimatedAmount = "";
    String dispatcher_km = "";
    String dispatcher_min = "";
    String bookingId;
    String Pickup_date_time;
    String drop_date_time = "";
    private HistoryModel historyData;
    /**
     * Default shared preferences, read for "currency" and "Date_flag".
     */
    private SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_more_details);

        Intent intent = getIntent();
        sPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The activity needs this extra, because the next line dereferences historyData.
        historyData = (HistoryModel) intent.getSerializableExtra("HistoryDetails");
        System.out.println(Common.TAG +historyData.toString());
        // Binding must follow setContentView so the @BindView ids resolve, and precede the use of
        // img_back below.
        ButterKnife.bind(this);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the back animation pair replaces the default exit
                // transition.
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

        try {
            // Expects an object with a "locations" array; every entry needs "address", and
            // intermediate entries also need locationLat and locationLng. A JSONException stops
            // the loop, keeping stops parsed so far and leaving pickup or drop as "". Example: 4
            // entries give pickup from index 0, drop from index 3, and stops from indexes 1 and 2,
            // so multiStopList has size 2. A single entry only matches j == 0, so drop_area stays
            // "".
            JSONObject jsonObject = new JSONObject(historyData.getLocationJson());
            JSONArray Location_array = jsonObject.getJSONArray("locations");
            multiStopList = new ArrayList<>();

            // first entry is the pickup, last is the drop, everything between is an intermediate stop
            for (int j = 0; j < Location_array.length(); j++) {

                JSONObject locat = Location_array.getJSONObject(j);

                if (j == 0) {
                    pickup_area = locat.getString("address");
                }else if (Location_array.length() - 1 == j){
                    drop_area = locat.getString("address");
                }else {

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
            // passanger_detail is assigned as soon as the text parses, before the array lookup. An
            // object without "passengerDetails" therefore still sets it, and displayData then
            // fails quietly when it reads the array again.
            JSONObject jsonObject = new JSONObject(historyData.getUserJson());
            passanger_detail = historyData.getUserJson();
            jsonObject.getJSONArray("passengerDetails");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        displayData();
    }

    private void displayData() {

        // Codes "0", "1" and "2" map to labels; any other value leaves the text the layout already
        // had.
        if (Payment_type.equals("0")) {
            tv_payment_type.setText("cash");
        } else if (Payment_type.equals("1")) {
            tv_payment_type.setText("card");
        } else if (Payment_type.equals("2")) {
            tv_payment_type.setText("credit");
        }

        tv_booking_id.setText(getResources().getString(R.string.caption_booking_id) + " " +bookingId);

        // Whatever the tariff, the price is the after-discount amount prefixed by the stored
        // currency, or value_null when that amount is empty.
        if (historyData.getTarrif().equalsIgnoreCase("Custom")){

            if (!historyData.getAfterDiscountTotalAmount().equals("")) {
                tv_total_price.setText(sPref.getString("currency", "") + " " + historyData.getAfterDiscountTotalAmount());
            } else {
                tv_total_price.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }
        }else {

            if (!historyData.getAfterDiscountTotalAmount().equals("")) {
                tv_total_price.setText(sPref.getString("currency", "") + " " + historyData.getAfterDiscountTotalAmount());
            } else {
                tv_total_price.setText(sPref.getString("currency", "") + " " + getResources().getString(R.string.value_null));
            }
        }

        // Codes "0" to "3" choose the source icon; other values keep the layout's image.
        if (isDevice.equals("0")){
            iv_booking_type.setImageResource(R.drawable.ic_web);
        } else if (isDevice.equals("1")) {
            iv_booking_type.setImageResource(R.drawable.ic_android);
        } else if (isDevice.equals("2")) {
            iv_booking_type.setImageResource(R.drawable.ic_ios);
        } else if (isDevice.equals("3")) {
            iv_booking_type.setImageResource(R.drawable.ic_dispatcher);
        }

        tv_pickup_loc.setText(pickup_area);

        // Empty when the locations array had a single entry or its parsing failed before the last
        // entry.
        if (drop_area.equals("")){
            tv_drop_loc.setText(""+getResources().getString(R.string.Not_Available));
        }else{
            tv_drop_loc.setText(""+drop_area);
        }

        if (!total_person.equals("")){
            tv_adult.setText("" + total_person);
        }else {
            tv_adult.setText(getResources().getString(R.string.NA));
        }

        if (!luggage.equals("")){
            tv_luggage.setText("" + luggage);
        }else{
            tv_luggage.setText(getResources().getString(R.string.NA));
        }

        if (!wheelchair.equals("")){
            tv_wheelchair.setText("" + wheelchair);
        }else {
            tv_wheelchair.setText(getResources().getString(R.string.NA));
        }

        if (!cartypename.equals("")){
            tv_cartype.setText("" + cartypename);
        }else{
            tv_cartype.setText(getResources().getString(R.string.NA));
        }

        if (!flight_no.equals("")){
            tv_flightno.setText("" + flight_no);
        }else {
            tv_flightno.setText(getResources().getString(R.string.NA));
        }

        if (!roomno.equals("")){
            tv_roomno.setText("" + roomno);
        }else{
            tv_roomno.setText(getResources().getString(R.string.NA));
        }

        // The whole info row is hidden, not just blanked, when there is no driver comment.
        if (!driver_info.equals("")){
            ll_info.setVisibility(View.VISIBLE);
            tv_info.setText(driver_info);
        }else {
            ll_info.setVisibility(View.GONE);
            tv_info.setText("");
        }


        // The drop date view is shown only for a non-empty complete time, which the block below
        // then formats.
        if (!drop_date_time.equals("")){
            tv_drop_date.setVisibility(View.VISIBLE);
        }else {
            tv_drop_date.setVisibility(View.GONE);
        }

        if (!Pickup_date_time.equals("")){
            // Tools.convertDateFormate receives the raw time and the stored Date_flag, which
            // defaults to "0" when unset.
            String str_pickupdate = Tools.convertDateFormate(Pickup_date_time,sPref.getString("Date_flag","0") );
            tv_pickup_date.setText(str_pickupdate);
        }

        if (!drop_date_time.equals("")){
            String str_dropdate = Tools.convertDateFormate(drop_date_time,sPref.getString("Date_flag","0") );
            tv_drop_date.setText(str_dropdate);
        }

        if (!passanger_detail.equals("")){
            try {
                JSONObject jsonObject = new JSONObject(passanger_detail);
                // Parsing again here throws if "passengerDetails" is missing, and the catch then
                // leaves ll_passenger_info untouched.
                JSONArray passenger_detailsArray = jsonObject.getJSONArray("passengerDetails");

                Gson gson = new Gson();
                // The TypeToken keeps the List<MultiStopUserDetails> element type, which a plain
                // class literal would lose to erasure, so Gson builds typed objects.
                Type type = new TypeToken<List<MultiStopUserDetails>>() {}.getType();
                List<MultiStopUserDetails> userDetailsArrayList  = gson.fromJson(passenger_detailsArray.toString(), type);
                setUserdetailslist(userDetailsArrayList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no intermediate stops, ll_multiple_stop keeps whatever the layout put in it.
        if (multiStopList.size() > 0){
            setAddressList();
        }
    }

    public void setAddressList(){
        // Clearing first keeps repeated calls from stacking duplicate rows.
        ll_multiple_stop.removeAllViews();
        for (int i = 0; i < multiStopList.size(); i++) {
            // With a null parent, the row's own layout_* attributes are not applied, and addView
            // gives it the container's default params.
            View view = getLayoutInflater().inflate(R.layout.row_multiple_stops,null,false);
            TextView tv_stop_count = (TextView) view.findViewById(R.id.tv_stop_count);
            TextView tv_stop_loc = (TextView) view.findViewById(R.id.tv_stop_loc);

            // Labels are 1-based, so list index 0 shows as the stop string followed by " 1",
            // matching location index 1 in the JSON.
            tv_stop_count.setText(getString(R.string.stop) + " " + (i+1));
            tv_stop_loc.setText(multiStopList.get(i).getStop_address());
            ll_multiple_stop.addView(view);
        }
    }

    public void setUserdetailslist(List<MultiStopUserDetails> userDetailsArrayList){
        ll_passenger_info.removeAllViews();
        for (int i = 0; i < userDetailsArrayList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.row_passenger_details,null,false);
            TextView txt_username = (TextView) view.findViewById(R.id.txt_username);
            TextView txt_user_email = (TextView) view.findViewById(R.id.txt_user_email);
            TextView txt_in = (TextView) view.findViewById(R.id.txt_in);
            TextView txt_out = (TextView) view.findViewById(R.id.txt_out);
            TextView txt_phoneno = (TextView) view.findViewById(R.id.txt_phoneno);
            LinearLayout ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);

            MultiStopUserDetails data =  userDetailsArrayList.get(i);

            if (!data.getPassengerName().equals("")){
                txt_username.setText(data.getPassengerName());
            }else {
                txt_username.setText(getString(R.string.NA));
            }

            // The email view is always hidden, even though its text is still filled below.
            txt_user_email.setVisibility(View.GONE);
            if (!data.getPassengerEmail().equals("")){
                txt_user_email.setText(data.getPassengerEmail());
            }else {
                txt_user_email.setText(getString(R.string.NA));
            }

            if (!data.getPassengerPhone().toString().equals("")){
                txt_phoneno.setText(data.getPassengerPhone());
            }else {
                txt_phoneno.setText(getString(R.string.NA));
            }

            if (!data.getPassengerIn().toString().equals("")){

                // Index 0 is the pickup. Any other value is shown as is, so passengerIn 2 reads
                // "Stop 2", the same label setAddressList gave location index 2. A non-numeric
                // value makes parseInt throw, and nothing catches it.
                if (Integer.parseInt(data.getPassengerIn()) ==  0){
                    txt_in.setText("First Stop");
                }else {
                    txt_in.setText(getString(R.string.stop) + " " + data.getPassengerIn());
                }
            }else {
                txt_in.setText(getString(R.string.NA));
            }

            if (!data.getPassengerOut().toString().equals("")){
                if (multiStopList.size() > 0){

                    // index of the drop location: pickup + intermediate stops
                    if (multiStopList.size() + 2 - 1 == Integer.parseInt(data.getPassengerOut())){
                        txt_out.setText("Last Stop");
                    }else{
                        txt_out.setText(getString(R.string.stop) + " " + data.getPassengerOut());
                    }

                }else{
                    // Without intermediate stops, any non-empty out index is treated as the drop.
                    txt_out.setText("Last Stop");
                }

            }else {
                txt_out.setText(getString(R.string.NA));
            }

            // The phone row is hidden, but its listener stays attached. A tap opens the dialer
            // with the trimmed number filled in rather than placing the call, and does nothing for
            // an empty number.
            ll_phone.setVisibility(View.GONE);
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
            // Rows are added in list order, so passengers appear in the order of the
            // passengerDetails array.
            ll_passenger_info.addView(view);
        }


    }

}
