package direct.vibe.driver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonObject;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {
    private Context context;

    String booking_id;
    String Payment_type = "", is_dispatcher = "", user_cust_id = "", userToken = "";
    private double cur_latitude;
    private double cur_longitude;
    JsonObject objJsonTax;
    String cancelissue = "";
    SharedPreferences sPref;
    SimpleArcDialog mArcLoader;
    String message = "";
    String packageId = "";

    // Sends the driver's cancel request for a rental trip, stores the returned trip figures and
    // payment state in preferences, and then chooses the next step based on the payment type.
    private void requestDriver_Cancel_trip_Rentals(String ridingmeter) {
        // Each call builds and shows a new loader in mArcLoader, replacing the previous reference.
        // The later dismiss checks use this field.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        // cur_latitude and cur_longitude are sent as they stand, which is 0.0 if no position was
        // ever assigned to them.
        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("reason", cancelissue);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("packageId", packageId);
        obj.addProperty("lat", cur_latitude);
        obj.addProperty("lng", cur_longitude);
        obj.addProperty("finalReading", ridingmeter);

        API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callbackCartype = api.rentalDriverCancel(obj);
        callbackCartype.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
               
                if (response.isSuccessful()) {

                    JsonObject jsonObject = response.body();
                    // Only a "status" whose string form is "true" counts as success. Any other
                    // value falls to the generic error message at the end.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        // A missing or null "isAlldone" counts as "0". Only "1" takes the early
                        // exit to the review screen, which skips every fare and due-amount write
                        // below.
                        String isAlldone = "0";
                        if (jsonObject.has("isAlldone") && !jsonObject.get("isAlldone").isJsonNull()) {
                            isAlldone = jsonObject.get("isAlldone").getAsString();
                        }
                        if (isAlldone.equals("1")) {
                            if (mArcLoader != null && mArcLoader.isShowing())
                                mArcLoader.dismiss();
                            SharedPreferences.Editor sid = sPref.edit();
                            sid.putString("booking_id", booking_id);
                            // commit() writes synchronously, so "booking_id" is stored before
                            // ActivityAddReview starts. On this path it holds the request's
                            // booking_id, not a value from the response.
                            sid.commit();
                            Intent ireview = new Intent(context, ActivityAddReview.class);
                            startActivity(ireview);
                            return;
                        }

                        // "calcData" is optional. When it is missing or not an object, the trip_*
                        // fare preferences and objJsonTax keep whatever an earlier call left in
                        // them.
                        JsonObject calcData_obj = null;


                        if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                            calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                        }

                        if (calcData_obj != null) {
                            // objJsonTax is reset to an empty object first, so a response without
                            // "taxJson" leaves no tax breakdown from an earlier trip.
                            objJsonTax = new JsonObject();
                            // Each figure stays 0 when its key is missing or null, and that 0 is
                            // what gets stored.
                            float finalAmount = 0.0f;
                            float taxAmount = 0.0f;
                            float discountAmount = 0.0f, ridesMin = 0.0f, actualKm = 0.0f;

                            float baseFare = 0.0f;
                            float waitTime = 0.0f;

                            float tripDistancePrice = 0.0f;
                            float tripTimePrice = 0.0f;
                            float tripWaitTimePrice = 0.0f;

                            // A "bookingId" inside calcData overwrites the stored "booking_id"
                            // with the server's value.
                            if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                SharedPreferences.Editor sid = sPref.edit();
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
                                objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                            }


                            SharedPreferences.Editor sid3 = sPref.edit();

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


                        // A missing or null "dueAmount" counts as 0, which the branches below
                        // treat like a settled amount (due_amt >= 0).
                        float due_amt = 0.0f;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }

                        float deduct_from_wallet = 0.0f;
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }
                        SharedPreferences.Editor currentdue_amt = sPref.edit();
                        currentdue_amt.putFloat("due_amt", due_amt);
                        currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);

                        // These keys are always zeroed here, so no outstation or allowance value
                        // from an earlier trip remains under them.
                        currentdue_amt.putFloat("outstation_FinalCharge", 0.0f);
                        currentdue_amt.putFloat("driverAllowance", 0.0f);
                        currentdue_amt.putFloat("nightAllowance", 0.0f);


                        currentdue_amt.commit();

                        // user_cust_id and userToken keep their previous values when the response
                        // leaves these keys out. They start as "".
                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            userToken = jsonObject.get("userToken").getAsString();
                        }

                        // Dispatcher bookings test Payment_type "2", while other bookings test
                        // "1". Every outcome stores an empty "Transction_id", "is_direct" "0" and
                        // "iscancel" "1". They differ in "IsSendReview", in Common.driverflag, and
                        // in whether card collection is tried.
                        if (is_dispatcher.equals("1")) {

                            if (Payment_type.equalsIgnoreCase("2")) {
                                // Zero counts as no outstanding amount. This branch alone sets
                                // "IsSendReview" to "1" and clears Common.driverflag.
                                if (due_amt >= 0) {


                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "1");
                                    amt.commit();

                                    getLocationDetails();
                                } else {
                                    // A negative due amount for a dispatcher booking is not
                                    // collected here. It gets "IsSendReview" "0", and
                                    // Common.driverflag is left unchanged.
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "1");
                                    amt.commit();

                                    getLocationDetails();


                                }
                            } else {
                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();

                                getLocationDetails();

                            }

                        } else {

                            if (Payment_type.equalsIgnoreCase("1")) {

                                if (due_amt >= 0) {

                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "1");
                                    amt.commit();

                                    getLocationDetails();
                                } else {
                                    // Card collection needs both userCustId and userToken from the
                                    // response. If either is empty, the driver sees a card error
                                    // dialog instead.
                                    if (!user_cust_id.equals("") && !userToken.equals("")) {

                                        CollectPaymentByUserCard();

                                    } else {

                                        // This path ends in a dialog rather than a further call,
                                        // so the loader is dismissed here.
                                        if (mArcLoader != null && mArcLoader.isShowing())
                                            mArcLoader.dismiss();
                                        // A negative due amount is made positive and scaled to
                                        // hundredths. For example, due_amt -12.5 becomes 12.5,
                                        // then 1250.0, and rounds to 1250.
                                        Float planamount = Math.abs(due_amt);
                                        float totalamount = planamount * 100.0f;

                                        Log.e("TotalAmount 1", "==>" + totalamount);
                                        int total = Math.round(totalamount);

                                        OpenDialog(getResources().getString(R.string.Card_error), total);
                                    }
                                }


                            } else {

                                // Non-card payments in the non-dispatcher path skip the due-amount
                                // check entirely, and "IsSendReview" is "0".
                                Common.driverflag = false;
                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "1");
                                amt.commit();

                                getLocationDetails();
                            }

                        }

                    } else {

                        // The call succeeded at HTTP level, but the body was null or its status
                        // was not "true".
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();

                        Common.showMkErrorMessage(UpcomingDetailsActivity.this,
                                getResources().getString(R.string.error));

                    }
                } else {

                    // Any non-2xx HTTP response is reported with the same "Network is not
                    // available" message as a connection failure.
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();

                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");

                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();

                // Only a socket timeout gets its own retry message. Every other failure shows the
                // network-unavailable notice.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }


}
