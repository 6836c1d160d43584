package direct.vibe.driver;
import android.content.Context;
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

public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,LocationListener, android.location.LocationListener {
    SimpleArcDialog mArcLoader;
    private double cur_latitude, cur_longitude;
    String Payment_type ="";
    String is_dispatcher = "";
    String booking_id;
    String user_cust_id = "", userToken = "";
    String message = "";
    String packageId ="";
    JsonObject objJsonTax;
    SharedPreferences sPref;
    private Context context;

    /**
     * Sends the final meter reading to the rental estimate service, stores the returned fare
     * breakdown in preferences, and then picks the end-of-trip path from the dispatcher flag, the
     * payment type and the due amount.
     */
    private void requestDriver_Endtrip_Rentals(String ridingmeter) {

        // A new dialog is created on each call and replaces the field. The dismiss checks below
        // act on this instance.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.microservices);
        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("packageId",packageId);
        // Sends the latest stored coordinates, which stay at 0 if no fix has arrived.
        obj.addProperty("lat",cur_latitude);
        obj.addProperty("lng",cur_longitude);
        obj.addProperty("finalReading",ridingmeter);
        Call<JsonObject> callbackCartype = api.estimateRental(obj);
        callbackCartype.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + String.valueOf(response.body()));
                if (response.isSuccessful()) {

                    SharedPreferences.Editor sid;
                    JsonObject jsonObject = response.body();
                    // The status is compared as the string "true", so a boolean true and the
                    // string "true" both pass.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        JsonObject calcData_obj;
                        if (jsonObject.has("calcData")) {
                            // A calcData value that is not an object is treated the same as a
                            // missing one, and the fare fields are skipped.
                            if (jsonObject.get("calcData").isJsonObject()) {
                                calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                            } else {
                                calcData_obj = null;
                            }
                        } else {
                            calcData_obj = null;
                        }

                        // Every fare field defaults to 0, so a missing or JSON-null field is
                        // stored as 0 rather than keeping the last trip's value.
                        float finalAmount = 0;
                        float taxAmount = 0;
                        float discountAmount = 0;
                        float ridesMin = 0;
                        float actualKm = 0;
                        float baseFare = 0;
                        float waitTime = 0;

                        float tripDistancePrice = 0;
                        float tripTimePrice = 0;
                        float tripWaitTimePrice = 0;


                        if (calcData_obj != null) {
                            // Reset on every response that carries calcData, so a tax object from
                            // an earlier trip does not survive when taxJson is missing or not an
                            // object. When calcData itself is absent, the previous value is kept.
                            objJsonTax = new JsonObject();
                            // A booking id in the response replaces the stored booking_id.
                            if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                sid = sPref.edit();
                                sid.putString("booking_id", calcData_obj.get("bookingId").getAsString());
                                // commit writes synchronously, so the value is on disk before the
                                // later reads and writes in this callback.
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
                            if (calcData_obj.has("taxJson")) {
                                if (calcData_obj.get("taxJson").isJsonObject()) {
                                    objJsonTax = calcData_obj.get("taxJson").getAsJsonObject();
                                }
                            }

                            sid = sPref.edit();
                            sid.putFloat("trip_FinalCharge", finalAmount);
                            sid.putFloat("trip_appliedDiscountAmount", discountAmount);

                            sid.putFloat("trip_waitMinutes", waitTime);
                            sid.putFloat("trip_waitTimePrice", tripWaitTimePrice);

                            sid.putFloat("trip_timeMinutes", ridesMin);
                            sid.putFloat("trip_timePrice", tripTimePrice);

                            sid.putFloat("Distance", actualKm);
                            sid.putFloat("trip_distancePrice", tripDistancePrice);
                            sid.putFloat("baseFareInitialRate", baseFare);
                            sid.putFloat("taxAmount", taxAmount);
                            sid.commit();
                        }


                        float due_amt = 0;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }
                        float deduct_from_wallet = 0;
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }

                        // These outstation and allowance keys are always written as 0 here, which
                        // clears any values left by an earlier trip.
                        float outstation_FinalCharge = 0;
                        float driverAllowance = 0;
                        float nightAllowance = 0;

                        // Written even when calcData is absent, so the due and wallet figures
                        // always reflect this response.
                        sid = sPref.edit();
                        sid.putFloat("due_amt", due_amt);
                        sid.putFloat("deduct_from_wallet", deduct_from_wallet);
                        sid.putFloat("outstation_FinalCharge", outstation_FinalCharge);
                        sid.putFloat("driverAllowance", driverAllowance);
                        sid.putFloat("nightAllowance", nightAllowance);
                        sid.commit();

                        // These keep their previous values when the response omits them. Both
                        // start as empty strings, so a card charge is tried only once both have
                        // been filled.
                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            userToken = jsonObject.get("userToken").getAsString();
                        }

                        // Cleared before branching, so every successful path leaves the flag
                        // false.
                        Common.driverflag = false;
                        // Dispatcher bookings: only payment type "2" with a due amount of zero or
                        // more sets IsSendReview to "1". Every other case stores "0". All cases
                        // continue with getLocationDetails.
                        if (is_dispatcher.equals("1")) {

                            if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }

                            if (Payment_type.equalsIgnoreCase("2")) {

                                if (due_amt >= 0) {
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                } else {
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                }
                            } else {

                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "0");
                                amt.commit();
                                getLocationDetails();
                            }

                        } else {

                            // Other bookings: payment type "1" with nothing owed sets IsSendReview
                            // to "1". When money is owed, the user's card is charged if the
                            // customer id and token are known. Otherwise a card-error dialog shows
                            // the amount. Other payment types store IsSendReview "0".
                            if (Payment_type.equalsIgnoreCase("1")) {
                                if (due_amt >= 0) {

                                    if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                        mArcLoader.dismiss();
                                    }

                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "1");
                                    amt.putString("iscancel", "0");
                                    amt.commit();
                                    getLocationDetails();
                                } else {
                                    // The loader is left showing on this path.
                                    if (!(user_cust_id.equals("")) && !(userToken.equals(""))) {
                                        CollectPaymentByUserCard();
                                    } else {

                                        if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                            mArcLoader.dismiss();
                                        }

                                        Float planamount = Math.abs(due_amt);
                                        // A negative due amount is the sum still to collect. Its
                                        // absolute value is scaled to hundredths and rounded, so
                                        // -12.5 becomes 1250 for the dialog.
                                        float totalamount = planamount * 100;
                                        Log.e("TotalAmount 1", "==>" + totalamount);

                                        int total = Math.round(totalamount);
                                        OpenDialog(getResources().getString(R.string.Card_error), total);
                                    }
                                }
                            } else {

                                if ((mArcLoader != null) && mArcLoader.isShowing()) {
                                    mArcLoader.dismiss();
                                }

                                SharedPreferences.Editor amt = sPref.edit();
                                amt.putString("Transction_id", "");
                                amt.putString("is_direct", "0");
                                amt.putString("IsSendReview", "0");
                                amt.putString("iscancel", "0");
                                amt.commit();
                                getLocationDetails();
                            }
                        }
                    } else {

                        if ((mArcLoader != null) && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }

                        Common.showMkErrorMessage(UpcomingDetailsActivity.this, jsonObject.get("message").getAsString());

                    }
                } else {

                    if ((mArcLoader != null) && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }

                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if ((mArcLoader != null) && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }


                // Timeouts get a retry hint. Every other failure is reported as no network.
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
