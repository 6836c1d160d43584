/*
 * Password-reset screen: the user enters an email, which is checked locally and then sent with a
 * company code, a random salt and an MD5 signature. If the server replies with status "true", the
 * confirmation texts appear, the email field and button are disabled, and a 30-second countdown
 * runs until MyCountDownTimer.onFinish enables them again. Other replies show the server's "error"
 * text, and transport failures show a timeout or network message. The views are injected by
 * ButterKnife, and onDestroy cancels any running countdown.
 */
package direct.vibe.driver;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityForgotPassword extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.layout_back_arrow)
    RelativeLayout layout_back_arrow;

    @BindView(R.id.edtEmail)
    EditText edtEmail;

    @BindView(R.id.txt_retrivepassword)
    TextView txt_retrivepassword;

    @BindView(R.id.layout_info_panel)
    RelativeLayout layout_info_panel;

    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.txt_msg1)
    TextView txt_msg1;

    @BindView(R.id.txt_msg2)
    TextView txt_msg2;

    @BindView(R.id.txt_timer)
    TextView txt_timer;

    private Context context;

    SimpleArcDialog mArcLoader;

    CountDownTimer countDownTimer;

    /**
     * Company code sent with each reset request; onCreate sets it.
     */
    String strCompanyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        // Must run after setContentView, because binding looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);
        strCompanyId = "1001";
        layout_back_arrow.setOnClickListener(this);
        txt_retrivepassword.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from touching this activity's views
        // after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.layout_back_arrow:
                finish();
                overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
                break;

            case R.id.txt_retrivepassword:
                // The text is trimmed first, so an email of only spaces counts as empty.
                if (edtEmail.getText().toString().trim().equals("")) {
                    Common.showMKPanelError(this, getResources().getString(R.string.please_enter_email), rlMainView, tvTitle);
                } else if (!isValidEmail(edtEmail.getText().toString().trim())) {
                    Common.showMKPanelError(this, getResources().getString(R.string.please_enter_valid_email), rlMainView, tvTitle);
                } else {
                    if (Common.isNetworkAvailable(this)) {
                        requestForgotpassword(strCompanyId, edtEmail.getText().toString().trim());
                    } else {
                        Common.showInternetInfo(this, "Network is not available");
                    }
                }
                break;

        }
    }

    /**
     * Returns false for null or empty input; otherwise the whole text must match the platform's
     * EMAIL_ADDRESS pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    private void requestForgotpassword(String companyCode, String email) {

        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        // A fresh salt is made for each request and sent alongside the signature built from it.
        String salt = Tools.getRandomNumber();
        // Request signature: MD5 of API key, salt and email
        String sign = Tools.createMD5("YOUR_API_KEY" + salt + email);
        API api = RestAdapter.createAPI();
        Call<JsonObject> callbackforgotpassword = api.getForgotPassword(sign, salt, companyCode, email);

        callbackforgotpassword.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("forgotpass onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // Success requires a non-null body whose "status" reads as the string "true".
                if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    txt_msg1.setVisibility(View.VISIBLE);
                    txt_msg2.setVisibility(View.VISIBLE);
                    // Runs 30000 ms with a tick every 1000 ms, and the button stays disabled until
                    // it finishes.
                    countDownTimer = new MyCountDownTimer(30000, 1000);
                    countDownTimer.start();
                    // Appends 30 to the existing timer text right away; the first onTick then
                    // replaces the whole text with the remaining seconds.
                    txt_timer.setText(txt_timer.getText() + String.valueOf(30000 / 1000));
                    txt_retrivepassword.setEnabled(false);
                    edtEmail.setEnabled(false);
                    DialogMessage(getResources().getString(R.string.forgotpassword_success));
                } else {

                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    // A null body, as on a non-2xx reply, only dismisses the loader and shows no
                    // message.
                    if (jsonObject != null) {
                        Common.showMkError(ActivityForgotPassword.this, jsonObject.get("error").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }

                // Timeouts get their own retry message; any other failure is reported as no
                // network.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(ActivityForgotPassword.this, message);
                } else {
                    Common.showInternetInfo(ActivityForgotPassword.this, "Network is not available");
                }

            }
        });
    }

    /**
     * An inner (non-static) class, so its callbacks can reach the activity's views directly.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Hides the confirmation texts, re-enables input and clears the timer so another
            // request can be made.
            txt_msg1.setVisibility(View.GONE);
            txt_msg2.setVisibility(View.GONE);
            txt_retrivepassword.setEnabled(true);
            edtEmail.setEnabled(true);
            txt_timer.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 29500 ms left shows "29".
            txt_timer.setText("" + millisUntilFinished / 1000);
        }
    }

    /**
     * Full-screen dialog with a transparent background that shows the message. The close icon is
     * hidden, so in-dialog dismissal comes only from txt_cancleclass_send, and touches outside the
     * dialog do not close it.
     */
    public void DialogMessage(final String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogLevelCompleted);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layoutClose);
        ImageView image_close = (ImageView) dialog.findViewById(R.id.image_close);
        image_close.setVisibility(View.GONE);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
        txt_msg.setText(message);
        TextView txt_cancleclass_send = (TextView) dialog.findViewById(R.id.txt_cancleclass_send);
        txt_cancleclass_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
