/*
 * Lets a driver rate and review a finished trip, sends the result to the server, and clears the
 * stored trip state. onCreate reads the user, booking and name from shared preferences and binds
 * the views. It then wires three inputs that all write the shared str_review and str_rating
 * fields: a text watcher on the review box, a rating listener that fills in canned text when the
 * box is blank, and the submit button. Submit rejects a zero rating with a sliding info panel;
 * otherwise it calls requestGetAddReview. That Retrofit callback either wipes the trip keys and
 * opens MainActivity, or shows an error.
 */
package direct.vibe.driver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.SimpleRatingBar;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddReview extends AppCompatActivity {

    @BindView(R.id.edit_review)
    EditText edit_review;
    @BindView(R.id.add_rating)
    SimpleRatingBar add_rating;
    @BindView(R.id.layout_submit)
    CardView layout_submit;
    @BindView(R.id.layout_info_panel)
    RelativeLayout layout_info_panel;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.txt_username)
    TextView txt_username;
    /**
     * Values sent to the server. str_rating is re-read from the bar on submit, and userid,
     * booking_id and uname fall back to empty strings when their preference keys are absent.
     */
    private String str_rating = "", userid = "", booking_id = "", uname = "";
    /**
     * Review text sent with the rating. Whichever writer ran last wins: the text watcher, which
     * fires on every edit including clearing to empty, or the rating listener, which puts canned
     * text here when the box is blank.
     */
    private String str_review = "";
    SharedPreferences sPref;
    private Context context;
    /**
     * Progress dialog created afresh for each request and dismissed in every callback branch.
     */
    SimpleArcDialog mArcLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        context=this;
        ButterKnife.bind(this);

        // Resets the notification counter key to 0 as soon as this screen opens; commit writes
        // synchronously before the trip values are read below.
        sPref = MyApplication.getPreferences(this);
        SharedPreferences.Editor sid11 = sPref.edit();
        sid11.putInt("user_noti_bell", 0);
        sid11.commit();

        userid = sPref.getString("userid", "");
        booking_id = sPref.getString("booking_id", "");
        uname = sPref.getString("uname", "");
        // Only the first space-separated word is shown, e.g. "First Last" shows "First"; a name
        // with a leading space gives an empty first word.
        if (uname != null && !uname.equals("")) {
            String[] name = uname.split(" ");
            txt_username.setText(name[0]);
        }

        AddTextChangeListener(edit_review, "make");

        add_rating.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
                // Canned text replaces the review only while the box is blank or whitespace;
                // otherwise the typed text is kept as entered, untrimmed.
                if (edit_review.getText().toString().trim().equals("")) {
                    // The bands are half-open: 0.5 and 1.5 both give rate1, 3.5 gives rate3, 4.5
                    // gives rate4, and only exactly 5 gives rate5.
                    if (rating < 1) {
                        str_review = getResources().getString(R.string.rate1);
                    } else if (rating >= 1 && rating < 2) {
                        str_review = getResources().getString(R.string.rate1);
                    } else if (rating >= 2 && rating < 3) {
                        str_review = getResources().getString(R.string.rate2);
                    } else if (rating >= 3 && rating < 4) {
                        str_review = getResources().getString(R.string.rate3);
                    } else if (rating >= 4 && rating < 5) {
                        str_review = getResources().getString(R.string.rate4);
                    } else if (rating == 5) {
                        str_review = getResources().getString(R.string.rate5);
                    }
                } else {
                    str_review = edit_review.getText().toString();
                }
                // Submit recomputes this from the bar, so this value is only an intermediate.
                str_rating = "" + rating;
            }
        });

        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating turns into the string "0" or "0.0" depending on the numeric type,
                // which is why both are checked below.
                str_rating = "" + add_rating.getRating();
                if (str_rating.equals("") || str_rating.equals("0") || str_rating.equals("0.0")) {
                    LayoutEnimation(R.color.dialog_error_color, getResources().getString(R.string.enterrevire));
                } else {
                    // When offline, no request is made and the progress dialog is never shown.
                    if (Common.isNetworkAvailable(ActivityAddReview.this)) {
                        requestGetAddReview();
                    } else {
                        Common.showInternetInfo(ActivityAddReview.this, "Network is not available");
                    }
                }
            }
        });


    }



    /**
     * Shows a coloured message panel: it sets the background and text, forces the panel visible,
     * plays the slide-up animation, and fades the panel by alpha one second after the animation
     * ends. The panel stays VISIBLE at alpha 0, so onAnimationStart must restore alpha 1 or later
     * messages would play invisibly.
     */
    public void LayoutEnimation(int color, String str) {
        layout_info_panel.setBackgroundResource(color);
        if (layout_info_panel.getVisibility() == View.GONE) {
            layout_info_panel.setVisibility(View.VISIBLE);
        }
        subtitle.setText(str);
        final Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_map);
        layout_info_panel.startAnimation(slideUpAnimation);
        // Fill-after keeps the panel at the animation's final position instead of snapping back.
        slideUpAnimation.setFillAfter(true);
        slideUpAnimation.setDuration(2000);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                layout_info_panel.setAlpha(1);
                if (layout_info_panel.getVisibility() == View.GONE) {
                    layout_info_panel.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                // The Handler attaches to the UI thread's looper, where this callback runs; the
                // 1000 ms delay keeps the message readable before alpha drops to 0.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        layout_info_panel.setAlpha(0);
                    }
                }, 1000);
            }
        });

    }


    /**
     * Sends the review and rating for the stored booking. The access token is the MD5 of a fixed
     * key, the company id and a fresh random value, and the same random value is passed as its own
     * parameter.
     */
    private void requestGetAddReview() {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration=new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        String str_random = Tools.getRandomNumber();
        String str_accesstoken = Tools.createMD5("API_KEY_PLACEHOLDER" +
                sPref.getString("companyId","") + str_random);
        API api = RestAdapter.createAPI();
        // Argument order must match the API method: token, random, booking, company id, the stored
        // "id" key, user id, review, rating.
        Call<JsonObject> callGetuserRate = api.getuser_rate(str_accesstoken, str_random,
                booking_id,sPref.getString("companyId",""), sPref.getString("id", ""),
                userid, str_review, str_rating);
        callGetuserRate.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("User rate Response", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // Success needs a non-null body whose status field reads the string true. Any
                // other body takes the error branch, including the null body Retrofit gives for a
                // non-2xx response.
                if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    Common.driverflag = false;
                    // Trip-related keys are blanked so the next job starts from empty values:
                    // strings become empty or "0", and amounts become 0.0f.
                    SharedPreferences.Editor pref1 = sPref.edit();
                    pref1.putString("userid", "");
                    pref1.putString("booking_id", "");
                    pref1.putString("uname", "");
                    pref1.putString("Payment_type", "");
                    pref1.putString("PickUpDate", "");
                    pref1.putFloat("baseFareInitialRate", 0.0f);
                    pref1.putFloat("trip_distancePrice", 0.0f);
                    pref1.putFloat("trip_timeMinutes", 0.0f);
                    pref1.putFloat("trip_timePrice", 0.0f);
                    pref1.putFloat("trip_waitMinutes", 0.0f);
                    pref1.putFloat("trip_waitTimePrice", 0.0f);
                    pref1.putFloat("trip_FinalCharge", 0.0f);
                    pref1.putFloat("trip_appliedDiscountAmount", 0.0f);
                    pref1.putFloat("finalAmount", 0.0f);
                    pref1.putFloat("Distance", 0.0f);
                    pref1.putString("ispool", "");
                    pref1.putFloat("due_amt", 0.0f);
                    pref1.putFloat("deduct_from_wallet", 0.0f);
                    pref1.putString("DropAddress", "");
                    pref1.putString("Droplat", "");
                    pref1.putString("DropLon", "");

                    pref1.putString("user_cust_id", "");
                    pref1.putString("user_cust_card", "");

                    pref1.putString("pickup_area", "");
                    pref1.putString("pickup_lat", "");
                    pref1.putString("pickup_longs", "");

                    pref1.putString("is_dispatcher", "");
                    pref1.putString("total_person", "");
                    pref1.putFloat("trip_FinalCharge1", 0.0f);
                    pref1.putFloat("trip_appliedDiscountAmount1", 0.0f);
                    pref1.putFloat("finalAmount1", 0.0f);
                    pref1.putFloat("baseFareInitialRate1", 0.0f);
                    // IsSendReview returns to "0" in the same batch, so all these keys change
                    // together in one commit.
                    pref1.putString("IsSendReview", "0");

                    pref1.putString("is_acct_job", "0");
                    pref1.putString("outstation_FinalCharge", "0");

                    pref1.commit();


                    // ShowHistory is set in a separate edit after the trip keys are cleared.
                    // finish removes this screen from the back stack.
                    SharedPreferences.Editor sid1 = sPref.edit();
                    sid1.putBoolean("ShowHistory", true);
                    sid1.commit();
                    Intent i = new Intent(context, MainActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    // A false status and an empty body both show the same review error, and the
                    // screen stays open for another try.
                    Common.showMkErrorMessage(ActivityAddReview.this, getResources().getString(R.string.Enteryourreview));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> callbackCall, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                // Only timeouts show a message; any other failure just closes the dialog and
                // leaves the screen ready for another submit.
                if (t instanceof SocketTimeoutException) {
                    String msg = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(ActivityAddReview.this, msg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //Disable Going back
    }

    public void AddTextChangeListener(final EditText edit, final String str_check) {
        edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change, so clearing the box sets str_review to empty even if the
                // rating listener had filled in canned text.
                str_review = s.toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
}
