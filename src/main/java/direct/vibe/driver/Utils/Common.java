/*
 * Holds app-wide static state for the driver app, plus static helpers for connectivity checks,
 * time differences, error code lookup and short-lived message banners. The signup and edit-profile
 * flows share document image Files, their flags and path strings, form text, receiver flags and
 * model lists through public static fields that other classes read and write directly; this class
 * only gives them starting values and never resets them. Banners come in two kinds: a full-window
 * translucent Dialog inflated from R.layout.mkinfopanel that a Handler cancels after 2000 ms, or a
 * caller-supplied RelativeLayout that slides in and is later hidden by an upward
 * TranslateAnimation. Each show method first checks Activity.isFinishing() and does nothing for a
 * finishing activity. These methods create new Handler() objects and touch views, so they must be
 * called on a thread with a Looper, in practice the UI thread.
 */
package direct.vibe.driver.Utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jenzz.appstate.AppStateMonitor;

import direct.vibe.driver.Model.CabDetails;
import direct.vibe.driver.Model.CarPrefernc;
import direct.vibe.driver.Model.CarType;
import direct.vibe.driver.Model.CardData;
import direct.vibe.driver.Model.DisptchData;
import direct.vibe.driver.Model.HistoryModel;
import direct.vibe.driver.Model.ManageCar;
import direct.vibe.driver.Model.MultiStop;
import direct.vibe.driver.Model.ShuttleUpcomingModel;
import direct.vibe.driver.Model.UpcomingModel;
import direct.vibe.driver.Model.UserChatData;
import direct.vibe.driver.Model.companyActiveTax;
import direct.vibe.driver.Model.register.CurrentCar;
import direct.vibe.driver.Model.register.DriverDetails;
import direct.vibe.driver.Model.wallet.WallerFilterData;
import direct.vibe.driver.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Common {

    /**
     * Public constants for other classes; no method in this class reads them.
     */
    public static final String FirebaseNotificationKey = "YOUR_FIREBASE_NOTIFICATION_KEY";
    public static final String SING_KEY = "YOUR_SIGN_KEY";

    /**
     * Two int constants, 0 and 1, exposed for callers; nothing in this class branches on them.
     */
    public static final int TYPE_PROGRAMMATICALLY = 0;
    public static final int TYPE_XML = 1;

    /**
     * Static view and activity references shared between screens; this class never assigns them.
     * The banner methods below take parameters named rlMainView and tvTitle, which shadow these
     * fields, so those methods work on the caller's views and never on these.
     */
    public static TabLayout tabLayout, editTabLayout;
    public static ViewPager viewPager, editviewPager;
    public static RelativeLayout rlMainView, rlEditMainView;
    /**
     * Static references to activities, left null here until other classes assign them; whoever
     * reads them must handle null.
     */
    public static Activity signupActivity, mainActivity;
    public static TextView tvTitle, tvEditTitle;

    /**
     * Per-document flags for the signup flow, all false at class load; this class sets none of
     * them, so their meaning rests with the classes that flip them.
     */
    public static boolean flag_vehical = false;
    public static boolean flag_lic_font = false;
    public static boolean flag_lic_back = false;
    public static boolean flag_lic_ADS = false;
    public static boolean flag_lic_Plate = false;
    public static boolean flag_CarFront = false;
    public static boolean flag_CarDriver = false;
    public static boolean flag_CarPassenger = false;
    public static boolean flag_CarRead = false;
    public static boolean flag_CarInteriorFront = false;
    public static boolean flag_CarInteriorRead = false;


    /**
     * Image Files picked during signup, one per document; each stays null until set, so any reader
     * must check for null before using it.
     */
    public static File userimage = null;
    public static File file_vehicalregi1 = null;
    public static File file_licensefront1 = null;
    public static File file_licenseback1 = null;
    public static File file_licenseADS1 = null;
    public static File file_licensePlate = null;
    public static File file_CarFront = null;
    public static File file_CarDriver = null;
    public static File file_CarPassenger = null;
    public static File file_CarRead = null;
    public static File file_CarInteriorFront = null;
    public static File file_CarInteriorRead = null;

    /**
     * Default dialing code kept as the digits alone, without a plus sign; callers that need a
     * prefix must add it themselves.
     */
    public static String CountryCode = "1";

    /**
     * Path strings for the signup images; unlike most String fields below they have no initializer
     * and start as null.
     */
    public static String struserImage;
    public static String strfile_vehicalregi;
    public static String strfile_licensefront;
    public static String strfile_licenseback;
    public static String strfile_licenseADS;
    public static String strfile_licensePlate;
    public static String strfile_CarFront;
    public static String strfile_CarDriver;
    public static String strfile_CarPassenger;
    public static String strfile_CarRead;
    public static String strfile_CarInteriorFront;
    public static String strfile_CarInteriorRead;

    /**
     * Edit-profile counterparts of the signup flags above, kept as separate fields so editing does
     * not disturb the signup values.
     */
    public static boolean editflag_vehical = false;
    public static boolean editflag_lic_font = false;
    public static boolean editflag_lic_back = false;
    public static boolean editflag_lic_ADS = false;
    public static boolean editflag_lic_Plate = false;
    public static boolean editflag_CarFront = false;
    public static boolean editflag_CarDriver = false;
    public static boolean editflag_CarPassenger = false;
    public static boolean editflag_CarRead = false;
    public static boolean editflag_CarInteriorFront = false;
    public static boolean editflag_CarInteriorRead = false;

    /**
     * Edit-profile image Files, null until a picture is chosen; parallel to the signup Files but
     * never shared with them.
     */
    public static File edituserimage = null;
    public static File editfile_vehicalregi = null;
    public static File editfile_licensefront = null;
    public static File editfile_licenseback = null;
    public static File editfile_licenseADS = null;
    public static File editfile_licensePlate = null;
    public static File editfile_CarFront = null;
    public static File editfile_CarDriver = null;
    public static File editfile_CarPassenger = null;
    public static File editfile_CarRead = null;
    public static File editfile_CarInteriorFront = null;
    public static File editfile_CarInteriorRead = null;

    /**
     * Camera capture Uris for the signup and edit flows, null until a capture sets them.
     */
    public static Uri mCapturedImageURI, mCapturedUserImageURI;
    public static Uri mEditCapturedImageURI, mEditCapturedUserImageURI;

    /**
     * Edit-profile path strings, null by default like the signup ones.
     */
    public static String editstruserImage;
    public static String editstrfile_vehicalregi;
    public static String editstrfile_licensefront;
    public static String editstrfile_licenseback;
    public static String editstrfile_licenseADS;
    public static String editstrfile_licensePlate;
    public static String editstrfile_CarFront;
    public static String editstrfile_CarDriver;
    public static String editstrfile_CarPassenger;
    public static String editstrfile_CarRead;
    public static String editstrfile_CarInteriorFront;
    public static String editstrfile_CarInteriorRead;

    /**
     * Push tokens start as empty strings rather than null, so callers can compare or send them
     * before a token arrives without a null check.
     */
    public static String device_token = "";
    public static String device_refresh_token = "";

    /**
     * Log tag string; the log calls in this class pass their own literal tags and do not use it.
     */
    public static String TAG = "Best Driver";
    /**
     * Global boolean switches, all set here only to their starting values; meaning and updates
     * come from the classes that use them.
     */
    public static boolean signupflag = false;
    public static boolean driverflag = false;
    public static boolean isplay = true;


    public static boolean isplay1 = true;

    /**
     * Last known position, starting at 0.0, 0.0; since that is also a real coordinate, a reader
     * cannot tell an unset value from a real fix by the value alone.
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;

    /**
     * Registration form fields start as empty strings, so equals, isEmpty and concatenation work
     * on them without null checks until some caller assigns null.
     */
    public static String name = "";
    public static String lastname = "";
    public static String username = "";
    public static String email = "";
    public static String repid = "";
    public static String myrepid = "";
    public static String mobile = "";
    public static String password = "";
    public static String confirmpassword = "";
    public static String dob = "";
    public static String address = "";
    public static String gender = "";
    public static String buildingType = "";
    public static String city = "";
    public static String state = "";
    public static String zipcode = "";

    /**
     * Vehicle details entered during signup, empty strings until filled.
     */
    public static String vehicalmake = "";
    public static String vehicalyear = "";
    public static String vehicalmodel = "";
    public static String vehicalno = "";
    public static String vehicalcapacity = "";
    public static String vehicalfacility = "";
    public static String vehicalcolor = "";

    /**
     * Licence and insurance text fields, empty strings by default.
     */
    public static String drivinglicense = "";
    public static String driverstate = "";
    public static String licenseplate = "";

    public static String insurance = "";
    public static String licenseexpirydate = "";

    /**
     * Car photo path strings with no initializer, so they start as null, unlike the empty-string
     * fields around them.
     */
    public static String strLicensePlate;
    public static String strCarFront;
    public static String strCarDriver;
    public static String strCarPassenger;
    public static String strCarRead;
    public static String strCarInteriorFront;
    public static String strCarInteriorRead;
    /**
     * Two string fields declared together, both starting empty.
     */
    public static String csv_type = "", v_name = "";
    /**
     * Flags paired with repid and myrepid, false by default.
     */
    public static boolean is_repId = false;
    public static boolean is_myrepId = false;

    /**
     * Selected vehicle type name and id, empty strings until chosen.
     */
    public static String vehicaltype = "";
    public static String vehicaltypeid = "";

    /**
     * Image path strings and matching flags declared in one line; the strings start empty and the
     * flags false.
     */
    public static String strUserimage = "",strVehicalregi = "" 	,strLicensefront = "" 	,strLicenseback = "" ,strLicenseADS = "";
    public static boolean userimageflag =false,vehicalregiflag=false,licensefrontflag=false,licensebackflag=false;
    /**
     * Edit-section flags, all false at class load.
     */
    public static boolean editparsanal = false;
    public static boolean editvehical = false;
    public static boolean editlegal = false;

    /**
     * Reports whether the active network exists and is connected; it needs an Activity only to
     * reach getSystemService.
     */
    public static boolean isNetworkAvailable(Activity act) {

        // The literal "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so this returns
        // the ConnectivityManager.
        ConnectivityManager connMgr = (ConnectivityManager)
                act.getSystemService("connectivity");
        // Java assertions are disabled unless enabled at run time, so in a normal build a null
        // manager passes this line and fails with a NullPointerException on the next call.
        assert connMgr != null;
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // True only when there is an active network and it reports isConnected(); a missing
        // network or one that is still connecting both give false.
        return !(networkInfo == null || !networkInfo.isConnected());

    }

    /**
     * Unlike isNetworkAvailable, this checks only the type of the active network, not whether it
     * is connected, and it accepts a null Context by returning false.
     */
    public static boolean isNetworkAvailable1(Context ctn) {
        boolean haveConnectedWifi = false;
        if (ctn != null) {
            ConnectivityManager cm = (ConnectivityManager) ctn
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            assert cm != null;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network at all yields false.
            if (activeNetwork == null) {
                haveConnectedWifi = false;
            } else {
                // Start from false so that any type other than Wi-Fi or mobile, for example
                // Ethernet or a VPN, also yields false.
                haveConnectedWifi = false;
                // Wi-Fi or mobile data counts as available even if the network is still
                // connecting, because isConnected() is never consulted here.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                    haveConnectedWifi = true;
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                    haveConnectedWifi = true;
            }
        }
        // Result is true only for a non-null context whose active network is Wi-Fi or mobile.
        return haveConnectedWifi;
    }

    // Seconds part of the difference between the two times, 0 if not positive
    public static int CheckTime1(String switchtime, String curTime) {
        int sec = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both strings are parsed with the Date(String) constructor, which throws
        // IllegalArgumentException for text it cannot read; nothing here catches it, so bad input
        // propagates to the caller.
        Date data = new Date(switchtime);
        Date data1 = new Date(curTime);
        // Positive only when switchtime is later than curTime; equal or earlier times lead to 0
        // below.
        long different = data.getTime() - data1.getTime();
        // The chained remainders strip whole days, hours and minutes, then the division turns
        // milliseconds into seconds, giving 0 to 59. Example: a difference of 125000 ms stays
        // 125000 after the day and hour steps, becomes 5000 after the minute step, and 5000 / 1000
        // gives 5, not 125.
        sec = (int) (different > 0 ? ((different % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60) / 1000 : 0);
        return sec;
    }

    // Seconds part of the difference between the two times, 0 if not positive
    public static int CheckTime(String switchtime, String curTime) {
        int sec = 0;
        // Both inputs must match this pattern exactly; the day-of-week and month names are parsed
        // using the device's default locale, so text in another language fails to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
        try {
            // The first argument is the later, target time and the second the current time, so
            // argument order decides the sign of the difference.
            Date data1 = simpleDateFormat.parse(switchtime);
            Date data = simpleDateFormat.parse(curTime);
            long different = data1.getTime() - data.getTime();
            // Same seconds extraction as CheckTime1. Example: switchtime 10:01:30 and curTime
            // 10:00:00 on the same day give 90000 ms; the minute remainder leaves 30000, so the
            // method returns 30.
            sec = (int) (different > 0 ? (((different % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) % (1000 * 60) / 1000 : 0);
        } catch (ParseException e) {
            // On a parse failure the method still returns 0, the same value as for a non-positive
            // difference, so callers cannot tell the two apart from the result.
            e.printStackTrace();
        }
        return sec;
    }


    /**
     * Shows an InternetInfoPanel of type MKInfoPanelTypeInfo with the header text SUCCESS!, the
     * given message and the value 2000, then wires the panel's ok view to close it.
     */
    public static void showInternetInfo(final Activity act, String message) {
        if (!act.isFinishing()) {
            final InternetInfoPanel mk = new InternetInfoPanel(act,
                    InternetInfoPanel.InternetInfoPanelType.MKInfoPanelTypeInfo, "SUCCESS!", message, 2000);
            mk.show();

            // The click handler captures both the panel and the activity, so it can check them
            // again at click time rather than at setup time.
            mk.getIv_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Cancel only while the panel is still showing and the activity is alive;
                        // any exception from cancel is printed and swallowed so a late tap cannot
                        // crash the app.
                        if (mk.isShowing() && !act.isFinishing()) {
                            mk.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Turns an HTTP failure message into a user banner and returns false when it handled the
     * message, or true when the text matched none of the known patterns, so the caller can go on
     * and handle it itself.
     */
    public static boolean ShowHttpErrorMessage(Activity activity, String ErrorMessage) {
        Log.d("ErrorMessage", "ErrorMessage = " + ErrorMessage);
        boolean Status = true;
        // Null or empty text counts as an unknown failure. showMkError treats its argument as a
        // code, and since this text matches no code it falls to that method's final branch and
        // shows R.string.error.
        if (ErrorMessage == null || ErrorMessage.equals("")) {
            showMkError(activity, "Something Went Wrong ");
            Status = false;
        } else if (ErrorMessage.contains("Connect to")) {
            showInternetInfo(activity, "");
            Status = false;
        } else if (ErrorMessage.contains("failed to connect to")) {
            showInternetInfo(activity, "");
            Status = false;
        } else if (ErrorMessage.contains("Internal Server Error")) {
            showMkError(activity, "Internal Server Error");
            Status = false;
        } else if (ErrorMessage.contains("Request Timeout")) {
            showMkError(activity, "Request Timeout");
            Status = false;
        } else if (ErrorMessage.contains("Request Timeout")) {
            showMkError(activity, "Something Went Wrong ");
            Status = false;
        }
        // Stays true for any message not matched above, signalling that no banner was shown.
        return Status;
    }

    /**
     * Shows a green-backed success banner in a translucent full-window Dialog and cancels it 2000
     * ms later.
     */
    public static void showMkSucess(final Activity act, String message, String isHeader) {
        if (!act.isFinishing()) {
            final Dialog MKInfoPanelDialog;
            // The translucent, untitled theme lets only the panel from R.layout.mkinfopanel show
            // over the current screen.
            MKInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            MKInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            MKInfoPanelDialog.show();

            final RelativeLayout layout_info_panel = (RelativeLayout) MKInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.setVisibility(View.VISIBLE);
            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            slideUpAnimation.setFillAfter(true);
            // The slide animation runs for 4000 ms, but the Handler below cancels the dialog at
            // 2000 ms, before the animation would finish.
            slideUpAnimation.setDuration(4000);
            layout_info_panel.setBackgroundResource(R.color.sucess_color);
            layout_info_panel.startAnimation(slideUpAnimation);
            // Only the exact string "yes" applies the header layout, and a null isHeader throws
            // here. With it, the panel is given a height of height_50 and pushed down by a top
            // margin of height_50.
            if (isHeader.equals("yes")) {
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) act.getResources().getDimension(R.dimen.height_50));
                buttonLayoutParams.setMargins(0, (int) act.getResources().getDimension(R.dimen.height_50), 0, 0);
                layout_info_panel.setLayoutParams(buttonLayoutParams);
            }
            TextView subtitle = (TextView) MKInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(message);

            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // Looper thread; the runnable then runs on that same thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog may already be closed or the activity finishing by the time
                        // this runs; both are checked, and any exception is printed instead of
                        // thrown.
                        if (MKInfoPanelDialog.isShowing() && !act.isFinishing()) {
                            MKInfoPanelDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Same dialog banner as showMkSucess but with dialog_hit_color, no header layout change and no
     * fill-after on the animation.
     */
    public static void showMkHitMessage(final Activity act, String message) {
        if (!act.isFinishing()) {
            final Dialog MKInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            MKInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            final RelativeLayout layout_info_panel = (RelativeLayout) MKInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.setVisibility(View.VISIBLE);
            // The panel is made visible before the dialog is shown, so it is drawn in its final
            // state from the first frame.
            MKInfoPanelDialog.show();
            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            layout_info_panel.startAnimation(slideUpAnimation);
            layout_info_panel.setBackgroundResource(R.color.dialog_hit_color);
            TextView subtitle = (TextView) MKInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(message);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MKInfoPanelDialog.isShowing() && !act.isFinishing()) {
                            MKInfoPanelDialog.cancel();
                            // After cancelling, the panel view is also set to GONE; unlike
                            // showMkSucess, this also hides the view inside the closed dialog.
                            layout_info_panel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Identical in flow to showMkHitMessage; only the background colour, dialog_error_color,
     * differs.
     */
    public static void showMkErrorMessage(final Activity act, String message) {
        if (!act.isFinishing()) {
            final Dialog MKInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            MKInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            final RelativeLayout layout_info_panel = (RelativeLayout) MKInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.setVisibility(View.VISIBLE);
            MKInfoPanelDialog.show();
            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            layout_info_panel.startAnimation(slideUpAnimation);
            layout_info_panel.setBackgroundResource(R.color.dialog_error_color);
            TextView subtitle = (TextView) MKInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(message);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MKInfoPanelDialog.isShowing() && !act.isFinishing()) {
                            MKInfoPanelDialog.cancel();
                            layout_info_panel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Shows an error message in a caller-supplied panel view rather than a Dialog; the panel stays
     * visible until something else hides it, for example a watcher set up by ValidationGone.
     */
    public static void showMKPanelError(Activity act, String message, RelativeLayout rlMainView, TextView tvTitle) {
        if (!act.isFinishing()) {
            // Works only when the panel is GONE; a panel that is already visible, or INVISIBLE,
            // keeps its old text and colour, so a second error shown while the first is up is not
            // displayed.
            if (rlMainView.getVisibility() == View.GONE) {
                if (rlMainView.getVisibility() == View.GONE) {
                    rlMainView.setVisibility(View.VISIBLE);
                }
                rlMainView.setBackgroundResource(R.color.dialog_error_color);
                tvTitle.setText(message);
                Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
                rlMainView.startAnimation(slideUpAnimation);
            }
        }
    }

    /**
     * Adds a TextWatcher that hides the given panel as soon as the field holds text. Each call
     * adds another watcher, so calling it twice on the same field runs the hide logic twice per
     * edit.
     */
    public static void ValidationGone(final Activity activity, final RelativeLayout rlMainView, EditText edt_reg_username) {
        edt_reg_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field to empty does nothing; only non-empty text hides the panel.
                if (charSequence.length() > 0) {
                    if (rlMainView.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
                        // With RELATIVE_TO_SELF, a toY of -100 moves the panel up by 100 times its
                        // own height; with a duration of 10 ms this is an almost instant slide out
                        // of view.
                        TranslateAnimation slideUp = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -100.0f);
                        slideUp.setDuration(10);
                        // fillAfter keeps the panel at its moved position until the end listener
                        // sets it GONE.
                        slideUp.setFillAfter(true);
                        rlMainView.startAnimation(slideUp);
                        // The listener is attached after startAnimation, which only schedules the
                        // animation for the next frame, so the end callback is still delivered.
                        slideUp.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Setting GONE is what lets showMKPanelError and ShowFormMkPanel
                                // show the panel again, since both act only on a GONE panel.
                                rlMainView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Maps a server error code string to a localized message from the string resources, with
     * R.string.error for any code not listed.
     */
    public static String getErrorMessage(Activity act, String error_code) {
        String message;
        // Matching is by exact string equality, so "07" or " 7" fall to the default branch, and a
        // null code throws a NullPointerException at this first check.
        if (error_code.equals("1")) {
            message = act.getResources().getString(R.string.error_1);
        } else if (error_code.equals("2")) {
            message = act.getResources().getString(R.string.error_2);
        } else if (error_code.equals("3")) {
            message = act.getResources().getString(R.string.error_3);
        } else if (error_code.equals("4")) {
            message = act.getResources().getString(R.string.error_4);
        } else if (error_code.equals("5")) {
            message = act.getResources().getString(R.string.error_5);
        } else if (error_code.equals("6")) {
            message = act.getResources().getString(R.string.error_6);
        } else if (error_code.equals("7")) {
            message = act.getResources().getString(R.string.error_7);
        } else if (error_code.equals("8")) {
            message = act.getResources().getString(R.string.error_8);
        } else if (error_code.equals("9")) {
            message = act.getResources().getString(R.string.error_9);
        } else if (error_code.equals("10")) {
            message = act.getResources().getString(R.string.error_10);
        } else if (error_code.equals("11")) {
            message = act.getResources().getString(R.string.error_11);
        } else if (error_code.equals("12")) {
            message = act.getResources().getString(R.string.error_12);
        } else if (error_code.equals("13")) {
            message = act.getResources().getString(R.string.error_13);
        } else if (error_code.equals("14")) {
            message = act.getResources().getString(R.string.error_14);
        } else if (error_code.equals("15")) {
            message = act.getResources().getString(R.string.error_15);
        } else if (error_code.equals("16")) {
            message = act.getResources().getString(R.string.error_16);
        } else if (error_code.equals("17")) {
            message = act.getResources().getString(R.string.error_17);
        } else if (error_code.equals("18")) {
            message = act.getResources().getString(R.string.error_18);
        } else if (error_code.equals("19")) {
            message = act.getResources().getString(R.string.error_19);
        } else if (error_code.equals("20")) {
            message = act.getResources().getString(R.string.error_20);
        } else if (error_code.equals("21")) {
            message = act.getResources().getString(R.string.error_21);
        } else if (error_code.equals("22")) {
            message = act.getResources().getString(R.string.error_22);
        } else if (error_code.equals("23")) {
            message = act.getResources().getString(R.string.error_23);
        } else if (error_code.equals("24")) {
            message = act.getResources().getString(R.string.error_24);
        } else if (error_code.equals("25")) {
            message = act.getResources().getString(R.string.error_25);
        } else if (error_code.equals("26")) {
            message = act.getResources().getString(R.string.error_26);
        } else if (error_code.equals("27")) {
            message = act.getResources().getString(R.string.error_27);
        } else if (error_code.equals("28")) {
            message = act.getResources().getString(R.string.error_28);
        } else if (error_code.equals("29")) {
            message = act.getResources().getString(R.string.error_29);
        } else if (error_code.equals("30")) {
            message = act.getResources().getString(R.string.error_30);
        } else if (error_code.equals("31")) {
            message = act.getResources().getString(R.string.error_31);
        } else if (error_code.equals("32")) {
            message = act.getResources().getString(R.string.error_32);
        } else if (error_code.equals("33")) {
            message = act.getResources().getString(R.string.error_33);
        } else if (error_code.equals("34")) {
            message = act.getResources().getString(R.string.error_34);
        } else if (error_code.equals("35")) {
            message = act.getResources().getString(R.string.error_35);
        } else if (error_code.equals("36")) {
            message = act.getResources().getString(R.string.error_36);
        } else if (error_code.equals("37")) {
            message = act.getResources().getString(R.string.error_37);
        } else if (error_code.equals("38")) {
            message = act.getResources().getString(R.string.error_38);
        } else if (error_code.equals("39")) {
            message = act.getResources().getString(R.string.error_39);
        } else if (error_code.equals("40")) {
            message = act.getResources().getString(R.string.error_40);
        } else if (error_code.equals("41")) {
            message = act.getResources().getString(R.string.error_41);
        } else if (error_code.equals("42")) {
            message = act.getResources().getString(R.string.error_42);
        } else if (error_code.equals("43")) {
            message = act.getResources().getString(R.string.error_43);
        } else if (error_code.equals("44")) {
            message = act.getResources().getString(R.string.error_44);
        } else if (error_code.equals("45")) {
            message = act.getResources().getString(R.string.error_45);
        } else if (error_code.equals("46")) {
            message = act.getResources().getString(R.string.error_46);
        } else if (error_code.equals("47")) {
            message = act.getResources().getString(R.string.error_47);
        } else if (error_code.equals("48")) {
            message = act.getResources().getString(R.string.error_48);
        } else if (error_code.equals("49")) {
            message = act.getResources().getString(R.string.error_49);
        } else if (error_code.equals("50")) {
            message = act.getResources().getString(R.string.error_50);
        } else if (error_code.equals("51")) {
            message = act.getResources().getString(R.string.error_51);
        } else if (error_code.equals("52")) {
            message = act.getResources().getString(R.string.error_52);
        } else if (error_code.equals("53")) {
            message = act.getResources().getString(R.string.error_53);
        } else if (error_code.equals("54")) {
            message = act.getResources().getString(R.string.error_54);
        } else if (error_code.equals("55")) {
            message = act.getResources().getString(R.string.error_55);
        } else if (error_code.equals("56")) {
            message = act.getResources().getString(R.string.error_56);
        } else if (error_code.equals("100")) {
            message = act.getResources().getString(R.string.authentication_failed);
        } else if (error_code.equals("101")) {
            message = act.getResources().getString(R.string.manegDriver1000);
        } else if (error_code.equals("1011")) {
            message = act.getResources().getString(R.string.error_43);
        } else if (error_code.equals("5001")) {
            message = act.getResources().getString(R.string.error_5001);
        } else if (error_code.equals("5002")) {
            message = act.getResources().getString(R.string.error_5002);
        } else {
            message = act.getResources().getString(R.string.error);
        }
        return message;
    }

    /**
     * Shows the message for an error code in a timed Dialog banner and, for codes 1 and 5, wipes
     * the default SharedPreferences when the banner closes.
     */
    public static void showMkError(final Activity act, final String error_code) {

        if (!act.isFinishing()) {


            Log.d("error_code", "error_code = " + error_code);
            final Dialog MKInfoPanelDialog;
            String message;

            // This table repeats getErrorMessage code for code; a change to one must be made to
            // the other or the two will show different text for the same code.
            if (error_code.equals("1")) {
                message = act.getResources().getString(R.string.error_1);
            } else if (error_code.equals("2")) {
                message = act.getResources().getString(R.string.error_2);
            } else if (error_code.equals("3")) {
                message = act.getResources().getString(R.string.error_3);
            } else if (error_code.equals("4")) {
                message = act.getResources().getString(R.string.error_4);
            } else if (error_code.equals("5")) {
                message = act.getResources().getString(R.string.error_5);
            } else if (error_code.equals("6")) {
                message = act.getResources().getString(R.string.error_6);
            } else if (error_code.equals("7")) {
                message = act.getResources().getString(R.string.error_7);
            } else if (error_code.equals("8")) {
                message = act.getResources().getString(R.string.error_8);
            } else if (error_code.equals("9")) {
                message = act.getResources().getString(R.string.error_9);
            } else if (error_code.equals("10")) {
                message = act.getResources().getString(R.string.error_10);
            } else if (error_code.equals("11")) {
                message = act.getResources().getString(R.string.error_11);
            } else if (error_code.equals("12")) {
                message = act.getResources().getString(R.string.error_12);
            } else if (error_code.equals("13")) {
                message = act.getResources().getString(R.string.error_13);
            } else if (error_code.equals("14")) {
                message = act.getResources().getString(R.string.error_14);
            } else if (error_code.equals("15")) {
                message = act.getResources().getString(R.string.error_15);
            } else if (error_code.equals("16")) {
                message = act.getResources().getString(R.string.error_16);
            } else if (error_code.equals("17")) {
                message = act.getResources().getString(R.string.error_17);
            } else if (error_code.equals("18")) {
                message = act.getResources().getString(R.string.error_18);
            } else if (error_code.equals("19")) {
                message = act.getResources().getString(R.string.error_19);
            } else if (error_code.equals("20")) {
                message = act.getResources().getString(R.string.error_20);
            } else if (error_code.equals("21")) {
                message = act.getResources().getString(R.string.error_21);
            } else if (error_code.equals("22")) {
                message = act.getResources().getString(R.string.error_22);
            } else if (error_code.equals("23")) {
                message = act.getResources().getString(R.string.error_23);
            } else if (error_code.equals("24")) {
                message = act.getResources().getString(R.string.error_24);
            } else if (error_code.equals("25")) {
                message = act.getResources().getString(R.string.error_25);
            } else if (error_code.equals("26")) {
                message = act.getResources().getString(R.string.error_26);
            } else if (error_code.equals("27")) {
                message = act.getResources().getString(R.string.error_27);
            } else if (error_code.equals("28")) {
                message = act.getResources().getString(R.string.error_28);
            } else if (error_code.equals("29")) {
                message = act.getResources().getString(R.string.error_29);
            } else if (error_code.equals("30")) {
                message = act.getResources().getString(R.string.error_30);
            } else if (error_code.equals("31")) {
                message = act.getResources().getString(R.string.error_31);
            } else if (error_code.equals("32")) {
                message = act.getResources().getString(R.string.error_32);
            } else if (error_code.equals("33")) {
                message = act.getResources().getString(R.string.error_33);
            } else if (error_code.equals("34")) {
                message = act.getResources().getString(R.string.error_34);
            } else if (error_code.equals("35")) {
                message = act.getResources().getString(R.string.error_35);
            } else if (error_code.equals("36")) {
                message = act.getResources().getString(R.string.error_36);
            } else if (error_code.equals("37")) {
                message = act.getResources().getString(R.string.error_37);
            } else if (error_code.equals("38")) {
                message = act.getResources().getString(R.string.error_38);
            } else if (error_code.equals("39")) {
                message = act.getResources().getString(R.string.error_39);
            } else if (error_code.equals("40")) {
                message = act.getResources().getString(R.string.error_40);
            } else if (error_code.equals("41")) {
                message = act.getResources().getString(R.string.error_41);
            } else if (error_code.equals("42")) {
                message = act.getResources().getString(R.string.error_42);
            } else if (error_code.equals("43")) {
                message = act.getResources().getString(R.string.error_43);
            } else if (error_code.equals("44")) {
                message = act.getResources().getString(R.string.error_44);
            } else if (error_code.equals("45")) {
                message = act.getResources().getString(R.string.error_45);
            } else if (error_code.equals("46")) {
                message = act.getResources().getString(R.string.error_46);
            } else if (error_code.equals("47")) {
                message = act.getResources().getString(R.string.error_47);
            } else if (error_code.equals("48")) {
                message = act.getResources().getString(R.string.error_48);
            } else if (error_code.equals("49")) {
                message = act.getResources().getString(R.string.error_49);
            } else if (error_code.equals("50")) {
                message = act.getResources().getString(R.string.error_50);
            } else if (error_code.equals("51")) {
                message = act.getResources().getString(R.string.error_51);
            } else if (error_code.equals("52")) {
                message = act.getResources().getString(R.string.error_52);
            } else if (error_code.equals("53")) {
                message = act.getResources().getString(R.string.error_53);
            } else if (error_code.equals("54")) {
                message = act.getResources().getString(R.string.error_54);
            } else if (error_code.equals("55")) {
                message = act.getResources().getString(R.string.error_55);
            } else if (error_code.equals("56")) {
                message = act.getResources().getString(R.string.error_56);
            } else if (error_code.equals("100")) {
                message = act.getResources().getString(R.string.authentication_failed);
            } else if (error_code.equals("101")) {
                message = act.getResources().getString(R.string.manegDriver1000);
            } else if (error_code.equals("1011")) {
                message = act.getResources().getString(R.string.error_43);
            } else if (error_code.equals("5001")) {
                message = act.getResources().getString(R.string.error_5001);
            } else if (error_code.equals("5002")) {
                message = act.getResources().getString(R.string.error_5002);
            } else {
                message = act.getResources().getString(R.string.error);
            }

            // Fetched now and captured by the runnable, so the later clear works on the same
            // default preferences file.
            final SharedPreferences userPref = PreferenceManager.getDefaultSharedPreferences(act);
            MKInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            MKInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            MKInfoPanelDialog.show();

            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            final RelativeLayout layout_info_panel = (RelativeLayout) MKInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.startAnimation(slideUpAnimation);

            // The panel gets a height of height_40 and a top margin of height_50; no background is
            // set here, so it keeps whatever R.layout.mkinfopanel defines.
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) act.getResources().getDimension(R.dimen.height_40));
            buttonLayoutParams.setMargins(0, (int) act.getResources().getDimension(R.dimen.height_50), 0, 0);
            layout_info_panel.setLayoutParams(buttonLayoutParams);

            TextView subtitle = (TextView) MKInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(message);

            // After 2000 ms the runnable closes the banner and then applies the preference wipe
            // for the listed codes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cancel is skipped if the dialog is gone or the activity is finishing,
                        // but the wipe below still runs because it sits outside this check.
                        if (MKInfoPanelDialog.isShowing() && !act.isFinishing()) {
                            MKInfoPanelDialog.cancel();
                        }

                        // Codes 1 and 5 clear the stored preferences
                        if (error_code.equals("1") || error_code.equals("5")) {
                            // Example: showMkError(act, "5") shows R.string.error_5 and, 2000 ms
                            // later, removes every key in the default preferences, not only
                            // session keys.
                            SharedPreferences.Editor editor = userPref.edit();
                            editor.clear();
                            // commit writes to disk synchronously on the calling thread and
                            // returns only after the write.
                            editor.commit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Shows a free-text message, not a code, in the success-coloured dialog banner with the same
     * height_40 and height_50 layout as showMkError.
     */
    public static void showMkMsg(final Activity act, String message) {
        if (!act.isFinishing()) {
            PreferenceManager.getDefaultSharedPreferences(act);
            final Dialog MKInfoPanelDialog;

            MKInfoPanelDialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
            MKInfoPanelDialog.setContentView(R.layout.mkinfopanel);
            MKInfoPanelDialog.show();

            Animation slideUpAnimation = AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.slide_up_map);
            final RelativeLayout layout_info_panel = (RelativeLayout) MKInfoPanelDialog.findViewById(R.id.layout_info_panel);
            layout_info_panel.startAnimation(slideUpAnimation);

            int ColorCode = act.getResources().getColor(R.color.sucess_color);

            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) act.getResources().getDimension(R.dimen.height_40));
            buttonLayoutParams.setMargins(0, (int) act.getResources().getDimension(R.dimen.height_50), 0, 0);

            layout_info_panel.setLayoutParams(buttonLayoutParams);
            // setBackgroundColor takes the resolved colour int, whereas the other dialog banners
            // pass a resource id to setBackgroundResource.
            layout_info_panel.setBackgroundColor(ColorCode);
            TextView subtitle = (TextView) MKInfoPanelDialog.findViewById(R.id.subtitle);
            subtitle.setText(message);

            // No preferences are touched here; the runnable only closes the dialog after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MKInfoPanelDialog.isShowing() && !act.isFinishing()) {
                            MKInfoPanelDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Shows a message in a caller-supplied panel, coloured by errorCode "error", "success" or
     * "info", and for success and error slides it away on its own.
     */
    public static void ShowFormMkPanel(Activity activity, RelativeLayout rlMainView, TextView tvTitle, String message, String errorCode) {
        if (!activity.isFinishing()) {
            // Acts only on a GONE panel, so a message arriving while another is visible is
            // dropped.
            if (rlMainView.getVisibility() == View.GONE) {
                // Alpha is reset to fully opaque in case earlier code faded the panel out.
                rlMainView.setAlpha(1f);
                rlMainView.setVisibility(View.VISIBLE);
                Log.e("TaxiBooking", "show error layout" + errorCode);
                // An errorCode other than the three known words leaves this as 0, which
                // setBackgroundColor draws as fully transparent.
                int ColorCode = 0;
                if (errorCode.equals("error")) {
                    ColorCode = activity.getResources().getColor(R.color.mk_error);
                } else if (errorCode.equals("success")) {
                    ColorCode = activity.getResources().getColor(R.color.sucess_color);
                } else if (errorCode.equals("info")) {
                    ColorCode = activity.getResources().getColor(R.color.info_color);
                }
                rlMainView.setBackgroundColor(ColorCode);
                tvTitle.setText(message);
                Animation slideUpAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_up_mkinfo);
                rlMainView.startAnimation(slideUpAnimation);
                // The panel was just made VISIBLE, so the visibility test is always true here:
                // "success" and "error" both auto-hide, while "info" and unknown codes stay until
                // something else hides them.
                if (errorCode.equals("success") || (errorCode.equals("error") && rlMainView.getVisibility() == View.VISIBLE)) {
                    if (!activity.isFinishing()) {
                        // The panel rests for 3000 ms, then slides up over 2000 ms, so it is gone
                        // about 5000 ms after appearing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TranslateAnimation slideUp = new TranslateAnimation(
                                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -100.0f);
                                // Moving up by 100 times its own height over 2000 ms carries the
                                // panel well out of view.
                                slideUp.setDuration(2000);
                                slideUp.setFillAfter(true);
                                rlMainView.startAnimation(slideUp);
                                slideUp.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Setting GONE at the end makes the panel available for
                                        // the next ShowFormMkPanel call.
                                        rlMainView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 3000);
                    }
                }
            }
        }
    }

    /**
     * Same text-driven hide as ValidationGone, with extra logging and the panel hidden as soon as
     * the animation starts.
     */
    public static void HideFormMkPanel(final Activity activity, final RelativeLayout rlMainView, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Logs every edit, including the text length and the panel's current visibility
                // value.
                Log.d("charSequence", "charSequence = " + charSequence.length() + "==" + rlMainView.getVisibility() + "==" + View.VISIBLE);
                if (charSequence.length() > 0) {
                    if (rlMainView.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
                        TranslateAnimation slideUp = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -100.0f);
                        slideUp.setDuration(10);
                        slideUp.setFillAfter(true);
                        rlMainView.startAnimation(slideUp);
                        slideUp.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // The panel is hidden at animation start, so the 10 ms slide is
                                // not seen; the end callback repeats the same state.
                                rlMainView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                rlMainView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Registration flags for broadcast receivers, boxed Boolean objects set to false; other
     * classes keep them in step with their register and unregister calls.
     */
    public static Boolean myNotificationReceiverIsRegistered = false;
    public static Boolean myEditJobReceiverIsRegistered = false;
    public static Boolean myAssigneReceiverIsRegistered = false;
    public static Boolean DriverOffmyReceiverIsRegistered = false;
    public static Boolean DriverSuspendmyReceiverIsRegistered = false;

    /**
     * Shared model lists: list_cartype through historyModelList and companyActiveTaxList and
     * cardlist start as null, so readers must check for null, while wallerFilterDataitem,
     * ShuttleupcomingModelList, chatarray, userchatarray and driverShift start as empty, non-null
     * instances.
     */
    public static List<CarType> list_cartype;
    public static List<CarPrefernc> list_CarPreference;
    public static List<CabDetails> CabDetaislList;
    /**
     * Integer counter shared across classes, starting at 0.
     */
    public static int Moving = 0;
    public static List<DriverDetails> driverDetailsList = null;
    public static List<ManageCar> manageCarsList;
    public static List<UpcomingModel> upcomingModelList = null;
    public static List<MultiStop> list_multistop;
    public static List<CurrentCar> currentCarList;
    public static List<HistoryModel> historyModelList = null;
    /**
     * Created at class load, so this filter object exists before any screen fills it.
     */
    public static WallerFilterData wallerFilterDataitem = new WallerFilterData();
    public static List<ShuttleUpcomingModel> ShuttleupcomingModelList = new ArrayList<>();
    public static List<companyActiveTax> companyActiveTaxList;
    public static List<DisptchData> chatarray = new ArrayList<>();
    public static List<UserChatData> userchatarray = new ArrayList<>();
    public static ArrayList<CardData> cardlist;
    /**
     * A Gson JsonArray built empty at class load and shared by reference.
     */
    public static JsonArray driverShift =new JsonArray();
    /**
     * Set elsewhere; these stay null until a caller assigns them.
     */
    public static AppStateMonitor appStateMonitor;
    public static AlarmManager Alarm;
    public static AlarmManager mgrAlarm;
}
