package direct.vibe.driver;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonObject;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The part shown ends a trip by asking the server for the final price, storing the result in
 * preferences and choosing the next step from it.
 */
public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {

    SimpleArcDialog mArcLoader;
    String booking_id;
    SharedPreferences sPref;
    private Context context;
    private double cur_latitude, cur_longitude;

    /**
     * Payment_type and is_dispatcher are compared as strings ("1", "2") and never parsed as
     * numbers.
     */
    String userid = "0", Payment_type = "", is_dispatcher = "", user_cust_id = "", userToken = "",message = "";

    /**
     * Tax breakdown from the latest price response, or an empty object when that response had
     * none.
     */
    JsonObject objJsonTax;

    // Requests the final booking price, stores the charges and due amount in preferences,
    // then continues to the next step depending on dispatcher flag, payment type and due amount.
    private void requestDriver_End_trip() {
        // A new loader is built on each call, and every exit path checks for null and isShowing
        // before dismissing it.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        API api = RestAdapter.nodecreateAPI(Url.microservices);
        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("userId", userid);
        // Coordinates are whatever the cur_ fields hold at call time, and the address is always
        // sent empty.
        obj.addProperty("lat", cur_latitude);
        obj.addProperty("lng", cur_longitude);
        obj.addProperty("address", "");

        Call<JsonObject> callbackCartype = api.GetcompleteBookingPrice(obj);
        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        JsonObject calcData_obj = null;
                        if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                            calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                        }

                        if (calcData_obj != null) {
                            // Reset to an empty object first, so a response without a taxJson
                            // object leaves no tax data from a previous call in place.
                            objJsonTax = new JsonObject();

                            // Each charge stays 0 when its key is absent or JSON null, and that 0
                            // is what gets stored.
                            float finalAmount = 0.0f, taxAmount = 0.0f, discountAmount = 0.0f,
                                    ridesMin = 0.0f, actualKm = 0.0f, baseFare = 0.0f,
                                    waitTime = 0.0f, tripDistancePrice = 0.0f,
                                    tripTimePrice = 0.0f, tripWaitTimePrice = 0.0f;

                            // The stored booking id is replaced only when the response carries
                            // one; otherwise the previous value stays.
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

                            // commit writes synchronously, so the charges are stored before
                            // getLocationDetails or the card step runs.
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

                        // Both default to 0 when absent or JSON null. A due amount of exactly 0
                        // counts as settled in the checks below.
                        float due_amt = 0.0f, deduct_from_wallet = 0.0f;
                        if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                            due_amt = jsonObject.get("dueAmount").getAsFloat();
                        }
                        if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                            deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                        }
                        SharedPreferences.Editor currentdue_amt = sPref.edit();
                        currentdue_amt.putFloat("due_amt", due_amt);
                        currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);
                        // Outstation charge and both allowances are zeroed on every successful
                        // response, so values kept from an earlier trip are overwritten here.
                        currentdue_amt.putFloat("outstation_FinalCharge", 0.0f);
                        currentdue_amt.putFloat("driverAllowance", 0.0f);
                        currentdue_amt.putFloat("nightAllowance", 0.0f);
                        currentdue_amt.commit();

                        // If either key is missing, the field keeps its previous value, which
                        // starts as an empty string and so sends the flow to the card error
                        // dialog.
                        if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                            user_cust_id = jsonObject.get("userCustId").getAsString();
                        }
                        if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                            userToken = jsonObject.get("userToken").getAsString();
                        }


                        // Cleared before branching, and every path below leaves it false.
                        Common.driverflag = false;
                        if (is_dispatcher.equals("1")) {
                            if (mArcLoader != null && mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }
                            // For dispatcher bookings, only payment type "2" with a due amount of
                            // zero or more sets IsSendReview to "1". All other combinations store
                            // "0", and the other three keys are the same in every branch.
                            if (Payment_type.equalsIgnoreCase("2")) {
                                if (due_amt >= 0.0) {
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

                            // For non-dispatcher bookings, payment type "1" is the only one that
                            // can lead to card collection. Any other type goes straight to
                            // getLocationDetails with IsSendReview "0".
                            if (Payment_type.equalsIgnoreCase("1")) {
                                if (due_amt >= 0.0) {


                                    if (mArcLoader != null && mArcLoader.isShowing()) {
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
                                    // Card collection needs both the customer id and the token
                                    // from the response. If either is empty, the driver sees the
                                    // card error with the amount instead.
                                    if (user_cust_id.equals("") || userToken.equals("")) {
                                        if (mArcLoader != null && mArcLoader.isShowing()) {
                                            mArcLoader.dismiss();
                                        }
                                        Float planamount;
                                        // Only a negative due amount reaches here. Its absolute
                                        // value is scaled by 100 into the smallest currency unit,
                                        // so -12.34 becomes 1234. Math.round is used rather than a
                                        // cast so that a float product such as 1233.9999 still
                                        // gives 1234.
                                        planamount = Math.abs(due_amt);
                                        float totalamount = planamount * 100;
                                        Log.e("TotalAmount 1", "==>" + totalamount);
                                        int total = Math.round(totalamount);
                                        OpenDialog(getResources().getString(R.string.Card_error), total);
                                    } else {
                                        // The loader is left showing on this path, while every
                                        // other branch dismisses it before moving on.
                                        CollectPaymentByUserCard();
                                    }
                                }
                            } else {
                                if (mArcLoader != null && mArcLoader.isShowing()) {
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
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error codes 60 and 61 get their own localized messages, and any other
                        // code is shown as the raw error string from the server.
                        if (jsonObject.get("error").getAsString().equals("60")) {
                            new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.error_60)).show();

                        } else if (jsonObject.get("error").getAsString().equals("61")) {
                            new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.error_61)).show();


                        } else {
                            Common.showMkError(UpcomingDetailsActivity.this, jsonObject.get("error").getAsString());
                        }


                    }
                } else {
                    // A non-2xx HTTP status is reported the same way as a lost connection.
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
                // Timeouts get their own retry message, and every other failure is reported as no
                // network.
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
