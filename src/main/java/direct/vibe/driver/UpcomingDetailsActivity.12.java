package direct.vibe.driver;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonObject;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackRideMeterOTP;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {

    String booking_id, userid = "0",
            name = "", message = "", bookingflag = "";
    SharedPreferences sPref;
    private Context context;
    SimpleArcDialog mArcLoader;
    boolean isCancelTrip = false;

    public void OpenDialog(String errormsg, final float total) {
        final Dialog dialog = new DialogUtils(this).buildDialogMessage(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                requestsSendUserNotification(total);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                requestsSendUserNotification(total);
            }
        }, errormsg);
        dialog.show();
    }

    private void requestGetDriversideCollect() {

        float due_amt = sPref.getFloat("due_amt", 0);
        final Float datDueAmt = Math.abs(due_amt);
        API api = RestAdapter.createAPI();
        String iscancel = "0";
        if (isCancelTrip) {
            iscancel = "1";
        }
        String isCheckBalance = "";
        if (sPref.getString("Payment_type", "").equals("0")) {
            isCheckBalance = "0";
        } else if (sPref.getString("Payment_type", "").equals("1")) {
            isCheckBalance = "1";
        } else if (sPref.getString("Payment_type", "").equals("2")) {
            isCheckBalance = "0";
        }
        Call<JsonObject> callbackCartype = api.getdriver_side_collect(booking_id, sPref.getString("companyId", "0"), sPref.getString("id", "0"), userid, sPref.getString("Payment_type", ""), iscancel, "" + sPref.getFloat("taxAmount", 0), "" + sPref.getFloat("due_amt", 0), "" + sPref.getFloat("trip_FinalCharge", 0), sPref.getString("Transction_id", ""), sPref.getString("is_direct", "0"),
                isCheckBalance, "", "", "0", "0");
        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("driver Collect Response", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Common.driverflag = false;
                        String driver_current_balance = "0";
                        if (jsonObject.has("driverCurrentBalance") && !jsonObject.get("driverCurrentBalance").isJsonNull()) {
                            driver_current_balance = jsonObject.get("driverCurrentBalance").getAsString();
                        }
                        SharedPreferences.Editor currentbalance = sPref.edit();
                        currentbalance.putString("currentbalance", driver_current_balance);
                        currentbalance.commit();
                        SharedPreferences.Editor currentdue_amt = sPref.edit();
                        currentdue_amt.putString("IsSendReview", "1");
                        currentdue_amt.commit();
                        getLocationDetails();
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        Common.showMkErrorMessage(UpcomingDetailsActivity.this, getResources()
                                .getString(R.string.paymentnotcomplete));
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
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }


    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    private void requestsSendUserNotification(final float total) {
        mArcLoader = new SimpleArcDialog(
                context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbackCartype = api.getsendUserNotification(userid, booking_id, "" + total, sPref.getString("id", ""));
        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("SendUserNotification", "onResponse =>" + response.body());
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                JsonObject jsonObject = response.body();
                if (jsonObject != null && jsonObject.get("success").equals("true")) {
                    Common.driverflag = false;
                    SharedPreferences.Editor amt = sPref.edit();
                    amt.putString("Transction_id", "");
                    amt.putString("is_direct", "0");
                    amt.putString("IsSendReview", "0");
                    amt.commit();
                    getLocationDetails();
                } else {
                    Common.driverflag = false;
                    SharedPreferences.Editor amt = sPref.edit();
                    amt.putString("Transction_id", "");
                    amt.putString("is_direct", "0");
                    amt.putString("IsSendReview", "0");
                    amt.commit();
                    getLocationDetails();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                }
            }
        });
    }

    private void requestSend_Otp(final String ridingmeter, final String flag) {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        String otp = Tools.get4DigitRandomNumber();
        JsonObject obj = new JsonObject();
        obj.addProperty("bookingId", booking_id);
        obj.addProperty("companyId", sPref.getString("companyId", ""));
        obj.addProperty("otp", otp);
        obj.addProperty("meterReading", ridingmeter);
        obj.addProperty("flag", flag);
        obj.addProperty("userName", name);
        Call<JsonObject> callbackCartype = api.sendOtpForBeginTrip(obj);
        callbackCartype.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("ArrivedTrip onResponse", "=>" + response.body());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("success").getAsString().equals("true")) {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }

                        if (flag.equals("1")) {
                            final Dialog dialogStart_RideMeterOTP = new DialogUtils(UpcomingDetailsActivity.this).buildDialogStart_RideMeterOTP(new CallbackRideMeterOTP() {
                                @Override
                                public void onSuccess(Dialog dialog, String otp) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        requestDriver_On_trip(ridingmeter);
                                    } else {
                                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onResend(Dialog dialog, String flag) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        requestSend_Otp(ridingmeter, flag);
                                    } else {
                                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                    }
                                }
                            }, otp, flag);
                            dialogStart_RideMeterOTP.show();
                        } else {
                            final Dialog dialogEnd_RideMeterOTP = new DialogUtils(UpcomingDetailsActivity.this).buildDialogEnd_RideMeterOTP(new CallbackRideMeterOTP() {
                                @Override
                                public void onSuccess(Dialog dialog, String otp) {
                                    dialog.dismiss();
                                    if (isCancelTrip) {
                                        if (bookingflag.equals("1")) {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Cancel_trip_Rentals(ridingmeter);
                                            } else {
                                                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                            }
                                        } else {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Cancel_trip_OutStation(ridingmeter);
                                            } else {
                                                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                            }
                                        }
                                    } else {
                                        if (bookingflag.equals("1")) {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Endtrip_Rentals(ridingmeter);
                                            } else {
                                                Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                            }
                                        } else {
                                            if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                                requestDriver_Endtrip_OutStation(ridingmeter);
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

                                @Override
                                public void onResend(Dialog dialog, String flag) {
                                    dialog.dismiss();
                                    if (Common.isNetworkAvailable(UpcomingDetailsActivity.this)) {
                                        requestSend_Otp(ridingmeter, flag);
                                    } else {
                                        Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                                    }
                                }
                            }, otp, flag);
                            dialogEnd_RideMeterOTP.show();
                        }
                    } else {
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // error 1414: the meter reading was rejected
                        if (jsonObject.get("error").getAsString().equals("1414")) {
                            String msg;
                            if (sPref.getString("distanceconvert", "0").equals("0")) {
                                msg = getString(R.string.meter_error1) + " " + getString(R.string.dist_km) + " " + getString(R.string.meter_error2);
                            } else {
                                msg = getString(R.string.meter_error1) + " " + getString(R.string.dist_miles) + " " + getString(R.string.meter_error2);
                            }
                            Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, msg);
                            dialog.show();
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
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(UpcomingDetailsActivity.this, message);
                } else {
                    Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
                }
            }
        });
    }

    private class BookingDistanceForArrived extends AsyncTask<String, Integer, String> {
        String content = "";

        @Override
        protected String doInBackground(String... urls) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpParams HttpParams = client.getParams();
                int timeoutConnection = 60 * 60 * 1000;
                HttpConnectionParams.setConnectionTimeout(HttpParams,
                        timeoutConnection);
                int timeoutSocket = 60 * 60 * 1000;
                HttpConnectionParams.setSoTimeout(HttpParams, timeoutSocket);
                Log.e("TaxiBooking", "doInBackground URL= " + urls[0]);
                HttpPost post = new HttpPost(urls[0]);

                ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
                    public String handleResponse(HttpResponse response)
                            throws ClientProtocolException, IOException {

                        HttpEntity entity = response.getEntity();
                        content = EntityUtils.toString(entity);
                        return null;
                    }
                };
                client.execute(post, responseHandler);
            } catch (Exception e) {
                e.printStackTrace();
                return e.getMessage();
            }
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                final JSONObject json = new JSONObject(result);
                if (json.getString("status").equalsIgnoreCase("OK") && json.has("rows")) {
                    JSONArray jsonArray = json.getJSONArray("rows");
                    JSONArray jsonArrayRows = jsonArray.getJSONObject(0).getJSONArray("elements");
                    if (jsonArrayRows.length() > 0) {
                        JSONObject jsonObject = jsonArrayRows.getJSONObject(0);
                        if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("OK")) {
                            float dist = jsonObject.getJSONObject("distance").getInt("value");
                            float arrivedMilesDifference = sPref.getFloat("arrivedMilesDifference", 0);
                            if (dist < arrivedMilesDifference) {
                                Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogTripe(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                        requestDriver_arrived_trip();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, getResources().getString(R.string.sure_arrived));
                                dialog.show();
                            } else {
                                String msg = getResources().getString(R.string.opps_you_are_about) + " " + dist + " " + getResources().getString(R.string.away_from_pickup);
                                Dialog dialog = new DialogUtils(UpcomingDetailsActivity.this).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }, msg);
                                dialog.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
