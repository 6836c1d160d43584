/*
 * Lets the user change the holder name and expiry date of a saved payment card. onCreate reads the
 * card's index from preferences, takes that card from Common.cardlist, and fills the form with a
 * masked number, a placeholder CVV and an MM/YY expiry. A TextWatcher checks and reformats the
 * expiry text as it is typed. The save button checks every field and then calls
 * requestStripeEditCard, which sends the card id, month, year and name to the customer's sources
 * endpoint. On success a preference flag is set and the screen closes; on error the server's
 * message is shown in a dialog.
 */
package direct.vibe.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cooltechworks.creditcarddesign.CreditCardUtils;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.CardData;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter2;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityEditCardDetails extends AppCompatActivity {
    private RelativeLayout layout_back_arrow;
    private TextView txt_header_save;
    private Context context;
    private EditText edit_billing_cardname, edit_billing_cardnumber, edit_billing_cvv, edit_billing_cardmonth;
    private Call<JsonObject> callbackStripetoken = null;
    private Call<JsonObject> callbackStripeAddCard = null;
    /**
     * The save handler fills these from the form before the request is sent; str_month and
     * str_year are the two halves of the MM/YY text, split at the slash.
     */
    private String str_cvv = "", str_cardno = "", str_expery = "", str_holder = "", str_month = "", str_year = "";
    /**
     * Index into Common.cardlist for the card being edited.
     */
    private int arrayposition;
    private EditText edit_billing_cardyear;
    /**
     * Server-side id of the card being edited, sent as the first argument of StripeEditCard.
     */
    private String cardid = "";
    SimpleArcDialog mArcLoader;
    SharedPreferences userPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_card_details);
        context = this;
        userPref = MyApplication.getPreferences(context);
        // Falls back to index 0, the first card in the list, when no "CardPosition" value is
        // stored.
        arrayposition= userPref.getInt("CardPosition",0);
        layout_back_arrow = (RelativeLayout) findViewById(R.id.layout_back_arrow);
        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
            }
        });
        txt_header_save = (TextView) findViewById(R.id.txt_header_save);
        edit_billing_cardname = (EditText) findViewById(R.id.edit_billing_cardname);
        edit_billing_cardnumber = (EditText)findViewById(R.id.edit_billing_cardnumber);
        edit_billing_cvv = (EditText) findViewById(R.id.edit_billing_cvv);
        edit_billing_cardmonth = (EditText) findViewById(R.id.edit_billing_cardmonth);
        edit_billing_cardyear = (EditText) findViewById(R.id.edit_billing_cardyear);
        // Common.cardlist must already hold an entry at arrayposition, or get throws.
        CardData cardData = Common.cardlist.get(arrayposition);
        String text = String.valueOf(cardData.getExp_year());
        // Keeps the last two digits of a four-digit year, so 2031 becomes "31"; the year text must
        // be at least two characters long or substring throws.
        String year = new String(text.substring(2));
        edit_billing_cardname.setText(cardData.getName()+"");
        // Only the last four digits are shown, and the edit request never sends the card number.
        edit_billing_cardnumber.setText("XXXX XXXX XXXX "+cardData.getLast4());
        edit_billing_cvv.setText("XXX");
        String month = String.valueOf(cardData.getExp_month());
        // Pads single-digit months so the field reads "07/31" rather than "7/31".
        if(month.length() < 2){
            month = "0" + month;
        }
        edit_billing_cardmonth.setText(month+"/"+year);
        cardid = cardData.getId();
        edit_billing_cardmonth.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // With the slash removed, positions count digits only, so "07/3" becomes "073",
                // with the month in the first two places and the year after them.
                text = text.replace("/", "");

                String month = text, year = "";
                // With fewer than two digits, the partial text goes to formatting as the month and
                // the year stays empty.
                if ( text.length() >= 2 ){
                    month = text.substring(0, 2);
                    if ( text.length() > 2 ) {
                        year = text.substring(2);
                    }

                    // Expects only digits apart from the slash.
                    int mm = Integer.parseInt(month);
                    // Only months 01 to 12 pass; on an error the method returns before
                    // reformatting, so the text stays as typed.
                    if ( mm <= 0 || mm >= 13 ){
                        edit_billing_cardmonth.setError(context.getString(R.string.error_invalid_month));
                        return;
                    }

                    // The year is checked only once at least two year digits follow the month.
                    if ( text.length() >= 4 ) {
                        int yy = Integer.parseInt(year);
                        Calendar calendar = Calendar.getInstance();
                        int currentYear = calendar.get(Calendar.YEAR);
                        int currentMonth = calendar.get(Calendar.MONTH) + 1;

                        // Integer division keeps only the thousands, for example 2345 / 1000 *
                        // 1000 = 2000, and the two-digit year is added to that value.
                        int millenium = currentYear / 1000;
                        millenium *= 1000;

                        if ( ( yy + millenium ) < currentYear ) {
                            edit_billing_cardmonth.setError(context.getString(R.string.error_card_expired));
                            return;
                        } else if ( ( yy + millenium ) == currentYear ) {
                            // In the current year, the current month still counts as valid; only
                            // earlier months are rejected.
                            if ( mm < currentMonth ){
                                edit_billing_cardmonth.setError(context.getString(R.string.error_card_expired));
                                return;
                            }
                        }
                    }
                }

                // Length and cursor are read before the text is replaced, so the cursor can be
                // restored afterwards.
                int previousLength = edit_billing_cardmonth.getText().length();
                int cursorPosition = edit_billing_cardmonth.getSelectionEnd();
                // Rebuilds the display text from the separate month and year parts.
                text = CreditCardUtils.handleExpiration(month, year);
                // The listener is detached while setText runs; otherwise setText would call
                // afterTextChanged again and recurse.
                edit_billing_cardmonth.removeTextChangedListener(this);
                edit_billing_cardmonth.setText(text);
                edit_billing_cardmonth.setSelection(text.length());
                edit_billing_cardmonth.addTextChangedListener(this);
                int modifiedLength = text.length();

                // When the text did not grow (for example after a deletion) and the old cursor
                // still fits, the cursor goes back to where the user was editing instead of
                // jumping to the end.
                if ( modifiedLength <= previousLength && cursorPosition < modifiedLength ) {
                    edit_billing_cardmonth.setSelection(cursorPosition);
                }

            }
        });

        txt_header_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_expery = edit_billing_cardmonth.getText().toString();
                str_cardno = edit_billing_cardnumber.getText().toString();
                str_holder = edit_billing_cardname.getText().toString();
                // Under five characters means MM/YY is incomplete; "07/3" has only four.
                if (str_expery.length() == 0) {
                    OpenDialog(getResources().getString(R.string.please_enter_year));
                } else if (str_expery.length() < 5) {
                    OpenDialog(getResources().getString(R.string.please_enter_validyear));
                } else {
                    // A text without a slash gives a single element, so the year falls back to an
                    // empty string and is caught by the year checks below.
                    String[] mmyy = str_expery.split("/");
                    str_month = mmyy[0];
                    str_year = mmyy.length > 1 ? mmyy[1] : "";
                    // The number field is prefilled with the masked value, so this fires only if
                    // the user clears it.
                    if (str_cardno.length() == 0) {
                        OpenDialog(getResources().getString(R.string.please_enter_card_number));
                    } else if (str_month.length() == 0) {
                        OpenDialog(getResources().getString(R.string.please_enter_month));
                    } else if (str_month.length() < 2) {
                        OpenDialog(getResources().getString(R.string.please_enter_month));
                    } else if (str_year.length() == 0) {
                        OpenDialog(getResources().getString(R.string.please_enter_year));
                    } else if (str_year.length() < 2) {
                        OpenDialog(getResources().getString(R.string.please_enter_year));
                    } else if (str_holder.length() == 0) {
                        OpenDialog(getResources().getString(R.string.please_enter_card_name));
                    } else {

                        // The request is sent only when a network is available; otherwise an info
                        // message is shown instead.
                        if (Common.isNetworkAvailable(ActivityEditCardDetails.this)) {
                            requestStripeEditCard();
                        } else {
                            Common.showInternetInfo(ActivityEditCardDetails.this, "");
                        }
                    }
                }
            }
        });

    }

    /**
     * Shows a message dialog whose confirm and cancel callbacks both just dismiss it.
     */
    public void OpenDialog(String errormsg) {
        Dialog dialog = new DialogUtils(this).buildDialogMessage(new CallbackMessage() {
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

    /**
     * Shows a loader, builds the base URL from the stored "Driver_Cus_id" as
     * customers/{id}/sources/, and builds the client with the stored "stripeKey". Every response
     * or failure path dismisses the loader.
     */
    private void requestStripeEditCard() {
        mArcLoader = new SimpleArcDialog(ActivityEditCardDetails.this);
        ArcConfiguration configuration = new ArcConfiguration(ActivityEditCardDetails.this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        String str_url = Url.Stripe_Customer_Register_Url+"customers"+"/"+userPref.getString("Driver_Cus_id",
                "")+"/sources/";
        Log.e("Entrenaste","===>"+str_url);
        String key = userPref.getString("stripeKey","");

        API api = RestAdapter2.createAPIRest(str_url,key);
        // The call is kept in callbackStripeAddCard and runs asynchronously; the results arrive in
        // the callbacks below.
        callbackStripeAddCard = api.StripeEditCard(cardid,str_month, str_year,str_holder);
        callbackStripeAddCard.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();
                    SharedPreferences.Editor name = userPref.edit();
                    name.putBoolean("AddCard", true);
                    // commit writes the flag synchronously, so it is stored before finish closes
                    // the screen.
                    name.commit();
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    finish();
                    overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                    Log.e("Edit Card","==>"+sr.toString());
                }else {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    try {
                        // The error body is read as {"error":{"message":...}}; a malformed body or
                        // a read failure falls back to the generic error string.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String error = jObjError.getJSONObject("error").getString("message");
                        OpenDialog(error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        OpenDialog(getResources().getString(R.string.error));
                    } catch (IOException e) {
                        e.printStackTrace();
                        OpenDialog(getResources().getString(R.string.error));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Any transport failure, whatever its cause, ends with the loader dismissed and
                // the generic connection message shown.
                call.cancel();
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                Common.showInternetInfo(ActivityEditCardDetails.this, "");
            }
        });
    }
}
