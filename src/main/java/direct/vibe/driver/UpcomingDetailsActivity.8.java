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

public class UpcomingDetailsActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, android.location.LocationListener {

		String booking_id;
		/**
		 * Compared with "1" and "2" below; the empty default matches neither and ends in a branch
		 * that sets IsSendReview to "0".
		 */
		String Payment_type = "";
		/**
		 * Only "1" selects the dispatcher branch; any other value, including empty, takes the
		 * other branch.
		 */
		String is_dispatcher = "";
		/**
		 * Filled from the end-trip response; while empty, no card charge is attempted.
		 */
		String user_cust_id = "";
		String userToken = "";
		String message = "";
		SharedPreferences sPref;

		private Context context;
		private double cur_latitude;
		private double cur_longitude;

		SimpleArcDialog mArcLoader;
		JsonObject objJsonTax;

	// Ends an out-station trip with the final meter reading, stores the returned fare figures
	// and continues with payment handling depending on dispatcher state and payment type.
	private void requestDriver_Endtrip_OutStation(final String ridingmeter) {
		// A new loader is built on each call; every exit path dismisses it except the one that
		// goes on to CollectPaymentByUserCard.
		mArcLoader = new SimpleArcDialog(context);
		ArcConfiguration configuration = new ArcConfiguration(context);
		configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
		mArcLoader.setConfiguration(configuration);
		mArcLoader.show();


		API api = RestAdapter.nodecreateAPI(Url.microservices);

		JsonObject obj = new JsonObject();
		obj.addProperty("bookingId", booking_id);
		obj.addProperty("companyId", sPref.getString("companyId",""));
		obj.addProperty("lat", cur_latitude);
		obj.addProperty("lng", cur_longitude);
		obj.addProperty("finalReading", ridingmeter);

		Call<JsonObject> callbackCartype = api.estimateOutStation(obj);

		callbackCartype.enqueue(new retrofit2.Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

				Log.e("ArrivedTrip onResponse", "=>" + response.body());
				if(response.isSuccessful()) {
					JsonObject jsonObject = response.body();
					// Only a status string of "true" counts as success; anything else shows the
					// server's message.
					if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

						JsonObject calcData_obj = null;
						if (jsonObject.has("calcData") && jsonObject.get("calcData").isJsonObject()) {
							calcData_obj = jsonObject.get("calcData").getAsJsonObject();
						}
						float finalAmount = 0f;
						if (null != calcData_obj) {
							// The tax object is reset on every response carrying calcData, so tax
							// from an earlier trip is dropped even when taxJson is absent; without
							// calcData the previous value stays.
							objJsonTax = new JsonObject();
							// Each figure that is missing or JSON null stays 0.
							float taxAmount = 0.0f;
							float discountAmount = 0.0f;
							float ridesMin = 0.0f;
							float actualKm = 0.0f;
							float baseFare = 0.0f;
							float waitTime = 0.0f;
							float tripDistancePrice = 0.0f;
							float tripTimePrice = 0.0f;
							float tripWaitTimePrice = 0.0f;
							// The booking id returned in calcData replaces the stored one.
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

							// These trip figures are only rewritten when calcData is present;
							// otherwise the values from the previous trip remain in preferences.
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
						// Due, wallet and allowance figures come from the top level of the
						// response, not from calcData.
						float due_amt = 0f;
						if (jsonObject.has("dueAmount") && !jsonObject.get("dueAmount").isJsonNull()) {
							due_amt = jsonObject.get("dueAmount").getAsFloat();
						}
						float deduct_from_wallet = 0f;
						if (jsonObject.has("deductFromWallet") && !jsonObject.get("deductFromWallet").isJsonNull()) {
							deduct_from_wallet = jsonObject.get("deductFromWallet").getAsFloat();
						}
						float driverAllowance = 0f;
						if (jsonObject.has("driverAllowance") && !jsonObject.get("driverAllowance").isJsonNull()) {
							driverAllowance = jsonObject.get("driverAllowance").getAsFloat();
						}
						float nightAllowance = 0f;
						if (jsonObject.has("nightAllowance") && !jsonObject.get("nightAllowance").isJsonNull()) {
							nightAllowance = jsonObject.get("nightAllowance").getAsFloat();
						}
						// The out-station total adds both allowances to the fare, e.g. 850 + 200 +
						// 150 = 1200; without calcData the fare part stays 0 and only the
						// allowances remain.
						float FinalCharge = finalAmount + driverAllowance + nightAllowance;
						SharedPreferences.Editor currentdue_amt = sPref.edit();
						currentdue_amt.putFloat("due_amt", due_amt);
						currentdue_amt.putFloat("deduct_from_wallet", deduct_from_wallet);
						currentdue_amt.putFloat("driverAllowance", driverAllowance);
						currentdue_amt.putFloat("nightAllowance", nightAllowance);
						currentdue_amt.putFloat("outstation_FinalCharge", FinalCharge);
						currentdue_amt.commit();

						if (jsonObject.has("userCustId") && !jsonObject.get("userCustId").isJsonNull()) {
							user_cust_id = jsonObject.get("userCustId").getAsString();
						}

						if (jsonObject.has("userToken") && !jsonObject.get("userToken").isJsonNull()) {
							userToken = jsonObject.get("userToken").getAsString();
						}

						// Cleared before branching, so every path below leaves it false.
						Common.driverflag = false;
						// Dispatcher trips always hide the loader here; only payment type "2" with
						// nothing owed sets IsSendReview to "1".
						if (is_dispatcher.equals("1")) {
							if (mArcLoader != null) {
								if (mArcLoader.isShowing()) {
									mArcLoader.dismiss();
								}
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
							// For other trips, payment type "1" with a due amount of zero or more
							// goes straight on; a negative amount leads to a card charge.
							if (Payment_type.equalsIgnoreCase("1")) {
								if (due_amt >= 0) {
									if (mArcLoader != null) {
										if (mArcLoader.isShowing()) {
											mArcLoader.dismiss();
										}
									}

									SharedPreferences.Editor amt = sPref.edit();
									amt.putString("Transction_id", "");
									amt.putString("is_direct", "0");
									amt.putString("IsSendReview", "1");
									amt.putString("iscancel", "0");
									amt.commit();
									getLocationDetails();
								} else {
									// Without both a customer id and a token the card can't be
									// charged, so the owed amount is shown in a dialog instead.
									if (user_cust_id.equals("") || userToken.equals("")) {
										if (mArcLoader != null) {
											if (mArcLoader.isShowing()) {
												mArcLoader.dismiss();
											}
										}
										// A negative due amount is what is still owed; its
										// absolute value is scaled to hundredths and rounded, e.g.
										// -12.34 becomes 1234.
										float planamount = Math.abs(due_amt);
										float totalamount = planamount * 100;
										Log.e("TotalAmount 1", "==>" + totalamount);
										int total = Math.round(totalamount);
										OpenDialog(getResources().getString(R.string.Card_error), total);
									} else {
										CollectPaymentByUserCard();
									}
								}
							} else {
								if (mArcLoader != null) {
									if (mArcLoader.isShowing()) {
										mArcLoader.dismiss();
									}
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
						if (mArcLoader != null) {
							if (mArcLoader.isShowing()) {
								mArcLoader.dismiss();
							}
						}
						Common.showMkErrorMessage(UpcomingDetailsActivity.this, jsonObject.get("message").getAsString());
					}
				}else{
					if (mArcLoader != null) {
						if (mArcLoader.isShowing()) {
							mArcLoader.dismiss();
						}
					}
					Common.showInternetInfo(UpcomingDetailsActivity.this, "Network is not available");
				}

			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				if (mArcLoader != null) {
					if (mArcLoader.isShowing()) {
						mArcLoader.dismiss();
					}
				}
				// Timeouts get a retry message; every other failure is reported as no network.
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
