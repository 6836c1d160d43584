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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.MainActivity;
import direct.vibe.driver.Model.ManageCar;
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
import retrofit2.Response;

public class EditLegalDetailsFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "AmazonS3";

    @BindView(R.id.img_vehicalregistration)
    ImageView img_vehicalregistration;

    @BindView(R.id.edt_drivinglicense)
    EditText edt_drivinglicense;

    @BindView(R.id.img_licensefront)
    ImageView img_licensefront;

    @BindView(R.id.img_licenseback)
    ImageView img_licenseback;

    @BindView(R.id.text_licenseexpirydate)
    TextView text_licenseexpirydate;

    @BindView(R.id.edt_licenseplate)
    EditText edt_licenseplate;

    @BindView(R.id.img_licenseADS)
    ImageView img_licenseADS;

    @BindView(R.id.img_licensePlate)
    ImageView img_licensePlate;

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

    @BindView(R.id.layout_CarInteriorRead)
    LinearLayout layout_CarInteriorRead;

    @BindView(R.id.layout_CarInteriorFront)
    LinearLayout layout_CarInteriorFront;

    @BindView(R.id.txt_signup)
    TextView txt_signup;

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

    @BindView(R.id.layout_termcondition)
    LinearLayout layout_termcondition;

    @BindView(R.id.spState)
    Spinner spState;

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

    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;

    public static int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    private int imagesize=600;
    TransferUtility transferUtility;
    private AmazonS3Client s3Client;
    SimpleArcDialog mArcLoader;
    private Dialog dialog,OpenCameraDialog;
    private SharedPreferences userPref;

    File file_vehicalregi=null,file_licensefront=null,file_licenseback=null,file_licenseADS=null,file_licenseplate=null,
            file_carFront=null,file_carDriver=null,file_carPassenger=null,file_carRead=null,
            file_carinteriorFront=null,file_carinteriorRead=null;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog;
    private String str_licenseexpirydate = "";

    String driverid = "", drivername = "", driverFirstname ="", driverLastname ="", drivermobile = "", driveremail = "", rating = "", driverimage = "",
            cartypeid = "", cartypename = "", caricon = "", license_plate = "", is_pool = "", seat_capacity = "",companyCarTypeId="", cartopicon = "";
    String status="";

    public EditLegalDetailsFragment(){

    }

    RelativeLayout layout_info_panel;
    TextView subtitle;

    public static EditLegalDetailsFragment newInstance(Activity activity, final RelativeLayout layout_info_panel, final TextView subtitle,
                                                       final RelativeLayout rlMainView, final TextView tvTitle, final ViewPager viewPager) {
        EditLegalDetailsFragment fragment = new EditLegalDetailsFragment();
        fragment.layout_info_panel = layout_info_panel;
        fragment.subtitle = subtitle;
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.legaldetails_fragment, container, false);
        ButterKnife.bind(this, view);
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        userPref = MyApplication.getPreferences(Common.mainActivity);
        layout_termcondition.setVisibility(View.GONE);
        TransferUtilityOptions transferUtilityOptions = new TransferUtilityOptions();
        transferUtilityOptions.setTransferThreadPoolSize(12);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                Common
                .mainActivity
                ,
                Url.AMAZON_Pool_ID
                , // Identity Pool ID
                Regions.US_EAST_1 // Region
        );
        s3Client = new AmazonS3Client(credentialsProvider);
        s3Client.setRegion(Region
                .getRegion(Regions.US_EAST_1));

        transferUtility = TransferUtility.builder()
                .context(
                        Common.mainActivity
                )
                .defaultBucket(Url.AMAZON_BucketName)
                .awsConfiguration(
                        AWSMobileClient.getInstance().getConfiguration()
                )
                .s3Client(s3Client)
                .transferUtilityOptions(
                        transferUtilityOptions
                )
                .build();

        txt_signup.setText(Common.mainActivity.getResources().getString(R.string.SaveProfile));

        if(!Common.editlegal){
            if(Common.driverDetailsList != null) {
                for (int i = 0; i < Common.driverDetailsList.size(); i++) {
                    DriverDetails driverDetails = Common.driverDetailsList
                            .get(
                                    i
                            );
                    driverDetails.getId
                            (
                            );
                    Common.drivinglicense = driverDetails
                            .getLicense_no
                                    (
                                    );

                    Common.insurance = driverDetails
                            .getInsurance
                                    (
                                    );

                    Common.licenseexpirydate = driverDetails
                            .getLicense_expiry_date
                                    (
                                    );

                    Common.driverstate = driverDetails
                            .getDriverLicenseState
                                    (
                                    );

                    Common.strLicensefront = driverDetails
                            .getDriver_license_front
                                    (
                                    );

                    Common.strLicenseback = driverDetails
                            .getDriver_license_back
                                    (
                                    );

                    for (int j = 0; j < Common.manageCarsList.size
                            (
                            ); j++) {
                        if (Common.manageCarsList.get(
                                j
                        ).getCurrentCarFlag
                                (
                                ).equals
                                        (
                                                "1"
                                        )
                                ) {
                            ManageCar currentCar = Common.manageCarsList.get(
                                    j
                            );

                            Common.licenseplate = currentCar.getLicense_plate();
                            Common.strVehicalregi = currentCar.getdCarRegistrationImage
                                    (
                                    );
                            Common.strLicenseADS = currentCar.getdCarInsuranceCardImage
                                    (
                                    );
                            Common.strLicensePlate = currentCar.getdCarLicensePlateImage
                                    (
                                    );
                            Common.strCarFront = currentCar.getdCarFrontImage
                                    (
                                    );
                            Common.strCarDriver = currentCar.getdCarDriverSideImage
                                    (
                                    );
                            Common.strCarPassenger = currentCar.getdCarPassengerSideImage
                                    (
                                    );
                            Common.strCarRead = currentCar.getdCarRearImage
                                    (
                                    );
                            Common.strCarInteriorFront = currentCar.getdCarInteriorFrontImage
                                    (
                                    );
                            Common.strCarInteriorRead = currentCar.getdCarBackSeatImage
                                    (
                                    );

                            displayImages();

                            edt_licenseplate.setText(Common.licenseplate);
                        }
                    }

                    edt_drivinglicense.setText(Common.drivinglicense);

                    text_licenseexpirydate.setText(Common.licenseexpirydate);

                    Common.editlegal = true;
                }
            }
        } else{

            text_licenseexpirydate.setText("" + Common.licenseexpirydate);

            Common.drivinglicense = edt_drivinglicense.getText().toString().trim();
            Common.licenseplate = edt_licenseplate.getText().toString().trim();
            Common.licenseexpirydate = text_licenseexpirydate.getText().toString().trim();

            if (Common.editstrfile_vehicalregi != null){
                progress1.setVisibility(View.INVISIBLE);
                Common.editfile_vehicalregi = new File(Common.editstrfile_vehicalregi);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_vehicalregi
                ).into(img_vehicalregistration);
            } else{
                String str_vehicalregi_File = Url.CAR_IMAGE_URL + Common.strVehicalregi.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_vehicalregi_File,img_vehicalregistration,progress1);
            }

            if (Common.editstrfile_licensefront != null){
                progress2.setVisibility(View.INVISIBLE);
                Common.editfile_licensefront = new File(Common.editstrfile_licensefront);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_licensefront
                ).into(img_licensefront);
            } else{
                String str_licensefront_File = Url.DRIVER_IMAGE_URL + Common.strLicensefront.replaceAll(" ", "%20");
                Picasso.with(getActivity())
                        .load(str_licensefront_File)
                        .into(img_licensefront, new Callback() {
                            @Override
                            public void onSuccess() {
                                layout_licensefront.setEnabled(false);
                                if (progress2 != null) {
                                    progress2.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onError() {
                                layout_licensefront.setEnabled(true);
                                if (progress2 != null) {
                                progress2.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
            }

            if (Common.editstrfile_licenseback != null){
                progress3.setVisibility(View.INVISIBLE);
                Common.editfile_licenseback = new File(Common.editstrfile_licenseback);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_licenseback
                ).into(img_licenseback);
            } else{
                String str_licenseback_File = Url.DRIVER_IMAGE_URL + Common.strLicenseback.replaceAll(" ", "%20");
                Picasso.with(getActivity())
                        .load(str_licenseback_File)
                        .into(img_licenseback, new Callback() {
                            @Override
                            public void onSuccess() {
                                layout_licenseback.setEnabled(false);
                                if (progress3 != null) {
                                progress3.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onError() {
                                layout_licenseback.setEnabled(true);
                                if (progress3 != null) {
                                progress3.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
            }

            if (Common.editstrfile_licenseADS != null){
                progress4.setVisibility(View.INVISIBLE);
                Common.editfile_licenseADS = new File(Common.editstrfile_licenseADS);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_licenseADS
                ).into(img_licenseADS);
            } else{
                String str_licenseADS_File = Url.CAR_IMAGE_URL + Common.strLicenseADS.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_licenseADS_File,img_licenseADS,progress4);
            }

            if (Common.editstrfile_licensePlate != null){
                progress5.setVisibility(View.INVISIBLE);
                Common.editfile_licensePlate = new File(Common.editstrfile_licensePlate);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_licensePlate
                ).into(img_licensePlate);
            } else{
                String str_licensePlate_File = Url.CAR_IMAGE_URL + Common.strLicensePlate.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_licensePlate_File,img_licensePlate,progress5);
                Picasso.with(getActivity())
                        .load(str_licensePlate_File)
                        .into(img_licensePlate, new Callback() {
                            @Override
                            public void onSuccess() {
                                layout_licensePlate.setEnabled(false);
                                if (progress5 != null) {
                                progress5.setVisibility(View.INVISIBLE);
                                }
                            }

                            @Override
                            public void onError() {
                                layout_licensePlate.setEnabled(true);
                                if (progress5 != null) {
                                progress5.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
            }

            if (Common.editstrfile_CarFront != null){
                progress6.setVisibility(View.INVISIBLE);
                Common.editfile_CarFront = new File(Common.editstrfile_CarFront);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_CarFront
                ).into(img_CarFront);
            } else{
                String str_CarFront_File = Url.CAR_IMAGE_URL + Common.strCarFront.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_CarFront_File,img_CarFront,progress6);
            }

            if (Common.editstrfile_CarDriver != null){
                progress7.setVisibility(View.INVISIBLE);
                Common.editfile_CarDriver = new File(Common.editstrfile_CarDriver);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_CarDriver
                ).into(img_CarDriver);
            } else{
                String str_CarDriver_File = Url.CAR_IMAGE_URL + Common.strCarDriver.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_CarDriver_File,img_CarDriver,progress7);
            }

            if (Common.editstrfile_CarPassenger != null){
                progress8.setVisibility(View.INVISIBLE);
                Common.editfile_CarPassenger = new File(Common.editstrfile_CarPassenger);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_CarPassenger
                ).into(img_CarPassenger);
            } else{
                String str_CarPassenger_File = Url.CAR_IMAGE_URL + Common.strCarPassenger.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_CarPassenger_File,img_CarPassenger,progress8);
            }

            if (Common.editstrfile_CarRead != null){
                progress9.setVisibility(View.INVISIBLE);
                Common.editfile_CarRead = new File(Common.editstrfile_CarRead);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_CarRead
                ).into(img_CarRead);
            } else{
                String str_CarRead_File = Url.CAR_IMAGE_URL + Common.strCarRead.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_CarRead_File,img_CarRead,progress9);
            }

            if (Common.editstrfile_CarInteriorFront != null){
                progress10.setVisibility(View.INVISIBLE);
                Common.editfile_CarInteriorFront = new File(Common.editstrfile_CarInteriorFront);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_CarInteriorFront
                ).into(img_CarInteriorFront);
            } else{
                String str_CarInteriorFront_File = Url.CAR_IMAGE_URL + Common.strCarInteriorFront.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_CarInteriorFront_File,img_CarInteriorFront,progress10);
            }

            if (Common.editstrfile_CarInteriorRead != null){
                progress11.setVisibility(View.INVISIBLE);
                Common.editfile_CarInteriorRead = new File(Common.editstrfile_CarInteriorRead);
                Picasso.with(Common.mainActivity).load(
                        Common.editfile_CarInteriorRead
                ).into(img_CarInteriorRead);
            } else{
                String str_CarInteriorRead_File = Url.CAR_IMAGE_URL + Common.strCarInteriorRead.replaceAll(" ", "%20");
                Tools.loadCarImage(getActivity(),str_CarInteriorRead_File,img_CarInteriorRead,progress11);
            }

        }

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

        JSONArray jArr = Tools.getStateList(getActivity());
        arrState.clear();
        for(int i=0;i<jArr.length();i++){
            try {
                JSONObject objData = jArr.getJSONObject(i);
                arrState.add(objData.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Initializing an ArrayAdapter
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getActivity(),R.layout.row_spinner_black,arrState);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spState.setAdapter(spinnerArrayAdapter);

        if(!Common.driverstate.equals("")) {
            for (int i = 0; i < arrState.size(); i++) {
                if (arrState.get(i).equals(Common.driverstate)) {
                    spState.setSelection(i);
                    break;
                }
            }
        }

        Common.ValidationGone(Common.mainActivity,Common.rlEditMainView,edt_drivinglicense);
        Common.ValidationGone(Common.mainActivity,Common.rlEditMainView,edt_licenseplate);

        AddTextChangeListener(edt_drivinglicense,"drivinglicense");
        AddTextChangeListener(edt_licenseplate,"licenseplate");

        return view;
    }
    private ArrayList<String> arrState = new ArrayList<>();


    private void displayImages() {

        String str_vehicalregi_File = Url.CAR_IMAGE_URL + Common.strVehicalregi.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_vehicalregi_File,img_vehicalregistration, progress1);

        String str_licensefront_File = Url.DRIVER_IMAGE_URL + Common.strLicensefront.replaceAll(" ", "%20");
        Picasso.with(getActivity())
                .load(str_licensefront_File)
                .into(img_licensefront, new Callback() {
                    @Override
                    public void onSuccess() {
                        layout_licensefront.setEnabled(false);
                        if (progress2 != null) {
                            progress2.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                        layout_licensefront.setEnabled(true);
                        if (progress2 != null) {
                            progress2.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        String str_licenseback_File = Url.DRIVER_IMAGE_URL + Common.strLicenseback.replaceAll(" ", "%20");
        Picasso.with(getActivity())
                .load(str_licenseback_File)
                .into(img_licenseback, new Callback() {
                    @Override
                    public void onSuccess() {
                        layout_licenseback.setEnabled(false);
                        if (progress3 != null) {
                            progress3.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                        layout_licenseback.setEnabled(true);
                        if (progress3 != null) {
                            progress3.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        String str_licenseADS_File = Url.CAR_IMAGE_URL + Common.strLicenseADS.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_licenseADS_File,img_licenseADS, progress4);

        String str_licensePlate_File = Url.CAR_IMAGE_URL + Common.strLicensePlate.replaceAll(" ", "%20");
        Picasso.with(getActivity())
                .load(str_licensePlate_File)
                .into(img_licensePlate, new Callback() {
                    @Override
                    public void onSuccess() {
                        layout_licensePlate.setEnabled(false);
                        if (progress5 != null) {
                            progress5.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                        layout_licensePlate.setEnabled(true);
                        if (progress5 != null) {
                            progress5.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        String str_CarFront_File = Url.CAR_IMAGE_URL + Common.strCarFront.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_CarFront_File,img_CarFront, progress6);

        String str_CarDriver_File = Url.CAR_IMAGE_URL + Common.strCarDriver.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_CarDriver_File,img_CarDriver, progress7);

        String str_CarPassenger_File = Url.CAR_IMAGE_URL + Common.strCarPassenger.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_CarPassenger_File,img_CarPassenger, progress8);

        String str_CarRead_File = Url.CAR_IMAGE_URL + Common.strCarRead.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_CarRead_File,img_CarRead, progress9);

        String str_CarInteriorFront_File = Url.CAR_IMAGE_URL + Common.strCarInteriorFront.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_CarInteriorFront_File,img_CarInteriorFront, progress10);

        String str_CarInteriorRead_File = Url.CAR_IMAGE_URL + Common.strCarInteriorRead.replaceAll(" ", "%20");
        Tools.loadCarImage(getActivity(),str_CarInteriorRead_File,img_CarInteriorRead, progress11);

    }

    @Override
    public void onClick(View view) {
        if (view.getId()
                == R.id.layout_vehicalregistration
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = true;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_licensefront
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = true;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_licenseback
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = true;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_licenseADS
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = true;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_licensePlate
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = true;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_CarFront
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = true;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_CarDriver
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = true;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_CarPassenger
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = true;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_CarRead
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = true;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_CarInteriorFront
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = true;
                Common.editflag_CarInteriorRead = false;
                getimages();
            }
        } else if (view.getId()
                == R.id.layout_CarInteriorRead
                ) {

            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                Common.editflag_vehical = false;
                Common.editflag_lic_font = false;
                Common.editflag_lic_back = false;
                Common.editflag_lic_ADS = false;
                Common.editflag_lic_Plate = false;
                Common.editflag_CarFront = false;
                Common.editflag_CarDriver = false;
                Common.editflag_CarPassenger = false;
                Common.editflag_CarRead = false;
                Common.editflag_CarInteriorFront = false;
                Common.editflag_CarInteriorRead = true;
                getimages();
            }
        } else if (view.getId()
                == R.id.text_licenseexpirydate) {
            Calendar newCalendar = Calendar.getInstance();
            toDatePickerDialog = new DatePickerDialog(Common.mainActivity, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    str_licenseexpirydate = dateFormatter.format(newDate.getTime());
                    text_licenseexpirydate.setText(""+str_licenseexpirydate);
                    Common.licenseexpirydate = str_licenseexpirydate;
                }

            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

            toDatePickerDialog.show();

            // Midnight today: a minimum later in the day than the picker's selected date makes its calendar view throw.
            toDatePickerDialog.getDatePicker().setMinDate(new GregorianCalendar(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH)).getTimeInMillis());

            Calendar cMax = Calendar.getInstance();
            cMax.set(Calendar.YEAR, 2050);
            cMax.set(Calendar.MONTH, 11);
            cMax.set(Calendar.DAY_OF_MONTH, 31);
            long maxDate = cMax.getTimeInMillis();
            toDatePickerDialog.getDatePicker().setMaxDate(maxDate);

        } else if (view.getId()
                == R.id.txt_signup
                ) {
            if (Common.name.equals("")) {
                Common.v_name = "name";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_name)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.lastname.equals(""
            )) {
                Common.v_name = "lastname";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_lastname)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            }  else if (!Common.repid.equals("") && Common.repid.length() != 8) {
                Common.v_name = "repid";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.rep_msg)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            }  else if (!Common.myrepid.equals("") && Common.myrepid.length() != 8) {
                Common.v_name = "myrepid";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.my_rep_msg)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.email.equals(""
            )) {
                Common.v_name = "email";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_email)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (!isValidEmail(Common.email
            )) {
                Common.v_name = "email";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_valid_email)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.mobile
                    .equals(""
                    )) {
                Common.v_name = "mobile";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_mobile)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.mobile
                    .length()
                    != 10
                    ) {
                Common.v_name = "mobile";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_validmobile)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.dob
                    .equals(""
                    )) {
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_dob)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.gender
                    .equals(""
                    )) {
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_gender)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.address
                    .equals(""
                    )) {
                Common.v_name = "address";
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_address)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.userimage == null && Common.strUserimage
                    .equals(""
                    )) {
                Common.editviewPager.setCurrentItem(0);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enter_userimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.vehicalmake
                    .equals(""
                    )) {
                Common.v_name = "vehicalmake";
                Common.editviewPager.setCurrentItem(1);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_entervihicalmake)
                        ,Common.rlEditMainView, Common.tvEditTitle);
                Intent iReceiver = new Intent(
                        "com.tis.ucabdriver.EditVahicalValid"
                );
                getActivity().sendBroadcast(iReceiver);
            } else if (Common.vehicalmodel
                    .equals(""
                    )) {
                Common.v_name = "vehicalmodel";
                Common.editviewPager.setCurrentItem(1);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_entervihicalmodel)
                        ,Common.rlEditMainView, Common.tvEditTitle);
                Intent iReceiver = new Intent(
                        "com.tis.ucabdriver.EditVahicalValid"
                );
                getActivity().sendBroadcast(iReceiver);
            } else if (Common.vehicalno
                    .equals(""
                    )) {
                Common.v_name = "vehicalno";
                Common.editviewPager.setCurrentItem(1);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.entercaridentificationnum)
                        ,Common.rlEditMainView, Common.tvEditTitle);
                Intent iReceiver = new Intent(
                        "com.tis.ucabdriver.EditVahicalValid"
                );
                getActivity().sendBroadcast(iReceiver);
            } else if (Common.vehicalno
                    .length()
                    != 17
                    ) {
                Common.v_name = "vehicalno";
                Common.editviewPager.setCurrentItem(1);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.entervalidcaridentificationnum)
                        ,Common.rlEditMainView, Common.tvEditTitle);
                Intent iReceiver = new Intent(
                        "com.tis.ucabdriver.EditVahicalValid"
                );
                getActivity().sendBroadcast(iReceiver);
            } else if (Common.vehicalcapacity
                    .equals(""
                    )) {
                Common.v_name = "vehicalcapacity";
                Common.editviewPager.setCurrentItem(1);
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enterloadingcapacity)
                        ,Common.rlEditMainView, Common.tvEditTitle);
                Intent iReceiver = new Intent(
                        "com.tis.ucabdriver.EditVahicalValid"
                );
                getActivity().sendBroadcast(iReceiver);
            } else if (Common.drivinglicense
                    .equals(""
                    )) {
                edt_drivinglicense.requestFocus();
                Common.showMKPanelError(Common.mainActivity, getResources().getString(
                        R.string.please_enterdrivinglicense
                )
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.licenseexpirydate
                    .equals(""
                    )) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enterlicensedate)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.licenseplate
                    .equals(""
                    )) {
                edt_licenseplate.requestFocus();
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_enterlicenseplate)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_vehicalregi == null &&
                    Common.strVehicalregi.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_vehicalregistration)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_licensefront == null &&
                    Common.strLicensefront.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_licancefontimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_licenseback == null &&
                    Common.strLicenseback.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_licancebackimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_licenseADS == null &&
                    Common.strLicenseADS.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_insuranceimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_licensePlate == null &&
                    Common.strLicensePlate.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_licenseplateimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_CarFront == null &&
                    Common.strCarFront.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_carfrontimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_CarDriver == null &&
                    Common.strCarDriver.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_cardriverimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_CarPassenger == null &&
                    Common.strCarPassenger.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_carpassengerimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_CarRead == null &&
                    Common.strCarRead.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity,getResources().getString( R.string.please_carreadimage)
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_CarInteriorFront == null &&
                    Common.strCarInteriorFront.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity, getResources().getString(
                        R.string.please_carinteriorfrontimage
                )
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.editfile_CarInteriorRead == null &&
                    Common.strCarInteriorRead.equals("")
                    ) {
                Common.showMKPanelError(Common.mainActivity, getResources().getString(
                        R.string.please_carinteriorreadimage
                )
                        ,Common.rlEditMainView, Common.tvEditTitle);
            } else if (Common.isNetworkAvailable(Common.mainActivity)
                    ) {

                requestDriverUpdateprofile(
                        );

            } else {
                Common.showInternetInfo(Common.mainActivity, "Network is not available");
            }
        }
    }

    public void getimages() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
        if (!marshMallowPermission.checkPermissionForExternalStorage()
                ) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {

            OpenCameraDialog = new Dialog
                    (
                            Common.mainActivity, android.R.style.Theme_Translucent_NoTitleBar
                    );
            OpenCameraDialog.setContentView(
                    R.layout.camera_dialog_layout
            );

            RelativeLayout layout_open_camera = OpenCameraDialog.findViewById(
                    R.id.layout_open_camera
            );
            layout_open_camera.setOnClickListener
                    (
                            new View.OnClickListener
                                    () {
                                @Override
                                public void onClick(
                                        View v
                                ) {
                                    OpenCameraDialog.cancel
                                            (
                                            );

                                    Intent ci = new Intent
                                            (
                                                    MediaStore.ACTION_IMAGE_CAPTURE
                                            );
                                    Common.mEditCapturedImageURI = Util.getImageUri
                                            (
                                                    Common.mainActivity
                                            );
                                    ci.addFlags
                                            (
                                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                            | Intent
                                                            .FLAG_GRANT_READ_URI_PERMISSION
                                            );
                                    ci.putExtra
                                            (
                                                    MediaStore.EXTRA_OUTPUT, Common.mEditCapturedImageURI
                                            );
                                    startActivityForResult
                                            (
                                                    ci, REQUEST_CAMERA
                                            );
                                }
                            }
                    );

            RelativeLayout layout_open_gallery = OpenCameraDialog.findViewById(
                    R.id.layout_open_gallery
            );
            layout_open_gallery.setOnClickListener
                    (
                            new View.OnClickListener
                                    () {
                                @Override
                                public void onClick(
                                        View v
                                ) {
                                    OpenCameraDialog.cancel
                                            (
                                            );
                                    Intent gi = new Intent
                                            (
                                                    Intent.ACTION_PICK
                                            );
                                    gi.setType
                                            (
                                                    "image/*"
                                            );
                                    startActivityForResult
                                            (
                                                    gi, REQUEST_GALLERY
                                            );
                                }
                            }
                    );

            RelativeLayout layout_open_cancel = OpenCameraDialog.findViewById(
                    R.id.layout_open_cancel
            );
            layout_open_cancel.setOnClickListener
                    (
                            new View.OnClickListener
                                    () {
                                @Override
                                public void onClick(
                                        View v
                                ) {
                                    OpenCameraDialog.cancel
                                            (
                                            );
                                }
                            }
                    );

            OpenCameraDialog.show
                    (
                    );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(
                "requestCode = ", "requestCode = " + requestCode + "==" + resultCode + "==" + data
        );
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            CreateUserImage(Common.mEditCapturedImageURI);
        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                String selImagePath = Util.getPath(
                        Common.mainActivity, data.getData()
                );

                if (selImagePath != null) {

                    Common.mEditCapturedImageURI = Uri.parse(selImagePath);
                    CreateUserImage(Common.mEditCapturedImageURI);
                }

            }
        }
    }

    public void CreateUserImage(Uri imagePath) {
        try {
            Log.d(
                    "imagePath", "imagePath = " + imagePath
            );
            File file = null;
            String file_path = imagePath.getPath(
            );
            Log.e(
                    "BuildVersion 1 ", "23"
            );
            if (Build.VERSION.SDK_INT > 23) {
                imagesize = 600 * 1;
                Log.e(
                        "BuildVersion 2", "23"
                );

                if (file_path
                        .contains
                                (
                                        "/external_files/"
                                )
                        ) {
                    file_path = Environment.getExternalStorageDirectory(
                    ) + file_path.replace
                            (
                                    "/external_files", ""
                            );
                }
            }
            file = new File(
                    file_path
            );

            ExifInterface exif = new ExifInterface(
                    file.getPath()
            );
            String attribute = exif.getAttribute(
                    ExifInterface.TAG_ORIENTATION
            );
            int orientation = attribute != null ? Integer.parseInt(
                    attribute
            ) : ExifInterface.ORIENTATION_NORMAL;

            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                    ) {
                rotationAngle = 90;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180
                    ) {
                rotationAngle = 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270
                    ) {
                rotationAngle = 270;
            }


            Bitmap bitmap = Util.resizeBitMapImage1(
                    file_path, imagesize, imagesize
            );
            Bitmap RotateBitmap = Util.RotateBitmap(
                    bitmap, rotationAngle
            );
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyyMMdd_HHmmss", Locale.ENGLISH
            );
            String currentDateandTime = sdf.format(
                    new Date()
            );
            String randomNumber = Tools.get8DigitRandomNumber
                    (
                    );
            String myFinalImagePath = Util.saveToInternalSorage
                    (
                            Common.mainActivity, RotateBitmap, "driver_" + currentDateandTime + "_" + randomNumber
                    );

            Log.d(
                    "imagePath1", "imagePath1 = " + myFinalImagePath
            );

            if (Common.editflag_vehical) {

                file_vehicalregi = new File(
                        myFinalImagePath
                );
                Common.editfile_vehicalregi = file_vehicalregi;
                Common.editstrfile_vehicalregi = Common.editfile_vehicalregi.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_vehicalregi).into(img_vehicalregistration);

            } else if (Common.editflag_lic_font) {

                file_licensefront = new File(
                        myFinalImagePath
                );
                Common.editfile_licensefront = file_licensefront;
                Common.editstrfile_licensefront = Common.editfile_licensefront.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_licensefront).into(img_licensefront);

            } else if (Common.editflag_lic_back) {

                file_licenseback = new File(
                        myFinalImagePath
                );
                Common.editfile_licenseback = file_licenseback;
                Common.editstrfile_licenseback = Common.editfile_licenseback.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_licenseback).into(img_licenseback);

            } else if (Common.editflag_lic_ADS) {

                file_licenseADS = new File(
                        myFinalImagePath
                );
                Common.editfile_licenseADS = file_licenseADS;
                Common.editstrfile_licenseADS = Common.editfile_licenseADS.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_licenseADS).into(img_licenseADS);

            } else if (Common.editflag_lic_Plate) {

                file_licenseplate = new File(
                        myFinalImagePath
                );
                Common.editfile_licensePlate = file_licenseplate;
                Common.editstrfile_licensePlate = Common.editfile_licensePlate.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_licenseplate).into(img_licensePlate);

            } else if (Common.editflag_CarFront) {

                file_carFront = new File(
                        myFinalImagePath
                );
                Common.editfile_CarFront = file_carFront;
                Common.editstrfile_CarFront = Common.editfile_CarFront.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_carFront).into(img_CarFront);

            } else if (Common.editflag_CarDriver) {

                file_carDriver = new File(
                        myFinalImagePath
                );
                Common.editfile_CarDriver = file_carDriver;
                Common.editstrfile_CarDriver = Common.editfile_CarDriver.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_carDriver).into(img_CarDriver);

            } else if (Common.editflag_CarPassenger) {

                file_carPassenger = new File(
                        myFinalImagePath
                );
                Common.editfile_CarPassenger = file_carPassenger;
                Common.editstrfile_CarPassenger = Common.editfile_CarPassenger.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_carPassenger).into(img_CarPassenger);

            } else if (Common.editflag_CarRead) {

                file_carRead = new File(
                        myFinalImagePath
                );
                Common.editfile_CarRead = file_carRead;
                Common.editstrfile_CarRead = Common.editfile_CarRead.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_carRead).into(img_CarRead);

            } else if (Common.editflag_CarInteriorFront) {

                file_carinteriorFront = new File(
                        myFinalImagePath
                );
                Common.editfile_CarInteriorFront = file_carinteriorFront;
                Common.editstrfile_CarInteriorFront = Common.editfile_CarInteriorFront.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_carinteriorFront).into(img_CarInteriorFront);

            } else if (Common.editflag_CarInteriorRead) {

                file_carinteriorRead = new File(
                        myFinalImagePath
                );
                Common.editfile_CarInteriorRead = file_carinteriorRead;
                Common.editstrfile_CarInteriorRead = Common.editfile_CarInteriorRead.getAbsolutePath(
                );

                Picasso.with(Common.mainActivity).load(file_carinteriorRead).into(img_CarInteriorRead);

            }

        } catch (Exception es) {
            es.printStackTrace(
            );
            System.out.println(
                    "==== exceptin in setimage : " + es
            );
        }
    }

    public void AddTextChangeListener(EditText edit, final String field) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (field.equals("drivinglicense")) {
                    Common.drivinglicense = s.toString();
                } else if (field.equals("licenseplate")) {
                    Common.licenseplate = s.toString();
                } else if (field.equals("insurance")) {
                    Common.insurance = s.toString();
                }
            }

        });
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();

        }

    }

    public boolean isValidPass(String s) {
        String PASSWORD_PATTERN = ".*[0-9].*";
        String PASSWORD_PATTERN2 = ".*[a-zA-Z].*";
        if (s.matches(PASSWORD_PATTERN)
                && s.matches(PASSWORD_PATTERN2)
                ) {
            return true;
        }
        return false;
    }

    private void requestDriverUpdateprofile() {
        mArcLoader = new SimpleArcDialog(
                getActivity()
        );
        ArcConfiguration configuration = new ArcConfiguration(
                getActivity()
        );
        configuration.setLoaderStyle(
                SimpleArcLoader.STYLE.SIMPLE_ARC
        );
        mArcLoader.setConfiguration(
                configuration
        );
        mArcLoader.show(
        );

        API api = RestAdapter
                .nodecreateAPI
                        (
                                Url.microservices
                        );
        String User_image, vehicalregi, license_font, license_back, licenseADS, licencePlateImg,
                CarFront, CarDriver, CarPassenger, CarRead, CarInteriorFront, CarInteriorRead;

        if (Common.userimage == null) {
            User_image = Common.strUserimage;
        } else {
            User_image = Common.userimage.getName(
            );
        }

        if (Common.editfile_vehicalregi == null) {
            vehicalregi = Common.strVehicalregi;
        } else {
            vehicalregi = Common.editfile_vehicalregi.getName(
            );
        }

        if (Common.editfile_licensefront == null) {
            license_font = Common.strLicensefront;
        } else {
            license_font = Common.editfile_licensefront.getName(
            );
        }

        if (Common.editfile_licenseback == null) {
            license_back = Common.strLicenseback;
        } else {
            license_back = Common.editfile_licenseback.getName(
            );
        }

        if (Common.editfile_licenseADS == null) {
            licenseADS = Common.strLicenseADS;
        } else {
            licenseADS = Common.editfile_licenseADS.getName(
            );
        }

        if (Common.editfile_licensePlate == null) {
            licencePlateImg = Common.strLicensePlate;
        } else {
            licencePlateImg = Common.editfile_licensePlate.getName(
            );
        }

        if (Common.editfile_CarFront == null) {
            CarFront = Common.strCarFront;
        } else {
            CarFront = Common.editfile_CarFront.getName(
            );
        }

        if (Common.editfile_CarDriver == null) {
            CarDriver = Common.strCarDriver;
        } else {
            CarDriver = Common.editfile_CarDriver.getName(
            );
        }

        if (Common.editfile_CarPassenger == null) {
            CarPassenger = Common.strCarPassenger;
        } else {
            CarPassenger = Common.editfile_CarPassenger.getName(
            );
        }

        if (Common.editfile_CarRead == null) {
            CarRead = Common.strCarRead;
        } else {
            CarRead = Common.editfile_CarRead.getName(
            );
        }

        if (Common.editfile_CarInteriorFront == null) {
            CarInteriorFront = Common.strCarInteriorFront;
        } else {
            CarInteriorFront = Common.editfile_CarInteriorFront.getName(
            );
        }

        if (Common.editfile_CarInteriorRead == null) {
            CarInteriorRead = Common.strCarInteriorRead;
        } else {
            CarInteriorRead = Common.editfile_CarInteriorRead.getName(
            );
        }
        String strsalt = Tools.getRandomNumber(
        );
        Tools.createMD5(
                "API_KEY_PLACEHOLDER" + Common.email + strsalt
        );

        String countryCode = Common.CountryCode.replace(
                "+", ""
        );

        String phoneNumber = countryCode + " " + Common.mobile;

        JsonObject obj = new JsonObject();
        obj.addProperty("driverId", userPref.getString("id", ""));
        obj.addProperty("driverCompanyId", userPref.getString("companyId", ""));
        obj.addProperty("driverEmail", Common.email);
        obj.addProperty("driverRepId", Common.repid);
        obj.addProperty("driverMyRepId", Common.myrepid);
        obj.addProperty("driverZipCode", Common.zipcode);

        obj.addProperty("driverPhone", phoneNumber);
        obj.addProperty("driverFirstName", Common.name);
        obj.addProperty("driverLastName", Common.lastname);
        obj.addProperty("driverLicenceNo", Common.drivinglicense);
        obj.addProperty("driverLicenceExpiryDate", Common.licenseexpirydate);
        obj.addProperty("driverLicencePlate", Common.licenseplate);
        obj.addProperty("driverSeatingCapacity", Common.vehicalcapacity);
        obj.addProperty("driverCarModel", Common.vehicalmodel);
        obj.addProperty("driverCarMake", Common.vehicalmake);
        obj.addProperty("driverCarType", Common.vehicaltypeid);
        obj.addProperty("dcarsColor", Common.vehicalcolor
        );
        obj.addProperty("driverCarNo", Common.vehicalno);
        obj.addProperty("driverAddress", Common.address
        );
        obj.addProperty("driverGender", Common.gender
        );
        obj.addProperty("driverDob", Common.dob
        );
        obj.addProperty("driverVehicleModelYear", Common.vehicalyear
        );
        obj.addProperty("driverLicenseState", spState
                .getSelectedItem(
                )
                .toString
                        (
                        )
        );
        obj.addProperty("driverImage", "" + User_image);
        obj.addProperty("driverLicenceFront", license_font);
        obj.addProperty("driverLicenceBack", license_back);
        obj.addProperty("driverVehicleRegistrationImg", vehicalregi);
        obj.addProperty("driverLicenceAds", licenseADS);
        obj.addProperty("driverLicensePlateImg", licencePlateImg
        );
        obj.addProperty("driverCarFrontImg", CarFront
        );
        obj.addProperty("driverCarDriverSideImg", CarDriver
        );
        obj.addProperty("driverCarPassengerSideImg", CarPassenger
        );
        obj.addProperty("driverCarReadImg", CarRead
        );
        obj.addProperty("driverCarInteriorFrontImg", CarInteriorFront
        );
        obj.addProperty("driverCarInteriorReadImg", CarInteriorRead
        );
        obj.addProperty("lat", "" + Common.latitude
        );
        obj.addProperty("long", "" + Common.longitude
        );
        obj.addProperty("rating", "" + userPref.getString("rating", "")
        );
        obj.addProperty("carTypeName", Common.vehicaltype
        );
        obj.addProperty("driverShift", "" + Common.driverShift.toString
                ()
        );
        obj.addProperty("callSign", Common.vehicalno
        );
        obj.addProperty("flag", "4"
        );

        Call<JsonObject> callbackSignUp = api.driverEditProfile
                (
                        obj
                );
        callbackSignUp
                .enqueue
                        (
                                new retrofit2.Callback<JsonObject>
                                        () {
                                    @Override
                                    public void onResponse(
                                            Call<JsonObject> call, Response<JsonObject> response
                                    ) {
                                        Log.e(
                                                "SignUp onResponse", "=>" + response.code
                                                        (
                                                        )
                                        );
                                        if (response.isSuccessful
                                                (
                                                )
                                                ) {
                                            JsonObject jsonObject = response.body
                                                    (
                                                    );
                                            if (jsonObject != null && jsonObject
                                                    .get
                                                            (
                                                                    "status"
                                                            )
                                                    .getAsString
                                                            (
                                                            )
                                                    .equals
                                                            (
                                                                    "true"
                                                            )
                                                    ) {

                                                uploadFile_DriverImage
                                                        (
                                                        );

                                                if (jsonObject.has
                                                        (
                                                                "driverDetails"
                                                        )
                                                && !jsonObject
                                                                .get
                                                                        (
                                                                                "driverDetails"
                                                                        )
                                                                .isJsonNull
                                                                        (
                                                                        )
                                                        ) {

                                                    Common.driverDetailsList = new ArrayList<DriverDetails>
                                                            (
                                                            );
                                                    JsonObject obj_driverdetails = jsonObject
                                                            .get
                                                                    (
                                                                            "driverDetails"
                                                                    )
                                                            .getAsJsonObject
                                                                    (
                                                                    );

                                                    DriverDetails driverDetailsitem = new DriverDetails
                                                            (
                                                            );

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverId"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverId"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setId
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverId"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setId
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                if (obj_driverdetails.has("driverCompanyId")
                                                            && !obj_driverdetails.get("driverCompanyId").isJsonNull()
                                                            ) {
                                                    SharedPreferences.Editor editue = userPref.edit();
                                                    editue.putString("companyId", obj_driverdetails.get("driverCompanyId").getAsString());
                                                    editue.commit();
                                                }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverName"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverName"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setName
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverName"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setName
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverFirstName"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverFirstName"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setFirstname
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverFirstName"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setFirstname
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLastName"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLastName"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setLastname
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLastName"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setLastname
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (!driverDetailsitem
                                                            .getFirstname
                                                                    (
                                                                    )
                                                            .equals
                                                                    (
                                                                            ""
                                                                    )
                                                            &&
                                                            !driverDetailsitem
                                                                    .getLastname
                                                                            (
                                                                            )
                                                                    .equals
                                                                            (
                                                                                    ""
                                                                            )
                                                            ) {
                                                        driverDetailsitem.setName
                                                                (
                                                                        driverDetailsitem.getFirstname
                                                                                (
                                                                                ) + " " + driverDetailsitem
                                                                                .getLastname
                                                                                        (
                                                                                        )
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "user_name"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "user_name"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setUser_name
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "user_name"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setUser_name
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverPassword"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverPassword"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setPassword
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverPassword"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setPassword
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverPhone"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverPhone"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        String str_phone = obj_driverdetails
                                                                .get
                                                                        (
                                                                                "driverPhone"
                                                                        )
                                                                .getAsString
                                                                        (
                                                                        );
                                                        driverDetailsitem.setPhone
                                                                (
                                                                        str_phone
                                                                );
                                                    } else {
                                                        driverDetailsitem.setPhone
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverAddress"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverAddress"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setAddress
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverAddress"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setAddress
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverEmail"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverEmail"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setEmail
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverEmail"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setEmail
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicenceNo"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicenceNo"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setLicense_no
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicenceNo"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setLicense_no
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarType"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarType"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setCar_type
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarType"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setCar_type
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarNo"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarNo"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setCar_no
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarNo"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setCar_no
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverGender"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverGender"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setGender
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverGender"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setGender
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverDob"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverDob"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDob
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverDob"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDob
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverAvgRate"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverAvgRate"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setRating
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverAvgRate"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setRating
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicenceExpiryDate"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicenceExpiryDate"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setLicense_expiry_date
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicenceExpiryDate"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setLicense_expiry_date
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicencePlate"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicencePlate"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setLicense_plate
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicencePlate"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setLicense_plate
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverInsurance"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverInsurance"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setInsurance
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverInsurance"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setInsurance
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverSeatingCapacity"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverSeatingCapacity"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setSeating_Capacity
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverSeatingCapacity"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setSeating_Capacity
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicenseState"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicenseState"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverLicenseState
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicenseState"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverLicenseState
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarModel"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarModel"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setCar_Model
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarModel"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setCar_Model
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarMake"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarMake"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setCar_Make
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarMake"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setCar_Make
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverImage"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverImage"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setImage
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverImage"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setImage
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicenceFront"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicenceFront"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriver_license_front
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicenceFront"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriver_license_front
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicenceBack"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicenceBack"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriver_license_back
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicenceBack"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriver_license_back
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverVehicleRegistrationImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverVehicleRegistrationImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setVehicle_registration_img
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverVehicleRegistrationImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setVehicle_registration_img
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicenceAds"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicenceAds"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setLicense_ads
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicenceAds"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setLicense_ads
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "status"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "status"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setStatus
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "status"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setStatus
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "socket_status"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "socket_status"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setSocket_status
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "socket_status"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setSocket_status
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "flag"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "flag"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setFlag
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "flag"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setFlag
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverIsFeatured"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverIsFeatured"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setIs_featured
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverIsFeatured"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setIs_featured
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCreateDate"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCreateDate"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setCreated_at
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCreateDate"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setCreated_at
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverAvgRate"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverAvgRate"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setAvg_rate
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverAvgRate"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setAvg_rate
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCustId"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCustId"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriver_cust_id
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCustId"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriver_cust_id
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverRepId"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverRepId"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverRepId
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverRepId"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverRepId
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverMyRepId"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverMyRepId"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverMyRepId
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverMyRepId"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverMyRepId
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCity"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCity"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverCity
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCity"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverCity
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverState"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverState"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverState
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverState"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverState
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverZipCode"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverZipCode"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverZipCode
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverZipCode"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverZipCode
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverLicensePlateImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverLicensePlateImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverLicensePlateImg
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverLicensePlateImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverLicensePlateImg
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarFrontImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarFrontImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverCarFrontImg
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarFrontImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverCarFrontImg
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarDriverSideImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarDriverSideImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverCarDriverSideImg
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarDriverSideImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverCarDriverSideImg
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarPassengerSideImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarPassengerSideImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverCarPassengerSideImg
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarPassengerSideImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverCarPassengerSideImg
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarReadImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarReadImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverCarReadImg
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarReadImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverCarReadImg
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarInteriorFrontImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarInteriorFrontImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverCarInteriorFrontImg
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarInteriorFrontImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverCarInteriorFrontImg
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    if (obj_driverdetails
                                                            .has
                                                                    (
                                                                            "driverCarInteriorReadImg"
                                                                    )
                                                            && !obj_driverdetails.get
                                                                    (
                                                                            "driverCarInteriorReadImg"
                                                                    )
                                                            .isJsonNull
                                                                    (
                                                                    )
                                                            ) {
                                                        driverDetailsitem.setDriverCarInteriorReadImg
                                                                (
                                                                        obj_driverdetails.get
                                                                                        (
                                                                                                "driverCarInteriorReadImg"
                                                                                        )
                                                                                .getAsString
                                                                                        (
                                                                                        )
                                                                );
                                                    } else {
                                                        driverDetailsitem.setDriverCarInteriorReadImg
                                                                (
                                                                        ""
                                                                );
                                                    }

                                                    Common.driverDetailsList.add
                                                            (
                                                                    driverDetailsitem
                                                            );

                                                }

                                                JsonArray current_car;
                                                if (jsonObject.has
                                                        (
                                                                "currentCar"
                                                        )
                                                && jsonObject
                                                                .get
                                                                        (
                                                                                "currentCar"
                                                                        )
                                                                .isJsonArray
                                                                        (
                                                                        )
                                                        ) {
                                                    current_car = jsonObject
                                                            .get
                                                                    (
                                                                            "currentCar"
                                                                    )
                                                            .getAsJsonArray
                                                                    (
                                                                    );
                                                } else {
                                                    current_car = null;
                                                }

                                                if (current_car != null && current_car
                                                        .size
                                                                (
                                                                )
                                                        > 0
                                                        ) {
                                                    Common.currentCarList = new ArrayList<CurrentCar>
                                                            (
                                                            );
                                                    for (int i = 0; i < current_car
                                                            .size
                                                                    (
                                                                    ); i++) {
                                                        if (!current_car
                                                                .get
                                                                        (
                                                                                i
                                                                        )
                                                                .isJsonNull
                                                                        (
                                                                        )
                                                                ) {

                                                            JsonObject obj_currentcar = current_car
                                                                    .get
                                                                            (
                                                                                    i
                                                                            )
                                                                    .getAsJsonObject
                                                                            (
                                                                            );

                                                            CurrentCar currentcaritem = new CurrentCar
                                                                    (
                                                                    );

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsId"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsId"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setId
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsId"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setId
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsDriverId"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsDriverId"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setDriver_id
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsDriverId"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setDriver_id
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsLicencePlate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsLicencePlate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setLicense_plate
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsLicencePlate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setLicense_plate
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsTransmissionType"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsTransmissionType"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setTransmission_type
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsTransmissionType"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setTransmission_type
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsCreatedDate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsCreatedDate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCreate_date
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsCreatedDate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setCreate_date
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsUpdatedDate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsUpdatedDate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setUpdated_date
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsUpdatedDate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setUpdated_date
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsIsActive"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsIsActive"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setIsActive
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsIsActive"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setIsActive
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsCurrentCarFlag"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsCurrentCarFlag"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCurrentCarFlag
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsCurrentCarFlag"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setCurrentCarFlag
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsRegNumber"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsRegNumber"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setDcarsRegNumber
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsRegNumber"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setDcarsRegNumber
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsBrand"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsBrand"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setBrand
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsBrand"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );

                                                                String juserdetails = obj_currentcar.get
                                                                                ("dcarsBrand")
                                                                        .getAsString
                                                                                ();
                                                                SharedPreferences.Editor isUserLogin = userPref.edit();
                                                                isUserLogin.putString("brand", juserdetails);
                                                                isUserLogin.commit();

                                                            } else {
                                                                currentcaritem.setBrand
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsModel"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsModel"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setModel
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsModel"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );

                                                                String juserdetails = obj_currentcar.get
                                                                                ("dcarsModel")
                                                                        .getAsString
                                                                                ();
                                                                SharedPreferences.Editor isUserLogin = userPref.edit();
                                                                isUserLogin.putString("model", juserdetails);
                                                                isUserLogin.commit();
                                                            } else {
                                                                currentcaritem.setModel
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsVehicleModelYear"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsVehicleModelYear"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setVehicleModelYear
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsVehicleModelYear"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );

                                                                String juserdetails = obj_currentcar.get
                                                                                ("dcarsVehicleModelYear")
                                                                        .getAsString
                                                                                ();
                                                                SharedPreferences.Editor isUserLogin = userPref.edit();
                                                                isUserLogin.putString("vehicleyear", juserdetails);
                                                                isUserLogin.commit();
                                                            } else {
                                                                currentcaritem.setVehicleModelYear
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsColor"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsColor"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setColor
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsColor"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setColor
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsCarMake"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsCarMake"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCar_make
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsCarMake"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setCar_make
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "dcarsCarYear"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "dcarsCarYear"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCar_year
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "dcarsCarYear"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setCar_year
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carTypeId"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carTypeId"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCartypeid
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carTypeId"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setCartypeid
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carCompanyCarTypeId"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carCompanyCarTypeId"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCarCompanyCarTypeId
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carCompanyCarTypeId"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            }
                                                             else {
                                                                currentcaritem.setCarCompanyCarTypeId
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carTypeId"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carTypeId"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCab_id
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carTypeId"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setCab_id
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carType"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carType"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCartypename
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carType"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setCartypename
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carTransferType"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carTransferType"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setTransfertype
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carTransferType"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setTransfertype
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carInitialKm"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carInitialKm"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setInitialkm
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carInitialKm"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setInitialkm
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carInitialRate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carInitialRate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setInitialrate
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carInitialRate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setInitialrate
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carNightInitialKm"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carNightInitialKm"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setNight_initial_km
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carNightInitialKm"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setNight_initial_km
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carNightInitialRate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carNightInitialRate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setNight_initial_rate
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carNightInitialRate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setNight_initial_rate
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carFromInitialKm"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carFromInitialKm"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setFrom_initial_km
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carFromInitialKm"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setFrom_initial_km
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carFromInitialRate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carFromInitialRate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setFrom_initial_rate
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carFromInitialRate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setFrom_initial_rate
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carNightFromInitialKm"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carNightFromInitialKm"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setNight_from_initial_km
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carNightFromInitialKm"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setNight_from_initial_km
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carNightFromInitialRate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carNightFromInitialRate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setNight_from_initial_rate
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carNightFromInitialRate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setNight_from_initial_rate
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carRideTimeRate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carRideTimeRate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setRide_time_rate
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carRideTimeRate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setRide_time_rate
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carNightRideTimeRate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carNightRideTimeRate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setNight_ride_time_rate
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carNightRideTimeRate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setNight_ride_time_rate
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carIcon"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carIcon"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setIcon
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carIcon"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setIcon
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carActiveSideIcon"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carActiveSideIcon"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setActive_side_icon
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carActiveSideIcon"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setActive_side_icon
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carSideIcon"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carSideIcon"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setSide_icon
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carSideIcon"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setSide_icon
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carSeatCapacity"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carSeatCapacity"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setSeat_capacity
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carSeatCapacity"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setSeat_capacity
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carIsPool"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carIsPool"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setIs_pool
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carIsPool"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setIs_pool
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carDropLocationRequired"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carDropLocationRequired"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setDrop_location_required
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carDropLocationRequired"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setDrop_location_required
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerKmDay1"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerKmDay1"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_km_day1
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerKmDay1"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_km_day1
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerMinDay1"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerMinDay1"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_min_day1
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerMinDay1"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_min_day1
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "shuttle_per_km_night1"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "shuttle_per_km_night1"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_km_night1
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "shuttle_per_km_night1"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_km_night1
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerKmNight1"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerKmNight1"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_km_night1
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerKmNight1"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_km_night1
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerMinNight1"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerMinNight1"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_min_night1
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerMinNight1"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_min_night1
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerKmDay2"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerKmDay2"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_km_day2
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerKmDay2"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_km_day2
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerMinDay2"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerMinDay2"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_min_day2
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerMinDay2"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_min_day2
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerKmNight2"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerKmNight2"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_km_night2
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerKmNight2"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_km_night2
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carShuttlePerMinNight2"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carShuttlePerMinNight2"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setShuttle_per_min_night2
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carShuttlePerMinNight2"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else {
                                                                currentcaritem.setShuttle_per_min_night2
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            if (obj_currentcar
                                                                    .has
                                                                            (
                                                                                    "carCreateDate"
                                                                            )
                                                                    && !obj_currentcar.get
                                                                            (
                                                                                    "carCreateDate"
                                                                            )
                                                                            .isJsonNull
                                                                            (
                                                                            )
                                                                    ) {
                                                                currentcaritem.setCreate_date
                                                                        (
                                                                                obj_currentcar.get
                                                                                                (
                                                                                                        "carCreateDate"
                                                                                                )
                                                                                        .getAsString
                                                                                                (
                                                                                                )
                                                                        );
                                                            } else if (!obj_currentcar.has("dcarsCreatedDate") || obj_currentcar.get("dcarsCreatedDate").isJsonNull()) {
                                                                currentcaritem.setCreate_date
                                                                        (
                                                                                ""
                                                                        );
                                                            }

                                                            Common.currentCarList.add
                                                                    (
                                                                            currentcaritem
                                                                    );

                                                        }
                                                    }
                                                }

                                                if (jsonObject.has
                                                        (
                                                                "settings"
                                                        )
                                                && !jsonObject
                                                                .get
                                                                        (
                                                                                "settings"
                                                                        )
                                                                .isJsonNull
                                                                        (
                                                                        )
                                                        ) {

                                                    JsonObject objSetting = jsonObject
                                                            .get
                                                                    (
                                                                            "settings"
                                                                    )
                                                            .getAsJsonObject
                                                                    (
                                                                    );

                                                    SharedPreferences.Editor editue = userPref.edit();

                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "country"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "country"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue.putString
                                                                (
                                                                        "country", objSetting.get
                                                                                (
                                                                                        "country"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue.commit
                                                                ();
                                                    } else {
                                                        editue.putString
                                                                (
                                                                        "country", ""
                                                                );
                                                        editue.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue1 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "currency"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "currency"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue1.putString
                                                                (
                                                                        "currency", objSetting.get
                                                                                (
                                                                                        "currency"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue1.commit
                                                                ();
                                                    } else {
                                                        editue1.putString
                                                                (
                                                                        "currency", ""
                                                                );
                                                        editue1.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue2 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "isOtpFacility"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "isOtpFacility"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue2.putString
                                                                (
                                                                        "otp_flag", objSetting.get
                                                                                (
                                                                                        "isOtpFacility"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue2.commit
                                                                ();
                                                    } else {
                                                        editue2.putString
                                                                (
                                                                        "otp_flag", "0"
                                                                );
                                                        editue2.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue3 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "stripeKey"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "stripeKey"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue3.putString
                                                                (
                                                                        "stripeKey", objSetting.get
                                                                                (
                                                                                        "stripeKey"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue3.commit
                                                                ();
                                                    } else {
                                                        editue3.putString
                                                                (
                                                                        "stripeKey", ""
                                                                );
                                                        editue3.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue4 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "stripeCurrency"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "stripeCurrency"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue4.putString
                                                                (
                                                                        "stripeCurrency", objSetting.get
                                                                                (
                                                                                        "stripeCurrency"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue4.commit
                                                                ();
                                                    } else {
                                                        editue4.putString
                                                                (
                                                                        "stripeCurrency", ""
                                                                );
                                                        editue4.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue5 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "timeZone"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "timeZone"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue5.putString
                                                                (
                                                                        "timeZone", objSetting.get
                                                                                (
                                                                                        "timeZone"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue5.commit
                                                                ();
                                                    } else {
                                                        editue5.putString
                                                                (
                                                                        "timeZone", ""
                                                                );
                                                        editue5.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue17 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "minuteFlag"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "minuteFlag"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue17.putString
                                                                (
                                                                        "minuteFlag", objSetting.get
                                                                                (
                                                                                        "minuteFlag"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue17.commit
                                                                ();
                                                    } else {
                                                        editue17.putString
                                                                (
                                                                        "minuteFlag", ""
                                                                );
                                                        editue17.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue18 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "minutes"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "minutes"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue18.putString
                                                                (
                                                                        "minutes", objSetting.get
                                                                                (
                                                                                        "minutes"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue18.commit
                                                                ();
                                                    } else {
                                                        editue18.putString
                                                                (
                                                                        "minutes", "0"
                                                                );
                                                        editue18.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue6 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "triangelCalculation"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "triangelCalculation"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue6.putString
                                                                (
                                                                        "triangelCalculation", objSetting.get
                                                                                (
                                                                                        "triangelCalculation"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue6.commit
                                                                ();
                                                    } else {
                                                        editue6.putString
                                                                (
                                                                        "triangelCalculation", "0"
                                                                );
                                                        editue6.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue7 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "address"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "address"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue7.putString
                                                                (
                                                                        "address", objSetting.get
                                                                                (
                                                                                        "address"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue7.commit
                                                                ();
                                                    } else {
                                                        editue7.putString
                                                                (
                                                                        "address", ""
                                                                );
                                                        editue7.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue8 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "lat"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "lat"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue8.putString
                                                                (
                                                                        "lat", objSetting.get
                                                                                (
                                                                                        "lat"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue8.commit
                                                                ();
                                                    } else {
                                                        editue8.putString
                                                                (
                                                                        "lat", "0"
                                                                );
                                                        editue8.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue9 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "lng"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "lng"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue9.putString
                                                                (
                                                                        "lng", objSetting.get
                                                                                (
                                                                                        "lng"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue9.commit
                                                                ();
                                                    } else {
                                                        editue9.putString
                                                                (
                                                                        "lng", "0"
                                                                );
                                                        editue9.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue10 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "maximumAssign"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "maximumAssign"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue10.putString
                                                                (
                                                                        "maximumAssign", objSetting.get
                                                                                (
                                                                                        "maximumAssign"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue10.commit
                                                                ();
                                                    } else {
                                                        editue10.putString
                                                                (
                                                                        "maximumAssign", ""
                                                                );
                                                        editue10.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue11 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "arrivedMilesDifference"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "arrivedMilesDifference"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue11.putFloat
                                                                (
                                                                        "arrivedMilesDifference", objSetting.get
                                                                                (
                                                                                        "arrivedMilesDifference"
                                                                                )
                                                                        .getAsFloat
                                                                                (
                                                                                )
                                                                );
                                                        editue11.commit
                                                                ();
                                                    } else {
                                                        editue11.putFloat
                                                                (
                                                                        "arrivedMilesDifference", 0
                                                                );
                                                        editue11.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue12 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "shouldChargeWallet"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "shouldChargeWallet"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue12.putString
                                                                (
                                                                        "shouldChargeWallet", objSetting.get
                                                                                (
                                                                                        "shouldChargeWallet"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue12.commit
                                                                ();
                                                    } else {
                                                        editue12.putString
                                                                (
                                                                        "shouldChargeWallet", ""
                                                                );
                                                        editue12.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue13 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "negativeBalanceBooking"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "negativeBalanceBooking"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue13.putString
                                                                (
                                                                        "negativeBalanceBooking", objSetting.get
                                                                                (
                                                                                        "negativeBalanceBooking"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue13.commit
                                                                ();
                                                    } else {
                                                        editue13.putString
                                                                (
                                                                        "negativeBalanceBooking", "0"
                                                                );
                                                        editue13.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue14 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "companyName"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "companyName"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue14.putString
                                                                (
                                                                        "companyName", objSetting.get
                                                                                (
                                                                                        "companyName"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue14.commit
                                                                ();
                                                    } else {
                                                        editue14.putString
                                                                (
                                                                        "companyName", ""
                                                                );
                                                        editue14.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue15 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "dateFormate"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "dateFormate"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue15.putString
                                                                (
                                                                        "Date_flag", objSetting.get
                                                                                (
                                                                                        "dateFormate"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue15.commit
                                                                ();
                                                    } else {
                                                        editue15.putString
                                                                (
                                                                        "Date_flag", "0"
                                                                );
                                                        editue15.commit
                                                                ();
                                                    }

                                                    SharedPreferences.Editor editue16 = userPref.edit();
                                                    if (
                                                            objSetting.has
                                                                    (
                                                                            "enableTollTax"
                                                                    )
                                                            && !objSetting.get
                                                                    (
                                                                            "enableTollTax"
                                                                    )
                                                                    .isJsonNull
                                                                    (
                                                                    )
                                                            ) {

                                                        editue16.putString
                                                                (
                                                                        "enableTollTax", objSetting.get
                                                                                (
                                                                                        "enableTollTax"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                                );
                                                        editue16.commit
                                                                ();
                                                    } else {
                                                        editue16.putString
                                                                (
                                                                        "enableTollTax", "0"
                                                                );
                                                        editue16.commit
                                                                ();
                                                    }
                                                }

                                                if (Common.driverDetailsList != null) {
                                                    for (int i = 0; i < Common.driverDetailsList
                                                            .size
                                                                    (
                                                                    ); i++) {
                                                        DriverDetails driverDetails = Common.driverDetailsList
                                                                .get
                                                                        (
                                                                                i
                                                                        );

                                                        driverid = driverDetails
                                                                .getId
                                                                        (
                                                                        );
                                                        drivername = driverDetails
                                                                .getName
                                                                        (
                                                                        );
                                                        driverFirstname = driverDetails
                                                                .getFirstname
                                                                        (
                                                                        );
                                                        driverLastname = driverDetails
                                                                .getLastname
                                                                        (
                                                                        );
                                                        drivermobile = driverDetails
                                                                .getPhone
                                                                        (
                                                                        );

                                                        driveremail = driverDetails
                                                                .getEmail
                                                                        (
                                                                        );

                                                        rating = driverDetails
                                                                .getAvg_rate
                                                                        (
                                                                        );

                                                        driverimage = driverDetails
                                                                .getImage
                                                                        (
                                                                        );

                                                        license_plate = driverDetails
                                                                .getLicense_plate
                                                                        (
                                                                        );

                                                        status = driverDetails
                                                                .getStatus
                                                                        (
                                                                        );

                                                        SharedPreferences.Editor isUserLogin = userPref.edit
                                                                (
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "id", driverDetails
                                                                                .getId
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "drivername", driverDetails
                                                                                .getName
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "driverFirstName", driverDetails
                                                                                .getFirstname
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "driverLastName", driverDetails
                                                                                .getLastname
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "drivermobile", driverDetails
                                                                                .getPhone
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "driverimage", driverDetails
                                                                                .getImage
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "rating", driverDetails
                                                                                .getAvg_rate
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "license_plate", driverDetails
                                                                                .getLicense_plate
                                                                                        (
                                                                                        )
                                                                );

                                                        isUserLogin.commit
                                                                (
                                                                );

                                                    }
                                                }

                                                if (Common.currentCarList != null) {
                                                    for (int i = 0; i < Common.currentCarList
                                                            .size
                                                                    (
                                                                    ); i++) {
                                                        CurrentCar currentCar = Common.currentCarList
                                                                .get
                                                                        (
                                                                                i
                                                                        );

                                                        cartypeid = currentCar
                                                                .getCartypeid
                                                                        (
                                                                        );
                                                        cartypename = currentCar
                                                                .getCartypename
                                                                        (
                                                                        );
                                                        caricon = currentCar
                                                                .getActive_side_icon
                                                                        (
                                                                        );
                                                        cartopicon = currentCar
                                                                .getIcon
                                                                        (
                                                                        );
                                                        is_pool = currentCar
                                                                .getIs_pool
                                                                        (
                                                                        );
                                                        seat_capacity = currentCar
                                                                .getSeat_capacity
                                                                        (
                                                                        );
                                                        companyCarTypeId = currentCar
                                                                .getCarCompanyCarTypeId
                                                                        (
                                                                        );

                                                        SharedPreferences.Editor isUserLogin = userPref.edit
                                                                (
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "cartypeid", currentCar
                                                                                .getCartypeid
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "cartypename", currentCar
                                                                                .getCartypename
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "car_icon", currentCar
                                                                                .getActive_side_icon
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "license_plate", currentCar
                                                                                .getLicense_plate
                                                                                        (
                                                                                        )
                                                                );

                                                        isUserLogin.putString
                                                                (
                                                                        "brand", currentCar
                                                                                .getDcarsRegNumber
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "model", currentCar
                                                                                .getModel
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "vehicleyear", currentCar
                                                                                .getVehicleModelYear
                                                                                        (
                                                                                        )
                                                                );

                                                        isUserLogin.putString
                                                                (
                                                                        "car_make", currentCar
                                                                                .getCar_make
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "car_year", currentCar
                                                                                .getCar_year
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "seat_capacity", currentCar
                                                                                .getSeat_capacity
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.putString
                                                                (
                                                                        "car_no", currentCar
                                                                                .getDcarsRegNumber
                                                                                        (
                                                                                        )
                                                                );
                                                        isUserLogin.commit
                                                                (
                                                                );

                                                    }
                                                }

                                                if (mArcLoader != null && mArcLoader.isShowing()) {
                                                    mArcLoader.dismiss();
                                                }

                                                dialog = new DialogUtils(Common
                                                        .mainActivity)
                                                        .buildDialogMessage
                                                                (
                                                                        new CallbackMessage
                                                                                () {
                                                                            @Override
                                                                            public void onSuccess(
                                                                                    Dialog dialog
                                                                            ) {
                                                                                dialog
                                                                                        .dismiss
                                                                                                (
                                                                                                );

                                                                                Intent i = new Intent
                                                                                        (
                                                                                                Common.mainActivity,
                                                                                                MainActivity.class
                                                                                        );
                                                                                i
                                                                                        .addFlags
                                                                                                (
                                                                                                        Intent
                                                                                                                .FLAG_ACTIVITY_CLEAR_TOP
                                                                                                );
                                                                                i
                                                                                        .addFlags
                                                                                                (
                                                                                                        Intent
                                                                                                                .FLAG_ACTIVITY_NEW_TASK
                                                                                                );
                                                                                startActivity
                                                                                        (
                                                                                                i
                                                                                        );
                                                                            }

                                                                            @Override
                                                                            public void onCancel(
                                                                                    Dialog dialog
                                                                            ) {
                                                                                dialog
                                                                                        .dismiss
                                                                                                (
                                                                                                );

                                                                                Intent i = new Intent
                                                                                        (
                                                                                                Common.mainActivity,
                                                                                                MainActivity.class
                                                                                        );
                                                                                i
                                                                                        .addFlags
                                                                                                (
                                                                                                        Intent
                                                                                                                .FLAG_ACTIVITY_CLEAR_TOP
                                                                                                );
                                                                                i
                                                                                        .addFlags
                                                                                                (
                                                                                                        Intent
                                                                                                                .FLAG_ACTIVITY_NEW_TASK
                                                                                                );
                                                                                startActivity
                                                                                        (
                                                                                                i
                                                                                        );
                                                                            }
                                                                        }, getResources()
                                                                                .getString
                                                                                        (
                                                                                                R.string.Profilesuccess
                                                                                        )
                                                                )
                                                ;
                                                dialog.show
                                                        (
                                                        );
                                            } else {
                                                if (mArcLoader != null && mArcLoader
                                                        .isShowing
                                                                (
                                                                )
                                                        ) {
                                                    mArcLoader.dismiss
                                                            (
                                                            );
                                                }

                                                String msg = Common.getErrorMessage
                                                        (
                                                                Common.mainActivity, jsonObject
                                                                        .get
                                                                                (
                                                                                        "error"
                                                                                )
                                                                        .getAsString
                                                                                (
                                                                                )
                                                        );

                                                dialog = new DialogUtils(Common
                                                        .mainActivity)
                                                        .buildDialogMessage
                                                                (
                                                                        new CallbackMessage
                                                                                () {
                                                                            @Override
                                                                            public void onSuccess(
                                                                                    Dialog dialog
                                                                            ) {
                                                                                dialog
                                                                                        .dismiss
                                                                                                (
                                                                                                );
                                                                            }

                                                                            @Override
                                                                            public void onCancel(
                                                                                    Dialog dialog
                                                                            ) {
                                                                                dialog
                                                                                        .dismiss
                                                                                                (
                                                                                                );
                                                                            }
                                                                        }, msg
                                                                )
                                                ;
                                                dialog.show
                                                        (
                                                        );
                                            }
                                        } else {
                                            Log.e(
                                                    Common.TAG + "", "Error=" + true
                                            );

                                            if (mArcLoader != null && mArcLoader
                                                    .isShowing
                                                            (
                                                            )
                                                    ) {
                                                mArcLoader.dismiss
                                                        (
                                                        );
                                            }

                                            Common.showMkErrorMessage
                                                    (
                                                            Common.mainActivity, getString
                                                                    (
                                                                            R.string.error
                                                                    )
                                                    );
                                        }
                                    }

                                    @Override
                                    public void onFailure(
                                            Call<JsonObject> call, Throwable t
                                    ) {
                                        if (mArcLoader != null && mArcLoader
                                                .isShowing
                                                        (
                                                        )
                                                ) {
                                            mArcLoader.dismiss
                                                    (
                                                    );
                                        }
                                        if (t instanceof SocketTimeoutException) {
                                            String message = "Socket Time out. Please try again.";
                                            Common.ShowHttpErrorMessage
                                                    (
                                                            getActivity(), message
                                                    );
                                        } else {
                                            Common.showInternetInfo
                                                    (
                                                            Common.mainActivity, "Network is not available"
                                                    );
                                        }
                                    }

                                }
                        );

        }

private void uploadFile_DriverImage() {

        if (Common.userimage != null) {
        transferUtility.upload
        (
        "Driver/" + Common.userimage.getName
        (
        ),
        Common.userimage, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Driver/" + Common.strUserimage
        );
        }
        if (Common.editfile_licensefront != null) {
        transferUtility.upload
        (
        "Driver/" + Common.editfile_licensefront
        .getName
        (
        ),
        Common.editfile_licensefront, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Driver/" + Common.strLicensefront
        );
        }
        if (Common.editfile_licenseback != null) {
        transferUtility.upload
        (
        "Driver/" + Common.editfile_licenseback
        .getName
        (
        ),
        Common.editfile_licenseback, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Driver/" + Common.strLicenseback
        );
        }
        if (Common.editfile_vehicalregi != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_vehicalregi
        .getName
        (
        ),
        Common.editfile_vehicalregi, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strVehicalregi
        );
        }
        if (Common.editfile_licenseADS != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_licenseADS.getName
        (
        ),
        Common.editfile_licenseADS, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strLicenseADS
        );
        }
        if (Common.editfile_licensePlate != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_licensePlate
        .getName
        (
        ),
        Common.editfile_licensePlate, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strLicensePlate
        );
        }
        if (Common.editfile_CarFront != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_CarFront.getName
        (
        ),
        Common.editfile_CarFront, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strCarFront
        );
        }
        if (Common.editfile_CarDriver != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_CarDriver.getName
        (
        ),
        Common.editfile_CarDriver, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strCarDriver
        );
        }
        if (Common.editfile_CarPassenger != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_CarPassenger
        .getName
        (
        ),
        Common.editfile_CarPassenger, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strCarPassenger
        );
        }
        if (Common.editfile_CarRead != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_CarRead.getName
        (
        ),
        Common.editfile_CarRead, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strCarRead
        );
        }
        if (Common.editfile_CarInteriorFront != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_CarInteriorFront
        .getName
        (
        ),
        Common.editfile_CarInteriorFront, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strCarInteriorFront
        );
        }
        if (Common.editfile_CarInteriorRead != null) {
        transferUtility.upload
        (
        "Cars/" + Common.editfile_CarInteriorRead
        .getName
        (
        ),
        Common.editfile_CarInteriorRead, CannedAccessControlList.Private
        );
        DeleteS3
        (
        "Cars/" + Common.strCarInteriorRead
        );
        }

        }

private void DeleteS3(String filename) {

        if (Common.strUserimage.equals(filename)) {
        Common.userimage = null;
        } else if (Common.strVehicalregi.equals(filename)) {
        Common.editfile_vehicalregi = null;
        } else if (Common.strLicensefront.equals(filename)) {
        Common.editfile_licensefront = null;
        } else if (Common.strLicenseback.equals(filename)) {
        Common.editfile_licenseback = null;
        } else if (Common.strLicenseADS.equals(filename)) {
        Common.editfile_licenseADS = null;
        } else if (Common.strLicensePlate.equals(filename)) {
        Common.editfile_licensePlate = null;
        } else if (Common.strCarFront.equals(filename)) {
        Common.editfile_CarFront = null;
        } else if (Common.strCarDriver.equals(filename)) {
        Common.editfile_CarDriver = null;
        } else if (Common.strCarPassenger.equals(filename)) {
        Common.editfile_CarPassenger = null;
        } else if (Common.strCarRead.equals(filename)) {
        Common.editfile_CarRead = null;
        } else if (Common.strCarInteriorFront.equals(filename)) {
        Common.editfile_CarInteriorFront = null;
        } else if (Common.strCarInteriorRead.equals(filename)) {
        Common.editfile_CarInteriorRead = null;
        }
        }
        }
