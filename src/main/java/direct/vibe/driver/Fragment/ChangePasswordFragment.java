/*
 * Lets a signed-in driver change their password, and handles the account-inactive case that the
 * server can report during that change. onCreateView inflates the layout, binds the views with
 * ButterKnife and then wires every listener in initData. The change button runs a chain of local
 * checks; once all pass and a network is present, ChangePasswordCall posts the request, and a
 * successful reply stores the new password in the preferences held in userPref. An inactive reply
 * can lead through requestNodemanagedriver to requestUnSubscripe, which blanks the stored
 * credentials and restarts at ActivitySignIn. The three request methods share the mArcLoader
 * field, so a later call may dismiss a dialog that an earlier one showed.
 */
package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import direct.vibe.driver.ActivitySignIn;
import direct.vibe.driver.CustomView.CallbackInActive;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.EditTextView;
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
 * Views below are filled by ButterKnife.bind in onCreateView, so they are null until then, and
 * every listener attached in initData depends on that order.
 */
public class ChangePasswordFragment extends Fragment {
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;

    @BindView(R.id.edtCurrentPassword)
    EditTextView edtCurrentPassword;

    @BindView(R.id.edtNewPass)
    EditTextView edtNewPass;

    @BindView(R.id.edtConfirmPassword)
    EditTextView edtConfirmPassword;

    @BindView(R.id.layout_change_password_button)
    RelativeLayout layout_change_password_button;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.imgCurrentPass)
    ImageView imgCurrentPass;

    @BindView(R.id.imgNewPass)
    ImageView imgNewPass;

    @BindView(R.id.imgConfirmPass)
    ImageView imgConfirmPass;

    /**
     * Visibility flags for the three eye icons. They start false, so the first tap on an icon
     * reveals its field's text, and each later tap flips the flag.
     */
    private boolean isCurrentPasswordShow;
    private boolean isNewPasswordShow;
    private boolean isConfirmPasswordShow;

    /**
     * Set in initData and read for the stored password, user id and driver details; written after
     * a successful change and during logout.
     */
    SharedPreferences userPref;
    /**
     * Progress dialog reused across requests. Each request method that shows a loader overwrites
     * this field, and the callbacks dismiss whatever dialog it refers to at that moment.
     */
    private SimpleArcDialog mArcLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to the container here; the fragment returns it and the
        // fragment manager attaches it.
        View view = inflater.inflate(R.layout.activity_change_password, container, false);
        // Binding must come before initData, because initData attaches listeners to the bound
        // views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // userPref is set before any listener is attached, because the click and network handlers
        // read it.
        userPref = MyApplication.getPreferences(Common.mainActivity);
        edtCurrentPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strEmail = edtCurrentPassword.getText().toString().trim();
                // The error panel for this field is hidden once the field holds any non-blank
                // text. Whitespace-only input leaves the panel up because of the trim.
                if (strEmail.trim().length() > 0) {
                    Common.HideFormMkPanel(Common.mainActivity, rlMainView, edtCurrentPassword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtCurrentPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int ActionId, KeyEvent keyEvent) {
                boolean ret = false;
                // Only the Next action is checked. Returning true consumes it, so focus stays on
                // this field; false lets the keyboard move on. Example: "abc12" trims to length 5,
                // which is below 6, so the length message shows and Next is blocked.
                if (ActionId == EditorInfo.IME_ACTION_NEXT) {
                    if (textView.getText().toString().trim().length() == 0) {
                        ret = true;
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_current_pass), "error");
                    } else if ((edtCurrentPassword.getText().toString().trim().length() < 6) || (edtCurrentPassword.getText().toString().trim().length() > 32)) {
                        ret = true;
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.password_length), "error");
                        edtCurrentPassword.setFocusable(true);
                        edtCurrentPassword.requestFocus();
                    } else {
                        ret = false;
                    }
                }

                return ret;
            }
        });

        edtNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strEmail = edtNewPass.getText().toString().trim();
                if (strEmail.trim().length() > 0) {
                    Common.HideFormMkPanel(Common.mainActivity, rlMainView, edtNewPass);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtNewPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int ActionId, KeyEvent keyEvent) {
                boolean ret = false;
                // Same rules as the current-password field. Empty input blocks with its own
                // message, and a trimmed length outside 6 to 32 inclusive blocks with the length
                // message. For example, 33 characters fails and 32 passes.
                if (ActionId == EditorInfo.IME_ACTION_NEXT) {
                    if (textView.getText().toString().trim().length() == 0) {
                        ret = true;
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_new_pass), "error");
                    } else if ((edtNewPass.getText().toString().trim().length() < 6) || (edtNewPass.getText().toString().trim().length() > 32)) {
                        ret = true;
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.password_length), "error");
                        edtNewPass.setFocusable(true);
                        edtNewPass.requestFocus();
                    } else {
                        ret = false;
                    }
                }

                return ret;
            }
        });

        edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strEmail = edtConfirmPassword.getText().toString().trim();
                if (strEmail.trim().length() > 0) {
                    Common.HideFormMkPanel(Common.mainActivity, rlMainView, edtConfirmPassword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int ActionId, KeyEvent keyEvent) {
                boolean ret = false;
                // Mirrors the two fields above. This empty-field message is looked up through
                // Common.mainActivity's resources, while the length message uses the fragment's
                // own.
                if (ActionId == EditorInfo.IME_ACTION_NEXT) {
                    if (textView.getText().toString().trim().length() == 0) {
                        ret = true;
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, Common.mainActivity.getResources().getString(R.string.enter_confirm_password), "error");
                    } else if ((edtConfirmPassword.getText().toString().trim().length() < 6) || (edtConfirmPassword.getText().toString().trim().length() > 32)) {
                        ret = true;
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.password_length), "error");
                        edtConfirmPassword.setFocusable(true);
                        edtConfirmPassword.requestFocus();
                    } else {
                        ret = false;
                    }
                }

                return ret;
            }
        });

        // Checks run in a fixed order and stop at the first failure, each showing one message and
        // focusing the failing field: current empty, current differs from the stored "password",
        // new empty, new length outside 6..32, new format, confirm empty, confirm length, confirm
        // format, confirm differs from new. The request goes out only when all checks pass and the
        // network check succeeds.
        layout_change_password_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtCurrentPassword.getText().toString().trim().length() == 0) {
                    Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_valid_current_pass), "error");
                    edtCurrentPassword.setFocusable(true);
                    edtCurrentPassword.requestFocus();
                } else if (!edtCurrentPassword.getText().toString().equals(userPref.getString("password", ""))) {
                    Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_correct_current_pass), "error");
                    edtCurrentPassword.setFocusable(true);
                    edtCurrentPassword.requestFocus();
                } else if (edtNewPass.getText().toString().trim().length() == 0) {
                    Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_valid_pass), "error");
                    edtNewPass.setFocusable(true);
                    edtNewPass.requestFocus();
                } else if ((edtNewPass.getText().toString().trim().length() < 6) || (edtNewPass.getText().toString().trim().length() > 32)) {
                    Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.password_length), "error");
                    edtNewPass.setFocusable(true);
                    edtNewPass.requestFocus();
                } else {

                    // The format is judged by Tools.PasswordValidaton on the trimmed text, and
                    // only after the length is known to be within 6..32.
                    if (!(Tools.PasswordValidaton(edtNewPass.getText().toString().trim()))) {
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_pwd_formatt), "error");
                        edtNewPass.setFocusable(true);
                        edtNewPass.requestFocus();
                    } else if (edtConfirmPassword.getText().toString().trim().length() == 0) {
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_valid_confirm_pwd), "error");
                        edtConfirmPassword.setFocusable(true);
                        edtConfirmPassword.requestFocus();
                    } else if ((edtConfirmPassword.getText().toString().trim().length() < 6) || (edtConfirmPassword.getText().toString().trim().length() > 32)) {
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.password_length), "error");
                        edtConfirmPassword.setFocusable(true);
                        edtConfirmPassword.requestFocus();
                    } else {
                        if (!(Tools.PasswordValidaton(edtConfirmPassword.getText().toString().trim()))) {
                            Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.enter_pwd_formatt), "error");
                            edtConfirmPassword.setFocusable(true);
                            edtConfirmPassword.requestFocus();
                        } else if (!edtConfirmPassword.getText().toString().equals(edtNewPass.getText().toString())) {
                            Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, getResources().getString(R.string.pwd_do_not_match), "error");
                            edtConfirmPassword.setFocusable(true);
                            edtConfirmPassword.requestFocus();
                        } else {
                            if (Common.isNetworkAvailable(Common.mainActivity)) {
                                // The confirm text is sent as the new password; the check above
                                // guarantees it equals the new-password text at this point.
                                ChangePasswordCall(edtConfirmPassword.getText().toString(), edtCurrentPassword.getText().toString());
                            } else {
                                // Without a network nothing is sent, and the fields keep their
                                // contents.
                                Common.showInternetInfo(Common.mainActivity, "");
                            }
                        }
                    }
                }
            }
        });

        imgCurrentPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag records the current state, so this branch hides the text again: the
                // icon switches to hide_password and the masking returns.
                if (isCurrentPasswordShow) {
                    isCurrentPasswordShow = false;
                    int resID = getResources().getIdentifier("@drawable/hide_password", "drawable", Common.mainActivity.getPackageName());
                    imgCurrentPass.setImageResource(resID);
                    edtCurrentPassword.setTransformationMethod(new PasswordTransformationMethod());
                    // The cursor is placed at the end of the text after the transformation
                    // changes, so typing continues from there.
                    edtCurrentPassword.setSelection(edtCurrentPassword.getText().length());
                } else {
                    isCurrentPasswordShow = true;
                    int resID = getResources().getIdentifier("@drawable/show_password", "drawable", Common.mainActivity.getPackageName());
                    imgCurrentPass.setImageResource(resID);
                    // A null transformation shows the characters as typed, and the icon switches
                    // to show_password.
                    edtCurrentPassword.setTransformationMethod(null);
                    edtCurrentPassword.setSelection(edtCurrentPassword.getText().length());
                }
            }
        });

        // Same toggle as the current-password icon, with its own flag, for the new-password field.
        imgNewPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNewPasswordShow) {
                    isNewPasswordShow = false;
                    int resID = getResources().getIdentifier("@drawable/hide_password", "drawable", Common.mainActivity.getPackageName());
                    imgNewPass.setImageResource(resID);
                    edtNewPass.setTransformationMethod(new PasswordTransformationMethod());
                    edtNewPass.setSelection(edtNewPass.getText().length());
                } else {
                    isNewPasswordShow = true;
                    int resID = getResources().getIdentifier("@drawable/show_password", "drawable", Common.mainActivity.getPackageName());
                    imgNewPass.setImageResource(resID);
                    edtNewPass.setTransformationMethod(null);
                    edtNewPass.setSelection(edtNewPass.getText().length());
                }
            }
        });

        // Same toggle again for the confirm field, driven by isConfirmPasswordShow.
        imgConfirmPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConfirmPasswordShow) {
                    isConfirmPasswordShow = false;
                    int resID = getResources().getIdentifier("@drawable/hide_password", "drawable", Common.mainActivity.getPackageName());
                    imgConfirmPass.setImageResource(resID);
                    edtConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                    edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());
                } else {
                    isConfirmPasswordShow = true;
                    int resID = getResources().getIdentifier("@drawable/show_password", "drawable", Common.mainActivity.getPackageName());
                    imgConfirmPass.setImageResource(resID);
                    edtConfirmPassword.setTransformationMethod(null);
                    edtConfirmPassword.setSelection(edtConfirmPassword.getText().length());
                }
            }
        });

    }

    /**
     * Shows the arc loader, signs the request and posts it through the API built by RestAdapter.
     * The signature is the MD5 of a fixed key string followed by the salt from
     * Tools.getRandomNumber and the stored user id, and the salt is sent alongside it. Both
     * callbacks dismiss the loader before acting.
     */
    private void ChangePasswordCall(String pwd, String current_pwd) {
        mArcLoader = new SimpleArcDialog(Common.mainActivity);
        ArcConfiguration configuration = new ArcConfiguration(Common.mainActivity);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        String u_id = userPref.getString("id", "");
        String salt = Tools.getRandomNumber();
        String sign = Tools.createMD5("YOUR_API_KEY" + salt + u_id);

        final API api = RestAdapter.createAPI();
        Call<JsonObject> callbackCall = api.changePassword(sign, salt, u_id, pwd, current_pwd);
        callbackCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // body() is null when Retrofit has no parsed body, for example on an unsuccessful
                // HTTP status. In that case only the loader is dismissed and nothing is shown.
                JsonObject resp = response.body();
                System.out.println("z-->>" + resp);
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                if (resp != null) {

                    // Status is compared as a string. "true" is success and "false" covers account
                    // errors. "failed" with error "3" shows the change_password_does_not_match
                    // message. Any other combination shows nothing.
                    if (resp.get("status").getAsString().equals("true")) {
                        Log.i(Common.TAG, "success" + resp.toString());
                        Common.ShowFormMkPanel(Common.mainActivity, rlMainView, tvTitle, Common.mainActivity.getResources().getString(R.string.change_pass_successful), "success");
                        SharedPreferences.Editor editor = userPref.edit();
                        // The stored copy is replaced with the new password, so the local
                        // current-password check on the next change compares against it.
                        editor.putString("password", pwd);
                        editor.commit();
                        edtCurrentPassword.setText("");
                        edtNewPass.setText("");
                        edtConfirmPassword.setText("");
                        edtCurrentPassword.setFocusable(true);
                        edtCurrentPassword.requestFocus();
                    } else if (resp.get("status").getAsString().equals("false")) {
                        // Error "1" clears the form and shows a DialogUtils dialog with the
                        // InActive_msg text. Every "false" reply, whatever its code, still passes
                        // its error text to showMkError below.
                        if (resp.get("error").getAsString().equals("1")) {
                            edtCurrentPassword.setText("");
                            edtNewPass.setText("");
                            edtConfirmPassword.setText("");
                            edtCurrentPassword.setFocusable(true);
                            edtCurrentPassword.requestFocus();
                            Dialog dialog = new DialogUtils(Common.mainActivity).buildDialogInActive(new CallbackInActive() {
                                @Override
                                public void onSuccess(Dialog dialogInActive) {
                                    dialogInActive.dismiss();
                                    // A DriverStatus of 0, which is also the default when the key
                                    // is absent, goes straight to unsubscribe. Any other value
                                    // first reports the driver through requestNodemanagedriver
                                    // with empty coordinates and status "0", which calls
                                    // requestUnSubscripe on success.
                                    if (userPref.getInt("DriverStatus", 0) == 0) {
                                        requestUnSubscripe();
                                    } else {
                                        requestNodemanagedriver(userPref.getString("id", ""), userPref.getString("drivername", ""), "", "", userPref.getString("cartypeid", ""), "0");
                                    }
                                }
                            }, Common.mainActivity.getResources().getString(R.string.InActive_msg));
                            dialog.show();
                        }
                        Common.showMkError(Common.mainActivity, resp.get("error").getAsString());
                    } else if (resp.get("status").getAsString().equals("failed")
                            && resp.get("error").getAsString().equals("3")) {
                        Common.showMkErrorMessage(Common.mainActivity, Common.mainActivity.getResources().getString(R.string.change_password_does_not_match));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                // A timeout also wipes the three fields before the retry message. Any other
                // failure only shows the internet info and leaves the fields as they were.
                if (t instanceof SocketTimeoutException) {
                    edtCurrentPassword.setText("");
                    edtNewPass.setText("");
                    edtConfirmPassword.setText("");
                    edtCurrentPassword.setFocusable(true);
                    edtCurrentPassword.requestFocus();
                    String message = "Socket Time out. Please try again.";
                    Log.e("onFailure", message);
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);
                } else {
                    Common.showInternetInfo(Common.mainActivity, "");
                }
            }
        });

    }

    /**
     * Sends the driver's details from preferences, plus the given values, to DriverOnOff, passing
     * the coordinate pair in two positions of the call. On success the loader created here is left
     * showing, because requestUnSubscripe later dismisses it through the shared field.
     */
    private void requestNodemanagedriver(String driverid, String drivername, String cur_latitude, String cur_longitude, String cartype, String driverstatus) {
        mArcLoader = new SimpleArcDialog(Common.mainActivity);
        ArcConfiguration configuration = new ArcConfiguration(Common.mainActivity);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        final API api = RestAdapter.createAPI();
        final String companyId = userPref.getString("companyId", "");
        String timeZone = userPref.getString("timeZone", "");
        userPref.getString("carCompanyCarTypeId", "");
        String car_no = userPref.getString("car_no", "");
        // companyId, timeZone and car_no come from preferences; Common.driverShift is sent as
        // text, and the last argument is the fixed "2".
        Call<JsonObject> callDriverOnOff = api.DriverOnOff(companyId, driverid, drivername, "" + cur_latitude, "" + cur_longitude, "" + cur_latitude, "" + cur_longitude, cartype, timeZone, car_no, Common.driverShift.toString(), driverstatus, "2");
        callDriverOnOff.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("managedriver onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();
                // status is read as a boolean here, unlike the string comparison in
                // ChangePasswordCall, and the logout chain continues only when it is true.
                if (jsonObject != null && jsonObject.get("status").getAsBoolean()) {
                    requestUnSubscripe();

                } else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    // A null body dismisses the loader without any message.
                    if (jsonObject != null) {
                        Common.showMkError(Common.mainActivity, jsonObject.get("error").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }

                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(Common.mainActivity, message);
                } else {
                    Common.showInternetInfo(Common.mainActivity, "");
                }
            }
        });

    }

    /**
     * Uses a separate API built by nodecreateAPI against Url.nodebaseUrl, sending the user id,
     * Common.device_token and "1". It creates no loader of its own; it dismisses whichever one
     * mArcLoader still refers to.
     */
    private void requestUnSubscripe() {
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbackUnSubscripe = api.driverUnsubscribe(userPref.getString("id", ""), Common.device_token, "1");
        callbackUnSubscripe.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success and failure run the same steps, so the user is signed out locally
                // whatever the server replies.
                Log.e("UnSubscripe onResponse", "=>");
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                // username, password and id are blanked and committed synchronously before the
                // sign-in screen starts.
                SharedPreferences.Editor editor = userPref.edit();
                editor.putString("username", "");
                editor.putString("password", "");
                editor.putString("id", "");
                editor.commit();
                editor.clear();
                Intent logInt = new Intent(Common.mainActivity, ActivitySignIn.class);
                // CLEAR_TASK together with NEW_TASK starts ActivitySignIn in a fresh task with the
                // earlier activities removed, so Back does not return to this screen.
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logInt);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }

                SharedPreferences.Editor editor = userPref.edit();
                editor.putString("username", "");
                editor.putString("password", "");
                editor.putString("id", "");
                editor.commit();
                editor.clear();
                Intent logInt = new Intent(Common.mainActivity, ActivitySignIn.class);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                logInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logInt);
            }
        });
    }
}
