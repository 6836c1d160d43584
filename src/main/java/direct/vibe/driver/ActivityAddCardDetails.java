/*
 * Lets a driver enter a payment card, register it with Stripe and, if a top-up is pending, charge
 * it and credit the wallet. A placeholder card view opens the library's card editor, whose result
 * fills the str_ fields that the header save button checks. A valid card then starts a chain of
 * asynchronous calls: a token request, attaching the token to the customer stored in preferences
 * and, when the Addmony preference is set, a charge followed by a wallet credit on the app's own
 * server. One SimpleArcDialog loader spans the chain and is dismissed on each failure path.
 */
package direct.vibe.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cooltechworks.creditcarddesign.CardEditActivity;
import com.cooltechworks.creditcarddesign.CreditCardView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.connection.RestAdapter2;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityAddCardDetails extends AppCompatActivity {

    private Context context;
    private RelativeLayout layout_back_arrow;
    private TextView txt_header_save;
    private LinearLayout layout_cardcontain;
    SharedPreferences userPref;
    SimpleArcDialog mArcLoader;
    /**
     * Copied from the card editor's result in onActivityResult; until the editor returns RESULT_OK
     * they stay empty, so pressing save first shows the expiry prompt.
     */
    private String str_cvv="",str_cardno="",str_expery="",str_holder="";
    /**
     * Filled at save time by splitting str_expery on the slash, e.g. "07/26" gives month "07" and
     * year "26", and sent to the token call as strings.
     */
    private String str_month = "",str_year="";
    /**
     * Held in fields so the pending token and attach requests stay referenced from the activity;
     * the charge request in requestStripeChargeCard uses a local variable instead.
     */
    private Call<JsonObject> callbackStripetoken = null;
    private Call<JsonObject> callbackStripeAddCard = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_details);
        context = this;
        // These preferences supply every value the network steps read: stripeKey, Driver_Cus_id,
        // stripeCurrency, companyId, id and the Addmony top-up flag and amount.
        userPref = MyApplication.getPreferences(context);

        layout_back_arrow = (RelativeLayout)findViewById(R.id.layout_back_arrow);
        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The back animation pair is also used on every successful finish further down, so
                // all exits from this screen look the same.
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
            }
        });

        txt_header_save = (TextView)findViewById(R.id.txt_header_save);
        layout_cardcontain = (LinearLayout)findViewById(R.id.layout_cardcontain);

        // populate needs layout_cardcontain, so it must run after the view lookups above.
        populate();
        txt_header_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order (expiry, number, month, year, CVV, holder) and only
                // the first failing one shows its message; the token request starts only when all
                // pass and a network is available.
                if(str_expery!=null && !str_expery.equals("")){
                    // An expiry shorter than five characters is rejected, so "7/26" (four
                    // characters) shows the year prompt while "07/26" continues to the split.
                    if(str_expery.length()<5){
                        OpenDialog(getResources().getString( R.string.please_enter_validyear));
                    }else{
                        String[] mmyy = str_expery.split("/");
                        str_month =  mmyy[0];
                        str_year = mmyy[1];
                        if(str_cardno!=null && !str_cardno.equals("")){
                            if(str_month!=null && !str_month.equals("")){
                                if(str_year!=null && !str_year.equals("")){
                                    if(str_cvv!=null && !str_cvv.equals("")){
                                        if(str_holder!=null && !str_holder.equals("")){
                                            if(Common.isNetworkAvailable(ActivityAddCardDetails.this)){
                                                requestStripeToken();
                                            }else{
                                                Common.showInternetInfo(ActivityAddCardDetails.this, "");
                                            }
                                        }else{
                                            OpenDialog(getResources().getString( R.string.please_enter_card_name));
                                        }
                                    }else{
                                        OpenDialog(getResources().getString( R.string.please_enter_cvc));
                                    }
                                }else{
                                    OpenDialog(getResources().getString( R.string.please_enter_year));
                                }
                            }else{
                                OpenDialog(getResources().getString( R.string.please_enter_month));
                            }
                        }else{
                            OpenDialog(getResources().getString( R.string.please_enter_card_number));
                        }
                    }
                }else{
                    OpenDialog(getResources().getString( R.string.please_enter_year));
                }

            }
        });

    }
    private void populate() {
        // The placeholder is filled with x characters only for display; its click listener opens
        // the editor, and its values never reach the str_ fields.
        CreditCardView sampleCreditCardView = new CreditCardView(ActivityAddCardDetails.this);
        String cardHolderName = "xxx xxx xxx ";
        String cvv = "xxx";
        String cardExpiry = "xx/xx";
        String cardNumber = "xxxx xxxx xxxx xxxx";
        sampleCreditCardView.setCVV(cvv);
        sampleCreditCardView.setCardHolderName(cardHolderName);
        sampleCreditCardView.setCardExpiry(cardExpiry);
        sampleCreditCardView.setCardNumber(cardNumber);

        layout_cardcontain.addView(sampleCreditCardView);
        addCardListener(sampleCreditCardView);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only RESULT_OK changes anything, so cancelling the editor keeps the card view and field
        // values from before.
        if (resultCode == RESULT_OK) {
            // Removing all children drops the placeholder or the previous card, so after the add
            // below the layout holds exactly the newly edited card.
            layout_cardcontain.removeAllViews();
            String cardHolderName = data.getStringExtra("card_holder_name");
            String cardNumber = data.getStringExtra("card_number");
            String cardExpiry = data.getStringExtra("card_expiry");
            String cardCVV = data.getStringExtra("card_cvv");
            // The same extras are stored in the fields that the save button validates and the
            // token request sends.
            str_cvv = data.getStringExtra("card_cvv");
            str_cardno = data.getStringExtra("card_number");
            str_expery = data.getStringExtra("card_expiry");
            str_holder = data.getStringExtra("card_holder_name");

            // addCardListener starts the editor with request code 0, so its results take this
            // branch and build a fresh view with its own click listener.
            if (reqCode == 0) {
                CreditCardView creditCardView = new CreditCardView(ActivityAddCardDetails.this);
                creditCardView.setCVV(cardCVV);
                creditCardView.setCardHolderName(cardHolderName);
                creditCardView.setCardExpiry(cardExpiry);
                creditCardView.setCardNumber(cardNumber);
                layout_cardcontain.addView(creditCardView);
                addCardListener(creditCardView);
            } else {
                // Any other request code is treated as the index of an existing child, which is
                // updated in place.
                CreditCardView creditCardView = (CreditCardView) layout_cardcontain.getChildAt(reqCode);
                creditCardView.setCardExpiry(cardExpiry);
                creditCardView.setCardNumber(cardNumber);
                creditCardView.setCardHolderName(cardHolderName);
                creditCardView.setCVV(cardCVV);
            }
        }
    }
    private void addCardListener(CreditCardView creditCardView) {
        creditCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityAddCardDetails.this, CardEditActivity.class);
                // Request code 0 routes the result to the first branch of onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
    }
    /**
     * Both dialog buttons only dismiss it, so an error message leaves the user on this screen with
     * the entered card kept.
     */
    public void OpenDialog(String errormsg) {
        DialogUtils dialogUtils = new DialogUtils(ActivityAddCardDetails.this);
        Dialog dialog = dialogUtils.buildDialogMessage(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, errormsg);
        dialog.show();
    }
    private void requestStripeToken() {
        //first arc loader
        mArcLoader = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        // The publishable key comes from preferences with an empty default and is passed to
        // RestAdapter2 alongside the base URL.
        String pkey = userPref.getString("stripeKey", "");
        API api = RestAdapter2.createAPIRest(Url.Stripe_Customer_Register_Url, pkey);
        // The parameter order must match the API method: CVV, month, year, holder name, then card
        // number.
        callbackStripetoken = api.stripeToken(str_cvv, str_month, str_year, str_holder, str_cardno);
        callbackStripetoken.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();
                    // The token's "id" is what the attach step sends; the loader stays visible
                    // while that next request runs.
                    JsonElement token = sr.get("id");
                    Log.e("Stripe token", "=>received");
                    if (Common.isNetworkAvailable(ActivityAddCardDetails.this)) {
                        requestStripeAddCard(token.getAsString());
                    } else {
                        Common.showInternetInfo(ActivityAddCardDetails.this, "");
                    }
                }else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    try {
                        // On an HTTP error the body is parsed as JSON and its error.message is
                        // shown; if parsing or reading fails, only a stack trace is printed and no
                        // dialog appears.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        JSONObject err = new JSONObject(jObjError.getJSONObject("error").toString());
                        String errors = err.getString("message");
                        OpenDialog(errors);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures cancel the call, hide the loader and show the shared
                // no-internet notice rather than a specific error.
                call.cancel();
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                Common.showInternetInfo(ActivityAddCardDetails.this, "");
            }
        });
    }
    private void requestStripeAddCard(String token) {
        // Builds today's date as yyyy-MM-dd to send with the card-attach request.
        Calendar c = Calendar.getInstance();
        int s_year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month number.
        int s_monthOfYear = c.get(Calendar.MONTH) + 1;
        int s_day = c.get(Calendar.DAY_OF_MONTH);
        String select_year = s_year + "";
        String select_month = "" + (s_monthOfYear);
        String select_day = s_day + "";
        // Single-digit parts are zero-padded so the date keeps fixed width, e.g. month 3 becomes
        // "03" and day 5 becomes "05".
        if (select_month.length() < 2) {
            select_month = "0" + select_month;
        }
        if (select_day.length() < 2) {
            select_day = "0" + select_day;
        }
        String str_date = select_year + "-" + select_month + "-" + select_day;

        // The attach endpoint is per customer: the base URL plus "customers/", the stored
        // Driver_Cus_id and a trailing slash.
        String URL = Url.Stripe_Customer_Register_Url + "customers/" + userPref.getString("Driver_Cus_id", "") + "/";
        String pkey = userPref.getString("stripeKey", "");
        API api = RestAdapter2.createAPIRest(URL, pkey);
        callbackStripeAddCard = api.stripeAddcardCustomer(token, str_date);
        callbackStripeAddCard.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();
                    String cardid = "";
                    // The new card's id defaults to an empty string when the response lacks "id"
                    // or holds JSON null.
                    if (sr.has("id") && !sr.get("id").isJsonNull()) {
                        cardid = sr.get("id").getAsString();
                    }
                    SharedPreferences.Editor name = userPref.edit();
                    // AddCard is set to true once the card is attached, before any top-up runs, so
                    // a later charge failure still leaves this flag set.
                    name.putBoolean("AddCard", true);
                    name.commit();

                    // Addmony decides whether this screen also tops up the wallet; without it the
                    // activity closes here.
                    boolean addmount = userPref.getBoolean("Addmony", false);
                    String Addmony_amt = userPref.getString("Addmony_amt", "");

                    if (addmount) {
                        // The loader stays showing so it covers the charge step as well.
                        requestStripeChargeCard(cardid, Addmony_amt);
                    } else {
                        if (mArcLoader != null) {
                            if (mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }
                        }
                            finish();
                            overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                    }

                }else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        JSONObject err = new JSONObject(jObjError.getJSONObject("error").toString());
                        String errors = err.getString("message");
                        OpenDialog(errors);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.cancel();
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                Common.showInternetInfo(ActivityAddCardDetails.this, "");
            }
        });
    }
    private void requestStripeChargeCard(String cardid, String amount) {
        // The amount is converted to minor units with rounding, e.g. "19.99" times 100 gives about
        // 1998.9999 as a float and Math.round yields 1999.
        float planamount = Float.parseFloat(amount);
        float totalamount = planamount * 100;
        Log.e("TotalAmount 1", "==>" + totalamount);
        int total = Math.round(totalamount);
        Log.e("TotalAmount ", "==>" + total);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // The charge description joins the amount, a fixed phrase and a yyyy-MM-dd HH:mm:ss
        // timestamp.
        String plan = planamount + " add money in Wallet " + formattedDate;

        String pkey = userPref.getString("stripeKey", "");
        API api = RestAdapter2.createAPIRest(Url.Stripe_Customer_Register_Url, pkey);
        // Charges the attached card of the stored customer in the stored currency; an empty card
        // id from the attach step is passed through as it is.
        Call<JsonObject> callbackStripeChargecard = api.stripeChargeCard(total, userPref.getString("stripeCurrency", ""), cardid, userPref.getString("Driver_Cus_id", ""), plan);
        callbackStripeChargecard.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();
                    Log.e("Stripe Charge Card", "=>" + sr.toString());
                    // The charge's "id" becomes the transaction id recorded by addToWallet.
                    JsonElement token = sr.get("id");
                    if (Common.isNetworkAvailable(ActivityAddCardDetails.this)) {
                        // The amount is sent as the float's string form, so 10 becomes "10.0" and
                        // 12.5 becomes "12.5".
                        addToWallet(planamount + "", token.getAsString());
                    } else {
                        if (mArcLoader != null) {
                            if (mArcLoader.isShowing()) {
                                mArcLoader.dismiss();
                            }
                        }
                        Log.e("CALL SERVICE", "==============>false");
                        Common.showInternetInfo(ActivityAddCardDetails.this, "");
                    }
                    // The loader is hidden right after the wallet request is queued, so
                    // addToWallet runs with no loader and reports only through a dialog or by
                    // finishing.
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                } else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        JSONObject err = new JSONObject(jObjError.getJSONObject("error").toString());
                        String errors = err.getString("message");
                        OpenDialog(errors);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                call.cancel();
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                Common.showInternetInfo(ActivityAddCardDetails.this, "");
            }
        });
    }
    private void addToWallet(String amount, String transId) {
        Log.e(Common.TAG, "Userid>" + userPref.getString("id","") + "," + amount + "," + transId);

        API api = RestAdapter.createAPI();
        // A fresh random salt is sent with a signature that is the MD5 of a fixed prefix, the salt
        // and the user id, letting the server rebuild the signature from the same inputs.
        String salt = Tools.getRandomNumber();;
        String key = "YOUR_API_KEY" + salt + userPref.getString("id","");
        String sign = Tools.createMD5(key);
        String companyId = userPref.getString("companyId","");
        Call<JsonObject> callbackCall = api.addToWallet(sign,salt,companyId,userPref.getString("id",""),amount,transId);
        callbackCall.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Retrofit gives a null body for non-2xx responses, which falls through to the
                // wallet_not_updated dialog below.
                JsonObject resp = response.body();
                Log.e(Common.TAG,"onResponse-addtowallet" + resp);
                if(resp!=null){
                    // The status field is read as a string and compared to "true", so only that
                    // exact text counts as success.
                    String status = resp.get("status").getAsString();
                    if(status.equals("true")){
                        SharedPreferences.Editor name = userPref.edit();
                        // Clearing the top-up flag and amount means the next card added here will
                        // not charge again.
                        name.putBoolean("Addmony", false);
                        name.putString("Addmony_amt", "");
                        name.commit();
                        finish();
                        overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                        return;
                    }
                }
                OpenDialog(getString(R.string.wallet_not_updated));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A timeout gets its own message through Common.ShowHttpErrorMessage; every other
                // failure shows the wallet_not_updated dialog and keeps the activity open.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Log.e("onFailure",message);
                    Common.ShowHttpErrorMessage(ActivityAddCardDetails.this,message);
                } else {
                    OpenDialog(getString(R.string.wallet_not_updated));
                }

            }
        });
    }

}
