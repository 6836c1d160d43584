package direct.vibe.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import retrofit2.Response;

/**
 * Screen for an upcoming trip's details; it receives clicks, Play Services connection results and
 * location updates from both Play Services and the platform.
 */
public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {
    private Context context;
    SimpleArcDialog mArcLoader;
    private double cur_latitude, cur_longitude;
    JsonObject objJsonTax;
    SharedPreferences sPref;
    String booking_id;
    String userid = "0";
    String Payment_type = "";
    String is_dispatcher = "";
    String user_cust_id = "";
    String userToken = "";
    String cancelissue = "";
    String message = "";

    /**
     * API used for Driver Cancel Trip
     */
    private void requestDriver_Cancel_trip() {
        // A new loader is created on every call. It is dismissed on error paths and before the
        // review screen. Paths that end in getLocationDetails() or CollectPaymentByUserCard()
        // leave it showing.
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        final JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("reason", cancelissue);
        obj.addProperty("driverId", sPref.getString("id", ""));
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("userId", userid);
        // These are the last stored field values, 0.0 if no location has been recorded yet.
        obj.addProperty("lat", cur_latitude);
        obj.addProperty("lng", cur_longitude);
        obj.addProperty("address", "");
        API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callbackCartype = api.Driver_cancel_trip(obj);
        callbackCartype.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // The server sends status as a string, so only the exact text "true" counts as
                    // success.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        // Defaults to "0", so a missing or null isAlldone takes the
                        // fare-settlement path; only an explicit "1" goes straight to the review
                        // screen.
                        String isAlldone = "0";
                        if (jsonObject.has("isAlldone") && !jsonObject.get("isAlldone").isJsonNull()) {
                            isAlldone = jsonObject.get("isAlldone").getAsString();
                        }
                        if (isAlldone.equals("1")) {
                            if (mArcLoader != null && mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }
                            SharedPreferences.Editor sid = sPref.edit();
                            // Saves the booking that was cancelled so the review screen can use
                            // it.
                            sid.putString("booking_id", booking_id);
                            sid.commit();
                            Intent ireview = new Intent(context, ActivityAddReview.class);
                            startActivity(ireview);
                        } else {
                            // calcData is optional. When it is absent, the fare values already
                            // stored in preferences are left as they were.
                            JsonObject calcData_obj = null;
                            if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
                                calcData_obj = jsonObject.get("calcData").getAsJsonObject();
                            }
                            if (calcData_obj != null) {
                                // Reset to an empty object so a response without taxJson does not
                                // carry over tax lines from an earlier trip.
                                objJsonTax = new JsonObject();
                                // Each figure stays 0 when its key is missing or null. A
                                // non-numeric value would make getAsFloat throw.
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
                                if (calcData_obj.has("bookingId") && !calcData_obj.get("bookingId").isJsonNull()) {
                                    SharedPreferences.Editor sid = sPref.edit();
                                    // The server's bookingId, when present, replaces the one saved
                                    // locally.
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
                                // commit() writes synchronously, so the fare values are stored
                                // before the payment branch below runs.
                                SharedPreferences.Editor sid = sPref.edit();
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
                            // A negative dueAmount means money is still owed; 0 or more counts as
                            // settled in the checks below.
                            float due_amt = 0;
                            if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
                                due_amt = jsonObject.get("dueAmount").getAsFloat();
                            }

                            float deduct_from_wallet = 0;
                            if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
                                deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
                            }

                            // Due and wallet amounts are written on every settlement path, even
                            // without calcData. The outstation and allowance charges are always
                            // cleared to 0 here.
                            SharedPreferences.Editor currentdue_amt = sPref.edit();
                            currentdue_amt.putFloat("due_amt", due_amt);
                            currentdue_amt.putFloat("deduct_from_wallet",deduct_from_wallet);
                            currentdue_amt.putFloat("outstation_FinalCharge", 0);
                            currentdue_amt.putFloat("driverAllowance", 0);
                            currentdue_amt.putFloat("nightAllowance", 0);

                            currentdue_amt.commit();

                            // Missing keys leave the values from any earlier response in these
                            // fields.
                            if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
                                user_cust_id = jsonObject.get("userCustId").getAsString();
                            }
                            if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
                                userToken = jsonObject.get("userToken").getAsString();
                            }
                            // Dispatcher bookings never charge a card here. Only payment type "2"
                            // with a settled balance sets IsSendReview to "1" and clears
                            // Common.driverflag. The other dispatcher paths leave driverflag as it
                            // was.
                            if (is_dispatcher.equals("1")) {
                                if (Payment_type.equalsIgnoreCase("2")) {
                                    if (due_amt >= 0) {
                                        Common.driverflag  = false;
                                        SharedPreferences.Editor amt = sPref.edit();
                                        amt.putString("Transction_id", "");
                                        amt.putString("is_direct", "0");
                                        amt.putString("IsSendReview", "1");
                                        amt.putString("iscancel", "1");
                                        amt.commit();
                                        getLocationDetails();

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
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "1");
                                    amt.commit();
                                    getLocationDetails();
                                }
                            } else {
                                // Other bookings: with payment type "1" and an unpaid balance, the
                                // saved card is charged when both customer id and token are known.
                                // Otherwise a dialog shows the amount.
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

                                        // Both values must be non-empty before a charge is
                                        // attempted.
                                        if (!user_cust_id.equals("") && !userToken.equals("")) {
                                            CollectPaymentByUserCard();

                                        } else {
                                            if (mArcLoader != null && mArcLoader.isShowing()) {
                                                mArcLoader.dismiss();
                                            }
                                            // Converts the owed amount to hundredths, e.g. due_amt
                                            // -7.25 gives 7.25, then 725.0, then 725.
                                            Float planamount = Math.abs(due_amt);
                                            float totalamount = planamount * 100;
                                            Log.e("TotalAmount 1", "==>" + totalamount);
                                            // Rounding absorbs float error in the multiplication.
                                            int total = Math.round(totalamount);
                                            OpenDialog(getResources().getString(R.string.Card_error), total);
                                        }

                                    }
                                } else if (Payment_type.equalsIgnoreCase("2")) {
                                    // Payment type "2", and any other value, closes the trip
                                    // without checking due_amt.
                                    Common.driverflag = false;
                                    SharedPreferences.Editor amt = sPref.edit();
                                    amt.putString("Transction_id", "");
                                    amt.putString("is_direct", "0");
                                    amt.putString("IsSendReview", "0");
                                    amt.putString("iscancel", "1");
                                    amt.commit();
                                    getLocationDetails();

                                } else {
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
                        }
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error codes arrive as strings. Codes "60" and "61" get their own
                        // localized dialogs; any other code is shown as it is.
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
                // A timeout gets its own retry message; every other failure is shown as no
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
