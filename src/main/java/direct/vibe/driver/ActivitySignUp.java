/*
 * Runs a three-step driver sign-up screen in which a tab strip and a non-swiping pager show the
 * personal, vehicle and legal detail fragments. The values those steps enter live in static fields
 * of Common, and this activity validates them before it lets the user move to a later tab. On
 * creation it puts its pager, tabs and error views into Common so fragments and validators can
 * share them, loads the company's car types into Common lists, and starts a Google API client that
 * stores a location fix in Common.latitude and Common.longitude. The back arrow, the close icon
 * and the back button all lead to one confirmation dialog, which clears the form and opens
 * sign-in. Camera URIs, file paths and upload flags kept in Common are saved and restored when the
 * activity is recreated.
 */
package direct.vibe.driver;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.CustomView.ViewpagerNonSwipe;
import direct.vibe.driver.Fragment.LegalDetailsFragment;
import direct.vibe.driver.Fragment.PersonalDetailsFragment;
import direct.vibe.driver.Fragment.VehicalDetailsFragment;
import direct.vibe.driver.Model.CarPrefernc;
import direct.vibe.driver.Model.CarType;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own tab-selection listener to gate moves between steps, and as the connection and
 * location listener for the Google API client it builds.
 */
public class ActivitySignUp extends AppCompatActivity implements TabLayout.OnTabSelectedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.viewPager)
    ViewpagerNonSwipe viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * The info panel and subtitle are not used directly here; Pager passes them, with rlMainView
     * and tvTitle, to each step fragment.
     */
    @BindView(R.id.layout_info_panel)
    RelativeLayout layout_info_panel;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.txt_login)
    TextView txt_login;
    @BindView(R.id.layout_back_arrow)
    RelativeLayout layout_back_arrow;
    @BindView(R.id.image_close)
    ImageView image_close;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * This activity, kept so that anonymous listeners can build intents without qualifying this.
     */
    private Context context;

    /**
     * Supplies the stored companyId that requestCartype sends.
     */
    private SharedPreferences userPref;

    /**
     * Stays null when checkPlayServices fails; onStart wraps connect in a try block and onStop
     * checks for null before disconnecting.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code handed to the Play services error dialog so its result can be told apart from
     * others.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Holds the most recently built dialog; both the back-arrow flow and the empty car type
     * message assign it, and the delayed fade animation reads this field on each frame rather than
     * a local copy.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view by id in
        // it.
        setContentView(R.layout.activity_sign_up);

        context = this;

        ButterKnife.bind(this);

        // Publishing these views into static Common fields lets the fragments and the validation
        // helpers reach them; each onCreate overwrites them with the current instance's views.
        Common.viewPager = viewPager;
        Common.tabLayout = tabLayout;
        Common.rlMainView =rlMainView;
        Common.tvTitle = tvTitle;

        userPref = MyApplication.getPreferences(this);

        // The validators pass Common.signupActivity as the host for every error message they show.
        Common.signupActivity = this;

        // The location client is built only when Play services is usable; otherwise the user gets
        // a toast and mGoogleApiClient stays null.
        if (checkPlayServices()) {

            buildGoogleApiClient();
        } else {

            Toast.makeText(this, getResources().getString(R.string.location_not_supported), Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not location is available, because the form and the car type fetch do
        // not depend on it.
        initData();

    }

    /**
     * Starts the car type fetch when a network is up, wires the login, back and close controls,
     * then builds the three tabs and the pager that backs them.
     */
    private void initData(){

        // The fetch is asynchronous, so the tabs below are built before any car types arrive.
        if(Common.isNetworkAvailable(ActivitySignUp.this)){

            requestCartype();

        }else{

            Common.showInternetInfo(ActivitySignUp.this, "Network is not available");
        }

        // Opens sign-in directly and leaves the entered form values in Common, unlike the
        // back-arrow path.
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent regi_intent = new Intent(context, ActivitySignIn.class);
                startActivity(regi_intent);
            }
        });

        layout_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening sign-in from here needs a confirmation, because confirming throws away
                // everything entered in all three steps.
                dialog = new DialogUtils(ActivitySignUp.this).buildDialogGoback(new CallbackMessage() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();

                        // Text fields are reset to empty strings rather than null, because the
                        // validators call equals on them and a null field would throw.
                        Common.name = "";
                        Common.email = "";
                        Common.mobile = "";
                        Common.password = "";
                        Common.confirmpassword = "";
                        Common.dob = "";
                        Common.address = "";
                        Common.gender = "";
                        Common.vehicalmake = "";
                        Common.vehicalmodel = "";
                        Common.vehicalno = "";
                        Common.vehicalcapacity = "";
                        Common.vehicalcolor = "";
                        Common.drivinglicense = "";
                        Common.licenseplate = "";
                        Common.insurance = "";
                        Common.licenseexpirydate = "";
                        Common.vehicaltype = "";
                        Common.vehicaltypeid = "";
                        Common.lastname = "";
                        Common.repid = "";
                        Common.myrepid = "";
                        Common.zipcode = "";
                        Common.vehicalyear = "";

                        // The images are reset to null so that checkValidationForPersonal, which
                        // tests userimage against null, asks for a new photo.
                        Common.userimage = null;
                        Common.file_vehicalregi1 = null;
                        Common.file_licensefront1 = null;
                        Common.file_licenseback1 = null;

                        Intent regi_intent = new Intent(context, ActivitySignIn.class);
                        startActivity(regi_intent);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        // Cancelling only closes the dialog, so every entered value stays as it
                        // was.
                        dialog.dismiss();
                    }
                }, getResources().getString(R.string.login_confirmation));
                dialog.show();
            }
        });

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the back arrow's handler so the close icon goes through the same
                // confirmation and reset.
                layout_back_arrow.performClick();
            }
        });

        // Tab order fixes the indices used everywhere else: 0 is personal, 1 is vehicle and 2 is
        // legal, matching onTabSelected and Pager.getItem.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.personaldetails)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.vehicalDetails)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.legalDetails)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Child 0 of the TabLayout is its internal strip of tab views; giving it a 1x1 gray
        // drawable with SHOW_DIVIDER_MIDDLE draws a thin line between neighbouring tabs, with 20
        // pixels of padding at each end of the line.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.gray));
        drawable.setSize(1, 1);
        linearLayout.setDividerPadding(20);
        linearLayout.setDividerDrawable(drawable);
        // Must run after the tabs exist, because it walks the tab views already in the strip.
        changeTabsFont();

        // The tab count is 3 at this point, so the pager serves exactly the three fragments
        // getItem knows about.
        final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Tab taps reach onTabSelected, which moves the pager itself; the pager cannot be swiped,
        // so the tabs are the only way to change steps.
        tabLayout.setOnTabSelectedListener(this);

        // Puts custom tab views over the default content after the font pass, so the text shown
        // comes from the custom_tab layout.
        setupTabIcons();
    }

    /**
     * Fetches the company's car types and, on a response whose status is the string "true" with a
     * non-empty Car_Type array, rebuilds Common.list_cartype and Common.list_CarPreference from
     * it. An empty array shows a message dialog instead, and a null body or any other status
     * leaves both lists untouched.
     */
    private void requestCartype(){

        // Defaults to an empty company id when none has been stored.
        String companyId = userPref.getString("companyId", "");

        API api = RestAdapter.createCarTypeAPI();
        Call<JsonObject> callbackCartype = api.getCartype(companyId);
        callbackCartype.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.e("cartype onResponse", "=>" + response.body());
                JsonObject jsonObject = response.body();

                // Retrofit gives a null body for unsuccessful HTTP responses, and this check skips
                // them without any message.
                if(jsonObject != null) {

                    String status = jsonObject.get("status").getAsString();
                    if (status.equals("true")){

                        JsonArray Car_Type = jsonObject.get("Car_Type").getAsJsonArray();

                        if(Car_Type != null && Car_Type.size()>0 ){

                            // Both lists are replaced together and filled in the same loop pass,
                            // so index i refers to the same car type in each.
                            Common.list_cartype = new ArrayList<>();
                            Common.list_CarPreference = new ArrayList<>();

                            for(int i=0;i<Car_Type.size();i++){

                                // JSON null entries are skipped, which moves later entries up: an
                                // array of A, null and B gives two-item lists with B at index 1.
                                if(!Car_Type.get(i).isJsonNull()){

                                    JsonObject cartypeobject = Car_Type.get(i).getAsJsonObject();
                                    CarType carTypeitem = new CarType();
                                    carTypeitem.setCabid(cartypeobject.get("carTypeId").getAsString());
                                    carTypeitem.setCartype(cartypeobject.get("carType").getAsString());
                                    carTypeitem.setCaricon(cartypeobject.get("carIcon").getAsString());
                                    carTypeitem.setCarsideicon(cartypeobject.get("carSideIcon").getAsString());
                                    carTypeitem.setActive_side_icon(cartypeobject.get("carActiveSideIcon").getAsString());
                                    carTypeitem.setCarCompanyCarTypeId(cartypeobject.get("carCompanyCarTypeId").getAsString());

                                    Common.list_cartype.add(carTypeitem);

                                    CarPrefernc carPrefernc = new CarPrefernc();
                                    carPrefernc.setCabid(cartypeobject.get("carTypeId").getAsString());
                                    carPrefernc.setCartype(cartypeobject.get("carType").getAsString());
                                    carPrefernc.setCaricon(cartypeobject.get("carIcon").getAsString());
                                    carPrefernc.setCarsideicon(cartypeobject.get("carSideIcon").getAsString());
                                    // Only the preference entry records the pool flag; the CarType
                                    // entry built from the same object has no such field.
                                    carPrefernc.setIs_pool(cartypeobject.get("carIsPool").getAsString());
                                    carPrefernc.setActive_side_icon(cartypeobject.get("carActiveSideIcon").getAsString());
                                    carPrefernc.setCarCompanyCarTypeId(cartypeobject.get("carCompanyCarTypeId").getAsString());

                                    Common.list_CarPreference.add(carPrefernc);
                                }

                            }

                        }else{

                            dialog = new DialogUtils(ActivitySignUp.this).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.cartypedata));
                            dialog.show();

                            // Retrofit delivers callbacks on the main thread, so this Handler
                            // posts to it; after 1000 ms the dialog's window background fades from
                            // Transparent to Transparent_Black over another 1000 ms, with
                            // ArgbEvaluator blending each colour channel.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    /** Fade the dialog background from transparent to translucent black */

                                    int colorFrom = getResources().getColor(R.color.Transparent);
                                    int colorTo = getResources().getColor(R.color.Transparent_Black);
                                    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                    colorAnimation.setDuration(1000);
                                    colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animator) {
                                            // Reads the dialog field at every frame, so the fade
                                            // applies to whichever dialog is assigned at that
                                            // moment.
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Integer) animator.getAnimatedValue()));
                                        }
                                    });
                                    colorAnimation.start();
                                }
                            }, 1000L);
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Timeouts get their own message, and every other failure a general one.
                if (t instanceof SocketTimeoutException) {
                    // Timeout failures get this fixed text through the HTTP error helper.
                    String message ="Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(ActivitySignUp.this,message);
                } else {
                    Common.showInternetInfo(ActivitySignUp.this, "Network is not available");
                }

            }
        });

    }

    /**
     * Each tab gets its own TextView inflated from custom_tab with no parent, which requires the
     * layout's root to be a TextView; indices 0 to 2 rely on the three tabs added in initData.
     */
    private void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.personaldetails));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.vehicalDetails));
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getString(R.string.legalDetails));
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }

    /**
     * Goes from the tab strip into each tab view and gives every TextView child the font named by
     * the karla_regular string, loaded from the assets fonts folder; a new Typeface is built for
     * each TextView found.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // Font file is loaded from the assets "fonts" folder
                    Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.karla_regular));
                    ((TextView) tabViewChild).setTypeface(customFont, Typeface.NORMAL);
                }
            }
        }
    }

    /**
     * Moving to a step is allowed only when the step before it validates, and on failure the tab
     * before the one picked is selected again, which calls this method once more. For example,
     * tapping tab 2 from tab 0 with invalid vehicle data reselects tab 1, which rechecks the
     * personal fields and falls back to tab 0 if they fail too.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {

            viewPager.setCurrentItem(tab.getPosition());

        } else if (tab.getPosition() == 1) {

            if (checkValidationForPersonal()) {
                viewPager.setCurrentItem(tab.getPosition());

            } else {

                tabLayout.getTabAt(tab.getPosition() - 1).select();

            }
        } else if (tab.getPosition() == 2) {
            if (checkValidationForVehicle()) {

                viewPager.setCurrentItem(tab.getPosition());

            } else {
                tabLayout.getTabAt(tab.getPosition() - 1).select();
            }
        }
    }

    /**
     * Checks the personal fields in a fixed order and stops at the first failure, showing one
     * message and returning false. The rep ids may be empty, but a filled one must be exactly 8
     * characters, and the mobile must be exactly 10 characters, counted by length and not checked
     * for digits. For example, a name and last name with repid "1234" fail on rep_msg, and the
     * email is never checked.
     */
    private boolean checkValidationForPersonal() {

        boolean isTrue = true;

        if (Common.name.equals("")) {

            Common.showMKPanelError(Common.signupActivity,getResources().getString(R.string.please_enter_name),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if(Common.lastname.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_lastname),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if(!Common.repid.equals("") && Common.repid.length() !=  8){

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.rep_msg),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if(!Common.myrepid.equals("") && Common.myrepid.length() !=  8){

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.my_rep_msg),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if (Common.email.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_email),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        } else if (!isValidEmail(Common.email)) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_valid_email),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        } else if (Common.password.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_password),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if (Common.confirmpassword.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_confirm_password),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if (!Common.confirmpassword.equals(Common.password)) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.password_confirm),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if (Common.mobile.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_mobile),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if (Common.mobile.length() != 10) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_validmobile),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        } else if (Common.dob.equals("")) {

            // Date of birth, gender and the photo report errors through showMkErrorMessage; the
            // typed fields use the panel error that also takes rlMainView and tvTitle.
            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_enter_dob));
            isTrue = false;

        }else if (Common.gender.equals("")) {

            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_enter_gender));
            isTrue = false;

        }else if (Common.address.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_streetaddress),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if (Common.zipcode.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_zipcode),Common.rlMainView,Common.tvTitle);

            isTrue = false;

        }else if (Common.userimage == null) {


            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_enter_userimage));

            isTrue = false;
        }
        return isTrue;
    }

    /**
     * Checks the vehicle step in order and reports only the first failure. The year counts as
     * unset while it equals the vehicalyear resource string, and the vehicle number must be
     * exactly 17 characters, so a 16-character entry fails on entervalidcaridentificationnum.
     */
    private boolean checkValidationForVehicle() {
        boolean isTrue = true;

        if (Common.vehicalmake.equals("")) {

            Common.showMKPanelError(Common.signupActivity,getResources().getString(R.string.please_entervihicalmake),Common.rlMainView,Common.tvTitle);
            isTrue = false;


        }else if (Common.vehicalmodel.equals("")) {

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_entervihicalmodel),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if (Common.vehicalyear.equals(getString(R.string.vehicalyear))){

            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_selectvihicalyear));
            isTrue = false;

        } else if (Common.vehicaltype.equals("")) {

            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_entervihicaltype));
            isTrue = false;

        } else if (Common.vehicalno.equals("")){

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.entercaridentificationnum),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }else if(Common.vehicalno.length() != 17){

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.entervalidcaridentificationnum),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        } else if (Common.vehicalcapacity.equals("")){

            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enterloadingcapacity),Common.rlMainView,Common.tvTitle);
            isTrue = false;

        }
        return isTrue;
    }

    /**
     * Required by the listener interface; leaving a tab needs no action.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    /**
     * Required by the listener interface; tapping the current tab again does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) { }

    /**
     * Returns true only when Play services reports SUCCESS; for an error the user can resolve it
     * first shows the platform's error dialog, and it still returns false.
     */
    private boolean checkPlayServices() {

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }

        return true;
    }

    /**
     * Builds the client with this activity for connection callbacks and the location services API,
     * but does not connect it; onStart does that. The settings check is queued right away on the
     * same client.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        locationChecker(mGoogleApiClient, this);
    }

    /**
     * Stores the fix in Common and then unregisters, so each request made in onConnected yields at
     * most one stored update; any exception is printed and ignored.
     */
    @Override
    public void onLocationChanged(final Location location) {

        try {

            Log.e("DriverApp", "Location change:" + location.getLatitude() + ">" + location.getLongitude());

            if (location != null) {

                Common.latitude = location.getLatitude();
                Common.longitude = location.getLongitude();
            }

            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless fine or coarse location permission is already granted. It stores the
     * last known location when there is one; otherwise it requests low-power updates every 10 s,
     * at most every 5 s, and tries the last known location once more right after.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                final LatLng latLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());

                Common.latitude = mLastLocation .getLatitude();
                Common.longitude = mLastLocation .getLongitude();
            } else {

                try {

                    // Removing this listener first keeps it from being registered twice when
                    // onConnected runs again after a suspension.
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(10000);
                    mLocationRequest.setFastestInterval(5000);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

                    Location mLastLocation1 = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLastLocation1 != null) {
                        final LatLng latLng = new LatLng(mLastLocation1.getLatitude(), mLastLocation1.getLongitude());

                        Common.latitude = mLastLocation1.getLatitude();
                        Common.longitude = mLastLocation1.getLongitude();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Reconnects at once; a successful reconnect calls onConnected again, which reads the location
     * again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.e("Taxibooking", "Connection suspended");
        mGoogleApiClient.connect();
    }

    /**
     * Connection failures are ignored, so Common.latitude and Common.longitude keep whatever
     * values they already had.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Asks whether the device's location settings can serve a low-power request every 30 s, at
     * most every 5 s. setAlwaysShow(true) shows the settings dialog without a "never" choice. When
     * a resolution is required, the dialog is started for a result with request code 1000 on the
     * given activity, and a failure to start it is swallowed. Success and unavailable settings
     * both end with no action.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {

        // Create the location request to start receiving updates
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        // Check whether location settings are satisfied
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here.
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {

                            // Show the dialog by calling startResolutionForResult()
                            status.startResolutionForResult(activity, 1000);

                        } catch (IntentSender.SendIntentException e) {

                            // Ignore the error.
                        }

                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                        // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.

                        break;
                }
            }
        });
    }

    /**
     * Creates a new step fragment for each position and hands it the activity and the shared panel
     * views; only the legal step also gets the pager. It is an inner class because it calls
     * getString and reads the activity's views.
     */
    public class Pager extends FragmentStatePagerAdapter {

        // integer to count number of tabs
        int tabCount;

        /**
         * getPageTitle indexes this array directly, so only positions 0 to 2 are valid.
         */
        private String tabTitles[] = new String[]{getString(R.string.personaldetails), getString(R.string.vehicalDetails), getString(R.string.driver_details)};

        //Constructor to the class
        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            //Initializing tab count
            this.tabCount = tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        //Overriding method getItem
        @Override
        public Fragment getItem(int position) {
            //Returning the current tabs
            switch (position) {
                case 0:
                    PersonalDetailsFragment tab1 = new PersonalDetailsFragment();
                    // The newInstance result replaces the object constructed on the line before,
                    // so only the factory's instance reaches the pager.
                    tab1 = PersonalDetailsFragment.newInstance(ActivitySignUp.this, layout_info_panel, subtitle, rlMainView,tvTitle);
                    return tab1;

                case 1:
                    VehicalDetailsFragment tab2 = new VehicalDetailsFragment();
                    tab2 = VehicalDetailsFragment.newInstance(ActivitySignUp.this, layout_info_panel, subtitle, rlMainView,tvTitle);
                    return tab2;

                case 2:
                    LegalDetailsFragment tab3 = new LegalDetailsFragment();
                    tab3 = LegalDetailsFragment.newInstance(ActivitySignUp.this, layout_info_panel, subtitle, rlMainView,tvTitle, viewPager);
                    return tab3;
            }
            // Not reached in practice, since getCount returns the three tabs and positions run
            // from 0 to 2.
            return null;
        }

        //Overriden method getCount to get the number of tabs
        @Override
        public int getCount() {
            return tabCount;
        }
    }

    /**
     * Common's static fields do not survive a restart of the process, so the camera URIs as
     * strings, the four upload flags and any non-null file paths are copied into the bundle; the
     * flags are written every time, the rest only when set.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        if (Common.mCapturedImageURI != null) {
            outState.putString("cameraImageUri", Common.mCapturedImageURI.toString());
        }

        if (Common.mCapturedUserImageURI != null) {
            outState.putString("cameraUserImageUri", Common.mCapturedUserImageURI.toString());
        }

        outState.putBoolean("flag_vehical",Common.flag_vehical);
        outState.putBoolean("flag_lic_font",Common.flag_lic_font);
        outState.putBoolean("flag_lic_back",Common.flag_lic_back);
        outState.putBoolean("flag_lic_ADS",Common.flag_lic_ADS);

        if(Common.strfile_vehicalregi != null) {
            outState.putString("file_vehicalregi", Common.strfile_vehicalregi);
        }

        if(Common.strfile_licensefront != null) {
            outState.putString("file_licensefront", Common.strfile_licensefront);
        }

        if(Common.strfile_licenseback != null) {
            outState.putString("file_licenseback", Common.strfile_licenseback);
        }

        if(Common.strfile_licenseADS != null) {
            outState.putString("file_licenseADS", Common.strfile_licenseADS);
        }

        if(Common.struserImage != null) {
            outState.putString("userimage", Common.struserImage);
        }


    }

    /**
     * Each key is read back only when present, so a missing key leaves the current Common value as
     * it is; URIs are rebuilt from their saved strings with Uri.parse.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("cameraImageUri")) {
            Common.mCapturedImageURI = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
        if (savedInstanceState.containsKey("cameraUserImageUri")) {
            Common.mCapturedUserImageURI = Uri.parse(savedInstanceState.getString("cameraUserImageUri"));
        }

        if (savedInstanceState.containsKey("flag_vehical")) {
            Common.flag_vehical = savedInstanceState.getBoolean("flag_vehical", false);
        }

        if (savedInstanceState.containsKey("flag_lic_font")) {
            Common.flag_lic_font = savedInstanceState.getBoolean("flag_lic_font", false);
        }

        if (savedInstanceState.containsKey("flag_lic_back")) {
            Common.flag_lic_back = savedInstanceState.getBoolean("flag_lic_back", false);
        }

        if (savedInstanceState.containsKey("flag_lic_ADS")) {
            Common.flag_lic_ADS = savedInstanceState.getBoolean("flag_lic_ADS", false);
        }

        if (savedInstanceState.containsKey("file_vehicalregi")) {
            Common.strfile_vehicalregi = savedInstanceState.getString("file_vehicalregi", null);
        }

        if (savedInstanceState.containsKey("file_licensefront")) {
            Common.strfile_licensefront = savedInstanceState.getString("file_licensefront", null);
        }

        if (savedInstanceState.containsKey("file_licenseback")) {
            Common.strfile_licenseback = savedInstanceState.getString("file_licenseback", null);
        }

        if (savedInstanceState.containsKey("file_licenseADS")) {
            Common.strfile_licenseADS = savedInstanceState.getString("file_licenseADS", null);
        }

        if (savedInstanceState.containsKey("userimage")) {
            Common.struserImage = savedInstanceState.getString("userimage", null);
        }


    }

    /**
     * Connects before super.onStart; when the client was never built, the resulting
     * NullPointerException is caught and printed, so the screen still starts without location.
     */
    @Override
    protected void onStart() {

        try{

            mGoogleApiClient.connect();

        }catch (Exception e){

            e.printStackTrace();
        }

        super.onStart();
    }

    /**
     * Disconnects only a client that exists and is connected, which pairs with the connect call in
     * onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Sends the back button through the back arrow's confirmation instead of the default
     * behaviour, and super is never called, so back never closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        layout_back_arrow.performClick();
    }

}
