/*
 * Runs the final step of a driver sign-up flow. It collects license details, a license state and
 * eleven document or vehicle photos, re-checks the fields gathered on the earlier pager pages,
 * registers the driver through a REST call, and queues the photos for upload to Amazon S3. Form
 * values and picked image files live in static fields of Common, so the pager's pages and a
 * recreated view share them, while SharedPreferences keeps typed drafts under reg_ keys. A tap on
 * a photo slot sets exactly one Common flag and opens a camera-or-gallery chooser;
 * onActivityResult then passes the image to CreateUserImage, which uses that flag to choose the
 * slot. After a successful response the payload is unpacked into preferences and Common lists,
 * uploads are queued before clearData wipes the draft, and a dialog routes to the main screen or
 * the sign-in screen depending on isActive.
 */
package direct.vibe.driver.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import direct.vibe.driver.ActivitySignIn;
import direct.vibe.driver.ActivityWebview;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.MainActivity;
import direct.vibe.driver.Model.companyActiveTax;
import direct.vibe.driver.Model.register.CurrentCar;
import direct.vibe.driver.Model.register.DriverDetails;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MarshMallowPermission;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.Utils.Util;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.io.File;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener, so one onClick dispatches taps from the terms link, the
 * eleven photo slots, the expiry date text and the sign-up button by view id. Handlers call
 * getActivity() and getResources(), so they assume the fragment is still attached when a tap or a
 * network callback arrives.
 */
public class LegalDetailsFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AmazonS3";
    /**
     * Assigned by newInstance rather than bound by ButterKnife. They stay null when the fragment
     * is built through the empty constructor alone, because nothing else in this class sets them.
     */
    RelativeLayout layout_info_panel;
    TextView subtitle;
    @BindView(R.id.edt_drivinglicense)
    EditText edt_drivinglicense;
    @BindView(R.id.text_licenseexpirydate)
    TextView text_licenseexpirydate;
    @BindView(R.id.edt_licenseplate)
    EditText edt_licenseplate;
    /**
     * Preview of the vehicle registration photo. CreateUserImage loads into it when
     * Common.flag_vehical is the first true flag, and onCreateView reloads it from
     * Common.strfile_vehicalregi when that path is set.
     */
    @BindView(R.id.img_vehicalregistration)
    ImageView img_vehicalregistration;
    /**
     * Preview of the license front photo. It is filled when Common.flag_lic_font wins in
     * CreateUserImage, and on view creation from Common.strfile_licensefront.
     */
    @BindView(R.id.img_licensefront)
    ImageView img_licensefront;
    /**
     * Preview of the license back photo. It is paired with Common.flag_lic_back,
     * Common.file_licenseback1 and Common.strfile_licenseback.
     */
    @BindView(R.id.img_licenseback)
    ImageView img_licenseback;
    /**
     * Preview paired with Common.flag_lic_ADS, Common.file_licenseADS1 and
     * Common.strfile_licenseADS. The sign-up check reports a missing file here with the
     * please_insuranceimage message.
     */
    @BindView(R.id.img_licenseADS)
    ImageView img_licenseADS;
    /**
     * Preview of the license plate photo. It is paired with Common.flag_lic_Plate,
     * Common.file_licensePlate and Common.strfile_licensePlate.
     */
    @BindView(R.id.img_licensePlate)
    ImageView img_licensePlate;

    /**
     * The six car photo previews from here on follow the same pattern. Each has its own Common
     * flag, Common File field and Common path string with the same suffix, and CreateUserImage and
     * onCreateView both fill it through those fields.
     */
    @BindView(R.id.img_CarFront)
    ImageView img_CarFront;
    @BindView(R.id.img_CarDriver)
    ImageView img_CarDriver;
    @BindView(R.id.img_CarPassenger)
    ImageView img_CarPassenger;
    @BindView(R.id.img_CarRead)
    ImageView img_CarRead;
    @BindView(R.id.img_CarInteriorFront)
    ImageView img_CarInteriorFront;
    @BindView(R.id.img_CarInteriorRead)
    ImageView img_CarInteriorRead;

    /**
     * Shows the terms sentence rendered from an HTML string resource. Tapping anywhere on it opens
     * ActivityWebview.
     */
    @BindView(R.id.txt_termcondition)
    TextView txt_termcondition;
    /**
     * The sign-up button. It starts disabled and dimmed, and only the terms checkbox listener
     * enables it.
     */
    @BindView(R.id.txt_signup)
    TextView txt_signup;
    @BindView(R.id.checkBoxtermcondition)
    CheckBox checkBoxtermcondition;

    /**
     * All eleven progress bars are made INVISIBLE in onCreateView. They keep their layout space,
     * unlike GONE.
     */
    @BindView(R.id.progress1)
    ProgressBar progress1;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.progress4)
    ProgressBar progress4;
    @BindView(R.id.progress5)
    ProgressBar progress5;
    @BindView(R.id.progress6)
    ProgressBar progress6;
    @BindView(R.id.progress7)
    ProgressBar progress7;
    @BindView(R.id.progress8)
    ProgressBar progress8;
    @BindView(R.id.progress9)
    ProgressBar progress9;
    @BindView(R.id.progress10)
    ProgressBar progress10;
    @BindView(R.id.progress11)
    ProgressBar progress11;
    /**
     * Each photo slot's container is the tap target. onClick tells the slots apart by these view
     * ids, not by the ImageViews inside them.
     */
    @BindView(R.id.layout_vehicalregistration)
    LinearLayout layout_vehicalregistration;
    @BindView(R.id.layout_licensefront)
    LinearLayout layout_licensefront;
    @BindView(R.id.layout_licenseback)
    LinearLayout layout_licenseback;
    @BindView(R.id.layout_licenseADS)
    LinearLayout layout_licenseADS;
    @BindView(R.id.layout_licensePlate)
    LinearLayout layout_licensePlate;
    @BindView(R.id.layout_CarFront)
    LinearLayout layout_CarFront;
    @BindView(R.id.layout_CarDriver)
    LinearLayout layout_CarDriver;
    @BindView(R.id.layout_CarPassenger)
    LinearLayout layout_CarPassenger;
    @BindView(R.id.layout_CarRead)
    LinearLayout layout_CarRead;
    @BindView(R.id.layout_CarInteriorFront)
    LinearLayout layout_CarInteriorFront;
    @BindView(R.id.layout_CarInteriorRead)
    LinearLayout layout_CarInteriorRead;

    /**
     * Request codes passed to startActivityForResult. onActivityResult compares against them to
     * tell a camera capture, 1, from a gallery pick, 2.
     */
    public static int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    /**
     * The chooser dialog is rebuilt on every getimages call. Each of its three options cancels it
     * before doing anything else.
     */
    private Dialog OpenCameraDialog;
    /**
     * Width and height bound handed to Util.resizeBitMapImage1 for every picked photo. The SDK
     * branch in CreateUserImage sets it to the same 600 it starts with.
     */
    private int imagesize = 600;

    /**
     * The expiry date picker. A new one is built on each tap of the expiry text, starting on
     * today's date.
     */
    private DatePickerDialog toDatePickerDialog;
    /**
     * A fixed pattern with Locale.US, so digit shapes and field order do not follow the device
     * locale. A pick of zero-based month 0 and day 9 is written as 01/09 followed by the year.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * The expiry text shown on screen. Every change is mirrored into Common.licenseexpirydate,
     * which the sign-up check and the request body read.
     */
    private String str_licenseexpirydate = "";
    /**
     * Preferences holding the reg_ draft values. Keys read here are written by the sign-up flow,
     * and clearData resets them after a successful registration.
     */
    private SharedPreferences userPref;

    /**
     * License state picker. Its selected item goes to reg_driverstate at once and to the
     * driverLicenseState request field at sign-up.
     */
    @BindView(R.id.spState)
    Spinner spState;

    /**
     * Of these strings only status receives a value, the response's isActive. The response loops
     * declare locals with the other names, which shadow these fields inside those loops.
     */
    String driverid = "", drivername = "", drivermobile = "", driveremail = "",
            rating = "", driverimage = "", cartypeid = "", cartypename = "",
            caricon = "", license_plate = "", is_pool = "", seat_capacity = "", status = "";

    // Progress Loader
    SimpleArcDialog mArcLoader;

    /**
     * Backing list for the state spinner. onCreateView clears it before refilling, so a recreated
     * view does not append the states twice.
     */
    private ArrayList<String> arrState = new ArrayList<>();
    private FirebaseAuth mAuth;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * The latest result dialog built by the response callback. Each outcome replaces it with a new
     * DialogUtils dialog before showing it.
     */
    private Dialog dialog;

    /**
     * Fragments need a public no-argument constructor, because the framework re-instantiates them
     * by reflection when it restores them.
     */
    public LegalDetailsFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment Legal Detail Fragment.
     */
    public static LegalDetailsFragment newInstance(Activity activity, RelativeLayout layout_info_panel,
                                                   TextView subtitle, RelativeLayout rlMainView,
                                                   TextView tvTitle, ViewPager viewPager) {
        // Sets the two references as plain fields instead of a Bundle, so they exist only on this
        // instance. The remaining parameters are not stored on the fragment.
        LegalDetailsFragment fragment = new LegalDetailsFragment();
        fragment.layout_info_panel = layout_info_panel;
        fragment.subtitle = subtitle;
        return fragment;
    }

    /**
     * Builds the screen. It binds views, sets up S3 transfer, restores the date, photos, state and
     * text drafts from Common and preferences, then wires listeners. Restoring happens before
     * listeners are attached, so restored values do not fire them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.legaldetails_fragment, container, false);
        // Must run before any @BindView field is used, because every later step in this method
        // reads those fields.
        ButterKnife.bind(this, view);

        // The same pattern as the hand-built default below and as dateFormatter's use in the
        // picker. This keeps the stored expiry in one form whichever path set it.
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Preferences are taken from Common.signupActivity rather than getActivity(). The reg_
        // draft keys this fragment reads and writes all go through this one instance.
        userPref = MyApplication.getPreferences(Common.signupActivity);
        // ============Firebase=====================
        mAuth = FirebaseAuth.getInstance();
        // A pool of 12 threads lets the twelve uploads queued by uploadFile_DriverImage, the
        // driver image plus eleven document and car photos, all run at the same time instead of
        // waiting in turn.
        TransferUtilityOptions options = new TransferUtilityOptions();
        options.setTransferThreadPoolSize(12);

        // Load AWS Amazon S3 Cloud connection
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = new CognitoCachingCredentialsProvider(
                Common.signupActivity,
                Url.AMAZON_Pool_ID,
                Regions.US_EAST_1);
        // Cognito supplies temporary AWS credentials for the identity pool named in Url. Both the
        // provider and the client's region are fixed to US_EAST_1.
        s3Client = new AmazonS3Client(cognitoCachingCredentialsProvider);
        // Set the region of your S3 bucket
        s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
        // The default bucket is set here, so uploadFile_DriverImage passes only an object key, a
        // file and an access list to each upload call.
        transferUtility = TransferUtility.builder()
                .context(Common.signupActivity)
                .defaultBucket(Url.AMAZON_BucketName)
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(s3Client)
                .transferUtilityOptions(options)
                .build();

        // ==============Set Default date===============
        Calendar c = Calendar.getInstance();
        // Builds today's date by hand in MM/dd/yyyy order. Calendar months are zero-based, hence
        // the +1.
        String select_year = c.get(Calendar.YEAR) + "";
        String select_month = (c.get(Calendar.MONTH) + 1) + "";
        String select_day = c.get(Calendar.DAY_OF_MONTH) + "";
        // Pads single digits so the text has the same width as dateFormatter output. For example,
        // month index 2 gives "3", which becomes "03"; day 7 becomes "07".
        if (select_month.length() < 2) {
            select_month = "0" + select_month;
        }
        if (select_day.length() < 2) {
            select_day = "0" + select_day;
        }
        //reg_license_expiry
        if (userPref.getString("reg_license_expiry", "").equals("")) {
            // Without a saved draft, today's date is both shown and used as the expiry value. This
            // means the empty-expiry check at sign-up cannot fail while this view is up, unless
            // something else empties Common.licenseexpirydate.
            str_licenseexpirydate = select_month + "/" + select_day + "/" + select_year;
        } else {
            str_licenseexpirydate = userPref.getString("reg_license_expiry", "");
        }

        // Copies the value into Common because the sign-up check and requestDriverSignUp read
        // Common.licenseexpirydate, not the TextView.
        Common.licenseexpirydate = str_licenseexpirydate;
        text_licenseexpirydate.setText("" + str_licenseexpirydate);

        // Re-shows photos picked earlier. Common.strfile_* paths outlive the view, so each
        // non-null path is turned back into the File that validation and upload read, and Picasso
        // reloads its preview.
        if (Common.strfile_vehicalregi != null) {
            Log.e("Camera init", "1." + Common.strfile_vehicalregi);
            Common.file_vehicalregi1 = new File(Common.strfile_vehicalregi);
            Picasso.with(Common.signupActivity).load(Common.file_vehicalregi1).into(img_vehicalregistration);
        }
        // Same restore step for the license front photo: path to File in Common, then preview.
        if (Common.strfile_licensefront != null) {
            Log.e("Camera init", "2." + Common.strfile_licensefront);
            Common.file_licensefront1 = new File(Common.strfile_licensefront);
            Picasso.with(Common.signupActivity).load(Common.file_licensefront1).into(img_licensefront);
        }
        // Same restore step for the license back photo.
        if (Common.strfile_licenseback != null) {
            Log.e("Camera init", "3." + Common.strfile_licenseback);
            Common.file_licenseback1 = new File(Common.strfile_licenseback);
            Picasso.with(Common.signupActivity).load(Common.file_licenseback1).into(img_licenseback);
        }
        // Same restore step for the Common.strfile_licenseADS photo.
        if (Common.strfile_licenseADS != null) {
            Log.e("Camera init", "3." + Common.strfile_licenseADS);
            Common.file_licenseADS1 = new File(Common.strfile_licenseADS);
            Picasso.with(Common.signupActivity).load(Common.file_licenseADS1).into(img_licenseADS);
        }

        // The remaining restores follow the same pattern without logging. A slot whose path is
        // null keeps a null File, which the sign-up check later reports as missing.
        if (Common.strfile_licensePlate != null) {
            Common.file_licensePlate = new File(Common.strfile_licensePlate);
            Picasso.with(Common.signupActivity).load(Common.file_licensePlate).into(img_licensePlate);
        }

        if (Common.strfile_CarFront != null) {
            Common.file_CarFront = new File(Common.strfile_CarFront);
            Picasso.with(Common.signupActivity).load(Common.file_CarFront).into(img_CarFront);
        }

        if (Common.strfile_CarDriver != null) {
            Common.file_CarDriver = new File(Common.strfile_CarDriver);
            Picasso.with(Common.signupActivity).load(Common.file_CarDriver).into(img_CarDriver);
        }

        if (Common.strfile_CarPassenger != null) {
            Common.file_CarPassenger = new File(Common.strfile_CarPassenger);
            Picasso.with(Common.signupActivity).load(Common.file_CarPassenger).into(img_CarPassenger);
        }

        if (Common.strfile_CarRead != null) {
            Common.file_CarRead = new File(Common.strfile_CarRead);
            Picasso.with(Common.signupActivity).load(Common.file_CarRead).into(img_CarRead);
        }
        if (Common.strfile_CarInteriorFront != null) {
            Common.file_CarInteriorFront = new File(Common.strfile_CarInteriorFront);
            Picasso.with(Common.signupActivity).load(Common.file_CarInteriorFront).into(img_CarInteriorFront);
        }
        if (Common.strfile_CarInteriorRead != null) {
            Common.file_CarInteriorRead = new File(Common.strfile_CarInteriorRead);
            Picasso.with(Common.signupActivity).load(Common.file_CarInteriorRead).into(img_CarInteriorRead);
        }

        // Hidden from the start. INVISIBLE keeps each bar's space in the layout, so slot sizes do
        // not shift.
        progress1.setVisibility(View.INVISIBLE);
        progress2.setVisibility(View.INVISIBLE);
        progress3.setVisibility(View.INVISIBLE);
        progress4.setVisibility(View.INVISIBLE);
        progress5.setVisibility(View.INVISIBLE);
        progress6.setVisibility(View.INVISIBLE);
        progress7.setVisibility(View.INVISIBLE);
        progress8.setVisibility(View.INVISIBLE);
        progress9.setVisibility(View.INVISIBLE);
        progress10.setVisibility(View.INVISIBLE);
        progress11.setVisibility(View.INVISIBLE);

        // Sign-up starts disabled at half opacity. Only the checkbox listener below turns it on,
        // so accepting the terms gates every check that the button runs.
        txt_signup.setEnabled(false);
        txt_signup.setAlpha(0.5f);

        // Unchecking the box after checking it disables and dims the button again. Enabled state
        // always follows the current checkbox value.
        checkBoxtermcondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_signup.setEnabled(true);
                    txt_signup.setAlpha(1.0f);
                } else {
                    txt_signup.setEnabled(false);
                    txt_signup.setAlpha(0.5f);
                }
            }
        });

        // The resource string holds HTML markup. Html.fromHtml turns it into styled text, and the
        // whole TextView, not just part of it, gets the click handler below.
        String iacceptTermandConditions = getResources().getString(R.string.iacceptTermandConditions);

        txt_termcondition.setText(Html.fromHtml(iacceptTermandConditions));

        // Every registration uses this fragment as the listener, so adding a tappable view means
        // adding both a registration here and an id branch in onClick.
        txt_termcondition.setOnClickListener(this);
        layout_vehicalregistration.setOnClickListener(this);
        layout_licensefront.setOnClickListener(this);
        layout_licenseback.setOnClickListener(this);
        layout_licenseADS.setOnClickListener(this);
        layout_licensePlate.setOnClickListener(this);
        layout_CarFront.setOnClickListener(this);
        layout_CarDriver.setOnClickListener(this);
        layout_CarPassenger.setOnClickListener(this);
        layout_CarRead.setOnClickListener(this);
        layout_CarInteriorRead.setOnClickListener(this);
        layout_CarInteriorFront.setOnClickListener(this);
        text_licenseexpirydate.setOnClickListener(this);
        txt_signup.setOnClickListener(this);

        // Runs only once Common.rlMainView has been set elsewhere. Both license inputs are then
        // handed to Common.ValidationGone together with that view.
        if (Common.rlMainView != null) {
            Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_drivinglicense);
            Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_licenseplate);
        }

        // Spinner Drop down elements
        JSONArray jsonArray = Tools.getStateList(getActivity());
        // Clears the list first, so that when the view is recreated the states are not added a
        // second time to the retained list.
        arrState.clear();
        // Each element's name becomes a spinner item in array order. An element that fails to
        // parse is logged and skipped, so a later item moves up one position.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject objData = jsonArray.getJSONObject(i);
                arrState.add(objData.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The closed spinner uses the app's black row layout, and the open list uses the
        // platform's standard dropdown row.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_spinner_black, arrState);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spState.setAdapter(spinnerArrayAdapter);

        // Restores the saved state by exact, case-sensitive match against the loaded names. If
        // nothing was saved, or the saved name is not in the list, the spinner stays on its first
        // item.
        Common.driverstate = userPref.getString("reg_driverstate", "");
        if (!Common.driverstate.equals("")) {
            for (int i = 0; i < arrState.size(); i++) {
                if (arrState.get(i).equals(Common.driverstate)) {
                    spState.setSelection(i);
                    break;
                }
            }
        }

        // Each selection the spinner reports is committed at once to reg_driverstate, so the
        // choice survives even if the user never presses sign-up.
        spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the spinner rather than from position, so the value stored
                // is the displayed state name itself.
                SharedPreferences.Editor editor = userPref.edit();
                editor.putString("reg_driverstate", spState.getSelectedItem().toString());
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Drafts are put into Common and into the EditTexts before the watchers below are
        // attached, so this setText does not trigger them.
        Common.drivinglicense = userPref.getString("reg_drivinglicense", "");
        edt_drivinglicense.setText(Common.drivinglicense);
        Common.licenseplate = userPref.getString("reg_licenseplate", "");
        edt_licenseplate.setText(Common.licenseplate);


        // From here on, each keystroke copies the field's full text into Common, so the sign-up
        // check always sees the current text without reading the views.
        AddTextChangeListener(edt_drivinglicense, "drivinglicense");
        AddTextChangeListener(edt_licenseplate, "licenseplate");


        // Preferences are updated only when a field loses focus, not on each keystroke. Text typed
        // but never blurred is therefore in Common and not yet in the draft.
        FocusLeaveListener(edt_drivinglicense);
        FocusLeaveListener(edt_licenseplate);

        return view;
    }

    /**
     * Created in onCreateView and used only through transferUtility.
     */
    private AmazonS3Client s3Client;
    /**
     * Built in onCreateView. It must exist before uploadFile_DriverImage runs, which is only after
     * a successful response.
     */
    TransferUtility transferUtility;

    @Override
    public void onClick(View v) {
        // Opens the web view with Link set to "term"; ActivityWebview decides what to load from
        // that extra.
        if (v.getId() == R.id.txt_termcondition) {
            Intent acc = new Intent(Common.signupActivity, ActivityWebview.class);
            acc.putExtra("Link", "term");
            startActivity(acc);
        } else if (v.getId() == R.id.layout_vehicalregistration) {
            // Camera permission is checked first. When it is missing, the tap only requests it and
            // does nothing more, so the user has to tap the slot again after granting.
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                // Every flag is written, not just this slot's. A flag left true by an earlier tap
                // could otherwise win in CreateUserImage's else-if chain, which checks the vehicle
                // registration flag first.
                Common.flag_vehical = true;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                // Flags are set before getimages, because the image arrives later through
                // onActivityResult, and CreateUserImage reads the flags only at that point.
                getimages();
            }
        } else if (v.getId() == R.id.layout_licensefront) {
            // Same permission step as for the registration slot.
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                // Only flag_lic_font is true, so the returned image lands in img_licensefront and
                // Common.file_licensefront1.
                Common.flag_lic_font = true;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }
        } else if (v.getId() == R.id.layout_licenseback) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                // Only flag_lic_back is true, so the image lands in img_licenseback and
                // Common.file_licenseback1.
                Common.flag_lic_back = true;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }
        } else if (v.getId() == R.id.layout_licenseADS) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                // Only flag_lic_ADS is true, so the image lands in img_licenseADS and
                // Common.file_licenseADS1.
                Common.flag_lic_ADS = true;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }

        } else if (v.getId() == R.id.layout_licensePlate) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                // Only flag_lic_Plate is true, so the image lands in img_licensePlate and
                // Common.file_licensePlate.
                Common.flag_lic_Plate = true;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }

        } else if (v.getId() == R.id.layout_CarFront) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                // Only flag_CarFront is true, so the image lands in img_CarFront and
                // Common.file_CarFront.
                Common.flag_CarFront = true;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }

        } else if (v.getId() == R.id.layout_CarDriver) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                // Only flag_CarDriver is true, so the image lands in img_CarDriver and
                // Common.file_CarDriver.
                Common.flag_CarDriver = true;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }

        } else if (v.getId() == R.id.layout_CarPassenger) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                // Only flag_CarPassenger is true, so the image lands in img_CarPassenger and
                // Common.file_CarPassenger.
                Common.flag_CarPassenger = true;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }

        } else if (v.getId() == R.id.layout_CarRead) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                // Only flag_CarRead is true, so the image lands in img_CarRead and
                // Common.file_CarRead.
                Common.flag_CarRead = true;
                Common.flag_CarInteriorFront = false;
                Common.flag_CarInteriorRead = false;
                getimages();
            }

        } else if (v.getId() == R.id.layout_CarInteriorFront) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                // Only flag_CarInteriorFront is true, so the image lands in img_CarInteriorFront
                // and Common.file_CarInteriorFront.
                Common.flag_CarInteriorFront = true;
                Common.flag_CarInteriorRead = false;
                getimages();
            }

        } else if (v.getId() == R.id.layout_CarInteriorRead) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (marshMallowPermission.checkPermissionForCamera() == false)
                marshMallowPermission.requestPermissionForCamera();
            else {
                Common.flag_vehical = false;
                Common.flag_lic_font = false;
                Common.flag_lic_back = false;
                Common.flag_lic_ADS = false;
                Common.flag_lic_Plate = false;
                Common.flag_CarFront = false;
                Common.flag_CarDriver = false;
                Common.flag_CarPassenger = false;
                Common.flag_CarRead = false;
                Common.flag_CarInteriorFront = false;
                // Only flag_CarInteriorRead is true. It is the last link of CreateUserImage's
                // chain, so it takes effect only because every earlier flag was just set false.
                Common.flag_CarInteriorRead = true;
                getimages();
            }

        } else if (v.getId() == R.id.text_licenseexpirydate) {
            // The picker opens on today's date each time, whatever expiry is already shown.
            Calendar newCalendar = Calendar.getInstance();
            toDatePickerDialog = new DatePickerDialog(Common.signupActivity, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {
                // monthOfYear is zero-based, like Calendar.set expects, so no +1 is needed here,
                // unlike in the hand-built default. dateFormatter then adds the padding.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    // The picked date is written to the field, the TextView, Common and
                    // reg_license_expiry, so it survives both a rebuilt view and an app restart.
                    str_licenseexpirydate = dateFormatter.format(newDate.getTime());
                    text_licenseexpirydate.setText("" + str_licenseexpirydate);
                    Common.licenseexpirydate = str_licenseexpirydate;
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_license_expiry", Common.licenseexpirydate);
                    editor.commit();
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            // Shown first, then bounded. The minimum and maximum are applied to the picker of the
            // dialog now on screen.
            toDatePickerDialog.show();
            // Midnight today: a minimum later in the day than the picker's selected date makes its calendar view throw.
            toDatePickerDialog.getDatePicker().setMinDate(new GregorianCalendar(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH)).getTimeInMillis());

            // The upper bound is December 31 (month index 11) of a fixed year, built on a calendar
            // for now, so it keeps the current time of day.
            Calendar CMax = Calendar.getInstance();
            CMax.set(Calendar.YEAR, 2050);
            CMax.set(Calendar.MONTH, 11);
            CMax.set(Calendar.DAY_OF_MONTH, 31);
            toDatePickerDialog.getDatePicker().setMaxDate(CMax.getTimeInMillis());
        } else if (v.getId() == R.id.txt_signup) {
            // Checks run in a fixed order, and only the first failure is reported per tap.
            // Personal fields switch the pager to page 0, vehicle fields to page 1, and legal
            // fields and photos stay on this page.
            if (Common.name.equals("")) {
                // Common.v_name records which field failed just before the panel error is shown.
                // Only branches that use showMKPanelError set it.
                Common.v_name="name";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_name), Common.rlMainView, Common.tvTitle);

            } else if (Common.lastname.equals("")) {
                Common.v_name="lastname";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_lastname), Common.rlMainView, Common.tvTitle);

            } else if (!Common.repid.equals("") && Common.repid.length() != 8) {
                Common.v_name="repid";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.rep_msg), Common.rlMainView, Common.tvTitle);

            } else if (!Common.myrepid.equals("") && Common.myrepid.length() != 8) {
                Common.v_name="myrepid";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.my_rep_msg), Common.rlMainView, Common.tvTitle);

            } else if (Common.email.equals("")) {
                Common.v_name="email";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_email), Common.rlMainView, Common.tvTitle);

            } else if (!isValidEmail(Common.email)) {
                Common.v_name="email";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_valid_email), Common.rlMainView, Common.tvTitle);

            } else if (Common.password.equals("")) {
                Common.v_name="password";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_password), Common.rlMainView, Common.tvTitle);

            } else if (Common.confirmpassword.equals("")) {
                Common.v_name="confirmpassword";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_confirm_password), Common.rlMainView, Common.tvTitle);

            } else if (!Common.confirmpassword.equals(Common.password)) {
                Common.v_name="confirmpassword";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.password_confirm), Common.rlMainView, Common.tvTitle);

            } else if (Common.mobile.equals("")) {
                Common.v_name="mobile";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_mobile), Common.rlMainView, Common.tvTitle);

            } else if (Common.mobile.length() != 10) {
                Common.v_name="mobile";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_validmobile), Common.rlMainView, Common.tvTitle);

            } else if (Common.dob.equals("")) {
                // Date of birth and gender are reported with a plain error message and no v_name,
                // unlike the text fields around them.
                Common.viewPager.setCurrentItem(0);
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_enter_dob));

            } else if (Common.gender.equals("")) {
                Common.viewPager.setCurrentItem(0);
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_enter_gender));

            } else if (Common.address.equals("")) {
                Common.v_name="address";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_streetaddress), Common.rlMainView, Common.tvTitle);

            } else if (Common.zipcode.equals("")) {
                Common.v_name="zipcode";
                Common.viewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_zipcode), Common.rlMainView, Common.tvTitle);

            } else if (Common.userimage == null) {
                // Checks the profile picture File kept in Common, not a path string. Only a null
                // reference fails.
                Common.viewPager.setCurrentItem(0);
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_enter_userimage));
            } else if (Common.vehicalmake.equals("")) {
                // Vehicle failures switch to page 1. Most of them also send the vehicle validation
                // broadcast, while type and color only show a message.
                Common.viewPager.setCurrentItem(1);
                Common.v_name="vehicalmake";
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_entervihicalmake), Common.rlMainView, Common.tvTitle);
                // An implicit broadcast with that action string. Whatever receives it is
                // registered outside this fragment.
                Intent iReceiver = new Intent("com.tis.ucabdriver.VahicalValid");
                getActivity().sendBroadcast(iReceiver);

            } else if (Common.vehicalmodel.equals("")) {
                Common.viewPager.setCurrentItem(1);
                Common.v_name="vehicalmodel";
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_entervihicalmodel), Common.rlMainView, Common.tvTitle);
                Intent iReceiver = new Intent("com.tis.ucabdriver.VahicalValid");
                getActivity().sendBroadcast(iReceiver);

            } else if (Common.vehicaltype.equals("")) {
                Common.viewPager.setCurrentItem(1);
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_entervihicaltype));
            } else if (Common.vehicalcolor.equals("")) {
                Common.viewPager.setCurrentItem(1);
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_entervihicalcolor));
            } else if (Common.vehicalno.equals("")) {
                Common.viewPager.setCurrentItem(1);
                Common.v_name="vehicalno";
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.entercaridentificationnum), Common.rlMainView, Common.tvTitle);
                Intent iReceiver = new Intent("com.tis.ucabdriver.VahicalValid");
                getActivity().sendBroadcast(iReceiver);

            } else if (Common.vehicalno.length() != 17) {
                // An empty number is caught by the branch before this one, so this check only
                // fails a non-empty value whose length is not exactly 17 characters.
                Common.viewPager.setCurrentItem(1);
                Common.v_name="vehicalno";
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.entervalidcaridentificationnum), Common.rlMainView, Common.tvTitle);
                Intent iReceiver = new Intent("com.tis.ucabdriver.VahicalValid");
                getActivity().sendBroadcast(iReceiver);

            }else if (Common.vehicalcapacity.equals("")) {
                Common.viewPager.setCurrentItem(1);
                Common.v_name="vehicalcapacity";
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enterloadingcapacity), Common.rlMainView, Common.tvTitle);
                Intent iReceiver = new Intent("com.tis.ucabdriver.VahicalValid");
                getActivity().sendBroadcast(iReceiver);

            } else if (Common.drivinglicense.equals("")) {
                // Legal fields are on this page, so focus moves to the failing EditText instead of
                // switching pages.
                edt_drivinglicense.requestFocus();
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enterdrivinglicense), Common.rlMainView, Common.tvTitle);

            } else if (Common.licenseexpirydate.equals("")) {
                // With the default date set in onCreateView this check only fails once
                // Common.licenseexpirydate has been emptied elsewhere.
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_enterlicensedate));
            } else if (Common.licenseplate.equals("")) {
                edt_licenseplate.requestFocus();
                Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enterlicenseplate), Common.rlMainView, Common.tvTitle);

            } else if (Common.file_vehicalregi1 == null) {
                // The photo checks follow the on-screen slot order. A null File means the slot was
                // never filled and no earlier path was restored for it.
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_vehicalregistration));

            } else if (Common.file_licensefront1 == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_licancefontimage));

            } else if (Common.file_licenseback1 == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_licancebackimage));

            } else if (Common.file_licenseADS1 == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_insuranceimage));

            } else if (Common.file_licensePlate == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_licenseplateimage));

            } else if (Common.file_CarFront == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_carfrontimage));

            } else if (Common.file_CarDriver == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_cardriverimage));

            } else if (Common.file_CarPassenger == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_carpassengerimage));

            } else if (Common.file_CarRead == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_carreadimage));

            } else if (Common.file_CarInteriorFront == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_carinteriorfrontimage));

            } else if (Common.file_CarInteriorRead == null) {
                Common.showMkErrorMessage(getActivity(), getResources().getString(R.string.please_carinteriorreadimage));

            } else {
                // Connectivity is checked only after every field and photo passes, so an offline
                // user still sees validation errors first.
                if (Common.isNetworkAvailable(Common.signupActivity)) {
                    requestDriverSignUp();
                } else {
                    Common.showInternetInfo(Common.signupActivity, "Network is not available");
                }
            }
        }
    }

    /**
     * Shows the camera-or-gallery chooser. It is called only from onClick after a slot flag is
     * set, and it checks storage permission on its own.
     */
    public void getimages() {

        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
        // When storage permission is missing, the method only requests it and returns without
        // showing the chooser, so the user taps the slot again.
        if (marshMallowPermission.checkPermissionForExternalStorage() == false) {

            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            // A translucent, untitled theme lets the app's camera_dialog_layout draw the whole
            // chooser.
            OpenCameraDialog = new Dialog(Common.signupActivity, android.R.style.Theme_Translucent_NoTitleBar);
            OpenCameraDialog.setContentView(R.layout.camera_dialog_layout);

            RelativeLayout layout_open_camera = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_camera);
            layout_open_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is cancelled before the camera starts, so it is not left behind
                    // the camera app when the user returns.
                    OpenCameraDialog.cancel();

                    // the camera app writes the photo to this URI
                    Intent ci = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Creates the output URI up front and keeps it in Common. With EXTRA_OUTPUT
                    // set, the camera writes there and the returned intent need not carry the
                    // image, so onActivityResult reads Common.mCapturedImageURI instead.
                    Common.mCapturedImageURI = Util.getImageUri(Common.signupActivity);
                    ci.putExtra(MediaStore.EXTRA_OUTPUT, Common.mCapturedImageURI);
                    // Lets the camera app read and write the output URI, which it needs when that
                    // URI comes from a content provider.
                    ci.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(ci, REQUEST_CAMERA);
                }
            });

            RelativeLayout layout_open_gallery = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_gallery);
            layout_open_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    OpenCameraDialog.cancel();
                    // Lets the user pick an existing item, and the type filter restricts the list
                    // to images. The chosen URI comes back in the result intent's data.
                    Intent gi = new Intent(Intent.ACTION_PICK);

                    // Filter to show only images, using the image MIME data type.
                    gi.setType("image/*");
                    startActivityForResult(gi, REQUEST_GALLERY);
                }
            });

            RelativeLayout layout_open_cancel = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_cancel);
            layout_open_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    OpenCameraDialog.cancel();
                }
            });
            // Shown only after all three handlers are attached, so no option can be tapped without
            // one.
            OpenCameraDialog.show();
        }

    }

    /**
     * Routes a returned photo to CreateUserImage. Which slot it fills is decided there by the
     * Common flags, not by anything in the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("requestCode = ", "requestCode = " + requestCode + "==" + resultCode + "==" + data);
        // A camera result counts only with RESULT_OK, so a cancelled capture leaves the slot
        // unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            Log.d("requestCode = ", "requestCode123 = " + Common.mCapturedImageURI);
            CreateUserImage(Common.mCapturedImageURI);
        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                String selImagePath = Util.getPath(Common.signupActivity, data.getData());
                if (selImagePath != null) {
                    // Wraps a plain file path as a Uri. CreateUserImage reads it back through
                    // getPath, so "/storage/a.jpg" comes out as "/storage/a.jpg".
                    Common.mCapturedImageURI = Uri.parse(selImagePath);
                    CreateUserImage(Common.mCapturedImageURI);
                }
            }
        }
    }

    /**
     * Turns a captured or picked image into an upright, resized copy in app storage and assigns it
     * to the slot whose flag is set. Any failure along the way is only printed, and the slot keeps
     * its previous file.
     */
    public void CreateUserImage(Uri imagePath) {
        try {
            Log.d("imagePath", "imagePath = " + imagePath);
            // Only the path part of the URI is used from here on. Scheme and authority play no
            // part in finding the file.
            String filePath = imagePath.getPath();
            Log.e("BuildVersion 1 ", "23");
            // Above SDK 23, a path that contains "/external_files/" is rewritten onto external
            // storage. For example, "/external_files/Pictures/a.jpg" becomes the external storage
            // directory followed by "/Pictures/a.jpg".
            if (Build.VERSION.SDK_INT > 23) {
                imagesize = 600;
                Log.e("BuildVersion 2", "23");
                if (filePath.contains("/external_files/")) {
                    filePath = Environment.getExternalStorageDirectory() + filePath.replace("/external_files", "");
                }
            }
            File file = new File(filePath);
            // EXIF orientation is read from the original file before resizing, since the saved
            // copy is rotated instead of carrying the tag.
            ExifInterface exif = new ExifInterface(file.getPath());
            String orientstring = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            int orientation;
            // A missing tag is treated as ORIENTATION_NORMAL, so the angle below stays 0.
            if (orientstring != null) {
                orientation = Integer.parseInt(orientstring);
            } else {
                orientation = ExifInterface.ORIENTATION_NORMAL;
            }
            // Only the three rotation tags change the angle. A tag of 6 (ORIENTATION_ROTATE_90)
            // gives 90, 3 gives 180 and 8 gives 270, while mirrored or unknown values leave 0.
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;


            // Resizes from the file path first and then rotates, so the rotation works on the
            // smaller bitmap.
            Bitmap bitmap = Util.resizeBitMapImage1(filePath, imagesize, imagesize);
            Bitmap RotateBitmap = Util.RotateBitmap(bitmap, rotationAngle);

            // The name combines a second-resolution timestamp with the value from
            // Tools.get8DigitRandomNumber, so two photos saved in the same second still get
            // different names.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
            String currentDateandTime = sdf.format(new Date());
            String randomNumber = Tools.get8DigitRandomNumber();
            // The saved copy, not the source file, is what the slot keeps. Its name is sent in the
            // request body and is the basis of its S3 key.
            String myFinalImagePath = Util.saveToInternalSorage(Common.signupActivity, RotateBitmap, "driver_" + currentDateandTime + "_" + randomNumber);
            Log.e("Camera Image", "imagePath1 = 1." + Common.flag_vehical + "2." + Common.flag_lic_font + "3." + Common.flag_lic_back);
            // The first true flag wins, in this order. If no flag is true, the copy is still saved
            // but no slot is updated.
            if (Common.flag_vehical) {
                Common.file_vehicalregi1 = new File(myFinalImagePath);
                // The absolute path is kept too, so onCreateView can rebuild the File and preview
                // after the view is recreated.
                Common.strfile_vehicalregi = Common.file_vehicalregi1.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_vehicalregi1).into(img_vehicalregistration);
            } else if (Common.flag_lic_font) {
                Common.file_licensefront1 = new File(myFinalImagePath);
                Common.strfile_licensefront = Common.file_licensefront1.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_licensefront1).into(img_licensefront);
            } else if (Common.flag_lic_back) {
                Common.file_licenseback1 = new File(myFinalImagePath);
                Common.strfile_licenseback = Common.file_licenseback1.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_licenseback1).into(img_licenseback);
            } else if (Common.flag_lic_ADS) {
                Common.file_licenseADS1 = new File(myFinalImagePath);
                Common.strfile_licenseADS = Common.file_licenseADS1.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_licenseADS1).into(img_licenseADS);
            } else if (Common.flag_lic_Plate) {
                Common.file_licensePlate = new File(myFinalImagePath);
                Common.strfile_licensePlate = Common.file_licensePlate.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_licensePlate).into(img_licensePlate);
            } else if (Common.flag_CarFront) {
                Common.file_CarFront = new File(myFinalImagePath);
                Common.strfile_CarFront = Common.file_CarFront.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_CarFront).into(img_CarFront);
            } else if (Common.flag_CarDriver) {
                Common.file_CarDriver = new File(myFinalImagePath);
                Common.strfile_CarDriver = Common.file_CarDriver.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_CarDriver).into(img_CarDriver);
            } else if (Common.flag_CarPassenger) {
                Common.file_CarPassenger = new File(myFinalImagePath);
                Common.strfile_CarPassenger = Common.file_CarPassenger.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_CarPassenger).into(img_CarPassenger);
            } else if (Common.flag_CarRead) {
                Common.file_CarRead = new File(myFinalImagePath);
                Common.strfile_CarRead = Common.file_CarRead.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_CarRead).into(img_CarRead);
            } else if (Common.flag_CarInteriorFront) {
                Common.file_CarInteriorFront = new File(myFinalImagePath);
                Common.strfile_CarInteriorFront = Common.file_CarInteriorFront.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_CarInteriorFront).into(img_CarInteriorFront);
            } else if (Common.flag_CarInteriorRead) {
                Common.file_CarInteriorRead = new File(myFinalImagePath);
                Common.strfile_CarInteriorRead = Common.file_CarInteriorRead.getAbsolutePath();
                Picasso.with(Common.signupActivity).load(Common.file_CarInteriorRead).into(img_CarInteriorRead);
            }

        } catch (Exception es) {
            es.printStackTrace();
            System.out.println("==== exceptin in setimage : " + es);

        }
    }

    /**
     * Saves a license field to preferences each time it loses focus. The view id, not the
     * argument, picks the key, so it only has an effect for the two license EditTexts.
     */
    public void FocusLeaveListener(EditText edit) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus does nothing. Only losing focus writes, so the last text before
                // leaving the field is the draft kept.
                if (!hasFocus) {
                    SharedPreferences.Editor editor = userPref.edit();
                    if (v.getId() == R.id.edt_drivinglicense) {
                        editor.putString("reg_drivinglicense", edt_drivinglicense.getText().toString());
                    } else if (v.getId() == R.id.edt_licenseplate) {
                        editor.putString("reg_licenseplate", edt_licenseplate.getText().toString());
                    }
                    // commit writes synchronously. It runs even when the id matched neither field,
                    // and then it has nothing new to write.
                    editor.commit();
                }
            }
        });
    }

    /**
     * Copies a field's text into Common on every change. The field key chooses the target, so a
     * key other than the two handled here makes the watcher do nothing.
     */
    public void AddTextChangeListener(EditText edit, final String field) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged already holds the full new text in s, so there is no need to wait
                // for afterTextChanged.
                if (field.equals("drivinglicense")) {
                    Common.drivinglicense = s.toString();
                } else if (field.equals("licenseplate")) {
                    Common.licenseplate = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns false for null or empty input before the pattern runs. Otherwise the whole string
     * must match Patterns.EMAIL_ADDRESS.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    // true when the text contains at least one digit and one letter
    public boolean isValidPass(String s) {
        // Both patterns must match the whole string, so "abc123" passes while "abcdef" and
        // "123456" fail. Symbols are neither required nor refused.
        String n = ".*[0-9].*";
        String a = ".*[a-zA-Z].*";
        return s.matches(n) && s.matches(a);
    }

    /**
     * Builds the registration body from Common and the spinner, then posts it asynchronously. The
     * callback persists the response, queues uploads, clears the draft and routes the user, or
     * shows an error.
     */
    private void requestDriverSignUp() {
        // The loader stays up during the call. Each branch of the callback dismisses it before
        // showing a dialog or a message.
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        retrofit2.Call<JsonObject> callbackSignUp;
        // Builds the API against Url.microservices. driverRegistration later supplies the specific
        // endpoint.
        API mAPIService = RestAdapter.nodecreateAPI(Url.microservices);

        // The company id is always sent as "1".
        String strcompanyId = "1";

        JsonObject object = new JsonObject();
        // Removes the plus sign and joins with a space. For example, "+12" and mobile "1234567890"
        // give "12 1234567890".
        String countryCode = Common.CountryCode.replace("+", "");
        String phoneNumber = countryCode + " " + Common.mobile;
        object.addProperty("companyId", strcompanyId);
        object.addProperty("driverFirstName", Common.name);
        object.addProperty("driverLastName", Common.lastname);
        object.addProperty("email", Common.email);
        object.addProperty("driverRepId", Common.repid);
        object.addProperty("driverMyRepId", Common.myrepid);
        object.addProperty("driverZipCode", Common.zipcode);
        object.addProperty("phone", phoneNumber);
        // Two different vehicle fields: carTypeName carries the type text in Common.vehicaltype,
        // and carType carries Common.vehicaltypeid.
        object.addProperty("carTypeName", Common.vehicaltype);//carTypeName
        object.addProperty("password", Common.password);
        object.addProperty("licenseNo", Common.drivinglicense);
        object.addProperty("licenseExpiryDate", Common.licenseexpirydate);
        object.addProperty("licensePlate", Common.licenseplate);
        object.addProperty("seatingCapacity", Common.vehicalcapacity);// seatingCapacity
        object.addProperty("carModel", Common.vehicalmodel);
        object.addProperty("carMake", Common.vehicalmake);
        object.addProperty("carType", Common.vehicaltypeid);//  carType
        object.addProperty("dcarsColor", Common.vehicalcolor);
        object.addProperty("carNo", Common.vehicalno);
        object.addProperty("address", Common.address);
        object.addProperty("gender", Common.gender);
        object.addProperty("dob", Common.dob);

        object.addProperty("isDevice", "1"); // isDevice
        // Doubles are turned into text by concatenation, so an unset 0.0 location is sent as
        // "0.0".
        object.addProperty("lat", "" + Common.latitude);
        object.addProperty("long", "" + Common.longitude);
        object.addProperty("carIcon", "");
        // The state is read from the spinner at send time rather than from reg_driverstate, so it
        // is the state currently shown.
        object.addProperty("driverLicenseState", spState.getSelectedItem().toString());
        object.addProperty("isPool", "");

        // Only file names are sent. The files go to S3 after a successful response, under a
        // Driver/ or Cars/ key prefix followed by these same names.
        object.addProperty("driverImage", "" + Common.userimage.getName());
        object.addProperty("driverVehicleModelYear", "" + Common.vehicalyear);
        object.addProperty("driverLicenseFront", "" + Common.file_licensefront1.getName());
        object.addProperty("driverLicenceBack", "" + Common.file_licenseback1.getName());
        object.addProperty("driverVehicleRegistrationImg", "" + Common.file_vehicalregi1.getName());
        object.addProperty("driverLicenceAds", "" + Common.file_licenseADS1.getName());
        object.addProperty("driverLicensePlateImg", "" + Common.file_licensePlate.getName());
        object.addProperty("driverCarFrontImg", "" + Common.file_CarFront.getName());
        object.addProperty("driverCarDriverSideImg", "" + Common.file_CarDriver.getName());
        object.addProperty("driverCarPassengerSideImg", "" + Common.file_CarPassenger.getName());
        object.addProperty("driverCarReadImg", "" + Common.file_CarRead.getName());
        object.addProperty("driverCarInteriorFrontImg", "" + Common.file_CarInteriorFront.getName());
        object.addProperty("driverCarInteriorReadImg", "" + Common.file_CarInteriorRead.getName());

        // These three are always sent with fixed values, empty strings and "0".
        object.addProperty("carTopIcon", "");
        object.addProperty("customCarId", "");
        object.addProperty("flag", "0");
        object.addProperty("deviceToken", "" + Common.device_token);

        // Creates the call but sends nothing yet. enqueue below starts it.
        callbackSignUp = mAPIService.driverRegistration(object);
        // The password is captured now because clearData empties Common.password before the dialog
        // buttons run, and those buttons store this copy.
        final String signupPassword = Common.password;
        // Retrofit runs the request off the main thread and on Android delivers the callback on
        // the main thread, so the UI work below is allowed.
        callbackSignUp.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("SignUp onResponse", "=>" + response.code());
                // Only HTTP success statuses reach the parsing below. Any other status is reported
                // with the same network message as an offline device.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // status must be the string "true". Any other value, such as "false", takes
                    // the error branch and reads the error field.
                    if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                        //****************************** Uplod file on S3 *********************
                        uploadFile_DriverImage();
                        // Uploads are queued before clearData because the upload method reads the
                        // Common File fields that clearData sets to null. Once passed to upload,
                        // the queued File objects are no longer tied to those fields.
                        clearData();
                        // currentbalance
                        String current_balance;
                        // Each top-level value follows the same rule: if absent or JSON null, a
                        // default is used. Defaults differ per key: "0.0" for balance, "" for
                        // today and "0" for the flags below.
                        if (jsonObject.has("currentBalance") && !jsonObject.get("currentBalance").isJsonNull()) {
                            current_balance = jsonObject.get("currentBalance").getAsString();
                        } else {
                            current_balance = "0.0";
                        }

                        // Each value gets its own editor and its own synchronous commit, so a
                        // value is on disk before the next one is parsed.
                        SharedPreferences.Editor currentbalance = userPref.edit();
                        currentbalance.putString("currentbalance", current_balance);
                        currentbalance.commit();
                        // today
                        String today;
                        if (jsonObject.has("today") && !jsonObject.get("today").isJsonNull()) {
                            today = jsonObject.get("today").getAsString();
                        } else {
                            today = "";
                        }

                        SharedPreferences.Editor stoday = userPref.edit();
                        stoday.putString("today", today);
                        stoday.commit();

                        // DISTANCEVARIANT
                        String DISTANCEVARIANT;
                        if (jsonObject.has("distanceVariant") && !jsonObject.get("distanceVariant").isJsonNull()) {
                            DISTANCEVARIANT = jsonObject.get("distanceVariant").getAsString();
                        } else {
                            DISTANCEVARIANT = "0";
                        }

                        SharedPreferences.Editor distanceconvert = userPref.edit();
                        // The JSON key distanceVariant is stored under the preference key
                        // distanceconvert. Readers must use the preference name.
                        distanceconvert.putString("distanceconvert", DISTANCEVARIANT);
                        distanceconvert.commit();


                        // FINDJOBS
                        String FINDJOBS;
                        if (jsonObject.has("findJobs") && !jsonObject.get("findJobs").isJsonNull()) {
                            FINDJOBS = jsonObject.get("findJobs").getAsString();
                        } else {
                            FINDJOBS = "0";
                        }

                        SharedPreferences.Editor findjob = userPref.edit();
                        // The keys differ from the JSON names: findJobs is stored as findjobflag,
                        // showWalletsDriver as showwalletdriver and driverAddMoney as
                        // showaddmoney.
                        findjob.putString("findjobflag", FINDJOBS);
                        findjob.commit();

                        // SHOWWALLETS_DRIVER
                        String SHOWWALLETS_DRIVER;
                        if (jsonObject.has("showWalletsDriver") && !jsonObject.get("showWalletsDriver").isJsonNull()) {
                            SHOWWALLETS_DRIVER = jsonObject.get("showWalletsDriver").getAsString();
                        } else {
                            SHOWWALLETS_DRIVER = "0";
                        }

                        SharedPreferences.Editor walletsdriver = userPref.edit();
                        walletsdriver.putString("showwalletdriver", SHOWWALLETS_DRIVER);
                        walletsdriver.commit();

                        // DRIVER_ADD_MONEY
                        String DRIVER_ADD_MONEY;
                        if (jsonObject.has("driverAddMoney") && !jsonObject.get("driverAddMoney").isJsonNull()) {
                            DRIVER_ADD_MONEY = jsonObject.get("driverAddMoney").getAsString();
                        } else {
                            DRIVER_ADD_MONEY = "0";
                        }

                        SharedPreferences.Editor addmoney = userPref.edit();
                        addmoney.putString("showaddmoney", DRIVER_ADD_MONEY);
                        addmoney.commit();
                        String minimum_payout;
                        if (jsonObject.has("minimumPayout") && !jsonObject.get("minimumPayout").isJsonNull()) {
                            minimum_payout = jsonObject.get("minimumPayout").getAsString();
                        } else {
                            minimum_payout = "0";
                        }
                        SharedPreferences.Editor minimumpayout = userPref.edit();
                        minimumpayout.putString("minimumpayout", minimum_payout);
                        minimumpayout.commit();

                        // editAmount
                        SharedPreferences.Editor Shedit_amount = userPref.edit();
                        // An empty editAmount is also replaced, so edit_basefare is never stored
                        // as an empty string, only as the sent value or "0".
                        if (jsonObject.has("editAmount") && !jsonObject.get("editAmount").isJsonNull() && !jsonObject.get("editAmount").getAsString().equals("")) {
                            Shedit_amount.putString("edit_basefare", jsonObject.get("editAmount").getAsString());
                            Shedit_amount.commit();
                        } else {
                            Shedit_amount.putString("edit_basefare", "0");
                            Shedit_amount.commit();
                        }

                        // driver_flag
                        if (jsonObject.has("driver_flag") && !jsonObject.get("driver_flag").isJsonNull()) {
                            jsonObject.get("driver_flag").getAsString();

                        }

                        JsonObject obj_driverdetails;
                        // The driver record is parsed only when data is a JSON object.
                        // Common.driverDetailsList is replaced by a fresh list holding just this
                        // one driver.
                        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                            Common.driverDetailsList = new ArrayList<>();
                            obj_driverdetails = jsonObject.get("data").getAsJsonObject();
                            DriverDetails driverDetailsitem = new DriverDetails();
                            // driverid
                            if (obj_driverdetails.has("driverId") && !obj_driverdetails.get("driverId").isJsonNull()) {
                                driverDetailsitem.setId(obj_driverdetails.get("driverId").getAsString());
                            } else {
                                driverDetailsitem.setId("");
                            }
                            // driverCustomId
                            if (obj_driverdetails.has("driverCustomId") && !obj_driverdetails.get("driverCustomId").isJsonNull()) {
                                driverDetailsitem.setDriverCustomId(obj_driverdetails.get("driverCustomId").getAsString());
                            } else {
                                // A missing custom id defaults to "0". The preferences loop later
                                // treats both "" and "0" as absent and uses driverId instead.
                                driverDetailsitem.setDriverCustomId("0");
                            }
                            // companyId
                            if (obj_driverdetails.has("companyId") && !obj_driverdetails.get("companyId").isJsonNull()) {
                                // companyId goes straight to preferences and only when present.
                                // When it is absent, whatever companyId was stored before stays.
                                SharedPreferences.Editor companyId = userPref.edit();
                                companyId.putString("companyId", obj_driverdetails.get("companyId").getAsString());
                                companyId.commit();

                            }

                            // drivername
                            if (obj_driverdetails.has("name") && !obj_driverdetails.get("name").isJsonNull()) {
                                driverDetailsitem.setName(obj_driverdetails.get("name").getAsString());
                            } else {
                                driverDetailsitem.setName("");
                            }

                            // driverFirstName
                            if (obj_driverdetails.has("driverFirstName") && !obj_driverdetails.get("driverFirstName").isJsonNull()) {

                                driverDetailsitem.setFirstname(obj_driverdetails.get("driverFirstName").getAsString());

                            } else {
                                driverDetailsitem.setFirstname("");
                            }
                            // driverLastName
                            if (obj_driverdetails.has("driverLastName") && !obj_driverdetails.get("driverLastName").isJsonNull()) {

                                driverDetailsitem.setLastname(obj_driverdetails.get("driverLastName").getAsString());

                            } else {
                                driverDetailsitem.setLastname("");

                            }

                            // A combined name replaces the name field only when both parts are
                            // non-empty. For example, "Ana" and "Ruiz" give "Ana Ruiz", while
                            // "Ana" with an empty last name keeps the server's name value.
                            if (!driverDetailsitem.getFirstname().equals("") && !driverDetailsitem.getLastname().equals("")) {
                                driverDetailsitem.setName(driverDetailsitem.getFirstname() + " " + driverDetailsitem.getLastname());
                            }

                            // user_name
                            if (obj_driverdetails.has("user_name") && !obj_driverdetails.get("user_name").isJsonNull()) {
                                driverDetailsitem.setUser_name(obj_driverdetails.get("user_name").getAsString());
                            } else {
                                driverDetailsitem.setUser_name("");
                            }

                            // password
                            if (obj_driverdetails.has("password") && !obj_driverdetails.get("password").isJsonNull()) {
                                driverDetailsitem.setPassword(obj_driverdetails.get("password").getAsString());
                            } else {
                                driverDetailsitem.setPassword("");
                            }
                            // drivermobile
                            if (obj_driverdetails.has("phone") && !obj_driverdetails.get("phone").isJsonNull()) {

                                String str_phone = obj_driverdetails.get("phone").getAsString();
                                driverDetailsitem.setPhone(str_phone);
                            } else {
                                driverDetailsitem.setPhone("");
                            }

                            // address
                            if (obj_driverdetails.has("address") && !obj_driverdetails.get("address").isJsonNull()) {
                                driverDetailsitem.setAddress(obj_driverdetails.get("address").getAsString());
                            } else {
                                driverDetailsitem.setAddress("");
                            }
                            // driveremail
                            if (obj_driverdetails.has("email") && !obj_driverdetails.get("email").isJsonNull()) {
                                driverDetailsitem.setEmail(obj_driverdetails.get("email").getAsString());
                            } else {
                                driverDetailsitem.setEmail("");
                            }
                            // license_no
                            if (obj_driverdetails.has("licenseNo") && !obj_driverdetails.get("licenseNo").isJsonNull()) {
                                driverDetailsitem.setLicense_no(obj_driverdetails.get("licenseNo").getAsString());
                            } else {
                                driverDetailsitem.setLicense_no("");
                            }

                            // car_type
                            if (obj_driverdetails.has("carTypeName") && !obj_driverdetails.get("carTypeName").isJsonNull()) {
                                driverDetailsitem.setCar_type(obj_driverdetails.get("carTypeName").getAsString());
                            } else {
                                driverDetailsitem.setCar_type("");
                            }
                            // car_no
                            if (obj_driverdetails.has("carNo") && !obj_driverdetails.get("carNo").isJsonNull()) {
                                driverDetailsitem.setCar_no(obj_driverdetails.get("carNo").getAsString());
                            } else {
                                driverDetailsitem.setCar_no("");
                            }
                            // gender
                            if (obj_driverdetails.has("gender") && !obj_driverdetails.get("gender").isJsonNull()) {
                                driverDetailsitem.setGender(obj_driverdetails.get("gender").getAsString());
                            } else {
                                driverDetailsitem.setGender("");
                            }

                            // dob
                            if (obj_driverdetails.has("dob") && !obj_driverdetails.get("dob").isJsonNull()) {
                                driverDetailsitem.setDob(obj_driverdetails.get("dob").getAsString());
                            } else {
                                driverDetailsitem.setDob("");
                            }
                            // rating
                            if (obj_driverdetails.has("driverAvgRate") && !obj_driverdetails.get("driverAvgRate").isJsonNull()) {
                                // driverAvgRate feeds both rating here and avg_rate further down,
                                // so the two always hold the same text.
                                driverDetailsitem.setRating(obj_driverdetails.get("driverAvgRate").getAsString());
                            } else {
                                driverDetailsitem.setRating("");
                            }

                            // licenseExpiryDate
                            if (obj_driverdetails.has("licenseExpiryDate") && !obj_driverdetails.get("licenseExpiryDate").isJsonNull()) {
                                driverDetailsitem.setLicense_expiry_date(obj_driverdetails.get("licenseExpiryDate").getAsString());
                            } else {
                                driverDetailsitem.setLicense_expiry_date("");
                            }
                            // licensePlate
                            if (obj_driverdetails.has("licensePlate") && !obj_driverdetails.get("licensePlate").isJsonNull()) {
                                driverDetailsitem.setLicense_plate(obj_driverdetails.get("licensePlate").getAsString());
                            } else {
                                driverDetailsitem.setLicense_plate("");
                            }

                            // Insurance
                            if (obj_driverdetails.has("Insurance") && !obj_driverdetails.get("Insurance").isJsonNull()) {
                                driverDetailsitem.setInsurance(obj_driverdetails.get("Insurance").getAsString());
                            } else {
                                driverDetailsitem.setInsurance("");
                            }

                            // seatingCapacity
                            if (obj_driverdetails.has("seatingCapacity") && !obj_driverdetails.get("seatingCapacity").isJsonNull()) {
                                driverDetailsitem.setSeating_Capacity(obj_driverdetails.get("seatingCapacity").getAsString());
                            } else {
                                driverDetailsitem.setSeating_Capacity("");
                            }

                            // carModel
                            if (obj_driverdetails.has("carModel") && !obj_driverdetails.get("carModel").isJsonNull()) {
                                driverDetailsitem.setCar_Model(obj_driverdetails.get("carModel").getAsString());
                            } else {
                                driverDetailsitem.setCar_Model("");
                            }
                            // carMake
                            if (obj_driverdetails.has("carMake") && !obj_driverdetails.get("carMake").isJsonNull()) {
                                driverDetailsitem.setCar_Make(obj_driverdetails.get("carMake").getAsString());
                            } else {
                                driverDetailsitem.setCar_Make("");
                            }
                            // carType
                            if (obj_driverdetails.has("carType") && !obj_driverdetails.get("carType").isJsonNull()) {
                                driverDetailsitem.setCarTypeid(obj_driverdetails.get("carType").getAsString());
                            } else {
                                driverDetailsitem.setCarTypeid("");
                            }

                            // driverimage
                            if (obj_driverdetails.has("driverImage") && !obj_driverdetails.get("driverImage").isJsonNull()) {

                                driverDetailsitem.setImage(obj_driverdetails.get("driverImage").getAsString());

                            } else {

                                driverDetailsitem.setImage("");

                            }

                            // driver_license_front
                            if (obj_driverdetails.has("driverLicenseFront") && !obj_driverdetails.get("driverLicenseFront").isJsonNull()) {

                                driverDetailsitem.setDriver_license_front(obj_driverdetails.get("driverLicenseFront").getAsString());

                            } else {

                                driverDetailsitem.setDriver_license_front("");
                            }
                            // driver_license_back
                            if (obj_driverdetails.has("driverLicenceBack") && !obj_driverdetails.get("driverLicenceBack").isJsonNull()) {

                                driverDetailsitem.setDriver_license_back(obj_driverdetails.get("driverLicenceBack").getAsString());

                            } else {

                                driverDetailsitem.setDriver_license_back("");
                            }

                            // vehicle_registration_img
                            if (obj_driverdetails.has("driverVehicleRegistrationImg") && !obj_driverdetails.get("driverVehicleRegistrationImg").isJsonNull()) {

                                driverDetailsitem.setVehicle_registration_img(obj_driverdetails.get("driverVehicleRegistrationImg").getAsString());


                            } else {

                                driverDetailsitem.setVehicle_registration_img("");
                            }

                            // driverLicenseState
                            if (obj_driverdetails.has("driverLicenseState") && !obj_driverdetails.get("driverLicenseState").isJsonNull()) {

                                driverDetailsitem.setDriverLicenseState(obj_driverdetails.get("driverLicenseState").getAsString());


                            } else {

                                driverDetailsitem.setDriverLicenseState("");
                            }

                            // driverLicenceAds
                            if (obj_driverdetails.has("driverLicenceAds") && !obj_driverdetails.get("driverLicenceAds").isJsonNull()) {

                                driverDetailsitem.setLicense_ads(obj_driverdetails.get("driverLicenceAds").getAsString());


                            } else {

                                driverDetailsitem.setLicense_ads("");
                            }


                            // status
                            if (obj_driverdetails.has("status") && !obj_driverdetails.get("status").isJsonNull()) {

                                driverDetailsitem.setStatus(obj_driverdetails.get("status").getAsString());


                            } else {

                                driverDetailsitem.setStatus("");
                            }

                            //   socket_status
                            if (obj_driverdetails.has("socket_status") && !obj_driverdetails.get("socket_status").isJsonNull()) {

                                driverDetailsitem.setSocket_status(obj_driverdetails.get("socket_status").getAsString());

                            } else {

                                driverDetailsitem.setSocket_status("");

                            }

                            //  flag
                            if (obj_driverdetails.has("flag") && !obj_driverdetails.get("flag").isJsonNull()) {

                                driverDetailsitem.setFlag(obj_driverdetails.get("flag").getAsString());


                            } else {

                                driverDetailsitem.setFlag("");
                            }


                            // is_featured
                            if (obj_driverdetails.has("driverIsFeatured") && !obj_driverdetails.get("driverIsFeatured").isJsonNull()) {

                                driverDetailsitem.setIs_featured(obj_driverdetails.get("driverIsFeatured").getAsString());


                            } else {

                                driverDetailsitem.setIs_featured("");
                            }

                            // created_at
                            if (obj_driverdetails.has("driverCreateDate") && !obj_driverdetails.get("driverCreateDate").isJsonNull()) {

                                driverDetailsitem.setCreated_at(obj_driverdetails.get("driverCreateDate").getAsString());


                            } else {

                                driverDetailsitem.setCreated_at("");
                            }

                            // avg_rate
                            if (obj_driverdetails.has("driverAvgRate") && !obj_driverdetails.get("driverAvgRate").isJsonNull()) {

                                driverDetailsitem.setAvg_rate(obj_driverdetails.get("driverAvgRate").getAsString());


                            } else {

                                driverDetailsitem.setAvg_rate("");
                            }

                            // driver_cust_id
                            if (obj_driverdetails.has("driverCustId") && !obj_driverdetails.get("driverCustId").isJsonNull()) {

                                driverDetailsitem.setDriver_cust_id(obj_driverdetails.get("driverCustId").getAsString());


                            } else {

                                driverDetailsitem.setDriver_cust_id("");
                            }

                            // driverRepId
                            if (obj_driverdetails.has("driverRepId") && !obj_driverdetails.get("driverRepId").isJsonNull()) {

                                driverDetailsitem.setDriverRepId(obj_driverdetails.get("driverRepId").getAsString());


                            } else {

                                driverDetailsitem.setDriverRepId("");
                            }

                            // driverMyRepId
                            if (obj_driverdetails.has("driverMyRepId") && !obj_driverdetails.get("driverMyRepId").isJsonNull()) {

                                driverDetailsitem.setDriverMyRepId(obj_driverdetails.get("driverMyRepId").getAsString());


                            } else {

                                driverDetailsitem.setDriverMyRepId("");
                            }


                            // driverCity
                            if (obj_driverdetails.has("driverCity") && !obj_driverdetails.get("driverCity").isJsonNull()) {

                                driverDetailsitem.setDriverCity(obj_driverdetails.get("driverCity").getAsString());


                            } else {

                                driverDetailsitem.setDriverCity("");
                            }

                            // driverState
                            if (obj_driverdetails.has("driverState") && !obj_driverdetails.get("driverState").isJsonNull()) {

                                driverDetailsitem.setDriverState(obj_driverdetails.get("driverState").getAsString());

                            } else {

                                driverDetailsitem.setDriverState("");
                            }

                            // driverZipCode
                            if (obj_driverdetails.has("driverZipCode") && !obj_driverdetails.get("driverZipCode").isJsonNull()) {

                                driverDetailsitem.setDriverZipCode(obj_driverdetails.get("driverZipCode").getAsString());

                            } else {

                                driverDetailsitem.setDriverZipCode("");

                            }

                            // driverLicensePlateImg
                            if (obj_driverdetails.has("driverLicensePlateImg") && !obj_driverdetails.get("driverLicensePlateImg").isJsonNull()) {

                                driverDetailsitem.setDriverLicensePlateImg(obj_driverdetails.get("driverLicensePlateImg").getAsString());

                            } else {

                                driverDetailsitem.setDriverLicensePlateImg("");

                            }
                            // driverCarFrontImg
                            if (obj_driverdetails.has("driverCarFrontImg") && !obj_driverdetails.get("driverCarFrontImg").isJsonNull()) {

                                driverDetailsitem.setDriverCarFrontImg(obj_driverdetails.get("driverCarFrontImg").getAsString());

                            } else {

                                driverDetailsitem.setDriverCarFrontImg("");

                            }

                            // driverCarDriverSideImg
                            if (obj_driverdetails.has("driverCarDriverSideImg") && !obj_driverdetails.get("driverCarDriverSideImg").isJsonNull()) {

                                driverDetailsitem.setDriverCarDriverSideImg(obj_driverdetails.get("driverCarDriverSideImg").getAsString());

                            } else {

                                driverDetailsitem.setDriverCarDriverSideImg("");

                            }

                            // driverCarPassengerSideImg
                            if (obj_driverdetails.has("driverCarPassengerSideImg") && !obj_driverdetails.get("driverCarPassengerSideImg").isJsonNull()) {

                                driverDetailsitem.setDriverCarPassengerSideImg(obj_driverdetails.get("driverCarPassengerSideImg").getAsString());

                            } else {

                                driverDetailsitem.setDriverCarPassengerSideImg("");

                            }

                            // driverCarReadImg
                            if (obj_driverdetails.has("driverCarReadImg") && !obj_driverdetails.get("driverCarReadImg").isJsonNull()) {

                                driverDetailsitem.setDriverCarReadImg(obj_driverdetails.get("driverCarReadImg").getAsString());

                            } else {

                                driverDetailsitem.setDriverCarReadImg("");

                            }

                            // driverCarInteriorFrontImg
                            if (obj_driverdetails.has("driverCarInteriorFrontImg") && !obj_driverdetails.get("driverCarInteriorFrontImg").isJsonNull()) {

                                driverDetailsitem.setDriverCarInteriorFrontImg(obj_driverdetails.get("driverCarInteriorFrontImg").getAsString());

                            } else {

                                driverDetailsitem.setDriverCarInteriorFrontImg("");

                            }

                            // driverCarInteriorReadImg
                            if (obj_driverdetails.has("driverCarInteriorReadImg") && !obj_driverdetails.get("driverCarInteriorReadImg").isJsonNull()) {

                                driverDetailsitem.setDriverCarInteriorReadImg(obj_driverdetails.get("driverCarInteriorReadImg").getAsString());

                            } else {

                                driverDetailsitem.setDriverCarInteriorReadImg("");

                            }

                            // The list holds a single driver, added only after every attribute has
                            // been set, with its default where a value was missing.
                            Common.driverDetailsList.add(driverDetailsitem);

                        } //  json object if condition


                        // ********************************* setting **********************************
                        JsonObject objSetting;
                        // Settings are stored only when setting is a JSON object. When it is
                        // absent or not an object, none of these keys is touched, and earlier
                        // values stay.
                        if (jsonObject.has("setting") && jsonObject.get("setting").isJsonObject()) {
                            objSetting = jsonObject.get("setting").getAsJsonObject();

                            SharedPreferences.Editor country = userPref.edit();
                            // Country and currency fall back to empty strings. Each key has its
                            // own editor, created before the presence check.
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


                            // otpFacility
                            if (objSetting.has("isOtpFacility") && !objSetting.get("isOtpFacility").isJsonNull()) {

                                // The JSON key isOtpFacility is stored as otp_flag, defaulting to
                                // "0".
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("otp_flag", objSetting.get("isOtpFacility").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("otp_flag", "0");
                                Shotpflag.commit();

                            }


                            // stripeKey
                            if (objSetting.has("stripeKey") && !objSetting.get("stripeKey").isJsonNull()) {

                                // Stripe settings are stored as plain strings, with an empty
                                // default when they are missing.
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeKey", objSetting.get("stripeKey").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeKey", "");
                                Shotpflag.commit();

                            }

                            // stripeCurrency
                            if (objSetting.has("stripeCurrency") && !objSetting.get("stripeCurrency").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeCurrency", objSetting.get("stripeCurrency").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("stripeCurrency", "");
                                Shotpflag.commit();

                            }


                            // timeZone
                            if (objSetting.has("timeZone") && !objSetting.get("timeZone").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("timeZone", objSetting.get("timeZone").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("timeZone", "");
                                Shotpflag.commit();

                            }


                            // minuteFlag
                            if (objSetting.has("minuteFlag") && !objSetting.get("minuteFlag").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minuteFlag", objSetting.get("minuteFlag").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minuteFlag", "");
                                Shotpflag.commit();

                            }


                            // minutes
                            if (objSetting.has("minutes") && !objSetting.get("minutes").isJsonNull()) {

                                // minutes defaults to "0" while minuteFlag defaults to "". Readers
                                // must handle both defaults.
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minutes", objSetting.get("minutes").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("minutes", "0");
                                Shotpflag.commit();

                            }

                            // triangelCalculation
                            if (objSetting.has("triangelCalculation") && !objSetting.get("triangelCalculation").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("triangelCalculation", objSetting.get("triangelCalculation").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("triangelCalculation", "0");
                                Shotpflag.commit();

                            }


                            // address
                            if (objSetting.has("address") && !objSetting.get("address").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("address", objSetting.get("address").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("address", "");
                                Shotpflag.commit();

                            }

                            // lat
                            if (objSetting.has("lat") && !objSetting.get("lat").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lat", objSetting.get("lat").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lat", "0");
                                Shotpflag.commit();

                            }

                            // lng
                            if (objSetting.has("lng") && !objSetting.get("lng").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lng", objSetting.get("lng").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("lng", "0");
                                Shotpflag.commit();

                            }

                            // maximumAssign
                            if (objSetting.has("maximumAssign") && !objSetting.get("maximumAssign").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("maximumAssign", objSetting.get("maximumAssign").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("maximumAssign", "");
                                Shotpflag.commit();

                            }


                            // arrivedMilesDifference
                            if (objSetting.has("arrivedMilesDifference") && !objSetting.get("arrivedMilesDifference").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                // Stored with putFloat, unlike the string settings around it, so
                                // readers must use getFloat for this key.
                                Shotpflag.putFloat("arrivedMilesDifference", objSetting.get("arrivedMilesDifference").getAsFloat());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putFloat("arrivedMilesDifference", 0);
                                Shotpflag.commit();

                            }

                            // shouldChargeWallet
                            if (objSetting.has("shouldChargeWallet") && !objSetting.get("shouldChargeWallet").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("shouldChargeWallet", objSetting.get("shouldChargeWallet").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("shouldChargeWallet", "");
                                Shotpflag.commit();

                            }


                            // negativeBalanceBooking
                            SharedPreferences.Editor negativeBalanceBooking;
                            if (objSetting.has("negativeBalanceBooking") && !objSetting.get("negativeBalanceBooking").isJsonNull()) {

                                negativeBalanceBooking = userPref.edit();
                                negativeBalanceBooking.putString("negativeBalanceBooking", objSetting.get("negativeBalanceBooking").getAsString());
                                negativeBalanceBooking.commit();

                            } else {

                                negativeBalanceBooking = userPref.edit();
                                negativeBalanceBooking.putString("negativeBalanceBooking", "0");
                                negativeBalanceBooking.commit();

                            }

                            // company name
                            SharedPreferences.Editor companyName;
                            if (objSetting.has("companyName") && !objSetting.get("companyName").isJsonNull()) {
                                companyName = userPref.edit();
                                companyName.putString("companyName", objSetting.get("companyName").getAsString());
                                companyName.commit();
                            } else {
                                companyName = userPref.edit();
                                companyName.putString("companyName", "");
                                companyName.commit();
                            }

                            // dateFormate
                            if (objSetting.has("dateFormate") && !objSetting.get("dateFormate").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                // dateFormate from the response is stored under Date_flag, with
                                // "0" when missing.
                                Shotpflag.putString("Date_flag", objSetting.get("dateFormate").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("Date_flag", "0");
                                Shotpflag.commit();

                            }

                            // enableTollTax
                            if (objSetting.has("enableTollTax") && !objSetting.get("enableTollTax").isJsonNull()) {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("enableTollTax", objSetting.get("enableTollTax").getAsString());
                                Shotpflag.commit();

                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putString("enableTollTax", "0");
                                Shotpflag.commit();

                            }

                            // background location code
                            // locationMeter
                            if (objSetting.has("locationMeter") && !objSetting.get("locationMeter").isJsonNull()) {
                                // Stored with putInt and raised to at least 5. For example, 3
                                // becomes 5 and 12 stays 12, and a missing value also gives 5.
                                int meter = objSetting.get("locationMeter").getAsInt();
                                if (meter > 5) {
                                    SharedPreferences.Editor Shotpflag = userPref.edit();
                                    Shotpflag.putInt("locationMeter", meter);
                                    Shotpflag.commit();
                                } else {
                                    SharedPreferences.Editor Shotpflag = userPref.edit();
                                    Shotpflag.putInt("locationMeter", 5);
                                    Shotpflag.commit();
                                }
                            } else {

                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putInt("locationMeter", 5);
                                Shotpflag.commit();

                            }

                            // locationLimit
                            if (objSetting.has("locationLimit") && !objSetting.get("locationLimit").isJsonNull()) {
                                // Same clamp with a floor of 20. For example, 15 becomes 20 and 30
                                // stays 30, and a missing value gives 20.
                                int limit = objSetting.get("locationLimit").getAsInt();
                                if (limit > 20) {
                                    SharedPreferences.Editor Shotpflag = userPref.edit();
                                    Shotpflag.putInt("locationLimit", limit);
                                    Shotpflag.commit();
                                } else {
                                    SharedPreferences.Editor Shotpflag = userPref.edit();
                                    Shotpflag.putInt("locationLimit", 20);
                                    Shotpflag.commit();
                                }

                            } else {
                                SharedPreferences.Editor Shotpflag = userPref.edit();
                                Shotpflag.putInt("locationLimit", 20);
                                Shotpflag.commit();
                            }
                        } //  json object setting  condition************


                        JsonObject obj_currentcar;

                        // ********************************* car information **********************************
                        if (jsonObject.has("driverCar") && jsonObject.get("driverCar").isJsonObject()) {
                            // The car record is parsed only when driverCar is an object.
                            // Common.currentCarList is replaced by a fresh single-item list.
                            Common.currentCarList = new ArrayList<>();
                            obj_currentcar = jsonObject.get("driverCar").getAsJsonObject();
                            CurrentCar currentcaritem = new CurrentCar();
                            // carId
                            if (obj_currentcar.has("dcarsId") && !obj_currentcar.get("dcarsId").isJsonNull()) {
                                currentcaritem.setId(obj_currentcar.get("dcarsId").getAsString());
                            } else {
                                currentcaritem.setId("");
                            }

                            // driver_id
                            if (obj_currentcar.has("dcarsDriverId") && !obj_currentcar.get("dcarsDriverId").isJsonNull()) {
                                currentcaritem.setDriver_id(obj_currentcar.get("dcarsDriverId").getAsString());
                            } else {
                                currentcaritem.setDriver_id("");
                            }

                            // license_plate
                            if (obj_currentcar.has("dcarsLicencePlate") && !obj_currentcar.get("dcarsLicencePlate").isJsonNull()) {
                                currentcaritem.setLicense_plate(obj_currentcar.get("dcarsLicencePlate").getAsString());
                            } else {
                                currentcaritem.setLicense_plate("");
                            }

                            // transmission_type
                            if (obj_currentcar.has("dcarsTransmissionType") && !obj_currentcar.get("dcarsTransmissionType").isJsonNull()) {
                                currentcaritem.setTransmission_type(obj_currentcar.get("dcarsTransmissionType").getAsString());
                            } else {
                                currentcaritem.setTransmission_type("");
                            }
                            // create_date
                            if (obj_currentcar.has("dcarsCreatedDate") && !obj_currentcar.get("dcarsCreatedDate").isJsonNull()) {
                                currentcaritem.setCreate_date(obj_currentcar.get("dcarsCreatedDate").getAsString());
                            } else {
                                currentcaritem.setCreate_date("");
                            }

                            // updated_date
                            if (obj_currentcar.has("dcarsUpdatedDate") && !obj_currentcar.get("dcarsUpdatedDate").isJsonNull()) {
                                currentcaritem.setUpdated_date(obj_currentcar.get("dcarsUpdatedDate").getAsString());
                            } else {
                                currentcaritem.setUpdated_date("");
                            }

                            // isActive
                            if (obj_currentcar.has("dcarsIsActive") && !obj_currentcar.get("dcarsIsActive").isJsonNull()) {
                                currentcaritem.setIsActive(obj_currentcar.get("dcarsIsActive").getAsString());
                            } else {
                                currentcaritem.setIsActive("");
                            }

                            // currentCarFlag
                            if (obj_currentcar.has("dcarsCurrentCarFlag") && !obj_currentcar.get("dcarsCurrentCarFlag").isJsonNull()) {
                                currentcaritem.setCurrentCarFlag(obj_currentcar.get("dcarsCurrentCarFlag").getAsString());
                            } else {
                                currentcaritem.setCurrentCarFlag("");
                            }

                            // car_no
                            if (obj_currentcar.has("dcarsRegNumber") && !obj_currentcar.get("dcarsRegNumber").isJsonNull()) {
                                currentcaritem.setDcarsRegNumber(obj_currentcar.get("dcarsRegNumber").getAsString());
                            } else {
                                currentcaritem.setDcarsRegNumber("");
                            }

                            // brand
                            if (obj_currentcar.has("dcarsBrand") && !obj_currentcar.get("dcarsBrand").isJsonNull()) {
                                // Brand, model and vehicle year are also written to preferences
                                // here. The current-car loop further down commits these same keys
                                // afterwards, so its values are the ones that remain.
                                currentcaritem.setBrand(obj_currentcar.get("dcarsBrand").getAsString());
                                String juserdetails = obj_currentcar.get("dcarsBrand").getAsString();
                                SharedPreferences.Editor isUserLogin = userPref.edit();
                                isUserLogin.putString("brand", juserdetails);
                                isUserLogin.commit();

                            } else {

                                currentcaritem.setBrand("");
                            }

                            // Model
                            if (obj_currentcar.has("dcarsModel") && !obj_currentcar.get("dcarsModel").isJsonNull()) {
                                currentcaritem.setModel(obj_currentcar.get("dcarsModel").getAsString());
                                String juserdetails = obj_currentcar.get("dcarsModel").getAsString();
                                SharedPreferences.Editor isUserLogin = userPref.edit();
                                isUserLogin.putString("model", juserdetails);
                                isUserLogin.commit();

                            } else {

                                currentcaritem.setModel("");
                            }


                            // VehicleModelYear
                            if (obj_currentcar.has("dcarsVehicleModelYear") && !obj_currentcar.get("dcarsVehicleModelYear").isJsonNull()) {
                                currentcaritem.setVehicleModelYear(obj_currentcar.get("dcarsVehicleModelYear").getAsString());
                                String juserdetails = obj_currentcar.get("dcarsVehicleModelYear").getAsString();
                                SharedPreferences.Editor isUserLogin = userPref.edit();
                                isUserLogin.putString("vehicleyear", juserdetails);
                                isUserLogin.commit();

                            } else {

                                currentcaritem.setVehicleModelYear("");
                            }


                            // color
                            if (obj_currentcar.has("dcarsColor") && !obj_currentcar.get("dcarsColor").isJsonNull()) {
                                currentcaritem.setColor(obj_currentcar.get("dcarsColor").getAsString());
                            } else {

                                currentcaritem.setColor("");
                            }

                            // car_make
                            if (obj_currentcar.has("dcarsCarMake") && !obj_currentcar.get("dcarsCarMake").isJsonNull()) {
                                currentcaritem.setCar_make(obj_currentcar.get("dcarsCarMake").getAsString());
                            } else {

                                currentcaritem.setCar_make("");
                            }

                            // car_year
                            if (obj_currentcar.has("dcarsCarYear") && !obj_currentcar.get("dcarsCarYear").isJsonNull()) {
                                currentcaritem.setCar_year(obj_currentcar.get("dcarsCarYear").getAsString());
                            } else {

                                currentcaritem.setCar_year("");
                            }

                            // cartypeid
                            if (obj_currentcar.has("carTypeId") && !obj_currentcar.get("carTypeId").isJsonNull()) {
                                // carTypeId fills both cartypeid and, a few steps later, cab_id.
                                // The two fields always hold the same value.
                                currentcaritem.setCartypeid(obj_currentcar.get("carTypeId").getAsString());
                            } else {

                                currentcaritem.setCartypeid("");
                            }

                            // carCompanyCarTypeId
                            if (obj_currentcar.has("carCompanyCarTypeId") && !obj_currentcar.get("carCompanyCarTypeId").isJsonNull()) {
                                currentcaritem.setCarCompanyCarTypeId(obj_currentcar.get("carCompanyCarTypeId").getAsString());
                            } else {

                                currentcaritem.setCarCompanyCarTypeId("");
                            }
                            // carTypeId
                            if (obj_currentcar.has("carTypeId") && !obj_currentcar.get("carTypeId").isJsonNull()) {
                                currentcaritem.setCab_id(obj_currentcar.get("carTypeId").getAsString());
                            } else {

                                currentcaritem.setCab_id("");
                            }


                            // carType car_name
                            if (obj_currentcar.has("carType") && !obj_currentcar.get("carType").isJsonNull()) {
                                currentcaritem.setCartypename(obj_currentcar.get("carType").getAsString());
                            } else {

                                currentcaritem.setCartypename("");
                            }

                            // transfer_type
                            if (obj_currentcar.has("carTransferType") && !obj_currentcar.get("carTransferType").isJsonNull()) {
                                currentcaritem.setTransfertype(obj_currentcar.get("carTransferType").getAsString());
                            } else {

                                currentcaritem.setTransfertype("");
                            }


                            // initialkm
                            if (obj_currentcar.has("carInitialKm") && !obj_currentcar.get("carInitialKm").isJsonNull()) {
                                currentcaritem.setInitialkm(obj_currentcar.get("carInitialKm").getAsString());
                            } else {

                                currentcaritem.setInitialkm("");
                            }

                            // initialrate
                            if (obj_currentcar.has("carInitialRate") && !obj_currentcar.get("carInitialRate").isJsonNull()) {
                                currentcaritem.setInitialrate(obj_currentcar.get("carInitialRate").getAsString());
                            } else {
                                currentcaritem.setInitialrate("");
                            }

                            // night_initial_km
                            if (obj_currentcar.has("carNightInitialKm") && !obj_currentcar.get("carNightInitialKm").isJsonNull()) {
                                currentcaritem.setNight_initial_km(obj_currentcar.get("carNightInitialKm").getAsString());
                            } else {
                                currentcaritem.setNight_initial_km("");
                            }


                            // night_initial_rate
                            if (obj_currentcar.has("carNightInitialRate") && !obj_currentcar.get("carNightInitialRate").isJsonNull()) {
                                currentcaritem.setNight_initial_rate(obj_currentcar.get("carNightInitialRate").getAsString());
                            } else {
                                currentcaritem.setNight_initial_rate("");
                            }

                            // from_initial_km
                            if (obj_currentcar.has("carFromInitialKm") && !obj_currentcar.get("carFromInitialKm").isJsonNull()) {
                                currentcaritem.setFrom_initial_km(obj_currentcar.get("carFromInitialKm").getAsString());
                            } else {
                                currentcaritem.setFrom_initial_km("");
                            }

                            // from_initial_rate
                            if (obj_currentcar.has("carFromInitialRate") && !obj_currentcar.get("carFromInitialRate").isJsonNull()) {
                                currentcaritem.setFrom_initial_rate(obj_currentcar.get("carFromInitialRate").getAsString());
                            } else {
                                currentcaritem.setFrom_initial_rate("");
                            }


                            // night_from_initial_km
                            if (obj_currentcar.has("carNightFromInitialKm") && !obj_currentcar.get("carNightFromInitialKm").isJsonNull()) {
                                currentcaritem.setNight_from_initial_km(obj_currentcar.get("carNightFromInitialKm").getAsString());
                            } else {
                                currentcaritem.setNight_from_initial_km("");
                            }


                            // night_from_initial_rate
                            if (obj_currentcar.has("carNightFromInitialRate") && !obj_currentcar.get("carNightFromInitialRate").isJsonNull()) {
                                currentcaritem.setNight_from_initial_rate(obj_currentcar.get("carNightFromInitialRate").getAsString());
                            } else {
                                currentcaritem.setNight_from_initial_rate("");
                            }

                            // ride_time_rate
                            if (obj_currentcar.has("carRideTimeRate") && !obj_currentcar.get("carRideTimeRate").isJsonNull()) {
                                currentcaritem.setRide_time_rate(obj_currentcar.get("carRideTimeRate").getAsString());
                            } else {
                                currentcaritem.setRide_time_rate("");
                            }

                            // night_ride_time_rate
                            if (obj_currentcar.has("carNightRideTimeRate") && !obj_currentcar.get("carNightRideTimeRate").isJsonNull()) {
                                currentcaritem.setNight_ride_time_rate(obj_currentcar.get("carNightRideTimeRate").getAsString());
                            } else {
                                currentcaritem.setNight_ride_time_rate("");
                            }

                            // icon
                            if (obj_currentcar.has("carIcon") && !obj_currentcar.get("carIcon").isJsonNull()) {
                                currentcaritem.setIcon(obj_currentcar.get("carIcon").getAsString());
                            } else {
                                currentcaritem.setIcon("");
                            }


                            // active_side_icon
                            if (obj_currentcar.has("carActiveSideIcon") && !obj_currentcar.get("carActiveSideIcon").isJsonNull()) {
                                currentcaritem.setActive_side_icon(obj_currentcar.get("carActiveSideIcon").getAsString());
                            } else {
                                currentcaritem.setActive_side_icon("");
                            }

                            // side_icon
                            if (obj_currentcar.has("carSideIcon") && !obj_currentcar.get("carSideIcon").isJsonNull()) {
                                currentcaritem.setSide_icon(obj_currentcar.get("carSideIcon").getAsString());
                            } else {
                                currentcaritem.setSide_icon("");
                            }

                            // seat_capacity
                            if (obj_currentcar.has("carSeatCapacity") && !obj_currentcar.get("carSeatCapacity").isJsonNull()) {
                                currentcaritem.setSeat_capacity(obj_currentcar.get("carSeatCapacity").getAsString());
                            } else {
                                currentcaritem.setSeat_capacity("");
                            }


                            // is_pool
                            if (obj_currentcar.has("carIsPool") && !obj_currentcar.get("carIsPool").isJsonNull()) {
                                currentcaritem.setIs_pool(obj_currentcar.get("carIsPool").getAsString());
                            } else {
                                currentcaritem.setIs_pool("");
                            }

                            // drop_location_required
                            if (obj_currentcar.has("carDropLocationRequired") && !obj_currentcar.get("carDropLocationRequired").isJsonNull()) {
                                currentcaritem.setDrop_location_required(obj_currentcar.get("carDropLocationRequired").getAsString());
                            } else {
                                currentcaritem.setDrop_location_required("");
                            }

                            // Shuttle_per_km_day1
                            if (obj_currentcar.has("carShuttlePerKmDay1") && !obj_currentcar.get("carShuttlePerKmDay1").isJsonNull()) {
                                currentcaritem.setShuttle_per_km_day1(obj_currentcar.get("carShuttlePerKmDay1").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_km_day1("");
                            }

                            // Shuttle_per_min_day1
                            if (obj_currentcar.has("carShuttlePerMinDay1") && !obj_currentcar.get("carShuttlePerMinDay1").isJsonNull()) {
                                currentcaritem.setShuttle_per_min_day1(obj_currentcar.get("carShuttlePerMinDay1").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_min_day1("");
                            }

                            // shuttle_per_km_night1
                            if (obj_currentcar.has("shuttle_per_km_night1") && !obj_currentcar.get("shuttle_per_km_night1").isJsonNull()) {
                                currentcaritem.setShuttle_per_km_night1(obj_currentcar.get("shuttle_per_km_night1").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_km_night1("");
                            }


                            // Shuttle_per_km_night1
                            if (obj_currentcar.has("carShuttlePerKmNight1") && !obj_currentcar.get("carShuttlePerKmNight1").isJsonNull()) {
                                currentcaritem.setShuttle_per_km_night1(obj_currentcar.get("carShuttlePerKmNight1").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_km_night1("");
                            }

                            // Shuttle_per_min_night1
                            if (obj_currentcar.has("carShuttlePerMinNight1") && !obj_currentcar.get("carShuttlePerMinNight1").isJsonNull()) {
                                currentcaritem.setShuttle_per_min_night1(obj_currentcar.get("carShuttlePerMinNight1").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_min_night1("");
                            }

                            // Shuttle_per_km_day2
                            if (obj_currentcar.has("carShuttlePerKmDay2") && !obj_currentcar.get("carShuttlePerKmDay2").isJsonNull()) {
                                currentcaritem.setShuttle_per_km_day2(obj_currentcar.get("carShuttlePerKmDay2").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_km_day2("");
                            }

                            // Shuttle_per_min_day2
                            if (obj_currentcar.has("carShuttlePerMinDay2") && !obj_currentcar.get("carShuttlePerMinDay2").isJsonNull()) {
                                currentcaritem.setShuttle_per_min_day2(obj_currentcar.get("carShuttlePerMinDay2").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_min_day2("");
                            }
                            // Shuttle_per_km_night2
                            if (obj_currentcar.has("carShuttlePerKmNight2") && !obj_currentcar.get("carShuttlePerKmNight2").isJsonNull()) {
                                currentcaritem.setShuttle_per_km_night2(obj_currentcar.get("carShuttlePerKmNight2").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_km_night2("");
                            }
                            // Shuttle_per_min_night2
                            if (obj_currentcar.has("carShuttlePerMinNight2") && !obj_currentcar.get("carShuttlePerMinNight2").isJsonNull()) {
                                currentcaritem.setShuttle_per_min_night2(obj_currentcar.get("carShuttlePerMinNight2").getAsString());
                            } else {
                                currentcaritem.setShuttle_per_min_night2("");
                            }

                            // create_date
                            if (obj_currentcar.has("carCreateDate") && !obj_currentcar.get("carCreateDate").isJsonNull()) {
                                currentcaritem.setCreate_date(obj_currentcar.get("carCreateDate").getAsString());
                            } else {
                                currentcaritem.setCreate_date("");
                            }

                            // Added only after every field is set, so the preferences loop below
                            // reads a fully filled car.
                            Common.currentCarList.add(currentcaritem);

                        } //  json object car information condition***************

                        // Company Active Tax list
                        Common.companyActiveTaxList = new ArrayList<>();
                        // The tax list was just replaced by an empty one. If companyActiveTax is
                        // missing or not an array, the list stays empty rather than keeping older
                        // entries.
                        if (jsonObject.has("companyActiveTax") && jsonObject.get("companyActiveTax").isJsonArray()) {
                            JsonArray arrcompanyActiveTax = jsonObject.get("companyActiveTax").getAsJsonArray();
                            companyActiveTax companyActiveTax1;
                            if (arrcompanyActiveTax.size() > 0) {
                                Common.companyActiveTaxList = new ArrayList<>();
                                // Each array element becomes one companyActiveTax in array order.
                                // Missing fields become empty strings.
                                for (int i = 0; i < arrcompanyActiveTax.size(); i++) {
                                    JsonObject jotax = arrcompanyActiveTax.get(i).getAsJsonObject();
                                    companyActiveTax1 = new companyActiveTax();
                                    // companyTaxId
                                    if (jotax.has("companyTaxId") && !jotax.get("companyTaxId").isJsonNull()) {
                                        companyActiveTax1.setCompanyTaxId(jotax.get("companyTaxId").getAsString());
                                    } else {
                                        companyActiveTax1.setCompanyTaxId("");
                                    }
                                    // companyId
                                    if (jotax.has("companyId") && !jotax.get("companyId").isJsonNull()) {
                                        companyActiveTax1.setCompanyId(jotax.get("companyId").getAsString());
                                    } else {
                                        companyActiveTax1.setCompanyId("");
                                    }

                                    // companyTaxName
                                    if (jotax.has("companyTaxName") && !jotax.get("companyTaxName").isJsonNull()) {
                                        companyActiveTax1.setCompanyTaxName(jotax.get("companyTaxName").getAsString());
                                    } else {
                                        companyActiveTax1.setCompanyTaxName("");
                                    }

                                    // companyTaxType
                                    if (jotax.has("companyTaxType") && !jotax.get("companyTaxType").isJsonNull()) {
                                        companyActiveTax1.setCompanyTaxType(jotax.get("companyTaxType").getAsString());
                                    } else {
                                        companyActiveTax1.setCompanyTaxType("");
                                    }

                                    // companyTaxAmount
                                    if (jotax.has("companyTaxAmount") && !jotax.get("companyTaxAmount").isJsonNull()) {
                                        companyActiveTax1.setCompanyTaxAmount(jotax.get("companyTaxAmount").getAsString());
                                    } else {
                                        companyActiveTax1.setCompanyTaxAmount("");
                                    }

                                    // displayDate
                                    if (jotax.has("displayDate") && !jotax.get("displayDate").isJsonNull()) {
                                        companyActiveTax1.setDisplayDate(jotax.get("displayDate").getAsString());
                                    } else {
                                        companyActiveTax1.setDisplayDate("");
                                    }

                                    // createDate
                                    if (jotax.has("createDate") && !jotax.get("createDate").isJsonNull()) {
                                        companyActiveTax1.setCreateDate(jotax.get("createDate").getAsString());
                                    } else {
                                        companyActiveTax1.setCreateDate("");
                                    }

                                    // updateDate
                                    if (jotax.has("updateDate") && !jotax.get("updateDate").isJsonNull()) {
                                        companyActiveTax1.setUpdateDate(jotax.get("updateDate").getAsString());
                                    } else {
                                        companyActiveTax1.setUpdateDate("");
                                    }

                                    // companyTaxIsActive
                                    if (jotax.has("companyTaxIsActive") && !jotax.get("companyTaxIsActive").isJsonNull()) {
                                        companyActiveTax1.setCompanyTaxIsActive(jotax.get("companyTaxIsActive").getAsString());
                                    } else {
                                        companyActiveTax1.setCompanyTaxIsActive("");
                                    }

                                    Common.companyActiveTaxList.add(companyActiveTax1);

                                } // end for loop
                            }
                        }//  json object activa tax
                        DriverDetails driverDetails;

                        // driver details---------------------------------------------------**************-------->>>>>>>>>>>>>>
                        if (Common.driverDetailsList != null) {
                            for (int i = 0; i < Common.driverDetailsList.size(); i++) {
                                driverDetails = Common.driverDetailsList.get(i);
                                String driverid = driverDetails.getId();
                                String driverCustomId = driverDetails.getDriverCustomId();
                                String drivername = driverDetails.getName();
                                String drivername1 = driverDetails.getFirstname();
                                String drivername2 = driverDetails.getLastname();
                                String drivermobile = driverDetails.getPhone();
                                String driveremail = driverDetails.getEmail();
                                String rating = driverDetails.getAvg_rate();
                                String driverimage = driverDetails.getImage();
                                String Driver_Cus_Id = driverDetails.getDriver_cust_id();
                                // Custom id fallback: "0" or "" is replaced by the driver id. For
                                // example, custom id "0" with driver id "57" stores "57" as
                                // driverCustomId.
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
                                sid.commit();
                            }
                        }

                        CurrentCar currentCar;
                        // current car details---------------------------------------------------**************-------->>>>>>>>>>>>>>
                        if (Common.currentCarList != null) {
                            // Writes the car's type, icons, plate and capacity to preferences
                            // under the keys other screens read. car_no and brand both take the
                            // registration number from getDcarsRegNumber.
                            for (int i = 0; i < Common.currentCarList.size(); i++) {
                                currentCar = Common.currentCarList.get(i);
                                String car_id = currentCar.getCartypeid();
                                String car_name = currentCar.getCartypename();
                                String caricon = currentCar.getActive_side_icon();
                                String car_top_icon = currentCar.getIcon();
                                String is_pool = currentCar.getIs_pool();
                                String seat_capacity = currentCar.getSeat_capacity();
                                String license_plate = currentCar.getLicense_plate();
                                String carCompanyCarTypeId = currentCar.getCarCompanyCarTypeId();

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

                        // Resets the navigation flags and sets DriverStatus and blockStatus to 0,
                        // so a newly registered driver does not start in a leftover state from a
                        // previous session.
                        SharedPreferences.Editor myflag;
                        myflag = userPref.edit();
                        myflag.putBoolean("BacktoUpcomeing", false);
                        myflag.putBoolean("wallete", false);
                        myflag.putBoolean("BacktoSos", false);
                        myflag.putInt("DriverStatus", 0);
                        myflag.putString("DriverSwithTime", "");
                        myflag.putInt("blockStatus", 0);
                        myflag.commit();
                        // isActive picks the route: "1" (compared ignoring case) goes to the main
                        // screen, and any other value goes to sign-in.
                        status = jsonObject.get("isActive").getAsString();
                        // active
                        if (status.equalsIgnoreCase("1")) {
                            // The loader is dismissed before the result dialog, so the two do not
                            // overlap.
                            if (mArcLoader != null && mArcLoader.isShowing())
                                mArcLoader.dismiss();


                            // Both dialog buttons do the same thing, so dismissing the dialog
                            // either way still logs the driver in.
                            dialog = new DialogUtils(Common.signupActivity).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog1) {
                                    dialog1.dismiss();

                                    SharedPreferences.Editor login = userPref.edit();
                                    // Stores the password captured before clearData.
                                    // Common.password is already empty by the time this button
                                    // runs.
                                    login.putString("password", signupPassword);
                                    login.commit();

                                    // Clears view references and Common photo paths before
                                    // leaving, so a later sign-up starts without restored
                                    // previews.
                                    releaseUiMemory();

                                    SharedPreferences.Editor currentbalance;
                                    currentbalance = userPref.edit();
                                    currentbalance.putBoolean("BacktoUpcomeing", false);
                                    currentbalance.putBoolean("wallete", false);
                                    currentbalance.putBoolean("BacktoSos", false);
                                    currentbalance.commit();
                                    Intent i = new Intent(Common.signupActivity, MainActivity.class);
                                    // CLEAR_TASK with NEW_TASK empties the current task before
                                    // starting MainActivity, so Back cannot return into the
                                    // sign-up flow.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }

                                @Override
                                public void onCancel(Dialog dialog1) {
                                    dialog1.dismiss();
                                    SharedPreferences.Editor login = userPref.edit();
                                    login.putString("password", signupPassword);
                                    login.commit();

                                    releaseUiMemory();

                                    SharedPreferences.Editor currentbalance;
                                    currentbalance = userPref.edit();
                                    currentbalance.putBoolean("BacktoUpcomeing", false);
                                    currentbalance.putBoolean("wallete", false);
                                    currentbalance.putBoolean("BacktoSos", false);
                                    currentbalance.commit();
                                    Intent i = new Intent(Common.signupActivity, MainActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                }
                            }, getResources().getString(R.string.registrationSuccessfully));

                            dialog.show();

                        } else {
                            if (mArcLoader != null && mArcLoader.isShowing())
                                mArcLoader.dismiss();
                            // An inactive account gets the inactive-registration message. Every
                            // path out of this dialog ends on ActivitySignIn with the task
                            // cleared.
                            dialog = new DialogUtils(Common.signupActivity).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog1) {
                                    Dialog dialog2 = new DialogUtils(Common.signupActivity).buildDialogMessage(new CallbackMessage() {
                                        @Override
                                        public void onSuccess(Dialog dialog1) {
                                            dialog1.dismiss();
                                            //------------------
                                            releaseUiMemory();
                                            //-----------------
                                            Intent signin = new Intent(Common.signupActivity, ActivitySignIn.class);
                                            signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            signin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(signin);
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog1) {
                                            dialog1.dismiss();
                                            //-----------------
                                            releaseUiMemory();
                                            //-----------------
                                            Intent signin = new Intent(Common.signupActivity, ActivitySignIn.class);
                                            signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            signin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(signin);
                                        }
                                    }, getResources().getString(R.string.registrationInctiveSuccessfully));
                                    dialog2.show();
                                    dialog2.dismiss();
                                    //------------------
                                    releaseUiMemory();
                                    //-----------------
                                    Intent signin = new Intent(Common.signupActivity, ActivitySignIn.class);
                                    signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    signin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(signin);
                                }

                                @Override
                                public void onCancel(Dialog dialog1) {
                                    dialog1.dismiss();
                                    //-----------------
                                    releaseUiMemory();
                                    //-----------------
                                    Intent signin = new Intent(Common.signupActivity, ActivitySignIn.class);
                                    signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    signin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    signin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(signin);

                                }
                            }, getResources().getString(R.string.registrationInctiveSuccessfully));
                            dialog.show();


                        }

                    } else { // json object null condition
                        if (mArcLoader != null && mArcLoader.isShowing())
                            mArcLoader.dismiss();
                        // Reads the server's error code and passes it to Common.getErrorMessage
                        // for the text shown. The dialog only closes, so the user stays on this
                        // page with the form as entered.
                        String error = jsonObject.get("error").getAsString();
                        String msg = Common.getErrorMessage(Common.signupActivity, error);
                        dialog = new DialogUtils(Common.signupActivity).buildDialogMessage(new CallbackMessage() {
                            @Override
                            public void onSuccess(Dialog dialog1) {
                                dialog1.dismiss();


                            }

                            @Override
                            public void onCancel(Dialog dialog1) {
                                dialog1.dismiss();


                            }
                        }, msg);

                        dialog.show();

                    }
                } else {
                    // A response with a non-success HTTP status gets the same network message as
                    // no connectivity.
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    Common.showInternetInfo(Common.signupActivity, "Network is not available");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A timeout gets its own retry message. Any other transport failure is reported as
                // no network.
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                if (t instanceof SocketTimeoutException) {
                    String s_message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(getActivity(), s_message);
                } else {
                    Common.showInternetInfo(Common.signupActivity, "Network is not available");
                }
            }
        });
    }

    /**
     * Queues twelve private uploads to the default bucket. The profile picture and license front
     * and back go under "Driver/", and the other nine photos go under "Cars/", each keyed by the
     * file name sent in the request. Every Common File read here must be non-null, which the
     * sign-up checks ensure before the request is made.
     */
    private void uploadFile_DriverImage() {
        transferUtility.upload("Driver/" + Common.userimage.getName(), Common.userimage, CannedAccessControlList.Private);
        transferUtility.upload("Driver/" + Common.file_licensefront1.getName(), Common.file_licensefront1, CannedAccessControlList.Private);
        transferUtility.upload("Driver/" + Common.file_licenseback1.getName(), Common.file_licenseback1, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_vehicalregi1.getName(), Common.file_vehicalregi1, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_licenseADS1.getName(), Common.file_licenseADS1, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_licensePlate.getName(), Common.file_licensePlate, CannedAccessControlList.Private);

        transferUtility.upload("Cars/" + Common.file_CarFront.getName(), Common.file_CarFront, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_CarDriver.getName(), Common.file_CarDriver, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_CarPassenger.getName(), Common.file_CarPassenger, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_CarRead.getName(), Common.file_CarRead, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_CarInteriorFront.getName(), Common.file_CarInteriorFront, CannedAccessControlList.Private);
        transferUtility.upload("Cars/" + Common.file_CarInteriorRead.getName(), Common.file_CarInteriorRead, CannedAccessControlList.Private);
    }

    /**
     * Empties the reg_ drafts and the Common form and photo fields after a successful
     * registration, so the next sign-up starts blank.
     */
    private void clearData() {
        // Three editors on the same preferences group the resets by page. Each commit below
        // applies only the puts made on its own editor.
        SharedPreferences.Editor editorPersonalDetail = userPref.edit();
        SharedPreferences.Editor editorVehicleDetail = userPref.edit();
        SharedPreferences.Editor editorLegalDetail = userPref.edit();
        // Personal Details

        editorPersonalDetail.putString("reg_fullname", "");
        editorPersonalDetail.putString("reg_username", "");
        editorPersonalDetail.putString("reg_lastname", "");
        editorPersonalDetail.putString("reg_mobile", "");
        editorPersonalDetail.putString("reg_email", "");
        editorPersonalDetail.putString("reg_repid", "");
        editorPersonalDetail.putString("reg_myrepid", "");
        editorPersonalDetail.putString("reg_city", "");
        editorPersonalDetail.putString("reg_state", "");
        editorPersonalDetail.putString("reg_zipcode", "");
        editorPersonalDetail.putString("reg_password", "");
        editorPersonalDetail.putString("reg_confirm_password", "");
        editorPersonalDetail.putString("reg_address", "");
        editorPersonalDetail.putString("reg_gender", "");
        editorPersonalDetail.putString("reg_dob", "");

        // Vehicle Details
        editorVehicleDetail.putString("reg_vehicalmake", ""); // dropdown
        editorVehicleDetail.putString("reg_vehicalmodel", ""); // dropdown
        editorVehicleDetail.putString("reg_vehicalno", "");
        editorVehicleDetail.putString("reg_loadingcapacity", "");
        editorVehicleDetail.putString("reg_vehical_type", ""); // dropdown
        editorVehicleDetail.putString("reg_vehicleyear", ""); // dropdown
        editorVehicleDetail.putString("reg_vehical_id", "");

        // Legal Details
        editorLegalDetail.putString("reg_drivinglicense", "");
        editorLegalDetail.putString("reg_driverstate", ""); // dropdown
        editorLegalDetail.putString("reg_licenseplate", "");
        editorLegalDetail.putString("reg_license_expiry", "");

        editorPersonalDetail.commit();
        editorVehicleDetail.commit();
        editorLegalDetail.commit();

        // The profile picture is dropped both as a path and as a File. Page 0 reads these two to
        // restore its picture.
        Common.struserImage = null;
        Common.userimage = null;

        // ========= clear Common Data========
        Common.name = "";
        Common.lastname = "";
        Common.email = "";
        Common.repid = "";
        Common.myrepid = "";
        Common.zipcode = "";
        Common.vehicaltype = "";
        Common.password = "";
        Common.drivinglicense = "";
        Common.licenseexpirydate = "";
        Common.licenseplate = "";
        Common.vehicalcapacity = "";
        Common.vehicalmodel = "";
        Common.vehicalmake = "";
        Common.vehicaltypeid = "";
        Common.vehicalno = "";
        Common.address = "";
        Common.gender = "";
        Common.dob = "";
        // Coordinates are reset to 0.0, which is what the request body would send if a later
        // sign-up starts before a location is set.
        Common.latitude = 0.0;
        Common.longitude = 0.0;
        Common.userimage = null;
        Common.vehicalyear = "";
        Common.vehicalyear = "";
        //--------------------------------
        Common.file_licensefront1 = null;
        // Only the File fields are cleared here. The matching strfile_ paths stay until
        // releaseUiMemory, which runs when the user leaves through a result dialog.
        Common.file_licenseback1 = null;
        Common.file_vehicalregi1 = null;
        Common.file_licenseADS1 = null;
        Common.file_licensePlate = null;
        Common.file_CarFront = null;
        Common.file_CarDriver = null;
        Common.file_CarPassenger = null;
        Common.file_CarRead = null;
        Common.file_CarInteriorFront = null;
        Common.file_CarInteriorRead = null;

    }

    /**
     * Drops this fragment's ImageView references and clears every Common photo path and File. A
     * later onCreateView therefore finds null paths and restores no previews. Afterwards the image
     * fields are null, so nothing in this fragment should load into them.
     */
    private void releaseUiMemory() {

        if (img_vehicalregistration != null) {
            img_vehicalregistration = null;
        }
        if (img_licensefront != null) {
            img_licensefront = null;
        }
        if (img_licenseback != null) {
            img_licenseback = null;
        }
        if (img_licenseADS != null) {
            img_licenseADS = null;
        }
        if (img_licensePlate != null) {
            img_licensePlate = null;
        }
        if (img_CarFront != null) {
            img_CarFront = null;
        }
        if (img_CarDriver != null) {
            img_CarDriver = null;
        }
        if (img_CarPassenger != null) {
            img_CarPassenger = null;
        }
        if (img_CarRead != null) {
            img_CarRead = null;
        }
        if (img_CarInteriorFront != null) {
            img_CarInteriorFront = null;
        }
        if (img_CarInteriorRead != null) {
            img_CarInteriorRead = null;
        }

        // Clearing the strfile_ paths is what stops onCreateView's restore block from rebuilding
        // Files and previews for a new sign-up.
        Common.strfile_vehicalregi = null;
        Common.file_vehicalregi1 = null;
        Common.strfile_licensefront = null;
        Common.file_licensefront1 = null;
        Common.strfile_licenseback = null;
        Common.file_licenseback1 = null;
        Common.strfile_licenseADS = null;
        Common.file_licenseADS1 = null;
        Common.strfile_licensePlate = null;
        Common.file_licensePlate = null;
        Common.strfile_CarFront = null;
        Common.file_CarFront = null;
        Common.strfile_CarDriver = null;
        Common.file_CarDriver = null;
        Common.strfile_CarPassenger = null;
        Common.file_CarPassenger = null;
        Common.strfile_CarRead = null;
        Common.file_CarRead = null;
        Common.strfile_CarInteriorFront = null;
        Common.file_CarInteriorFront = null;
        Common.strfile_CarInteriorRead = null;
        Common.file_CarInteriorRead = null;
        Common.userimage = null;
    }
}
