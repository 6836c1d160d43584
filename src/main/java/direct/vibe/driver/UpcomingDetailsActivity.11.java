package direct.vibe.driver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import direct.vibe.driver.Database.DatabaseManager;
import direct.vibe.driver.Database.LocationData;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.connection.RestAdapter2;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {
    private double cur_latitude;

    private double cur_longitude;

    DatabaseManager databaseManager = new DatabaseManager(this);
    SimpleArcDialog mArcLoader;
    String Payment_type = "";
    String is_dispatcher = "";
    String user_cust_id = "";
    String userToken = "";
    SharedPreferences sPref;
    String message = "";
    private Context context;
    JsonObject objJsonTax;
    String cancelissue = "";
    String booking_id;


    /**
     * Sends the outstation cancellation with the odometer reading and the driver's position, then
     * routes by the server's reply: to the review screen if the trip is fully settled, otherwise
     * through fare storage and payment handling. The loader shown here is dismissed on every error
     * path and before the review screen or the card dialog opens.
     */
    private void requestDriver_Cancel_trip_OutStation(String ridingmeter) {
        this.mArcLoader = new SimpleArcDialog(this.context);
        ArcConfiguration configuration = new ArcConfiguration(this.context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        this.mArcLoader.setConfiguration(configuration);
        this.mArcLoader.show();

        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("reason", cancelissue);
        obj.addProperty("companyId", this.sPref.getString("companyId", ""));
        // These are the last coordinates held in the fields, and 0.0 if none was ever stored,
        // since that is a double field's default.
        obj.addProperty("lat", Double.valueOf(this.cur_latitude));
        obj.addProperty("lng", Double.valueOf(this.cur_longitude));
        obj.addProperty("finalReading", ridingmeter);

        API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callbackCartype = api.outStationDriverCancel(obj);
        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + String.valueOf(response.body()));

                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Only a 2xx reply whose "status" reads "true" continues. A null body or any
                    // other status shows the generic error and stops.
                    if (jsonObject == null || !jsonObject.get("status").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Common.showMkErrorMessage(UpcomingDetailsActivity.this, UpcomingDetailsActivity.this.getResources().getString(R.string.error));
                        return;
                    }
                    // A missing or null "isAlldone" counts as "0", so the fare and payment path
                    // runs.
                    String isAlldone = "0";
                    if (jsonObject.has("isAlldone") && !jsonObject.get("isAlldone").isJsonNull()) {
                        isAlldone = jsonObject.get("isAlldone").getAsString();
                    }
                    JsonObject calcData_obj;
                    // When everything is already settled, no fare data is stored. Only the booking
                    // id is saved, and the review screen opens.
                    if (isAlldone.equals("1")) {
                        if (UpcomingDetailsActivity.this.mArcLoader != null && UpcomingDetailsActivity.this.mArcLoader.isShowing()) {
                            UpcomingDetailsActivity.this.mArcLoader.dismiss();
                        }
                        SharedPreferences.Editor sid = UpcomingDetailsActivity.this.sPref.edit();
                        sid.putString("booking_id", UpcomingDetailsActivity.this.booking_id);
                        sid.commit();
                        Intent ireview = new Intent(UpcomingDetailsActivity.this.context, ActivityAddReview.class);
                        UpcomingDetailsActivity.this.startActivity(ireview);
                    } else {
                        if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                            calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                        } else {
                            calcData_obj = null;
                        }
                        float finalAmount = 0.0f;
                        if (calcData_obj != null) {
                            // The tax object is reset before "taxJson" is read, so a tax object
                            // from an earlier reply is never kept when this reply has none.
                            UpcomingDetailsActivity.this.objJsonTax = new JsonObject();
                            float taxAmount = 0.0f;
                            float discountAmount = 0.0f;
                            float ridesMin = 0.0f;
                            float actualKm = 0.0f;
                            float baseFare = 0.0f;
                            float waitTime = 0.0f;
                            float tripDistancePrice = 0.0f;
                            float tripTimePrice = 0.0f;
                            float tripWaitTimePrice = 0.0f;
                            // A booking id inside calcData overwrites the "booking_id" preference
                            // written by any earlier step.
                            if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                SharedPreferences.Editor sid = UpcomingDetailsActivity.this.sPref.edit();
                                sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
                                sid.commit();
                            }
                            if (calcData_obj.has("finalAmount") && !calcData_obj.get("finalAmount").isJsonNull()) {
                                finalAmount = calcData_obj.get("finalAmount").getAsFloat();
                            }
                            if (calcData_obj.has("taxAmount") && !calcData_obj.get("taxAmount").isJsonNull()) {
                                taxAmount = calcData_obj.get("taxAmount").getAsFloat();
                            }
                            if (calcData_obj.has("discountAmount") && !calcData_obj.get("discountAmount").isJsonNull()) {
                                discountAmount = calcData_obj.get("discountAmount").getAsFloat();
                            }
                            if (calcData_obj.has("ridesMin") && !calcData_obj.get("ridesMin").isJsonNull()) {
                                ridesMin = calcData_obj.get("ridesMin").getAsFloat();
                            }
                            if (calcData_obj.has("actualKm") && !calcData_obj.get("actualKm").isJsonNull()) {
                                actualKm = calcData_obj.get("actualKm").getAsFloat();
                            }
                            if (calcData_obj.has("baseFare") && !calcData_obj.get("baseFare").isJsonNull()) {
                                baseFare = calcData_obj.get("baseFare").getAsFloat();
                            }
                            if (calcData_obj.has("waitTime") && !calcData_obj.get("waitTime").isJsonNull()) {
                                waitTime = calcData_obj.get("waitTime").getAsFloat();
                            }
                            if (calcData_obj.has("tripDistancePrice") && !calcData_obj.get("tripDistancePrice").isJsonNull()) {
                                tripDistancePrice = calcData_obj.get("tripDistancePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripTimePrice") && !calcData_obj.get("tripTimePrice").isJsonNull()) {
                                tripTimePrice = calcData_obj.get("tripTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("tripWaitTimePrice") && !calcData_obj.get("tripWaitTimePrice").isJsonNull()) {
                                tripWaitTimePrice = calcData_obj.get("tripWaitTimePrice").getAsFloat();
                            }
                            if (calcData_obj.has("taxJson") && calcData_obj.get("taxJson").isJsonObject()) {
                                UpcomingDetailsActivity.this.objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                            }
                            // Every fare part is written even when it is absent, using 0.0, so
                            // values from a previous trip cannot remain in these keys.
                            SharedPreferences.Editor sid3 = UpcomingDetailsActivity.this.sPref.edit();
                            sid3.putFloat("trip_FinalCharge", finalAmount);
                            sid3.putFloat("trip_appliedDiscountAmount", discountAmount);
                            sid3.putFloat("trip_waitMinutes", waitTime);
                            sid3.putFloat("trip_waitTimePrice", tripWaitTimePrice);
                            sid3.putFloat("trip_timeMinutes", ridesMin);
                            sid3.putFloat("trip_timePrice", tripTimePrice);
                            sid3.putFloat("Distance", actualKm);
                            sid3.putFloat("trip_distancePrice", tripDistancePrice);
                            sid3.putFloat("baseFareInitialRate", baseFare);
                            sid3.putFloat("taxAmount", taxAmount);
                            sid3.commit();
                        }
                        // If calcData is missing, finalAmount stays 0.0 and the charge below is
                        // made only of the allowances.
                        float due_amt = 0.0f;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }
                        float deduct_from_wallet = 0.0f;
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }
                        float driverAllowance = 0.0f;
                        if (jsonObject.has("driverAllowance") && !jsonObject.get("driverAllowance").isJsonNull()) {
                            driverAllowance = jsonObject.get("driverAllowance").getAsFloat();
                        }
                        float nightAllowance = 0.0f;
                        if (jsonObject.has("nightAllowance") && !jsonObject.get("nightAllowance").isJsonNull()) {
                            nightAllowance = jsonObject.get("nightAllowance").getAsFloat();
                        }
                        // The outstation total adds both allowances to the fare. For example, a
                        // fare of 100, a driver allowance of 20 and a night allowance of 10 give
                        // 130.
                        float FinalCharge = finalAmount + driverAllowance + nightAllowance;
                        SharedPreferences.Editor currentdue_amt = UpcomingDetailsActivity.this.sPref.edit();
                        currentdue_amt.putFloat("due_amt", due_amt);
                        currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);
                        currentdue_amt.putFloat("driverAllowance", driverAllowance);
                        currentdue_amt.putFloat("nightAllowance", nightAllowance);
                        currentdue_amt.putFloat("outstation_FinalCharge", FinalCharge);
                        // commit() writes synchronously, so these amounts are saved before any of
                        // the branches below reads "due_amt" or starts the next screen.
                        currentdue_amt.commit();
                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            UpcomingDetailsActivity.this.user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            UpcomingDetailsActivity.this.userToken = jsonObject.get("userToken").getAsString();
                        }
                        // Dispatcher bookings never charge a card here. Only payment type "2" with
                        // a due amount of zero or more sets IsSendReview to "1". Every other case
                        // saves "0".
                        if (UpcomingDetailsActivity.this.is_dispatcher.equals("1")) {
                            if (UpcomingDetailsActivity.this.Payment_type.equalsIgnoreCase("2")) {
                                // A due amount of zero or more means nothing is left to collect
                                // from the rider. A negative value is an amount still owed.
                                if (due_amt >= 0.0f) {
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "1");
                                    amt.commit();
                                    UpcomingDetailsActivity.this.getLocationDetails();
                                    return;
                                }
                                SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();
                                UpcomingDetailsActivity.this.getLocationDetails();
                            } else {
                                SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();
                                UpcomingDetailsActivity.this.getLocationDetails();
                            }
                        } else if (UpcomingDetailsActivity.this.Payment_type.equalsIgnoreCase("1")) {
                            if (due_amt >= 0.0f) {
                                Common.driverflag = false;
                                SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "1");
                                amt.putString("iscancel", "1");
                                amt.commit();
                                UpcomingDetailsActivity.this.getLocationDetails();
                            } else if (UpcomingDetailsActivity.this.user_cust_id.equals("") || UpcomingDetailsActivity.this.userToken.equals("")) {
                                if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                                    UpcomingDetailsActivity.this.mArcLoader.dismiss();
                                }
                                Float planamount = Math.abs(due_amt);
                                // The owed amount is turned into minor currency units. For
                                // example, a due amount of -12.50 gives 1250.
                                float totalamount = planamount * 100.0f;
                                Log.e("TotalAmount 1", "==>" + totalamount);
                                int total = Math.round(totalamount);
                                UpcomingDetailsActivity.this.OpenDialog(UpcomingDetailsActivity.this.getResources().getString(R.string.Card_error), total);
                            } else {
                                UpcomingDetailsActivity.this.CollectPaymentByUserCard();
                            }
                        } else {
                            // All other payment types are closed without a charge and without a
                            // review flag.
                            Common.driverflag = false;
                            SharedPreferences.Editor amt = UpcomingDetailsActivity.this.sPref.edit();
                            amt.putString("Transction_id", "");
                            amt.putString("is_direct", "0");
                            amt.putString("IsSendReview", "0");
                            amt.putString("iscancel", "1");
                            amt.commit();
                            UpcomingDetailsActivity.this.getLocationDetails();
                        }
                    }
                } else {
                    // A non-2xx reply is shown as a network message, not as the server's error
                    // text.
                    if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                        UpcomingDetailsActivity.this.mArcLoader.dismiss();
                    }
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (UpcomingDetailsActivity.this.mArcLoader != null && UpcomingDetailsActivity.this.mArcLoader.isShowing()) {
                    UpcomingDetailsActivity.this.mArcLoader.dismiss();
                }
                // A timeout gets its own retry message. Every other failure is shown as no
                // network.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                    return;
                }
                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
            }
        });
    }

    /**
     * With fewer than 20 stored location points, they are uploaded before payment collection. With
     * 20 or more, payment collection opens directly and the points stay stored. If the count
     * cannot be read, it stays 0 and the upload path runs.
     */
    public void getLocationDetails() {
        int datacount = 0;
        try {
            this.databaseManager.open();
            datacount = this.databaseManager.getLocationdataCount();
            this.databaseManager.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (datacount < 20) {
            UpdateLocationData();
            return;
        }
        Intent i = new Intent(this.context, ActivityCollectPayment.class);
        startActivity(i);
    }

    /**
     * Uploads the stored trip points. An empty or unreadable list skips the upload and opens
     * payment collection straight away.
     */
    public void UpdateLocationData() {
        List<LocationData> mylocationlist = new ArrayList<>();
        try {
            this.databaseManager.open();
            mylocationlist = this.databaseManager.getLocationdatalist();
            this.databaseManager.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (mylocationlist == null || mylocationlist.size() <= 0) {
            Intent i = new Intent(this.context, ActivityCollectPayment.class);
            startActivity(i);
            return;
        }
        // The first and last entries, in the order the database returns them, become the start and
        // end position of the upload.
        LocationData fdata = mylocationlist.get(0);
        LocationData ldata = mylocationlist.get(mylocationlist.size() - 1);
        requestUpdatelastlocation("" + fdata.getLatitude(), "" + fdata.getLongitude(), "" + ldata.getLatitude(), "" + ldata.getLongitude(), "" + ldata.getDate(), mylocationlist);
    }

    /**
     * flat and flong are the first stored point, and lat and long are the last one. Every point is
     * also sent in locationData. The stored points are deleted only after the server confirms the
     * upload.
     */
    private void requestUpdatelastlocation(String flat, String flongi, String lat, String longi, String sdate, List<LocationData> mylocationlist) {
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        JsonObject object = new JsonObject();
        JsonArray loc_arry = new JsonArray();
        for (int i = 0; i < mylocationlist.size(); i++) {
            LocationData data = mylocationlist.get(i);
            JsonObject obj = new JsonObject();
            obj.addProperty("course", data.getCourse());
            obj.addProperty("date", data.getDate());
            obj.addProperty("timestemp", data.getTimestemp());
            obj.addProperty("latitude", Double.valueOf(data.getLatitude()));
            obj.addProperty("longitude", Double.valueOf(data.getLongitude()));
            loc_arry.add(obj);
        }
        object.addProperty("driverId", this.sPref.getString("id", ""));
        object.addProperty("driverName", this.sPref.getString("drivername", ""));
        object.addProperty("lat", lat);
        object.addProperty("long", longi);
        object.addProperty("flat", flat);
        object.addProperty("flong", flongi);
        object.addProperty("lastLocationTime", sdate);
        object.addProperty("carType", this.sPref.getString("cartypeid", ""));
        // The value 3 is sent exactly as written, and its meaning is decided by the server.
        object.addProperty("flag", Integer.valueOf(3));
        object.add("locationData", loc_arry);
        Call<JsonObject> callbackCartype = api.UpdateLastLocationtime(object);
        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("UpdateLoc onResponse", "=>" + String.valueOf(response.body()));
                // Only a 2xx reply with "success" true clears the local points and opens payment
                // collection. Any other reply, or a failed call, leaves the points stored and the
                // screen unchanged.
                if (response.isSuccessful() && response.body().get("success").getAsBoolean()) {
                    try {
                        UpcomingDetailsActivity.this.databaseManager.open();
                        UpcomingDetailsActivity.this.databaseManager.DeleteLocationlist();
                        UpcomingDetailsActivity.this.databaseManager.close();
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                    Intent i = new Intent(UpcomingDetailsActivity.this.context, ActivityCollectPayment.class);
                    UpcomingDetailsActivity.this.startActivity(i);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                }
            }
        });
    }

    /**
     * The saved due amount is negative when money is owed, so its absolute value is the amount
     * charged. If nothing was saved, it reads 0.0.
     */
    public void CollectPaymentByUserCard() {
        Float amt_bal = Math.abs(this.sPref.getFloat("due_amt", 0.0f));
        requestStripeChargeCard(this.user_cust_id, this.userToken, amt_bal);
    }


    /**
     * Charges the rider's saved card for the given amount. The amount is sent in minor units,
     * together with the currency and a text description. The publishable settings come from the
     * preferences "stripeKey" and "stripeCurrency".
     */
    private void requestStripeChargeCard(String user_cust_id, String cardid, float amount) {
        float planamount = amount;
        float totalamount = 100.0f * planamount;
        Log.e("TotalAmount 1", "==>" + totalamount);
        // Math.round gives the nearest whole minor unit. For example, 12.345 becomes 1234.5 and
        // then 1235, subject to float precision.
        int total = Math.round(totalamount);
        Log.e("TotalAmount ", "==>" + total);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // The description holds the amount as a float string plus the local time in yyyy-MM-dd
        // HH:mm:ss.
        String plan = planamount + " trip charge from driver " + formattedDate;
        String key = this.sPref.getString("stripeKey", "");
        API api = RestAdapter2.createAPIRest(Url.Stripe_Customer_Register_Url, key);
        Call<JsonObject> callbackStripeChargecard = api.stripeChargeCard(total, this.sPref.getString("stripeCurrency", ""), cardid, user_cust_id, plan);
        callbackStripeChargecard.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    SharedPreferences.Editor currentdue_amt;
                    JsonObject sr = response.body();
                    Log.e("Stripe Charge Card", "=>" + sr.toString());
                    // This is the charge id from the reply. It becomes the transaction id for the
                    // collect step.
                    JsonElement token = sr.get("id");
                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                        Common.driverflag = false;
                        currentdue_amt = UpcomingDetailsActivity.this.sPref.edit();
                        // toString() gives the JSON form of the element, so a string id is stored
                        // with its surrounding quotes.
                        currentdue_amt.putString("Transction_id", token.toString().trim());
                        // is_direct "1" marks a completed card charge. Every other path in this
                        // class stores "0" with an empty transaction id.
                        currentdue_amt.putString("is_direct", "1");
                        currentdue_amt.commit();
                        if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                            UpcomingDetailsActivity.this.requestGetDriversideCollect();
                            return;
                        } else {
                            Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                            return;
                        }
                    } else {
                        if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                            UpcomingDetailsActivity.this.mArcLoader.dismiss();
                        }
                        Log.e("CALL SERVICE", "==============>false");
                        Common.showInternetInfo(UpcomingDetailsActivity.this, "");
                        return;
                    }
                } else {
                    // The loader is dismissed before the error is read, so the dialog below is not
                    // covered by it.
                    if (!(UpcomingDetailsActivity.this.mArcLoader == null || !UpcomingDetailsActivity.this.mArcLoader.isShowing())) {
                        UpcomingDetailsActivity.this.mArcLoader.dismiss();
                    }
                    try {
                        // The error body is expected as {"error": {"message": ..., "param": ...}}.
                        // If parsing or reading fails, the error is only printed and no dialog
                        // opens.
                        JSONObject error = new JSONObject(response.errorBody().string()).getJSONObject("error");
                        String message = error.getString("message");
                        String param = "";
                        if (error.has("param")) {
                            param = error.getString("param");
                        }
                        // Errors on the "source" parameter show the generic card error text. Any
                        // other error shows the server's message. Both dialogs receive the amount
                        // in minor units.
                        if (param.equals("source")) {
                            UpcomingDetailsActivity.this.OpenDialog(UpcomingDetailsActivity.this.getResources().getString(R.string.Card_error), total);
                        } else {
                            UpcomingDetailsActivity.this.OpenDialog(message, total);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The call is cancelled before the user is told, so it is not left pending.
                call.cancel();
                if (UpcomingDetailsActivity.this.mArcLoader != null && UpcomingDetailsActivity.this.mArcLoader.isShowing()) {
                    UpcomingDetailsActivity.this.mArcLoader.dismiss();
                }
                Common.showInternetInfo(UpcomingDetailsActivity.this, "");
            }
        });
    }

}
