package direct.vibe.driver;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonObject;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for a single upcoming booking. It steps the driver through arrival, trip start and trip
 * end by switching which action layout is visible and by sending each step to the server.
 */
public class UpcomingDetailsActivity  extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, android.location.LocationListener{


    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.txt_address)
    TextView txt_address;

    @BindView(R.id.layout_header)
    RelativeLayout layout_header;

    @BindView(R.id.layout_arrived)
    RelativeLayout layout_arrived;

    @BindView(R.id.layout_bigintrip)
    RelativeLayout layout_bigintrip;

    @BindView(R.id.layout_endtrip)
    RelativeLayout layout_endtrip;

    @BindView(R.id.ly_navigation_2)
    LinearLayout ly_navigation_2;

    @BindView(R.id.img_active)
    ImageView img_active;

    @BindView(R.id.ly_navigation_1)
    LinearLayout ly_navigation_1;

    @BindView(R.id.lr_dialoge)
    LinearLayout lr_dialoge;



    /**
     * Booking fields default to empty strings and userid to "0", and they are sent as-is in the
     * requests below when no value was set.
     */
    String booking_id,pickup_area="",drop_area="",pickup_lat="",userid ="0",pickup_longs = "",dropLat = "",dropLng = "",ispool ="",is_dispatcher = "";
    private double cur_latitude, cur_longitude;
    String driver_trip = "",message = "";
    private Context context;
    SharedPreferences sPref;
    SimpleArcDialog mArcLoader;

    // Reports the driver's arrival to the server and switches the screen to the waiting state.
    private void requestDriver_arrived_trip() {
        // A new loader is built on each request and replaces any earlier reference in mArcLoader.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        // Stored minutes default to "0" when nothing was saved.
        String minutes = sPref.getString("minutes","0");
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);

        // Coordinates are sent as decimal strings; the cur_latitude and cur_longitude fields stay
        // 0.0 until they are assigned, so an early call sends "0.0".
        Call<JsonObject> callbackCartype=api.DriverArrivedTrip(sPref.getString("id", ""),booking_id,dropLat,dropLng
                ,sPref.getString("timeZone",""),""+cur_latitude,""+cur_longitude,sPref.getString("cartypeid",""),
         ispool,is_dispatcher,userid,pickup_area,drop_area,pickup_lat,pickup_longs,minutes,sPref.getString("car_make",""),
                sPref.getString("model",""));
        // Retrofit delivers these callbacks on the main thread on Android, so the views can be
        // changed directly.
        callbackCartype.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>"+ String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                        // The loader is dismissed on every outcome, success, server error, bad
                        // HTTP status or failure, so it never stays on screen once the call
                        // returns.
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // driver_trip records the next step the screen expects: after arrival it
                        // is "BIGIN", the begin-trip step.
                        driver_trip = "BIGIN";
                        img_active.setBackgroundResource(R.drawable.round_red);
                        // With no drop area there is nothing to navigate to, so both navigation
                        // rows are hidden and a placeholder address is shown.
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
                        // Error codes are matched as strings, so a numeric 23 in the JSON still
                        // matches through getAsString. Codes not listed below fall through to
                        // Common.showMkError with the raw code.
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
                                    // Both buttons take the same path, so closing the dialog
                                    // either way leaves this screen for MainActivity.
                                    dialog.dismiss();
                                    Intent i = new Intent(UpcomingDetailsActivity.this, MainActivity.class);
                                    // ShowHistory is committed synchronously before MainActivity
                                    // starts, so the new screen reads the flag already set.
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
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }

                // Timeouts get their own message; every other failure is shown as missing network.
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
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        // Same parameters as the arrival call, except the stored minutes and car make and model
        // are replaced by the ridemeter value passed in.
        Call<JsonObject> callbackCartype=api.DriverOnTrip(sPref.getString("id", ""),booking_id,dropLat,dropLng
                ,sPref.getString("timeZone",""),""+cur_latitude,""+cur_longitude,sPref.getString("cartypeid",""),
                ispool,is_dispatcher,userid,pickup_area,drop_area,pickup_lat,pickup_longs,ridemeter);

        callbackCartype.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>"+ String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Unlike the arrival call, success here is read as a string, so both a JSON
                    // true and the string "true" pass.
                    if (jsonObject != null && jsonObject.get("success").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // After the trip starts, the next expected step becomes "ENDTRIP".
                        driver_trip = "ENDTRIP";
                        img_active.setBackgroundResource(R.drawable.round_red);
                        // Same drop-area rule as on arrival: empty hides both navigation rows.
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
                        // After the trip starts, the estimate and drop location are shown and the
                        // dialog area is hidden.
                        hideShowEstimationAndDropLocation(true);
                        lr_dialoge.setVisibility(View.GONE);
                        layout_arrived.setVisibility(View.GONE);
                        txt_title.setText("" + getResources().getString(R.string.POB));
                        layout_header.setBackgroundColor(getResources().getColor(R.color.red));
                    }else{
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // The same code "23" means something different here than in the arrival
                        // response: it reports the booking as cancelled and leaves for
                        // MainActivity, without setting ShowHistory.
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
}
