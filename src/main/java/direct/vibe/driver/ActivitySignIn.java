/*
 * Runs the driver sign-in screen: it collects a company code, email and password, sends them to
 * the login service, and turns a successful reply into stored preferences and shared lists before
 * opening MainActivity. onCreate binds the views, fills Common.device_token with the Firebase
 * token, reads saved credentials and starts the permission flow through getpermission. Once every
 * listed permission is granted, proceedAfterPermission starts a Google location client and, when
 * credentials were saved by an earlier sign-in, logs in without a tap. The location callbacks fill
 * cur_latitude and cur_longitude, which requestDriverLogin sends with the credentials. The
 * register link checks a company invite code and then opens ActivitySignUp; both network calls
 * share the mArcLoader progress dialog.
 */
package direct.vibe.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackCompanyInviteCode;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.CallbackVersion;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.companyActiveTax;
import direct.vibe.driver.Model.register.CurrentCar;
import direct.vibe.driver.Model.register.DriverDetails;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MarshMallowPermission;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;
import direct.vibe.driver.gMap.GPSTracker;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the register link, forgot-password link, login button and
 * password-visibility icon, and as its own Google API client connection callback and
 * fused-location listener. All of these callbacks run on this activity and share its fields, above
 * all the coordinates and the progress dialog.
 */
public class ActivitySignIn extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Set in onCreate to this activity and used afterwards for intents, dialogs and toasts,
     * including inside the Retrofit callbacks, where a bare this would refer to the anonymous
     * callback rather than the activity.
     */
    private Context context;
    @BindView(R.id.layout_info_panel)
    RelativeLayout layout_info_panel;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.layout_register)
    LinearLayout layout_register;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.txtForgotPassword)
    TextView txtForgotPassword;
    @BindView(R.id.txtLogin)
    TextView txtLogin;
    /**
     * Replaced by a new dialog at the start of each request. The response and failure handlers
     * dismiss whichever instance the field holds when they run, and they check isShowing first, so
     * dismissing twice does no harm.
     */
    SimpleArcDialog mArcLoader;
    /**
     * Loaded from userPref in onCreate and read only by proceedAfterPermission to decide on
     * automatic sign-in. After a successful login, the email is stored under "driverEmail" and the
     * other two under "password" and "companycode", so the next launch finds them here.
     */
    String username, password, companycode;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Starts false, so the first tap on the eye icon reveals the password and the next tap hides
     * it again.
     */
    private boolean isCurrentPasswordShow;
    @BindView(R.id.imgCurrentPass)
    ImageView imgCurrentPass;
    @BindView(R.id.edtCompanyCode)
    EditText edtCompanyCode;
    /**
     * A separate preference file whose only entry, shown here, is a boolean keyed by the camera
     * permission name. getpermission sets it after its first request and uses it on later runs to
     * tell an earlier refusal apart from a first-time request.
     */
    private SharedPreferences permissionStatus;
    private SharedPreferences userPref;
    /**
     * Request code for the app-details settings screen; onActivityResult matches it to re-check
     * permissions when the user comes back.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Five permissions, checked by explicit indexes 0 to 4 in getpermission and
     * onRequestPermissionsResult, so changing the array length means changing those conditions
     * too. Index 0, the camera permission, also serves as the key in permissionStatus and as the
     * only permission re-checked after a return from the settings screen.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Stays null until buildGoogleApiClient runs, and each call to that method replaces it.
     * onStart wraps connect in a try, so a start before the client exists only prints a stack
     * trace.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * True from the moment the settings screen is opened for permissions until either
     * onActivityResult or onPostResume clears it. Whichever of the two runs first clears it, so
     * proceedAfterPermission is not run twice for one return.
     */
    private boolean sentToSettings = false;
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Both values start at 0.0, and proceedAfterPermission treats 0.0 for both as having no fix
     * yet. They are filled by onConnected, onLocationChanged or GPSTracker and sent as "lat" and
     * "long" in the login body, so a login made before any fix sends 0.0 for both.
     */
    double cur_latitude = 0.0;
    double cur_longitude = 0.0;
    /**
     * The order matters: ButterKnife.bind must run after setContentView, because the bound fields
     * are null until then, and the text fields must be filled before getpermission, which can
     * trigger an automatic login straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        context = ActivitySignIn.this;
        ButterKnife.bind(this);
        // getToken can return null before Firebase has produced a token, and "" + null gives the
        // four-letter string "null". When the first call returns null, a second call is made and
        // its result replaces the stored string.
        String token1 = FirebaseInstanceId.getInstance().getToken();
        Common.device_token = "" + token1;
        Log.e("device_token", "device_token = " + Common.device_token);
        if (token1 == null) {
            String token2 = FirebaseInstanceId.getInstance().getToken();
            Common.device_token = "" + token2;
            Log.e("device_token_new", "device_token_new = " + Common.device_token);
        }
        String test = Tools.check("1502");
        Log.e("***", "test : -----" + test);
        // Permission bookkeeping lives in its own file, so the sign-in data in userPref never
        // mixes with it.
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        userPref = MyApplication.getPreferences(this);
        // Empty strings mean no earlier successful login, which turns off automatic sign-in in
        // proceedAfterPermission. The company code falls back to "1001" when nothing is saved.
        username = userPref.getString("driverEmail", "");
        password = userPref.getString("password", "");
        companycode = userPref.getString("companycode", "1001");

        // These keys only pre-fill the form. A successful login resets "driverEmail1" and
        // "password1" to empty strings, so after that the form opens blank.
        String email = userPref.getString("driverEmail1", "");
        String Password = userPref.getString("password1", "");
        userPref.getString("companycode1", "1001");

        // The company code field is always set to "1001" here, whatever value is saved under
        // "companycode".
        edtCompanyCode.setText("1001");
        edtEmail.setText("" + email);
        edtPassword.setText("" + Password);
        // Runs last so the fields and click listeners below are in place before any permission
        // dialog appears. When every permission is already granted, it goes straight on to
        // proceedAfterPermission and may start a login request from inside onCreate.
        getpermission();
        layout_register.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        imgCurrentPass.setOnClickListener(this);

        Common.ValidationGone(this,rlMainView,edtEmail);
        Common.ValidationGone(this,rlMainView,edtPassword);
    }

    /**
     * Dispatches on the id of the tapped view. Only the four views given this listener in onCreate
     * can reach this method.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_register) {
            // The register link sends the fixed code "1001" directly to checkCompanyInviteCode
            // without showing the invite-code dialog, so a valid reply goes straight on to
            // ActivitySignUp.
            checkCompanyInviteCode("1001");
        } else if (view.getId() == R.id.txtForgotPassword) {
            Intent for_intent = new Intent(context, ActivityForgotPassword.class);
            startActivity(for_intent);
        }else if (view.getId() == R.id.imgCurrentPass) {
            // Toggles the visibility flag, swaps the eye icon by drawable name and switches the
            // transformation method: a PasswordTransformationMethod masks the text and null shows
            // it plain. The selection is then set to the text length so the cursor stays after the
            // last character.
            if (isCurrentPasswordShow) {
                isCurrentPasswordShow = false;
                // getIdentifier looks up the drawable by name at runtime and returns 0 when no
                // resource by that name exists.
                int resID = getResources().getIdentifier("@drawable/hide_password", "drawable", getPackageName());
                imgCurrentPass.setImageResource(resID);
                edtPassword.setTransformationMethod(new PasswordTransformationMethod());
                edtPassword.setSelection(edtPassword.getText().length());
            } else {
                isCurrentPasswordShow = true;
                int resID = getResources().getIdentifier("@drawable/show_password", "drawable", getPackageName());
                imgCurrentPass.setImageResource(resID);
                edtPassword.setTransformationMethod(null);
                edtPassword.setSelection(edtPassword.getText().length());
            }

        } else if (view.getId() == R.id.txtLogin) {
            // Checks run in a fixed order, and only the first failing check shows its message:
            // company code, then both email and password empty, then email alone, then password
            // alone. For example, a blank email with password "x" shows the loginemail message,
            // and blank fields for both show enterloginemail instead.
            if (edtCompanyCode.getText().toString().trim().equals("")) {
                Common.showMKPanelError(this, getResources().getString(R.string.companycode_blank_valid), rlMainView, tvTitle);
            }else
            if (edtEmail.getText().toString().trim().equals("") && (edtPassword.getText().toString().trim().equals("") )) {
                Common.showMKPanelError(this, getResources().getString(R.string.enterloginemail), rlMainView, tvTitle);
            }
            else if (edtEmail.getText().toString().trim().equals("")) {
                Common.showMKPanelError(this, getResources().getString(R.string.loginemail), rlMainView, tvTitle);
            }
            else if (edtPassword.getText().toString().trim().equals("")) {
                Common.showMKPanelError(this, getResources().getString(R.string.loginpass), rlMainView, tvTitle);
            } else {
                // Location permission is required before any login request. When it is missing,
                // the permission is requested and this tap ends there, so the user has to tap
                // login again after granting it.
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                if (!marshMallowPermission.checkPermissionForLocation()) {
                    marshMallowPermission.requestPermissionForLocation();
                } else {
                    // Checking the network first gives an immediate message when offline, instead
                    // of waiting for Retrofit to fail.
                    if (Common.isNetworkAvailable(this)) {
                        // All three values are trimmed before sending, so spaces at either end of
                        // the password are removed too.
                        requestDriverLogin(edtCompanyCode.getText().toString().trim(), edtEmail.getText().toString().trim(), edtPassword.getText().toString().trim());
                    } else {
                        Common.showInternetInfo(this, "Network is not available");
                    }
                }
            }
        }
    }

    /**
     * Shows the company invite-code dialog. Confirming with non-empty text closes the dialog and
     * checks the code when the network is available, or shows the offline message otherwise; with
     * empty text the dialog stays open.
     */
    private void companyInviteCode() {
        Dialog dialogCompanyInviteCode = new DialogUtils(this).buildDialogCompanyInviteCode(this, new CallbackCompanyInviteCode() {
            @Override
            public void onCompleted(EditText editTextView, Dialog dialog) {
                // With an empty field nothing happens, and the dialog stays open for another try.
                if (editTextView.getText().toString().length() > 0) {
                    if (Common.isNetworkAvailable(ActivitySignIn.this)) {
                        dialog.dismiss();
                        checkCompanyInviteCode(editTextView.getText().toString().trim());
                    } else {
                        dialog.dismiss();
                        Common.showInternetInfo(ActivitySignIn.this, "Network is not available");
                    }
                }
            }

            @Override
            public void onCancle(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Shows the dialog only when the builder returned one and it is not already on screen,
        // which avoids stacking duplicate dialogs.
        if (dialogCompanyInviteCode != null && !dialogCompanyInviteCode.isShowing()) {
            dialogCompanyInviteCode.show();
        }
    }

    /**
     * Shows the progress dialog, then sends the code to checkInviteCode. On a reply whose "status"
     * is "true", it saves the company id and the invite code, sets Common.CountryCode from the
     * settings, and opens ActivitySignUp; any other status shows the server's "error" text.
     */
    private void checkCompanyInviteCode(String invitecode) {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();
        Call<JsonObject> callCheckInviteCode = api.checkInviteCode(invitecode);
        callCheckInviteCode.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Logs the whole reply body of this call; the login call below logs only the
                // status code.
                Log.e("Login onResponse", "=>" + String.valueOf(response.body()));
                // The progress dialog is dismissed first so that every branch below, success or
                // error, runs without it on screen.
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // "status" is read as a string and compared with "true", so a JSON boolean
                    // true (whose getAsString is "true") and the string "true" both count as
                    // success.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        String companyId = "",countryCode="";
                        JsonObject setting_obj = null;

                        // "companyId" is written only when present and not null; when it is
                        // missing, the value saved earlier stays in the preferences.
                        if (jsonObject.has("companyId") && !jsonObject.get("companyId").isJsonNull()) {
                            companyId = jsonObject.get("companyId").getAsString();
                            SharedPreferences.Editor companyIdPref = userPref.edit();
                            companyIdPref.putString("companyId", companyId);
                            companyIdPref.commit();
                        }

                        // This reply uses a singular "setting" object, while the login reply below
                        // uses "settings". "setting" must be a JSON object here, or the country
                        // code is skipped.
                        if (jsonObject.has("setting") && jsonObject.get("setting").isJsonObject()) {
                            setting_obj = jsonObject.get("setting").getAsJsonObject();
                            if (setting_obj.has("countryCode") && !setting_obj.get("countryCode").isJsonNull()) {
                                countryCode = setting_obj.get("countryCode").getAsString();
                                // Kept in the static Common.CountryCode rather than in
                                // preferences, so it lasts only as long as the process.
                                Common.CountryCode = countryCode;
                            }
                        }

                        // The invite code is saved as "companycode", the same key that onCreate
                        // reads back for automatic sign-in.
                        SharedPreferences.Editor companycode = userPref.edit();
                        companycode.putString("companycode", invitecode);
                        companycode.commit();

                        // The sign-up screen starts on top of this one; this activity is not
                        // finished here.
                        Intent regi_intent = new Intent(context, ActivitySignUp.class);
                        startActivity(regi_intent);
                    } else {
                        Common.showMkError(ActivitySignIn.this, jsonObject.get("error").getAsString());
                    }
                } else {
                    Common.showMkErrorMessage(ActivitySignIn.this, getString(R.string.error));
                }
            }

            // Any transport failure lands here: a SocketTimeoutException gets a retry message, and
            // every other error is shown as a missing network.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                Log.e(Common.TAG, "Failer=true");
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(ActivitySignIn.this, message);
                } else {
                    Common.showInternetInfo(ActivitySignIn.this, "Network is not available");
                }
            }
        });
    }

    /**
     * Builds the JSON login body, posts it to the microservice endpoint, and on a reply whose
     * "status" is "true" copies the reply into userPref and the static lists on Common, then
     * starts MainActivity. Called from the login button with the typed values and from
     * proceedAfterPermission with the saved ones.
     */
    private void requestDriverLogin(String companycode, String email, final String password_login) {
        mArcLoader = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        String salt = Tools.getRandomNumber();
        Tools.createMD5("API_KEY_PLACEHOLDER" + salt + email);
        // The body carries the company code as "companyId", the email as "username", the password,
        // a fixed deviceType of "1", the Firebase token and the current coordinates. lat and long
        // go out as JSON numbers and are 0.0 when no fix was found.
        JsonObject object = new JsonObject();
        object.addProperty("companyId", companycode);
        object.addProperty("username", email);
        object.addProperty("password", password_login);
        object.addProperty("deviceType", "1");
        object.addProperty("fcm", Common.device_token);
        object.addProperty("lat", cur_latitude);
        object.addProperty("long", cur_longitude);
        // The app's own versionCode is sent as an integer; if the package lookup throws
        // NameNotFoundException, the field is left out and the request is still sent.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int driverversion = pInfo.versionCode;
            object.addProperty("driverVersion", driverversion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Built with nodecreateAPI and the Url.microservices base, unlike checkInviteCode, which
        // uses createAPI.
        API api = RestAdapter.nodecreateAPI(Url.microservices);
        Call<JsonObject> callGetDriverLogin = api.getDriverLogin(object);
        callGetDriverLogin.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body carries the driver's password and payment keys, so only the status code is logged
                Log.e("Login onResponse", "=>" + response.code());
                // Non-2xx replies skip all parsing and show the generic error at the bottom of
                // this method.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                        String current_balance;
                        JsonArray current_car = null;
                        String today = "";
                        String DISTANCEVARIANT = "";
                        String FINDJOBS = "";
                        int jobCount = 0;
                        String SHOWWALLETS_DRIVER = "";
                        String DRIVER_ADD_MONEY = "";
                        String minimum_payout = "";
                        JsonObject objSetting = null;


                        // Every top-level field below follows one pattern: read it as a string
                        // when present and not JSON null, otherwise use a default, then write it
                        // with its own editor and commit. Missing fields are therefore overwritten
                        // with their defaults rather than left as they were.
                        if (jsonObject.has("currentBalance") && !jsonObject.get("currentBalance").isJsonNull()) {
                            current_balance = jsonObject.get("currentBalance").getAsString();
                        } else {
                            current_balance = "0.0";
                        }
                        SharedPreferences.Editor currentbalance = userPref.edit();
                        currentbalance.putString("currentbalance", current_balance);
                        currentbalance.commit();

                        // "today" defaults to an empty string and is written even when absent,
                        // which clears any value from an earlier login.
                        if (jsonObject.has("today") && !jsonObject.get("today").isJsonNull()) {
                            today = jsonObject.get("today").getAsString();
                        }
                        SharedPreferences.Editor stoday = userPref.edit();
                        stoday.putString("today", today);
                        stoday.commit();

                        // The preference keys differ from the JSON names, which matters when
                        // searching for readers: distanceVariant is stored as "distanceconvert",
                        // findJobs as "findjobflag", showWalletsDriver as "showwalletdriver" and
                        // driverAddMoney as "showaddmoney".
                        if (jsonObject.has("distanceVariant") && !jsonObject.get("distanceVariant").isJsonNull()) {
                            DISTANCEVARIANT = jsonObject.get("distanceVariant").getAsString();
                        } else {
                            DISTANCEVARIANT = "0";
                        }
                        SharedPreferences.Editor distanceconvert = userPref.edit();
                        distanceconvert.putString("distanceconvert", DISTANCEVARIANT);
                        distanceconvert.commit();


                        if (jsonObject.has("findJobs") && !jsonObject.get("findJobs").isJsonNull()) {
                            FINDJOBS = jsonObject.get("findJobs").getAsString();
                        } else {
                            FINDJOBS = "0";
                        }
                        SharedPreferences.Editor findjob = userPref.edit();
                        findjob.putString("findjobflag", FINDJOBS);
                        findjob.commit();

                        // Stored with putInt, unlike the string fields around it. Gson's getAsInt
                        // accepts a JSON number or a numeric string and throws
                        // NumberFormatException on any other text.
                        if (jsonObject.has("jobCount") && !jsonObject.get("jobCount").isJsonNull()) {
                            jobCount = jsonObject.get("jobCount").getAsInt();
                        } else {
                            jobCount = 0;
                        }
                        SharedPreferences.Editor job_count = userPref.edit();
                        job_count.putInt("jobCount", jobCount);
                        job_count.commit();

                        if (jsonObject.has("showWalletsDriver") && !jsonObject.get("showWalletsDriver").isJsonNull()) {
                            SHOWWALLETS_DRIVER = jsonObject.get("showWalletsDriver").getAsString();
                        } else {
                            SHOWWALLETS_DRIVER = "0";
                        }
                        SharedPreferences.Editor walletsdriver = userPref.edit();
                        walletsdriver.putString("showwalletdriver", SHOWWALLETS_DRIVER);
                        walletsdriver.commit();

                        if (jsonObject.has("driverAddMoney") && !jsonObject.get("driverAddMoney").isJsonNull()) {
                            DRIVER_ADD_MONEY = jsonObject.get("driverAddMoney").getAsString();
                        } else {
                            DRIVER_ADD_MONEY = "0";
                        }
                        SharedPreferences.Editor addmoney = userPref.edit();
                        addmoney.putString("showaddmoney", DRIVER_ADD_MONEY);
                        addmoney.commit();

                        if (jsonObject.has("minimumPayout") && !jsonObject.get("minimumPayout").isJsonNull()) {
                            minimum_payout = jsonObject.get("minimumPayout").getAsString();
                        } else {
                            minimum_payout = "0";
                        }
                        SharedPreferences.Editor minimumpayout = userPref.edit();
                        minimumpayout.putString("minimumpayout", minimum_payout);
                        minimumpayout.commit();

                        // An empty "editAmount" string is treated like a missing one, so "" and
                        // null both store "0" under "edit_basefare".
                        SharedPreferences.Editor Shedit_amount = userPref.edit();
                        if (jsonObject.has("editAmount") && !jsonObject.get("editAmount").isJsonNull() && !jsonObject.get("editAmount").getAsString().equals("")) {
                            Shedit_amount.putString("edit_basefare", jsonObject.get("editAmount").getAsString());
                            Shedit_amount.commit();
                        } else {
                            Shedit_amount.putString("edit_basefare", "0");
                            Shedit_amount.commit();
                        }

                        // "driverDetails" must be a JSON object when present. A new list is made
                        // and holds exactly one DriverDetails; when the key is missing,
                        // Common.driverDetailsList keeps whatever it held before, and the
                        // preference loop further down reads that older list.
                        if (jsonObject.has("driverDetails") && !jsonObject.get("driverDetails").isJsonNull()) {
                            Common.driverDetailsList = new ArrayList<>();
                            JsonObject obj_driverdetails = jsonObject.get("driverDetails").getAsJsonObject();

                            DriverDetails driverDetailsitem = new DriverDetails();

                            // Each driver field takes the string value when present and not null,
                            // and an empty string otherwise. driverCustomId defaults to "0"
                            // instead, which the preference loop later replaces with the driver
                            // id.
                            if (obj_driverdetails.has("driverId") && !obj_driverdetails.get("driverId").isJsonNull()) {
                                driverDetailsitem.setId(obj_driverdetails.get("driverId").getAsString());
                            } else {
                                driverDetailsitem.setId("");
                            }

                            if (obj_driverdetails.has("driverCustomId") && !obj_driverdetails.get("driverCustomId").isJsonNull()) {
                                driverDetailsitem.setDriverCustomId(obj_driverdetails.get("driverCustomId").getAsString());
                            } else {
                                driverDetailsitem.setDriverCustomId("0");
                            }

                            // The driver's own company id replaces the stored "companyId" only
                            // when present; otherwise the earlier value stays.
                            if (obj_driverdetails.has("driverCompanyId") && !obj_driverdetails.get("driverCompanyId").isJsonNull()) {
                                SharedPreferences.Editor companyId = userPref.edit();
                                companyId.putString("companyId", obj_driverdetails.get("driverCompanyId").getAsString());
                                companyId.commit();
                            }

                            // "driverName" is the first source for the name; the check after the
                            // last-name field replaces it with the first and last names joined by
                            // a space.
                            if (obj_driverdetails.has("driverName") && !obj_driverdetails.get("driverName").isJsonNull()) {
                                driverDetailsitem.setName(obj_driverdetails.get("driverName").getAsString());
                            } else {
                                driverDetailsitem.setName("");
                            }

                            if (obj_driverdetails.has("driverFirstName") && !obj_driverdetails.get("driverFirstName").isJsonNull()) {
                                driverDetailsitem.setFirstname(obj_driverdetails.get("driverFirstName").getAsString());
                            } else {
                                driverDetailsitem.setFirstname("");
                            }

                            if (obj_driverdetails.has("driverLastName") && !obj_driverdetails.get("driverLastName").isJsonNull()) {
                                driverDetailsitem.setLastname(obj_driverdetails.get("driverLastName").getAsString());
                            } else {
                                driverDetailsitem.setLastname("");
                            }
                            // The joined name wins only when both parts are non-empty. Example:
                            // driverName "J Smith", first "Jane", last "Smith" gives "Jane Smith";
                            // with an empty last name the name stays "J Smith".
                            if (!driverDetailsitem.getFirstname().equals("") && !driverDetailsitem.getLastname().equals("")) {
                                driverDetailsitem.setName(driverDetailsitem.getFirstname() + " " + driverDetailsitem.getLastname());
                            }

                            if (obj_driverdetails.has("user_name") && !obj_driverdetails.get("user_name").isJsonNull()) {
                                driverDetailsitem.setUser_name(obj_driverdetails.get("user_name").getAsString());
                            } else {
                                driverDetailsitem.setUser_name("");
                            }

                            if (obj_driverdetails.has("driverPassword") && !obj_driverdetails.get("driverPassword").isJsonNull()) {
                                driverDetailsitem.setPassword(obj_driverdetails.get("driverPassword").getAsString());
                            } else {
                                driverDetailsitem.setPassword("");
                            }
                            if (obj_driverdetails.has("driverPhone") && !obj_driverdetails.get("driverPhone").isJsonNull()) {
                                String str_phone = obj_driverdetails.get("driverPhone").getAsString();

                                driverDetailsitem.setPhone(str_phone);

                            } else {
                                driverDetailsitem.setPhone("");
                            }

                            if (obj_driverdetails.has("driverAddress") && !obj_driverdetails.get("driverAddress").isJsonNull()) {
                                driverDetailsitem.setAddress(obj_driverdetails.get("driverAddress").getAsString());
                            } else {
                                driverDetailsitem.setAddress("");
                            }

                            if (obj_driverdetails.has("driverEmail") && !obj_driverdetails.get("driverEmail").isJsonNull()) {
                                driverDetailsitem.setEmail(obj_driverdetails.get("driverEmail").getAsString());
                            } else {
                                driverDetailsitem.setEmail("");
                            }

                            if (obj_driverdetails.has("driverLicenceNo") && !obj_driverdetails.get("driverLicenceNo").isJsonNull()) {
                                driverDetailsitem.setLicense_no(obj_driverdetails.get("driverLicenceNo").getAsString());
                            } else {
                                driverDetailsitem.setLicense_no("");
                            }

                            if (obj_driverdetails.has("driverCarType") && !obj_driverdetails.get("driverCarType").isJsonNull()) {
                                driverDetailsitem.setCar_type(obj_driverdetails.get("driverCarType").getAsString());
                            } else {
                                driverDetailsitem.setCar_type("");
                            }

                            if (obj_driverdetails.has("driverCarNo") && !obj_driverdetails.get("driverCarNo").isJsonNull()) {
                                driverDetailsitem.setCar_no(obj_driverdetails.get("driverCarNo").getAsString());
                            } else {
                                driverDetailsitem.setCar_no("");
                            }

                            if (obj_driverdetails.has("driverGender") && !obj_driverdetails.get("driverGender").isJsonNull()) {
                                driverDetailsitem.setGender(obj_driverdetails.get("driverGender").getAsString());
                            } else {
                                driverDetailsitem.setGender("");
                            }

                            if (obj_driverdetails.has("driverDob") && !obj_driverdetails.get("driverDob").isJsonNull()) {
                                driverDetailsitem.setDob(obj_driverdetails.get("driverDob").getAsString());
                            } else {
                                driverDetailsitem.setDob("");
                            }

                            if (obj_driverdetails.has("driverLicenseState") && !obj_driverdetails.get("driverLicenseState").isJsonNull()) {
                                driverDetailsitem.setDriverLicenseState(obj_driverdetails.get("driverLicenseState").getAsString());
                            } else {
                                driverDetailsitem.setDriverLicenseState("");
                            }

                            // "driverAvgRate" feeds setRating here and setAvg_rate further down;
                            // the "rating" preference is later taken from getAvg_rate.
                            if (obj_driverdetails.has("driverAvgRate") && !obj_driverdetails.get("driverAvgRate").isJsonNull()) {
                                driverDetailsitem.setRating(obj_driverdetails.get("driverAvgRate").getAsString());
                            } else {
                                driverDetailsitem.setRating("");
                            }

                            if (obj_driverdetails.has("driverLicenceExpiryDate") && !obj_driverdetails.get("driverLicenceExpiryDate").isJsonNull()) {
                                driverDetailsitem.setLicense_expiry_date(obj_driverdetails.get("driverLicenceExpiryDate").getAsString());
                            } else {
                                driverDetailsitem.setLicense_expiry_date("");
                            }

                            if (obj_driverdetails.has("driverLicencePlate") && !obj_driverdetails.get("driverLicencePlate").isJsonNull()) {
                                driverDetailsitem.setLicense_plate(obj_driverdetails.get("driverLicencePlate").getAsString());
                            } else {
                                driverDetailsitem.setLicense_plate("");
                            }


                            if (obj_driverdetails.has("driverInsurance") && !obj_driverdetails.get("driverInsurance").isJsonNull()) {
                                driverDetailsitem.setInsurance(obj_driverdetails.get("driverInsurance").getAsString());
                            } else {
                                driverDetailsitem.setInsurance("");
                            }

                            if (obj_driverdetails.has("driverSeatingCapacity") && !obj_driverdetails.get("driverSeatingCapacity").isJsonNull()) {
                                driverDetailsitem.setSeating_Capacity(obj_driverdetails.get("driverSeatingCapacity").getAsString());
                            } else {
                                driverDetailsitem.setSeating_Capacity("");
                            }

                            if (obj_driverdetails.has("driverCarModel") && !obj_driverdetails.get("driverCarModel").isJsonNull()) {
                                driverDetailsitem.setCar_Model(obj_driverdetails.get("driverCarModel").getAsString());
                            } else {
                                driverDetailsitem.setCar_Model("");
                            }

                            if (obj_driverdetails.has("driverCarMake") && !obj_driverdetails.get("driverCarMake").isJsonNull()) {
                                driverDetailsitem.setCar_Make(obj_driverdetails.get("driverCarMake").getAsString());
                            } else {
                                driverDetailsitem.setCar_Make("");
                            }

                            if (obj_driverdetails.has("driverImage") && !obj_driverdetails.get("driverImage").isJsonNull()) {
                                driverDetailsitem.setImage(obj_driverdetails.get("driverImage").getAsString());
                            } else {
                                driverDetailsitem.setImage("");
                            }

                            if (obj_driverdetails.has("driverLicenceFront") && !obj_driverdetails.get("driverLicenceFront").isJsonNull()) {
                                driverDetailsitem.setDriver_license_front(obj_driverdetails.get("driverLicenceFront").getAsString());
                            } else {
                                driverDetailsitem.setDriver_license_front("");
                            }

                            if (obj_driverdetails.has("driverLicenceBack") && !obj_driverdetails.get("driverLicenceBack").isJsonNull()) {
                                driverDetailsitem.setDriver_license_back(obj_driverdetails.get("driverLicenceBack").getAsString());
                            } else {
                                driverDetailsitem.setDriver_license_back("");
                            }

                            if (obj_driverdetails.has("driverVehicleRegistrationImg") && !obj_driverdetails.get("driverVehicleRegistrationImg").isJsonNull()) {
                                driverDetailsitem.setVehicle_registration_img(obj_driverdetails.get("driverVehicleRegistrationImg").getAsString());
                            } else {
                                driverDetailsitem.setVehicle_registration_img("");
                            }

                            if (obj_driverdetails.has("driverLicenceAds") && !obj_driverdetails.get("driverLicenceAds").isJsonNull()) {
                                driverDetailsitem.setLicense_ads(obj_driverdetails.get("driverLicenceAds").getAsString());
                            } else {
                                driverDetailsitem.setLicense_ads("");
                            }

                            if (obj_driverdetails.has("status") && !obj_driverdetails.get("status").isJsonNull()) {
                                driverDetailsitem.setStatus(obj_driverdetails.get("status").getAsString());
                            } else {
                                driverDetailsitem.setStatus("");
                            }

                            if (obj_driverdetails.has("socket_status") && !obj_driverdetails.get("socket_status").isJsonNull()) {
                                driverDetailsitem.setSocket_status(obj_driverdetails.get("socket_status").getAsString());
                            } else {
                                driverDetailsitem.setSocket_status("");
                            }

                            if (obj_driverdetails.has("flag") && !obj_driverdetails.get("flag").isJsonNull()) {
                                driverDetailsitem.setFlag(obj_driverdetails.get("flag").getAsString());
                            } else {
                                driverDetailsitem.setFlag("");
                            }

                            if (obj_driverdetails.has("driverIsFeatured") && !obj_driverdetails.get("driverIsFeatured").isJsonNull()) {
                                driverDetailsitem.setIs_featured(obj_driverdetails.get("driverIsFeatured").getAsString());
                            } else {
                                driverDetailsitem.setIs_featured("");
                            }

                            if (obj_driverdetails.has("driverCreateDate") && !obj_driverdetails.get("driverCreateDate").isJsonNull()) {
                                driverDetailsitem.setCreated_at(obj_driverdetails.get("driverCreateDate").getAsString());
                            } else {
                                driverDetailsitem.setCreated_at("");
                            }


                            if (obj_driverdetails.has("driverAvgRate") && !obj_driverdetails.get("driverAvgRate").isJsonNull()) {
                                driverDetailsitem.setAvg_rate(obj_driverdetails.get("driverAvgRate").getAsString());
                            } else {
                                driverDetailsitem.setAvg_rate("");
                            }

                            if (obj_driverdetails.has("driverCustId") && !obj_driverdetails.get("driverCustId").isJsonNull()) {
                                driverDetailsitem.setDriver_cust_id(obj_driverdetails.get("driverCustId").getAsString());
                            } else {
                                driverDetailsitem.setDriver_cust_id("");
                            }
                            if (obj_driverdetails.has("driverRepId") && !obj_driverdetails.get("driverRepId").isJsonNull()) {
                                driverDetailsitem.setDriverRepId(obj_driverdetails.get("driverRepId").getAsString());
                            } else {
                                driverDetailsitem.setDriverRepId("");
                            }

                            if (obj_driverdetails.has("driverMyRepId") && !obj_driverdetails.get("driverMyRepId").isJsonNull()) {
                                driverDetailsitem.setDriverMyRepId(obj_driverdetails.get("driverMyRepId").getAsString());
                            } else {
                                driverDetailsitem.setDriverMyRepId("");
                            }

                            if (obj_driverdetails.has("driverCity") && !obj_driverdetails.get("driverCity").isJsonNull()) {
                                driverDetailsitem.setDriverCity(obj_driverdetails.get("driverCity").getAsString());
                            } else {
                                driverDetailsitem.setDriverCity("");
                            }
                            if (obj_driverdetails.has("driverState") && !obj_driverdetails.get("driverState").isJsonNull()) {
                                driverDetailsitem.setDriverState(obj_driverdetails.get("driverState").getAsString());
                            } else {
                                driverDetailsitem.setDriverState("");
                            }
                            if (obj_driverdetails.has("driverZipCode") && !obj_driverdetails.get("driverZipCode").isJsonNull()) {
                                driverDetailsitem.setDriverZipCode(obj_driverdetails.get("driverZipCode").getAsString());
                            } else {
                                driverDetailsitem.setDriverZipCode("");
                            }
                            if (obj_driverdetails.has("driverLicensePlateImg") && !obj_driverdetails.get("driverLicensePlateImg").isJsonNull()) {
                                driverDetailsitem.setDriverLicensePlateImg(obj_driverdetails.get("driverLicensePlateImg").getAsString());
                            }else{
                                driverDetailsitem.setDriverLicensePlateImg("");
                            }
                            if (obj_driverdetails.has("driverCarFrontImg") && !obj_driverdetails.get("driverCarFrontImg").isJsonNull()) {
                                driverDetailsitem.setDriverCarFrontImg(obj_driverdetails.get("driverCarFrontImg").getAsString());
                            }else{
                                driverDetailsitem.setDriverCarFrontImg("");
                            }
                            if (obj_driverdetails.has("driverCarDriverSideImg") && !obj_driverdetails.get("driverCarDriverSideImg").isJsonNull()) {
                                driverDetailsitem.setDriverCarDriverSideImg(obj_driverdetails.get("driverCarDriverSideImg").getAsString());
                            }else{
                                driverDetailsitem.setDriverCarDriverSideImg("");
                            }
                            if (obj_driverdetails.has("driverCarPassengerSideImg") && !obj_driverdetails.get("driverCarPassengerSideImg").isJsonNull()) {
                                driverDetailsitem.setDriverCarPassengerSideImg(obj_driverdetails.get("driverCarPassengerSideImg").getAsString());
                            }else{
                                driverDetailsitem.setDriverCarPassengerSideImg("");
                            }
                            if (obj_driverdetails.has("driverCarReadImg") && !obj_driverdetails.get("driverCarReadImg").isJsonNull()) {
                                driverDetailsitem.setDriverCarReadImg(obj_driverdetails.get("driverCarReadImg").getAsString());
                            }else{
                                driverDetailsitem.setDriverCarReadImg("");
                            }
                            if (obj_driverdetails.has("driverCarInteriorFrontImg") && !obj_driverdetails.get("driverCarInteriorFrontImg").isJsonNull()) {
                                driverDetailsitem.setDriverCarInteriorFrontImg(obj_driverdetails.get("driverCarInteriorFrontImg").getAsString());
                            }else{
                                driverDetailsitem.setDriverCarInteriorFrontImg("");
                            }
                            if (obj_driverdetails.has("driverCarInteriorReadImg") && !obj_driverdetails.get("driverCarInteriorReadImg").isJsonNull()) {
                                driverDetailsitem.setDriverCarInteriorReadImg(obj_driverdetails.get("driverCarInteriorReadImg").getAsString());
                            }else{
                                driverDetailsitem.setDriverCarInteriorReadImg("");
                            }
                            // Unlike the empty defaults above, a missing "driverPreferences"
                            // becomes "0".
                            if (obj_driverdetails.has("driverPreferences") && !obj_driverdetails.get("driverPreferences").isJsonNull()) {
                                driverDetailsitem.setDriverPreferences(obj_driverdetails.get("driverPreferences").getAsString());
                            }else{
                                driverDetailsitem.setDriverPreferences("0");
                            }



                            Common.driverDetailsList.add(driverDetailsitem);

                        }

                        // Only a JSON array counts; an object or a missing key leaves current_car
                        // null.
                        if (jsonObject.has("currentCar") && jsonObject.get("currentCar").isJsonArray()) {
                            current_car = jsonObject.get("currentCar").getAsJsonArray();
                        } else {
                            current_car = null;
                        }

                        // The car list is rebuilt only for a non-empty array, so an empty or
                        // missing "currentCar" leaves Common.currentCarList as it was. JSON null
                        // elements are skipped, and any other element must be an object.
                        if (current_car != null && current_car.size() > 0) {
                            Common.currentCarList = new ArrayList<>();
                            for (int i = 0; i < current_car.size(); i++) {
                                if (!current_car.get(i).isJsonNull()) {
                                    JsonObject obj_currentcar = current_car.get(i).getAsJsonObject();

                                    CurrentCar currentcaritem = new CurrentCar();

                                    // Car fields follow the same rule as the driver fields: the
                                    // string value when present and not null, and an empty string
                                    // otherwise.
                                    if (obj_currentcar.has("dcarsId") && !obj_currentcar.get("dcarsId").isJsonNull()) {
                                        currentcaritem.setId(obj_currentcar.get("dcarsId").getAsString());
                                    } else {
                                        currentcaritem.setId("");
                                    }

                                    if (obj_currentcar.has("dcarsDriverId") && !obj_currentcar.get("dcarsDriverId").isJsonNull()) {
                                        currentcaritem.setDriver_id(obj_currentcar.get("dcarsDriverId").getAsString());
                                    } else {
                                        currentcaritem.setDriver_id("");
                                    }

                                    if (obj_currentcar.has("dcarsLicencePlate") && !obj_currentcar.get("dcarsLicencePlate").isJsonNull()) {
                                        currentcaritem.setLicense_plate(obj_currentcar.get("dcarsLicencePlate").getAsString());
                                    } else {
                                        currentcaritem.setLicense_plate("");
                                    }

                                    if (obj_currentcar.has("dcarsTransmissionType") && !obj_currentcar.get("dcarsTransmissionType").isJsonNull()) {
                                        currentcaritem.setTransmission_type(obj_currentcar.get("dcarsTransmissionType").getAsString());
                                    } else {
                                        currentcaritem.setTransmission_type("");
                                    }

                                    if (obj_currentcar.has("dcarsCreatedDate") && !obj_currentcar.get("dcarsCreatedDate").isJsonNull()) {
                                        currentcaritem.setCreate_date(obj_currentcar.get("dcarsCreatedDate").getAsString());
                                    } else {
                                        currentcaritem.setCreate_date("");
                                    }

                                    if (obj_currentcar.has("dcarsUpdatedDate") && !obj_currentcar.get("dcarsUpdatedDate").isJsonNull()) {
                                        currentcaritem.setUpdated_date(obj_currentcar.get("dcarsUpdatedDate").getAsString());
                                    } else {
                                        currentcaritem.setUpdated_date("");
                                    }

                                    if (obj_currentcar.has("dcarsIsActive") && !obj_currentcar.get("dcarsIsActive").isJsonNull()) {
                                        currentcaritem.setIsActive(obj_currentcar.get("dcarsIsActive").getAsString());
                                    } else {
                                        currentcaritem.setIsActive("");
                                    }

                                    if (obj_currentcar.has("dcarsCurrentCarFlag") && !obj_currentcar.get("dcarsCurrentCarFlag").isJsonNull()) {
                                        currentcaritem.setCurrentCarFlag(obj_currentcar.get("dcarsCurrentCarFlag").getAsString());
                                    } else {
                                        currentcaritem.setCurrentCarFlag("");
                                    }

                                    if (obj_currentcar.has("dcarsRegNumber") && !obj_currentcar.get("dcarsRegNumber").isJsonNull()) {
                                        currentcaritem.setDcarsRegNumber(obj_currentcar.get("dcarsRegNumber").getAsString());
                                    } else {
                                        currentcaritem.setDcarsRegNumber("");
                                    }

                                    // Brand, model and model year are also written to preferences
                                    // as they are read. The car loop near the end writes "brand",
                                    // "model" and "vehicleyear" again, and its "brand" comes from
                                    // getDcarsRegNumber, so that value is what remains stored.
                                    if (obj_currentcar.has("dcarsBrand") && !obj_currentcar.get("dcarsBrand").isJsonNull()) {
                                        currentcaritem.setBrand(obj_currentcar.get("dcarsBrand").getAsString());
                                        String juserdetails = obj_currentcar.get("dcarsBrand").getAsString();
                                        SharedPreferences.Editor isUserLogin = userPref.edit();
                                        isUserLogin.putString("brand", juserdetails);
                                        isUserLogin.commit();
                                    } else {
                                        currentcaritem.setBrand("");
                                    }

                                    if (obj_currentcar.has("dcarsModel") && !obj_currentcar.get("dcarsModel").isJsonNull()) {
                                        currentcaritem.setModel(obj_currentcar.get("dcarsModel").getAsString());
                                        String juserdetails = obj_currentcar.get("dcarsModel").getAsString();
                                        SharedPreferences.Editor isUserLogin = userPref.edit();
                                        isUserLogin.putString("model", juserdetails);
                                        isUserLogin.commit();
                                    } else {
                                        currentcaritem.setModel("");
                                    }

                                    if (obj_currentcar.has("dcarsVehicleModelYear") && !obj_currentcar.get("dcarsVehicleModelYear").isJsonNull()) {
                                        currentcaritem.setVehicleModelYear(obj_currentcar.get("dcarsVehicleModelYear").getAsString());
                                        String juserdetails = obj_currentcar.get("dcarsVehicleModelYear").getAsString();
                                        SharedPreferences.Editor isUserLogin = userPref.edit();
                                        isUserLogin.putString("vehicleyear", juserdetails);
                                        isUserLogin.commit();
                                    } else {
                                        currentcaritem.setVehicleModelYear("");
                                    }
                                    if (obj_currentcar.has("dcarsColor") && !obj_currentcar.get("dcarsColor").isJsonNull()) {
                                        currentcaritem.setColor(obj_currentcar.get("dcarsColor").getAsString());
                                    } else {
                                        currentcaritem.setColor("");
                                    }

                                    if (obj_currentcar.has("dcarsCarMake") && !obj_currentcar.get("dcarsCarMake").isJsonNull()) {
                                        currentcaritem.setCar_make(obj_currentcar.get("dcarsCarMake").getAsString());
                                    } else {
                                        currentcaritem.setCar_make("");
                                    }

                                    if (obj_currentcar.has("dcarsCarYear") && !obj_currentcar.get("dcarsCarYear").isJsonNull()) {
                                        currentcaritem.setCar_year(obj_currentcar.get("dcarsCarYear").getAsString());
                                    } else {
                                        currentcaritem.setCar_year("");
                                    }

                                    // "carTypeId" is read twice, into setCartypeid here and into
                                    // setCab_id below, so the two values are always equal.
                                    if (obj_currentcar.has("carTypeId") && !obj_currentcar.get("carTypeId").isJsonNull()) {
                                        currentcaritem.setCartypeid(obj_currentcar.get("carTypeId").getAsString());
                                    } else {
                                        currentcaritem.setCartypeid("");
                                    }

                                    if (obj_currentcar.has("carCompanyCarTypeId") && !obj_currentcar.get("carCompanyCarTypeId").isJsonNull()) {
                                        currentcaritem.setCarCompanyCarTypeId(obj_currentcar.get("carCompanyCarTypeId").getAsString());
                                    } else {
                                        currentcaritem.setCarCompanyCarTypeId("");
                                    }

                                    if (obj_currentcar.has("carTypeId") && !obj_currentcar.get("carTypeId").isJsonNull()) {
                                        currentcaritem.setCab_id(obj_currentcar.get("carTypeId").getAsString());
                                    } else {
                                        currentcaritem.setCab_id("");
                                    }

                                    if (obj_currentcar.has("carType") && !obj_currentcar.get("carType").isJsonNull()) {
                                        currentcaritem.setCartypename(obj_currentcar.get("carType").getAsString());
                                    } else {
                                        currentcaritem.setCartypename("");
                                    }

                                    if (obj_currentcar.has("carTransferType") && !obj_currentcar.get("carTransferType").isJsonNull()) {
                                        currentcaritem.setTransfertype(obj_currentcar.get("carTransferType").getAsString());
                                    } else {
                                        currentcaritem.setTransfertype("");
                                    }

                                    if (obj_currentcar.has("carInitialKm") && !obj_currentcar.get("carInitialKm").isJsonNull()) {
                                        currentcaritem.setInitialkm(obj_currentcar.get("carInitialKm").getAsString());
                                    } else {
                                        currentcaritem.setInitialkm("");
                                    }

                                    if (obj_currentcar.has("carInitialRate") && !obj_currentcar.get("carInitialRate").isJsonNull()) {
                                        currentcaritem.setInitialrate(obj_currentcar.get("carInitialRate").getAsString());
                                    } else {
                                        currentcaritem.setInitialrate("");
                                    }

                                    if (obj_currentcar.has("carNightInitialKm") && !obj_currentcar.get("carNightInitialKm").isJsonNull()) {
                                        currentcaritem.setNight_initial_km(obj_currentcar.get("carNightInitialKm").getAsString());
                                    } else {
                                        currentcaritem.setNight_initial_km("");
                                    }

                                    if (obj_currentcar.has("carNightInitialRate") && !obj_currentcar.get("carNightInitialRate").isJsonNull()) {
                                        currentcaritem.setNight_initial_rate(obj_currentcar.get("carNightInitialRate").getAsString());
                                    } else {
                                        currentcaritem.setNight_initial_rate("");
                                    }

                                    if (obj_currentcar.has("carFromInitialKm") && !obj_currentcar.get("carFromInitialKm").isJsonNull()) {
                                        currentcaritem.setFrom_initial_km(obj_currentcar.get("carFromInitialKm").getAsString());
                                    } else {
                                        currentcaritem.setFrom_initial_km("");
                                    }

                                    if (obj_currentcar.has("carFromInitialRate") && !obj_currentcar.get("carFromInitialRate").isJsonNull()) {
                                        currentcaritem.setFrom_initial_rate(obj_currentcar.get("carFromInitialRate").getAsString());
                                    } else {
                                        currentcaritem.setFrom_initial_rate("");
                                    }

                                    if (obj_currentcar.has("carNightFromInitialKm") && !obj_currentcar.get("carNightFromInitialKm").isJsonNull()) {
                                        currentcaritem.setNight_from_initial_km(obj_currentcar.get("carNightFromInitialKm").getAsString());
                                    } else {
                                        currentcaritem.setNight_from_initial_km("");
                                    }

                                    if (obj_currentcar.has("carNightFromInitialRate") && !obj_currentcar.get("carNightFromInitialRate").isJsonNull()) {
                                        currentcaritem.setNight_from_initial_rate(obj_currentcar.get("carNightFromInitialRate").getAsString());
                                    } else {
                                        currentcaritem.setNight_from_initial_rate("");
                                    }

                                    if (obj_currentcar.has("carRideTimeRate") && !obj_currentcar.get("carRideTimeRate").isJsonNull()) {
                                        currentcaritem.setRide_time_rate(obj_currentcar.get("carRideTimeRate").getAsString());
                                    } else {
                                        currentcaritem.setRide_time_rate("");
                                    }

                                    if (obj_currentcar.has("carNightRideTimeRate") && !obj_currentcar.get("carNightRideTimeRate").isJsonNull()) {
                                        currentcaritem.setNight_ride_time_rate(obj_currentcar.get("carNightRideTimeRate").getAsString());
                                    } else {
                                        currentcaritem.setNight_ride_time_rate("");
                                    }

                                    if (obj_currentcar.has("carIcon") && !obj_currentcar.get("carIcon").isJsonNull()) {
                                        currentcaritem.setIcon(obj_currentcar.get("carIcon").getAsString());
                                    } else {
                                        currentcaritem.setIcon("");
                                    }

                                    if (obj_currentcar.has("carActiveSideIcon") && !obj_currentcar.get("carActiveSideIcon").isJsonNull()) {
                                        currentcaritem.setActive_side_icon(obj_currentcar.get("carActiveSideIcon").getAsString());
                                    } else {
                                        currentcaritem.setActive_side_icon("");
                                    }

                                    if (obj_currentcar.has("carSideIcon") && !obj_currentcar.get("carSideIcon").isJsonNull()) {
                                        currentcaritem.setSide_icon(obj_currentcar.get("carSideIcon").getAsString());
                                    } else {
                                        currentcaritem.setSide_icon("");
                                    }

                                    if (obj_currentcar.has("carSeatCapacity") && !obj_currentcar.get("carSeatCapacity").isJsonNull()) {
                                        currentcaritem.setSeat_capacity(obj_currentcar.get("carSeatCapacity").getAsString());
                                    } else {
                                        currentcaritem.setSeat_capacity("");
                                    }

                                    if (obj_currentcar.has("carIsPool") && !obj_currentcar.get("carIsPool").isJsonNull()) {
                                        currentcaritem.setIs_pool(obj_currentcar.get("carIsPool").getAsString());
                                    } else {
                                        currentcaritem.setIs_pool("");
                                    }

                                    if (obj_currentcar.has("carDropLocationRequired") && !obj_currentcar.get("carDropLocationRequired").isJsonNull()) {
                                        currentcaritem.setDrop_location_required(obj_currentcar.get("carDropLocationRequired").getAsString());
                                    } else {
                                        currentcaritem.setDrop_location_required("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerKmDay1") && !obj_currentcar.get("carShuttlePerKmDay1").isJsonNull()) {
                                        currentcaritem.setShuttle_per_km_day1(obj_currentcar.get("carShuttlePerKmDay1").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_km_day1("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerMinDay1") && !obj_currentcar.get("carShuttlePerMinDay1").isJsonNull()) {
                                        currentcaritem.setShuttle_per_min_day1(obj_currentcar.get("carShuttlePerMinDay1").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_min_day1("");
                                    }

                                    // The snake_case key is read first and the camelCase key
                                    // second; because the second check also writes an empty string
                                    // when its key is missing, its result always replaces whatever
                                    // this one set.
                                    if (obj_currentcar.has("shuttle_per_km_night1") && !obj_currentcar.get("shuttle_per_km_night1").isJsonNull()) {
                                        currentcaritem.setShuttle_per_km_night1(obj_currentcar.get("shuttle_per_km_night1").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_km_night1("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerKmNight1") && !obj_currentcar.get("carShuttlePerKmNight1").isJsonNull()) {
                                        currentcaritem.setShuttle_per_km_night1(obj_currentcar.get("carShuttlePerKmNight1").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_km_night1("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerMinNight1") && !obj_currentcar.get("carShuttlePerMinNight1").isJsonNull()) {
                                        currentcaritem.setShuttle_per_min_night1(obj_currentcar.get("carShuttlePerMinNight1").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_min_night1("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerKmDay2") && !obj_currentcar.get("carShuttlePerKmDay2").isJsonNull()) {
                                        currentcaritem.setShuttle_per_km_day2(obj_currentcar.get("carShuttlePerKmDay2").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_km_day2("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerMinDay2") && !obj_currentcar.get("carShuttlePerMinDay2").isJsonNull()) {
                                        currentcaritem.setShuttle_per_min_day2(obj_currentcar.get("carShuttlePerMinDay2").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_min_day2("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerKmNight2") && !obj_currentcar.get("carShuttlePerKmNight2").isJsonNull()) {
                                        currentcaritem.setShuttle_per_km_night2(obj_currentcar.get("carShuttlePerKmNight2").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_km_night2("");
                                    }

                                    if (obj_currentcar.has("carShuttlePerMinNight2") && !obj_currentcar.get("carShuttlePerMinNight2").isJsonNull()) {
                                        currentcaritem.setShuttle_per_min_night2(obj_currentcar.get("carShuttlePerMinNight2").getAsString());
                                    } else {
                                        currentcaritem.setShuttle_per_min_night2("");
                                    }

                                    // The creation date prefers "dcarsCreatedDate", read earlier;
                                    // "carCreateDate" is used only when that field is absent or
                                    // null. Example: dcarsCreatedDate missing and carCreateDate
                                    // "2020-01-01" gives "2020-01-01"; both missing gives "".
                                    boolean hasDcarsCreatedDate = obj_currentcar.has("dcarsCreatedDate") && !obj_currentcar.get("dcarsCreatedDate").isJsonNull();
                                    if (!hasDcarsCreatedDate && obj_currentcar.has("carCreateDate") && !obj_currentcar.get("carCreateDate").isJsonNull()) {
                                        currentcaritem.setCreate_date(obj_currentcar.get("carCreateDate").getAsString());
                                    } else if (!hasDcarsCreatedDate) {
                                        currentcaritem.setCreate_date("");
                                    }

                                    Common.currentCarList.add(currentcaritem);
                                }
                            }
                        }

                        // "settings" must be a JSON object when present. When it is missing, none
                        // of the keys below are written and their earlier values stay; when it is
                        // present, each key is written, with a default when absent.
                        if (jsonObject.has("settings") && !jsonObject.get("settings").isJsonNull()) {
                            objSetting = jsonObject.get("settings").getAsJsonObject();

                            SharedPreferences.Editor country = userPref.edit();
                            if (objSetting.has("country") && !objSetting.get("country").isJsonNull()) {
                                country.putString("country", objSetting.get("country").getAsString());
                                country.commit();
                            } else {
                                country.putString("country", "");
                                country.commit();
                            }

                            SharedPreferences.Editor currency = userPref.edit();
                            if (objSetting.has("currency") && !objSetting.get("currency").isJsonNull()) {
                                currency.putString("currency", objSetting.get("currency").getAsString());
                                currency.commit();
                            } else {
                                currency.putString("currency", "");
                                currency.commit();
                            }

                            // isOtpFacility is stored as "otp_flag" with default "0"; the payment
                            // key and currency go under "stripeKey" and "stripeCurrency" with
                            // empty defaults.
                            if (objSetting.has("isOtpFacility") && !objSetting.get("isOtpFacility").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("otp_flag", objSetting.get("isOtpFacility").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("otp_flag", "0");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("stripeKey") && !objSetting.get("stripeKey").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeKey", objSetting.get("stripeKey").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeKey", "");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("stripeCurrency") && !objSetting.get("stripeCurrency").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeCurrency", objSetting.get("stripeCurrency").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeCurrency", "");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("timeZone") && !objSetting.get("timeZone").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("timeZone", objSetting.get("timeZone").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("timeZone", "");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("minuteFlag") && !objSetting.get("minuteFlag").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minuteFlag", objSetting.get("minuteFlag").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minuteFlag", "");
                                Shotpflag.commit();
                            }

                            // "minutes", "triangelCalculation", "lat" and "lng" default to the
                            // string "0" rather than an empty string.
                            if (objSetting.has("minutes") && !objSetting.get("minutes").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minutes", objSetting.get("minutes").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minutes", "0");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("triangelCalculation") && !objSetting.get("triangelCalculation").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("triangelCalculation", objSetting.get("triangelCalculation").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("triangelCalculation", "0");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("address") && !objSetting.get("address").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("address", objSetting.get("address").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("address", "");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("lat") && !objSetting.get("lat").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lat", objSetting.get("lat").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lat", "0");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("lng") && !objSetting.get("lng").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lng", objSetting.get("lng").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lng", "0");
                                Shotpflag.commit();
                            }



                            if (objSetting.has("maximumAssign") && !objSetting.get("maximumAssign").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("maximumAssign", objSetting.get("maximumAssign").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("maximumAssign", "");
                                Shotpflag.commit();
                            }

                            // Stored as a float with putFloat, so readers must use getFloat; a
                            // missing value stores 0.
                            if (objSetting.has("arrivedMilesDifference") && !objSetting.get("arrivedMilesDifference").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putFloat("arrivedMilesDifference", objSetting.get("arrivedMilesDifference").getAsFloat());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putFloat("arrivedMilesDifference", 0);
                                Shotpflag.commit();
                            }

                            if (objSetting.has("shouldChargeWallet") && !objSetting.get("shouldChargeWallet").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("shouldChargeWallet", objSetting.get("shouldChargeWallet").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("shouldChargeWallet", "");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("negativeBalanceBooking") && !objSetting.get("negativeBalanceBooking").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("negativeBalanceBooking", objSetting.get("negativeBalanceBooking").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("negativeBalanceBooking", "0");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("companyName") && !objSetting.get("companyName").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("companyName", objSetting.get("companyName").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("companyName", "");
                                Shotpflag.commit();
                            }

                            // The date format is stored under "Date_flag" rather than under its
                            // JSON name.
                            if (objSetting.has("dateFormate") && !objSetting.get("dateFormate").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("Date_flag", objSetting.get("dateFormate").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("Date_flag", "0");
                                Shotpflag.commit();
                            }

                            if (objSetting.has("enableTollTax") && !objSetting.get("enableTollTax").isJsonNull()) {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("enableTollTax", objSetting.get("enableTollTax").getAsString());
                                Shotpflag.commit();
                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("enableTollTax", "0");
                                Shotpflag.commit();
                            }

                            // The value is clamped to at least 5: 3 stores 5, 10 stores 10, and a
                            // missing value stores 5. Values must be numeric for getAsInt.
                            if (objSetting.has("locationMeter") && !objSetting.get("locationMeter").isJsonNull()) {
                                int meter=objSetting.get("locationMeter").getAsInt();
                                if(meter>5){
                                    SharedPreferences.Editor shMeter = userPref.edit();
                                    shMeter.putInt("locationMeter", meter);
                                    shMeter.commit();
                                }else{
                                    SharedPreferences.Editor shMeter = userPref.edit();
                                    shMeter.putInt("locationMeter", 5);
                                    shMeter.commit();
                                }
                            } else {
                                SharedPreferences.Editor shMeter = userPref.edit();
                                shMeter.putInt("locationMeter", 5);
                                shMeter.commit();
                            }

                            // Clamped to at least 20 in the same way: 15 stores 20, 30 stores 30,
                            // and a missing value stores 20.
                            if (objSetting.has("locationLimit") && !objSetting.get("locationLimit").isJsonNull()) {
                                int limit=objSetting.get("locationLimit").getAsInt();
                                if(limit>20){
                                    SharedPreferences.Editor shMeter = userPref.edit();
                                    shMeter.putInt("locationLimit", limit);
                                    shMeter.commit();
                                }else{
                                    SharedPreferences.Editor shMeter = userPref.edit();
                                    shMeter.putInt("locationLimit", 20);
                                    shMeter.commit();
                                }
                            } else {
                                SharedPreferences.Editor shMeter = userPref.edit();
                                shMeter.putInt("locationLimit", 20);
                                shMeter.commit();
                            }
                        }

                        // Unlike the driver and car lists, the tax list is reset on every
                        // successful login, so a reply without "companyActiveTax" leaves it empty
                        // rather than keeping older entries.
                        Common.companyActiveTaxList = new ArrayList<>();
                        if (jsonObject.has("companyActiveTax") && jsonObject.get("companyActiveTax").isJsonArray()) {

                            JsonArray arrcompanyActiveTax = jsonObject.get("companyActiveTax").getAsJsonArray();
                            if(arrcompanyActiveTax.size()>0){
                                Common.companyActiveTaxList = new ArrayList<>();
                                for(int i=0;i<arrcompanyActiveTax.size();i++){
                                    // Each array element must be a JSON object; every tax field
                                    // falls back to an empty string when missing or null.
                                    JsonObject jotax=arrcompanyActiveTax.get(i).getAsJsonObject();
                                    companyActiveTax companyActiveTax=new companyActiveTax();
                                    if(jotax.has("companyTaxId") && !jotax.get("companyTaxId").isJsonNull()){
                                        companyActiveTax.setCompanyTaxId(jotax.get("companyTaxId").getAsString());
                                    }else{
                                        companyActiveTax.setCompanyTaxId("");
                                    }

                                    if(jotax.has("companyId") && !jotax.get("companyId").isJsonNull()){
                                        companyActiveTax.setCompanyId(jotax.get("companyId").getAsString());
                                    }else{
                                        companyActiveTax.setCompanyId("");
                                    }

                                    if(jotax.has("companyTaxName") && !jotax.get("companyTaxName").isJsonNull()){
                                        companyActiveTax.setCompanyTaxName(jotax.get("companyTaxName").getAsString());
                                    }else{
                                        companyActiveTax.setCompanyTaxName("");
                                    }

                                    if(jotax.has("companyTaxType") && !jotax.get("companyTaxType").isJsonNull()){
                                        companyActiveTax.setCompanyTaxType(jotax.get("companyTaxType").getAsString());
                                    }else{
                                        companyActiveTax.setCompanyTaxType("");
                                    }

                                    if(jotax.has("companyTaxAmount") && !jotax.get("companyTaxAmount").isJsonNull()){
                                        companyActiveTax.setCompanyTaxAmount(jotax.get("companyTaxAmount").getAsString());
                                    }else{
                                        companyActiveTax.setCompanyTaxAmount("");
                                    }

                                    if(jotax.has("displayDate") && !jotax.get("displayDate").isJsonNull()){
                                        companyActiveTax.setDisplayDate(jotax.get("displayDate").getAsString());
                                    }else{
                                        companyActiveTax.setDisplayDate("");
                                    }
                                    if(jotax.has("createDate") && !jotax.get("createDate").isJsonNull()){
                                        companyActiveTax.setCreateDate(jotax.get("createDate").getAsString());
                                    }else{
                                        companyActiveTax.setCreateDate("");
                                    }

                                    if(jotax.has("updateDate") && !jotax.get("updateDate").isJsonNull()){
                                        companyActiveTax.setUpdateDate(jotax.get("updateDate").getAsString());
                                    }else{
                                        companyActiveTax.setUpdateDate("");
                                    }

                                    if(jotax.has("companyTaxIsActive") && !jotax.get("companyTaxIsActive").isJsonNull()){
                                        companyActiveTax.setCompanyTaxIsActive(jotax.get("companyTaxIsActive").getAsString());
                                    }else{
                                        companyActiveTax.setCompanyTaxIsActive("");
                                    }


                                    Common.companyActiveTaxList.add(companyActiveTax);
                                }
                            }

                        }


                        // Reset to an empty array first, so a missing or null "driverShift" gives
                        // an empty array; a present value must be a JSON array.
                        Common.driverShift =new JsonArray();
                        if (jsonObject.has("driverShift") && !jsonObject.get("driverShift").isJsonNull()) {
                            Common.driverShift=jsonObject.get("driverShift").getAsJsonArray();
                        }

                        // Together with "driverEmail" below, these are the values onCreate reads
                        // back for automatic sign-in on the next launch.
                        SharedPreferences.Editor login = userPref.edit();
                        login.putString("password", password_login);
                        login.putString("companycode", companycode);
                        login.commit();

                        // Each entry writes the same set of keys, so with more than one entry the
                        // last one wins; this response puts exactly one entry in the list. When
                        // the custom id is "" or "0" the driver id is used instead: custom "0"
                        // with id "57" stores "57".
                        if (Common.driverDetailsList != null) {
                            for (int i = 0; i < Common.driverDetailsList.size(); i++) {
                                DriverDetails driverDetails = Common.driverDetailsList.get(i);
                                String driverid = driverDetails.getId();
                                String driverCustomId = driverDetails.getDriverCustomId();
                                if (driverCustomId.equals("") || driverCustomId.equals("0")) {
                                    driverCustomId = driverid;
                                }
                                SharedPreferences.Editor sid = userPref.edit();
                                sid.putString("id", driverDetails.getId());
                                sid.putString("driverCustomId", driverCustomId);
                                sid.putString("drivername", driverDetails.getName());
                                sid.putString("driverFirstName", driverDetails.getFirstname());
                                sid.putString("driverLastName", driverDetails.getLastname());
                                sid.putString("driverEmail", driverDetails.getEmail());
                                sid.putString("drivermobile", driverDetails.getPhone());
                                sid.putString("driverimage", driverDetails.getImage());
                                sid.putString("license_plate", driverDetails.getLicense_plate());
                                sid.putString("rating", driverDetails.getAvg_rate());
                                sid.putString("Driver_Cus_id", driverDetails.getDriver_cust_id());
                                sid.putString("license_no", driverDetails.getLicense_no());
                                sid.putString("driverPreferences", driverDetails.getDriverPreferences());
                                sid.commit();
                            }
                        }

                        // Also last-entry-wins for several cars. "license_plate" is written here
                        // after the driver loop, so a car's plate replaces the driver's;
                        // "car_icon" takes the active side icon and "carTopIcon" the plain icon.
                        if (Common.currentCarList != null) {
                            for (int i = 0; i < Common.currentCarList.size(); i++) {
                                CurrentCar currentCar = Common.currentCarList.get(i);
                                SharedPreferences.Editor sid = userPref.edit();
                                sid.putString("cartypeid", currentCar.getCartypeid());
                                sid.putString("cartypename", currentCar.getCartypename());
                                sid.putString("car_icon", currentCar.getActive_side_icon());
                                sid.putString("carTopIcon", currentCar.getIcon());
                                sid.putString("license_plate", currentCar.getLicense_plate());
                                sid.putString("brand", currentCar.getDcarsRegNumber());
                                sid.putString("model", currentCar.getModel());
                                sid.putString("vehicleyear", currentCar.getVehicleModelYear());
                                sid.putString("car_make", currentCar.getCar_make());
                                sid.putString("car_year", currentCar.getCar_year());
                                sid.putString("seat_capacity", currentCar.getSeat_capacity());
                                sid.putString("carCompanyCarTypeId", currentCar.getCarCompanyCarTypeId());
                                sid.putString("car_no", currentCar.getDcarsRegNumber());
                                sid.commit();
                            }
                        }
                        Intent i;
                        // Both default to 0 when the reply omits them or sends null; present
                        // values must be numeric for getAsInt.
                        int driverstatus=0,blockStatus=0;


                        if (jsonObject.has("driverStatus") && !jsonObject.get("driverStatus").isJsonNull()) {
                            driverstatus = jsonObject.get("driverStatus").getAsInt();
                        }
                        if (jsonObject.has("blockStatus") && !jsonObject.get("blockStatus").isJsonNull()) {
                            blockStatus = jsonObject.get("blockStatus").getAsInt();
                        }
                        // Clears the pre-fill values so the sign-in form opens blank next time,
                        // resets screen flags, and records the driver and block status read above.
                        // The store is the same one as userPref.
                        SharedPreferences sPref = MyApplication.getPreferences(ActivitySignIn.this);
                        SharedPreferences.Editor shapre = sPref.edit();
                        shapre.putString("driverEmail1", "");
                        shapre.putString("password1", "");
                        shapre.putString("companycode1", "");
                        shapre.putBoolean("BacktoUpcomeing", false);
                        shapre.putBoolean("wallete", false);
                        shapre.putBoolean("BacktoSos", false);
                        shapre.putBoolean("Chk_payment", true);
                        shapre.putInt("DriverStatus", driverstatus);
                        shapre.putString("DriverSwithTime", "");
                        shapre.putInt("blockStatus", blockStatus);
                        shapre.putString("IsLogout", "1");
                        shapre.putString("IsLogoutCall", "1");
                        shapre.commit();
                        // The progress dialog is dismissed only after all parsing and writing is
                        // done, so it stays up for the whole of the processing above.
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();

                        // The sign-in activity is not finished here, so it remains in the back
                        // stack behind MainActivity.
                        i = new Intent(context, MainActivity.class);
                        startActivity(i);

                    } else {
                        // The failure branch dismisses the progress dialog before showing any
                        // message.
                        if (mArcLoader != null && mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                        // Error code "5000" opens an update dialog showing
                        // "currentDriverAndroidVersion", or an empty string when that key is
                        // missing. Any other error text is shown as-is, and a reply without an
                        // "error" field gets the generic message.
                        if (jsonObject != null && jsonObject.has("error") && !jsonObject.get("error").isJsonNull() && jsonObject.get("error").getAsString().equals("5000")) {
                            String version = "";
                            if (jsonObject.has("currentDriverAndroidVersion")) {
                                version = jsonObject.get("currentDriverAndroidVersion").getAsString();
                            }

                            new DialogUtils(ActivitySignIn.this).buildDialogUpdateApp(version, new CallbackVersion() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    // Opens the Play Store app through a market: URI and falls
                                    // back to the store's web page when no activity handles that
                                    // scheme.
                                    final String appPackageName = getPackageName();
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            }).show();
                        } else if (jsonObject != null && jsonObject.has("error") && !jsonObject.get("error").isJsonNull()) {
                            Common.showMkError(ActivitySignIn.this, jsonObject.get("error").getAsString());
                        } else {
                            Common.showMkErrorMessage(ActivitySignIn.this, getString(R.string.error));
                        }
                    }
                } else {
                    // Non-2xx response: there is no body to parse, so the generic error is shown.
                    Log.e(Common.TAG, "Error=true");
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    Common.showMkErrorMessage(ActivitySignIn.this, getString(R.string.error));
                }
            }

            // Same handling as the invite-code failure: timeouts get a retry message, and all
            // other failures show the offline message.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                Log.e(Common.TAG, "Failer=true");
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(ActivitySignIn.this, message);
                } else {
                    Common.showInternetInfo(ActivitySignIn.this, "Network is not available");
                }
            }
        });
    }

    /**
     * Returns true only when Google Play services report SUCCESS. For errors the user can fix, a
     * resolution dialog is shown using request code 9000; the method still returns false, so the
     * location client is not built on this pass.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * connect is asynchronous, so onConnected runs later. locationChecker is handed the client
     * straight away to ask the user to turn on location settings. Each call builds a new client
     * and replaces the field.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();

        locationChecker(mGoogleApiClient, ActivitySignIn.this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Works with either fine or coarse location granted; with neither, this callback does
        // nothing and the coordinates stay as they were.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Get Last Location
            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // A cached last location is used at once when available; otherwise location updates
            // are requested and onLocationChanged fills the coordinates later.
            if (mLastLocation != null) {
                new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                cur_latitude = mLastLocation.getLatitude();
                cur_longitude = mLastLocation.getLongitude();
            } else {
                try {
                    // Any earlier registration for this listener is removed first, so repeated
                    // connects do not leave more than one update request active.
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, ActivitySignIn.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Asks for low-power updates every 10 seconds, at most every 5 seconds.
                    // onLocationChanged unregisters after the first update, so this works as a
                    // one-shot request.
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, ActivitySignIn.this);
                    // A second getLastLocation right after registering may now return a cached
                    // fix; when it does, the coordinates are set and shown in a toast.
                    Location mLastLocation1 = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLastLocation1 != null) {
                        new LatLng(mLastLocation1.getLatitude(), mLastLocation1.getLongitude());
                        cur_latitude = mLastLocation1.getLatitude();
                        cur_longitude = mLastLocation1.getLongitude();
                        Toast.makeText(context, "Lat :-" + cur_latitude + " Long :-" + cur_longitude, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reconnects the same client when the connection is suspended; onConnected runs again after
     * the reconnection.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.e("Taxibooking", "Connection suspended");
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Asks the location settings API whether a low-power request with a 30-second interval can be
     * met. When the user can fix the settings, a system dialog is started with request code 1000;
     * onActivityResult here handles only code 101, so the user's answer is not acted on in this
     * activity.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // setAlwaysShow(true) shows the enable-location dialog without a "never" option.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();

                // Only RESOLUTION_REQUIRED leads to any action; SUCCESS and
                // SETTINGS_CHANGE_UNAVAILABLE fall through with nothing done.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Ask the user to turn on location settings
                            status.startResolutionForResult(activity, 1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    /**
     * Takes the first reported fix into the coordinates and then unregisters, so later fixes do
     * not change them. Exceptions are caught and printed, so a failure here does not stop the
     * activity.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            Log.e("DriverLocation", "Location change:" + location.getLatitude() + ">" + location.getLongitude());
            if (location != null) {
                cur_latitude = location.getLatitude();
                cur_longitude = location.getLongitude();
            }
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, ActivitySignIn.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconnects the existing client each time the activity becomes visible, pairing with the
     * disconnect in onStop; the first start after onCreate finds a client only when permissions
     * were already granted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            mGoogleApiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects only a connected client; the field itself is kept, so onStart can reconnect the
     * same client.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * When any of the five permissions is missing, one of three paths runs: a rationale dialog
     * when the system says to explain, a dialog leading to the app settings screen when an earlier
     * request is recorded in permissionStatus, or a direct request otherwise. The recorded flag is
     * then set. Example: on a first launch with nothing granted, the flag is false, so the request
     * goes out directly; after a "don't ask again" refusal, the next launch finds no rationale and
     * the flag true, and so offers the settings screen.
     */
    public void getpermission() {
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[4]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[3])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[4])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera ,Location and Storege permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(ActivitySignIn.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();


            } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {

                //Previously Permission Request was cancelled with 'Dont Ask Again',
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera ,Location and Storege permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "This app needs Camera ,Location and Storege permissions.", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {

                //just request the permission
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);

            }

            // Set after every path above, including the dialog paths, so any later run without a
            // rationale goes to the settings dialog.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        } else {
            // All five permissions granted: move on to location setup and automatic sign-in.
            proceedAfterPermission();
        }
    }

    /**
     * Only the settings-screen request code is handled. Only the camera permission is re-checked
     * there, so a return with camera granted but location still denied still calls
     * proceedAfterPermission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("requestCode = ", "requestCode = " + requestCode + "==" + resultCode + "==" + data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            sentToSettings = false;
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                proceedAfterPermission();
            }
        }
    }

    /**
     * Handles the answer to the grouped permission request: every permission granted leads on to
     * proceedAfterPermission, a refusal where the system still allows an explanation asks again
     * through a dialog, and a refusal with no explanation allowed shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            // allgranted ends true only when every result is PERMISSION_GRANTED. An empty array,
            // which a cancelled request produces, leaves it false. Example: results granted,
            // denied, granted stops at the second entry with false.
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }

            if (allgranted) {
                proceedAfterPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[3])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[4])) {

                // The second request is made with the same code, so its answer returns to this
                // method.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(ActivitySignIn.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {


                // Reached when the system offers no explanation, typically after "don't ask
                // again"; the next getpermission call then leads to the settings dialog.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Builds the location client when Play services are available, then signs in automatically
     * with the saved email, password and company code when they are all non-empty. It runs from
     * getpermission, from the permission result, and after a return from the settings screen.
     */
    private void proceedAfterPermission() {
        if (checkPlayServices()) {

            // Building the GoogleApi client
            buildGoogleApiClient();
        } else {
            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }
        // The company code falls back to "1001" when unsaved, so in practice the saved email and
        // password decide whether the automatic login runs.
        if (!username.equals("") && !password.equals("") && !companycode.equals("")) {
            // Right after buildGoogleApiClient the connection has usually not completed, so the
            // coordinates are often still 0.0 here and GPSTracker supplies them. When GPSTracker
            // cannot get a location, a settings alert is shown and no login is sent.
            if (cur_latitude == 0.0 && cur_longitude == 0.0) {
                GPSTracker gpsTracker = new GPSTracker(this);
                if (gpsTracker.canGetLocation()) {
                    cur_latitude = gpsTracker.getLatitude();
                    cur_longitude = gpsTracker.getLongitude();
                    if (Common.isNetworkAvailable(ActivitySignIn.this)) {
                        requestDriverLogin(companycode, username, password);

                    } else {
                        Common.showInternetInfo(ActivitySignIn.this, "Network is not available");
                    }
                } else {
                    gpsTracker.showMessageSettingsAlert();
                }
            } else {
                if (Common.isNetworkAvailable(ActivitySignIn.this)) {
                    requestDriverLogin(companycode, username, password);
                } else {
                    Common.showInternetInfo(ActivitySignIn.this, "Network is not available");
                }
            }
        }
    }


    /**
     * Covers the return from the settings screen when onActivityResult has not already cleared the
     * flag; the flag is cleared first so this runs once per visit.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (sentToSettings) {
            sentToSettings = false;
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
    }

    /**
     * Back does not finish this activity; it asks for confirmation and then starts the home
     * screen, leaving the app in the background.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new DialogUtils(this).buildDialogLogout(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK is needed to start the home activity from outside its own task;
                // CLEAR_TASK is combined with it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, getResources().getString(R.string.exit_confirmation));
        dialog.show();
    }

}
