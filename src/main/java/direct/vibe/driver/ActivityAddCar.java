/*
 * Gathers a car's details and photos into one JSON body and posts it to the server, either as a
 * new car or as an edit of a car from the shared Common.manageCarsList. onCreate binds the views
 * and builds the colour, transmission and year choices, and when editing it fills the form through
 * showCar. Clicks go through onClick to the choice dialogs, the date picker or the photo picker. A
 * picked photo goes from onActivityResult through keepPhoto into photoFiles at photoIndex. saveCar
 * then reads photoFiles to name those photos in the body and to start their uploads before
 * requestSaveCar posts the form, and saved updates preferences and closes the screen.
 */
package direct.vibe.driver;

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
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import direct.vibe.driver.CustomView.CallbackCarType;
import direct.vibe.driver.CustomView.CallbackYear;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.CarColor;
import direct.vibe.driver.Model.ManageCar;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MarshMallowPermission;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.Utils.Util;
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
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The car form: adds a car, or edits the car at EditCarPosition of Common.manageCarsList when the EditCar preference is
 * true. Type, colour and transmission come from dialogs, the model year from a spinner, the registration month and year
 * from a date picker, and the nine photos from the camera or the gallery. Saving sends the form through
 * CurrentCarmanageDriver and sets Carflag so the car list reloads.
 */
public class ActivityAddCar extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.image_colorplat)
    ImageView image_colorplat;
    @BindView(R.id.image_header)
    ImageView image_header;
    @BindView(R.id.image_carplatcolor)
    ImageView image_carplatcolor;
    @BindView(R.id.txt_carplatno)
    TextView txt_carplatno;
    @BindView(R.id.text_carmonth)
    TextView text_carmonth;
    @BindView(R.id.text_caryear)
    TextView text_caryear;
    @BindView(R.id.text_cartype)
    TextView text_cartype;
    @BindView(R.id.text_car_color)
    TextView text_car_color;
    @BindView(R.id.text_transmissiontype)
    TextView text_transmissiontype;
    @BindView(R.id.spYear)
    Spinner spYear;
    @BindView(R.id.edt_carmake)
    EditText edt_carmake;
    @BindView(R.id.edt_licenseplate)
    EditText edt_licenseplate;
    @BindView(R.id.edt_brand)
    EditText edt_brand;
    @BindView(R.id.edt_seatingcapacity)
    EditText edt_seatingcapacity;
    @BindView(R.id.edt_modelofthecar)
    EditText edt_modelofthecar;
    @BindView(R.id.txt_addcar)
    TextView txt_addcar;
    @BindView(R.id.layout_back_arrow)
    RelativeLayout layout_back_arrow;
    @BindView(R.id.layout_info_panel)
    RelativeLayout layout_info_panel;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.img_vehicalregistration)
    ImageView img_vehicalregistration;
    @BindView(R.id.img_licenseADS)
    ImageView img_licenseADS;
    @BindView(R.id.img_licensePlate)
    ImageView img_licensePlate;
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
    @BindView(R.id.layout_vehicalregistration)
    LinearLayout layout_vehicalregistration;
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
     * showCar pairs these nine bars by position with the photo views. The numbering skips 2 and 3,
     * so progress1 goes with the first photo and progress4 with the second.
     */
    @BindView(R.id.progress1)
    ProgressBar progress1;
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
     * onActivityResult uses these request codes to tell a camera result from a gallery result.
     */
    public static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    /** The car's photo fields, in the order of the photo views below. */
    private static final String[] PHOTO_KEYS = {"dCarRegistrationImage", "dCarInsuranceCardImage", "dCarLicensePlateImage",
            "dCarFrontImage", "dCarDriverSideImage", "dCarPassengerSideImage", "dCarRearImage", "dCarInteriorFrontImage",
            "dCarBackSeatImage"};

    /**
     * onCreate builds both arrays in PHOTO_KEYS order, so index i names the same photo in
     * photoViews, photoLayouts, photoFiles and PHOTO_KEYS.
     */
    private ImageView[] photoViews;
    private LinearLayout[] photoLayouts;
    /** Photos picked on this screen; null where the car keeps its photo (or has none). */
    private final File[] photoFiles = new File[PHOTO_KEYS.length];
    /** The photo a picker was opened for. */
    private int photoIndex = -1;
    /** Set when the picked photos could not be handed to the uploader. */
    private boolean uploadFailed;
    /**
     * This is where the camera app was told to write its photo. It is kept across the round trip
     * so onActivityResult can find the file.
     */
    private Uri capturedImageUri;

    /**
     * Holds the edit flags and driver id read here; saved writes the current-car values into it.
     */
    SharedPreferences sPref;
    /**
     * requestSaveCar creates a new loader for each save, and either callback dismisses it.
     */
    SimpleArcDialog mArcLoader;
    private Dialog dialog;
    /** The car being edited; null when adding. */
    private ManageCar car;
    /**
     * The two type ids are always set together, from the edited car or from the type dialog; an
     * empty carTypeId blocks saving.
     */
    private String carTypeId = "";
    private String carCompanyCarTypeId = "";
    private String carColor = "";
    private String transmissionType = "";
    /**
     * An empty value means nothing has been picked yet. Once the date picker sets them, carMonth
     * holds two digits such as "03" and carYear holds the full year.
     */
    private String carMonth = "";
    private String carYear = "";
    /**
     * These lists are handed to the colour and transmission dialogs. markChoice keeps their
     * isselect marks in step with carColor and transmissionType.
     */
    private List<CarColor> colorList;
    private List<CarColor> transmissionList;
    /**
     * Index 0 is a prompt, so a spinner position of 0 means no model year has been chosen.
     */
    private final ArrayList<String> arrYear = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        ButterKnife.bind(this);
        sPref = MyApplication.getPreferences(this);

        // The array uses the same order as PHOTO_KEYS, so the index of a clicked layout selects
        // the matching key and view.
        photoViews = new ImageView[]{img_vehicalregistration, img_licenseADS, img_licensePlate, img_CarFront, img_CarDriver,
                img_CarPassenger, img_CarRead, img_CarInteriorFront, img_CarInteriorRead};
        photoLayouts = new LinearLayout[]{layout_vehicalregistration, layout_licenseADS, layout_licensePlate, layout_CarFront,
                layout_CarDriver, layout_CarPassenger, layout_CarRead, layout_CarInteriorFront, layout_CarInteriorRead};
        // A layout click falls through to the last branch of onClick, which looks up the layout's
        // index.
        for (LinearLayout layout : photoLayouts) {
            layout.setOnClickListener(this);
        }
        layout_back_arrow.setOnClickListener(this);
        txt_addcar.setOnClickListener(this);
        text_cartype.setOnClickListener(this);
        text_car_color.setOnClickListener(this);
        text_transmissiontype.setOnClickListener(this);
        text_carmonth.setOnClickListener(this);
        text_caryear.setOnClickListener(this);

        colorList = new ArrayList<>();
        // The names come from string resources, so markChoice compares a stored colour against
        // these localised texts, ignoring case.
        for (int name : new int[]{R.string.White, R.string.Silver, R.string.Black, R.string.Grey, R.string.Blue, R.string.Red,
                R.string.Brown, R.string.Green, R.string.Gold, R.string.Pink}) {
            colorList.add(new CarColor(getString(name), false));
        }
        transmissionList = new ArrayList<>();
        transmissionList.add(new CarColor(getString(R.string.automatic), false));
        transmissionList.add(new CarColor(getString(R.string.manual), false));

        // The prompt, then this year and the nineteen before it.
        arrYear.add(getString(R.string.vehicalyear));
        // If the current year is Y, the entries are the prompt followed by Y, Y-1 … Y-19, 21
        // entries in all.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 20; i++) {
            arrYear.add(String.valueOf(thisYear - i));
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this, R.layout.row_spinner_black, arrYear);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(yearAdapter);

        // The plate preview follows the plate as it is typed.
        edt_licenseplate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locale.US keeps the upper-casing the same whatever the device language is.
                txt_carplatno.setText(s.toString().toUpperCase(Locale.US));
            }
        });
        for (EditText field : new EditText[]{edt_carmake, edt_modelofthecar, edt_licenseplate, edt_brand, edt_seatingcapacity}) {
            Common.ValidationGone(this, rlMainView, field);
        }

        // The position is used only when EditCar is set and the position lies inside
        // Common.manageCarsList. Otherwise car stays null and the screen adds a new car.
        int position = sPref.getInt("EditCarPosition", 0);
        if (sPref.getBoolean("EditCar", false) && Common.manageCarsList != null && position >= 0
                && position < Common.manageCarsList.size()) {
            car = Common.manageCarsList.get(position);
            showCar(car);
        }
        // car alone decides both labels, so a null car gets the add texts.
        subtitle.setText(car != null ? R.string.edit_car : R.string.add_car);
        txt_addcar.setText(car != null ? R.string.save_car : R.string.add_car);
    }

    /** Fills the form with the car being edited, its photos loaded from the server. */
    private void showCar(ManageCar car) {
        edt_carmake.setText(car.getCar_make());
        edt_modelofthecar.setText(car.getModel());
        edt_licenseplate.setText(car.getLicense_plate());
        edt_brand.setText(car.getDcarsRegNumber());
        edt_seatingcapacity.setText(car.getSeat_capacity());
        // Both ids are copied so that saving without reopening the type dialog still sends the
        // car's existing type.
        carTypeId = car.getCar_type();
        carCompanyCarTypeId = car.getCarCompanyCarTypeId();
        text_cartype.setText(car.getCartypename());
        carColor = car.getColor();
        text_car_color.setText(carColor);
        // Marks the stored colour in colorList so the colour dialog opens with it ticked.
        markChoice(colorList, carColor);
        transmissionType = car.getTransmission_type();
        text_transmissiontype.setText(transmissionType);
        markChoice(transmissionList, transmissionType);
        carMonth = car.getCar_month();
        carYear = car.getCar_year();
        text_carmonth.setText(carMonth);
        text_caryear.setText(carYear);
        // indexOf returns -1 for a year outside the 20 listed, and index 0 is the prompt. In both
        // cases the spinner stays on the prompt, and saveCar then refuses to save until a year is
        // chosen.
        int yearIndex = arrYear.indexOf(car.getDcarsVehicleModelYear());
        if (yearIndex > 0) {
            spYear.setSelection(yearIndex);
        }
        // The photo names follow the order of PHOTO_KEYS and photoViews.
        String[] names = {car.getdCarRegistrationImage(), car.getdCarInsuranceCardImage(), car.getdCarLicensePlateImage(),
                car.getdCarFrontImage(), car.getdCarDriverSideImage(), car.getdCarPassengerSideImage(), car.getdCarRearImage(),
                car.getdCarInteriorFrontImage(), car.getdCarBackSeatImage()};
        ProgressBar[] progress = {progress1, progress4, progress5, progress6, progress7, progress8, progress9, progress10,
                progress11};
        for (int i = 0; i < names.length; i++) {
            // A null or blank name passes an empty string to Tools.loadCarImage. Spaces are
            // escaped, so "front 1.jpg" becomes CAR_IMAGE_URL + "front%201.jpg".
            String url = names[i] == null || names[i].equals("") ? "" : Url.CAR_IMAGE_URL + names[i].replaceAll(" ", "%20");
            Tools.loadCarImage(this, url, photoViews[i], progress[i]);
        }
    }

    /**
     * Sets isselect on each item whose name equals name ignoring case, and clears it on every
     * other item. A null name clears them all, because equalsIgnoreCase(null) is false.
     */
    private static void markChoice(List<CarColor> items, String name) {
        for (CarColor item : items) {
            item.setIsselect(item.getName().equalsIgnoreCase(name));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id not matched by the branches goes to the
        // search among the nine photo layouts.
        int id = v.getId();
        if (id == R.id.layout_back_arrow) {
            finish();
            // This is called right after finish so the screen closes with the back slide
            // animations.
            overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
        } else if (id == R.id.txt_addcar) {
            saveCar();
        } else if (id == R.id.text_cartype) {
            // The dialog's success callback sets the type id pair together with the name shown on
            // the form.
            dialog = new DialogUtils(this).buildDialogCartype(new CallbackCarType() {
                @Override
                public void onSuccess(Dialog dialog, String name, String typeId, String icon, String isPool, String companyTypeId) {
                    dialog.dismiss();
                    carTypeId = typeId;
                    carCompanyCarTypeId = companyTypeId;
                    text_cartype.setText(name);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            }, getString(R.string.transmissiontype));
            dialog.show();
        } else if (id == R.id.text_car_color) {
            // The dialog gets colorList itself. On success only carColor and the label change; the
            // list marks are left to the dialog.
            dialog = new DialogUtils(this).buildDialogCarcolor(new CallbackYear() {
                @Override
                public void onSuccess(Dialog dialog, String data) {
                    dialog.dismiss();
                    carColor = data;
                    text_car_color.setText(data);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    // Cancelling clears the dialog's tick; the colour chosen before stays.
                    markChoice(colorList, carColor);
                }
            }, getString(R.string.car_color), colorList);
            dialog.show();
        } else if (id == R.id.text_transmissiontype) {
            dialog = new DialogUtils(this).buildDialogCarcolor(new CallbackYear() {
                @Override
                public void onSuccess(Dialog dialog, String data) {
                    dialog.dismiss();
                    transmissionType = data;
                    text_transmissiontype.setText(data);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    // As with the colour dialog, a cancel puts the marks back on the transmission
                    // kept before.
                    markChoice(transmissionList, transmissionType);
                }
            }, getString(R.string.transmission), transmissionList);
            dialog.show();
        } else if (id == R.id.text_carmonth || id == R.id.text_caryear) {
            // Both fields open one picker because the picker sets month and year together.
            pickRegistrationDate();
        } else {
            // The matching index is stored in photoIndex before the picker opens, so the later
            // result lands in that slot.
            for (int i = 0; i < photoLayouts.length; i++) {
                if (photoLayouts[i].getId() == id) {
                    photoIndex = i;
                    openPhotoPicker();
                }
            }
        }
    }

    /** The registration month and year, from a date picker that starts at the ones chosen before (or today). */
    private void pickRegistrationDate() {
        // The picker starts at today, and a stored year or month replaces that part. For example,
        // carMonth "03" becomes Calendar.MONTH 2, because Calendar counts months from 0.
        Calendar c = Calendar.getInstance();
        try {
            if (!carYear.equals("")) {
                c.set(Calendar.YEAR, Integer.parseInt(carYear));
            }
            if (!carMonth.equals("")) {
                c.set(Calendar.MONTH, Integer.parseInt(carMonth) - 1);
            }
        } catch (NumberFormatException e) {
            // If a value does not parse, that part stays at today. A year set before a failing
            // month is kept.
            Log.e(Common.TAG, "registration date: " + e);
        }
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is 0-based, so March (2) becomes "03". The day is dropped because only the
                // month and year are stored.
                carMonth = String.format(Locale.US, "%02d", month + 1);
                carYear = String.valueOf(year);
                text_carmonth.setText(carMonth);
                text_caryear.setText(carYear);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        // Dates after now cannot be picked, so the chosen month is never later than the current
        // one.
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    private void openPhotoPicker() {
        // Without storage permission the code only requests it and opens nothing. The driver must
        // tap the photo again once permission is granted.
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkPermissionForExternalStorage()) {
            permission.requestPermissionForExternalStorage();
            return;
        }
        // A full-screen translucent dialog offers camera, gallery or cancel, and each choice
        // closes the dialog first.
        final Dialog picker = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        picker.setContentView(R.layout.camera_dialog_layout);
        picker.findViewById(R.id.layout_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.cancel();
                // The camera app writes the photo to this URI.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The URI is kept in a field because onActivityResult needs it to find the file.
                capturedImageUri = Util.getImageUri(ActivityAddCar.this);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
                // Grants the camera app read and write access to the URI so it can store the photo
                // there.
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(camera, REQUEST_CAMERA);
            }
        });
        picker.findViewById(R.id.layout_open_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.cancel();
                Intent gallery = new Intent(Intent.ACTION_PICK);
                gallery.setType("image/*");
                // The result Intent's data carries the URI of the chosen image.
                startActivityForResult(gallery, REQUEST_GALLERY);
            }
        });
        picker.findViewById(R.id.layout_open_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.cancel();
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no target slot, changes nothing.
        if (resultCode != RESULT_OK || photoIndex < 0) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && capturedImageUri != null) {
            // The URI's path is used as a file path, and keepPhoto remaps paths under
            // /external_files/.
            keepPhoto(capturedImageUri.getPath());
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // Util.getPath turns the URI into a file path. A null path drops the pick without a
            // message.
            String path = Util.getPath(this, data.getData());
            if (path != null) {
                keepPhoto(path);
            }
        }
    }

    /** Turns the picked image upright, scales it down, saves it under a new name and shows it. */
    private void keepPhoto(String filePath) {
        try {
            // Above API 23, a path containing /external_files/ is moved onto the external storage
            // root. For example, "/external_files/Pictures/a.jpg" becomes root +
            // "/Pictures/a.jpg".
            if (Build.VERSION.SDK_INT > 23 && filePath.contains("/external_files/")) {
                filePath = Environment.getExternalStorageDirectory() + filePath.replace("/external_files", "");
            }
            ExifInterface exif = new ExifInterface(filePath);
            // The EXIF orientation tag chooses the rotation: ROTATE_90, ROTATE_180 and ROTATE_270
            // map to those degrees, and any other value, flips included, maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            // The image is loaded at bounds of 600 by 600 first, then turned by the rotation.
            Bitmap bitmap = Util.RotateBitmap(Util.resizeBitMapImage1(filePath, 600, 600), rotation);
            // A time stamp plus a number from Tools.get8DigitRandomNumber gives each saved photo
            // its own name. That name is what the body sends and what the upload key uses.
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            String saved = Util.saveToInternalSorage(this, bitmap, "car_" + stamp + "_" + Tools.get8DigitRandomNumber());
            // This replaces any photo picked earlier for the same slot; this code does not delete
            // the earlier file.
            photoFiles[photoIndex] = new File(saved);
            Picasso.with(this).load(photoFiles[photoIndex]).into(photoViews[photoIndex]);
        } catch (Exception e) {
            // On any failure the slot keeps its previous photo and the form's panel shows a
            // message.
            Log.e(Common.TAG, "car photo: " + e);
            Common.ShowFormMkPanel(this, rlMainView, tvTitle, getString(R.string.photo_failed), "error");
        }
    }

    /** Checks the form, then sends it; the first problem is shown in the form's panel. */
    private void saveCar() {
        String make = edt_carmake.getText().toString().trim();
        String model = edt_modelofthecar.getText().toString().trim();
        String plate = edt_licenseplate.getText().toString().trim();
        String regNumber = edt_brand.getText().toString().trim();
        String seats = edt_seatingcapacity.getText().toString().trim();
        // The checks run in form order and stop at the first failure, so only one message shows at
        // a time.
        String problem = null;
        if (carTypeId.equals("")) {
            problem = getString(R.string.choose_car_type);
        } else if (make.equals("")) {
            problem = getString(R.string.enter_car_make);
        } else if (model.equals("")) {
            problem = getString(R.string.enter_car_model);
        } else if (spYear.getSelectedItemPosition() <= 0) {
            // Position 0 is the prompt entry.
            problem = getString(R.string.choose_model_year);
        } else if (carColor.equals("")) {
            problem = getString(R.string.choose_car_color);
        } else if (plate.equals("")) {
            problem = getString(R.string.enter_licence_plate);
        } else if (regNumber.equals("")) {
            problem = getString(R.string.enter_registration_number);
        } else if (!seats.matches("[1-9][0-9]?")) {
            // Seats must be 1 to 99 with no leading zero. For example, "4" and "12" pass, while
            // "0", "04" and "100" fail.
            problem = getString(R.string.enter_seats);
        }
        if (problem != null) {
            Common.ShowFormMkPanel(this, rlMainView, tvTitle, problem, "error");
            return;
        }
        // The network check comes after validation, so form errors still show when offline.
        if (!Common.isNetworkAvailable(this)) {
            Common.showInternetInfo(this, "Network is not available");
            return;
        }

        JsonObject body = new JsonObject();
        // driverId is sent as an empty string if no id is stored.
        body.addProperty("driverId", sPref.getString("id", ""));
        // Only an edit carries dcarsId; an add leaves it out of the body.
        if (car != null) {
            body.addProperty("dcarsId", car.getDcarsId());
        }
        body.addProperty("dcarsCarType", carTypeId);
        body.addProperty("dcarsCarMake", make);
        body.addProperty("dcarsModel", model);
        body.addProperty("dcarsVehicleModelYear", spYear.getSelectedItem().toString());
        // Month, year and transmission are not among the checks above, so they may be sent empty.
        body.addProperty("dcarsCarMonth", carMonth);
        body.addProperty("dcarsCarYear", carYear);
        body.addProperty("dcarsColor", carColor);
        body.addProperty("dcarsTransmissionType", transmissionType);
        body.addProperty("dcarsLicencePlate", plate);
        body.addProperty("dcarsRegNumber", regNumber);
        body.addProperty("dcarsSeatCapacity", seats);
        // Only slots picked on this screen are named, so the kept photos of an edited car are left
        // out of the body.
        for (int i = 0; i < PHOTO_KEYS.length; i++) {
            if (photoFiles[i] != null) {
                body.addProperty(PHOTO_KEYS[i], photoFiles[i].getName());
            }
        }
        // uploadPhotos sets uploadFailed before it returns, so this check sees the result. The
        // flag reflects only errors raised while the transfers are being started.
        uploadPhotos();
        if (uploadFailed) {
            Common.ShowFormMkPanel(this, rlMainView, tvTitle, getString(R.string.save_failed), "error");
            return;
        }
        requestSaveCar(body);
    }

    /**
     * The picked photos go to the documents bucket under Cars/ (the names the form sends); the save does not wait for
     * them.
     */
    private void uploadPhotos() {
        // The flag is reset first so that a failure from an earlier tap does not block this save.
        uploadFailed = false;
        boolean any = false;
        for (File file : photoFiles) {
            // If no photo was picked, nothing is set up and uploadFailed stays false.
            any |= file != null;
        }
        if (!any) {
            return;
        }
        try {
            // Credentials come from the Cognito identity pool Url.AMAZON_Pool_ID in US East 1, and
            // the S3 client is set to the same region.
            CognitoCachingCredentialsProvider credentials = new CognitoCachingCredentialsProvider(this, Url.AMAZON_Pool_ID,
                    Regions.US_EAST_1);
            AmazonS3Client s3Client = new AmazonS3Client(credentials);
            s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
            // Uploads go to Url.AMAZON_BucketName by default, using the configuration from
            // AWSMobileClient.
            TransferUtility transferUtility = TransferUtility.builder()
                    .context(getApplicationContext())
                    .defaultBucket(Url.AMAZON_BucketName)
                    .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                    .s3Client(s3Client)
                    .build();
            for (File file : photoFiles) {
                if (file != null) {
                    // Each key is Cars/ plus the file name, matching the names in the body, and is
                    // uploaded with private access.
                    transferUtility.upload("Cars/" + file.getName(), file, CannedAccessControlList.Private);
                }
            }
        } catch (Exception e) {
            // Any exception while setting up or starting the uploads marks uploadFailed, so
            // saveCar stops before posting.
            Log.e(Common.TAG, "car photo upload: " + e);
            uploadFailed = true;
        }
    }

    private void requestSaveCar(JsonObject body) {
        mArcLoader = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        // Retrofit delivers these callbacks on the Android main thread, so they can touch the
        // views directly.
        Call<JsonObject> call = RestAdapter.nodecreateAPI(Url.nodebaseUrl).CurrentCarmanageDriver(body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("CurrentCarmanageDriver", "=>" + response.body());
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                JsonObject reply = response.body();
                // A missing body, as on an HTTP error status, or a body without success, shows the
                // generic save failure.
                if (reply == null || !reply.has("success")) {
                    Common.ShowFormMkPanel(ActivityAddCar.this, rlMainView, tvTitle, getString(R.string.save_failed), "error");
                } else if (!reply.get("success").getAsBoolean()) {
                    // When success is false, the server's error text is shown; this expects the
                    // reply to carry error as a string.
                    Common.ShowFormMkPanel(ActivityAddCar.this, rlMainView, tvTitle, reply.get("error").getAsString(), "error");
                } else {
                    saved(reply);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // A timeout gets its own message; any other failure shows the generic one in the
                // form's panel.
                if (t instanceof SocketTimeoutException) {
                    Common.ShowHttpErrorMessage(ActivityAddCar.this, "Socket Time out. Please try again.");
                } else {
                    Common.ShowFormMkPanel(ActivityAddCar.this, rlMainView, tvTitle, getString(R.string.save_failed), "error");
                }
            }
        });
    }

    /**
     * The server kept the car: the car list reloads (Carflag), an edited current car is stored again as the current car,
     * and the form closes.
     */
    private void saved(JsonObject reply) {
        SharedPreferences.Editor editor = sPref.edit();
        editor.putBoolean("Carflag", true);
        // The stored current-car values are rewritten only when an edit of the car marked selected
        // returns the saved car. Adding a car, or editing a different one, leaves them as they
        // were.
        if (car != null && car.isselect() && reply.has("car")) {
            JsonObject saved = reply.getAsJsonObject("car");
            // Each key read below must exist in the reply's car object. Otherwise get returns null
            // and the call throws before commit.
            editor.putString("cartypeid", saved.get("dcarsCarType").getAsString());
            editor.putString("carCompanyCarTypeId", saved.get("carCompanyCarTypeId").getAsString());
            editor.putString("cartypename", saved.get("dcarsCarTypeName").getAsString());
            editor.putString("license_plate", saved.get("dcarsLicencePlate").getAsString());
            editor.putString("brand", saved.get("dcarsRegNumber").getAsString());
            // The registration number is stored under both brand and car_no.
            editor.putString("car_no", saved.get("dcarsRegNumber").getAsString());
            editor.putString("model", saved.get("dcarsModel").getAsString());
            editor.putString("car_make", saved.get("dcarsCarMake").getAsString());
            editor.putString("vehicleyear", saved.get("dcarsVehicleModelYear").getAsString());
            editor.putString("car_year", saved.get("dcarsCarYear").getAsString());
            editor.putString("seat_capacity", saved.get("dcarsSeatCapacity").getAsString());
        }
        // commit writes synchronously, so the values are on disk before the screen closes.
        editor.commit();
        if (Common.mainActivity != null && reply.has("message")) {
            // The message goes to the main activity because this screen is about to finish.
            Common.showMkMsg(Common.mainActivity, reply.get("message").getAsString());
        }
        finish();
        overridePendingTransition(R.anim.left_to_right_back, R.anim.right_to_left_back);
    }
}
