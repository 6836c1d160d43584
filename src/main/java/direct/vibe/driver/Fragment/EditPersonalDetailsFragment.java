/*
 * Runs the driver's personal-details edit page, using static fields on Common as the shared store
 * for the form. The first time the view is created, it copies the server record from
 * Common.driverDetailsList into Common and into the views. It then sets Common.editparsanal, so
 * later creations refill the views from Common and keep the user's edits. Text watchers write
 * every keystroke back into Common, and the Next button validates those Common values, not the
 * views, before moving the pager to its second tab. Tapping the photo passes a camera permission
 * gate and then a storage gate. It then offers camera or gallery, and onActivityResult hands the
 * chosen file to CreateUserImage, which resizes, rotates and saves it.
 */
package direct.vibe.driver.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import direct.vibe.driver.CustomView.CallbackInActive;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.register.DriverDetails;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.CircleTransformation;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MarshMallowPermission;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.Utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Holds little form state of its own. Field values live in Common, so every fragment instance
 * created for the edit pager shows and validates the same data.
 */
public class EditPersonalDetailsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.txtCountryCode)
    TextView txtCountryCode;

    @BindView(R.id.text_dateofbithday)
    TextView text_dateofbithday;

    @BindView(R.id.text_gender)
    TextView text_gender;

    @BindView(R.id.edt_fullname)
    EditText edt_fullname;

    @BindView(R.id.edt_lastname)
    EditText edt_lastname;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;

    @BindView(R.id.edt_repid)
    EditText edt_repid;

    @BindView(R.id.edt_myrepid)
    EditText edt_myrepid;

    @BindView(R.id.edt_email)
    EditText edt_email;

    @BindView(R.id.edt_password)
    EditText edt_password;

    @BindView(R.id.edt_confirmpassword)
    EditText edt_confirmpassword;

    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.edt_zipcode)
    EditText edt_zipcode;

    @BindView(R.id.txt_next)
    TextView txt_next;

    @BindView(R.id.image_user)
    ImageView image_user;

    @BindView(R.id.layout_password)
    LinearLayout layout_password;

    @BindView(R.id.layoutCountryCode)
    RelativeLayout layoutCountryCode;

    /**
     * Set only through newInstance; an instance built with the no-argument constructor keeps it
     * null.
     */
    TextView subtitle;

    /**
     * The resized and rotated copy saved by CreateUserImage; the same File is also published as
     * Common.userimage.
     */
    File userImage;
    /**
     * Target width and height passed to Util.resizeBitMapImage1. CreateUserImage sets it to 600
     * again on API levels above 23.
     */
    private int imagesize = 600;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog;
    /**
     * Birth date as text in MM/dd/yyyy form. It comes from the server record on first load, or
     * from the date picker afterwards.
     */
    private String str_bithdate = "";
    private String str_gender = "";
    /**
     * Request codes that onActivityResult matches to tell a camera capture from a gallery pick.
     */
    public static int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    private Dialog OpenCameraDialog;
    RelativeLayout layout_info_panel;

    @BindView(R.id.ivHelpRep)
    ImageView ivHelpRep;
    @BindView(R.id.ivHelpMyRep)
    ImageView ivHelpMyRep;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public EditPersonalDetailsFragment() {
    }

    /**
     * Keeps the info panel and subtitle on the new instance as plain fields rather than in an
     * arguments bundle.
     */
    public static EditPersonalDetailsFragment newInstance(Activity activity,
                                                          RelativeLayout layout_info_panel,
                                                          TextView subtitle, RelativeLayout rlMainView, TextView tvTitle) {
        EditPersonalDetailsFragment fragment = new EditPersonalDetailsFragment();
        fragment.layout_info_panel = layout_info_panel;
        fragment.subtitle = subtitle;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.personaldetails_fragment, container, false);
        // Must run before any @BindView field is touched; every line below depends on the bound
        // views.
        ButterKnife.bind(this, view);

        // The password block stays hidden on this edit page, so its two fields are never shown
        // here.
        layout_password.setVisibility(View.GONE);

        // A fixed pattern and Locale.US keep the stored birth date in the same month/day/year
        // digits whatever the device locale is.
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (!Common.editparsanal) {
            if (Common.driverDetailsList != null) {
                // Each entry overwrites the same Common fields, so with several entries the last
                // one decides what is shown.
                for (int i = 0; i < Common.driverDetailsList.size(); i++) {
                    DriverDetails driverDetails = Common.driverDetailsList.get(i);

                    driverDetails.getId();

                    Common.name = driverDetails.getFirstname();
                    Common.lastname = driverDetails.getLastname();
                    Common.mobile = driverDetails.getPhone();

                    // Phone is stored as "+<country code> <number>"
                    String[] splited = Common.mobile.replaceAll("[+]", "").split("\\s+");

                    // Example: "+1 5551234567" loses the plus to become "1 5551234567". That
                    // splits into ["1", "5551234567"], giving country code 1 and a ten-digit
                    // mobile. A value with no space yields one element, and Common.CountryCode
                    // keeps whatever it held before.
                    if (splited.length > 1) {
                        Common.CountryCode = splited[0];
                        Common.mobile = splited[1];
                    } else {
                        Common.mobile = splited[0];
                    }

                    Common.email = driverDetails.getEmail();
                    str_bithdate = driverDetails.getDob();
                    Common.address = driverDetails.getAddress();
                    Common.gender = driverDetails.getGender();
                    Common.strUserimage = driverDetails.getImage();
                    Common.repid = driverDetails.getDriverRepId();
                    Common.myrepid = driverDetails.getDriverMyRepId();
                    Common.zipcode = driverDetails.getDriverZipCode();

                    // Spaces in the stored image name are escaped as %20 so the name can be
                    // appended to the base URL.
                    String imageUrl = Url.DRIVER_IMAGE_URL + Common.strUserimage.replaceAll(" ", "%20");

                    // A loaded server photo disables image_user, so tapping it no longer opens the
                    // picker. If loading fails, the view stays enabled so the driver can supply a
                    // photo.
                    Picasso.with(getActivity()).load(imageUrl).transform(new CircleTransformation())
                            .into(image_user, new Callback() {
                                @Override
                                public void onSuccess() {
                                    image_user.setEnabled(false);
                                }

                                @Override
                                public void onError() {
                                    image_user.setEnabled(true);
                                }
                            });

                    // An empty country code falls back to "1" and is written back to Common. A
                    // stored code such as "44" is shown as "+44", while one already holding "+" is
                    // shown unchanged.
                    if (Common.CountryCode.equals("")) {
                        Common.CountryCode = "1";
                        txtCountryCode.setText("+" + Common.CountryCode);
                    } else {
                        if (Common.CountryCode.contains("+")) {
                            txtCountryCode.setText(Common.CountryCode);
                        } else {
                            txtCountryCode.setText("+" + Common.CountryCode);
                        }
                    }

                    edt_fullname.setText(Common.name);
                    edt_lastname.setText(Common.lastname);
                    edt_mobile.setText(Common.mobile);
                    edt_email.setText(Common.email);
                    edt_repid.setText(Common.repid);
                    edt_myrepid.setText(Common.myrepid);

                    if (!Common.repid.trim().equals("")) {
                        edt_repid.setEnabled(false);
                        Common.is_repId = true;
                    }

                    if (!Common.myrepid.trim().equals("")) {
                        edt_myrepid.setEnabled(false);
                        Common.is_myrepId = true;
                    }

                    // Copying the server date into Common.dob lets validation pass without the
                    // picker being opened.
                    Common.dob = str_bithdate;
                    text_dateofbithday.setText(str_bithdate);

                    edt_address.setText(Common.address);
                    text_gender.setText(Common.gender);
                    edt_zipcode.setText(Common.zipcode);

                    Common.editparsanal = true;
                }
            }
        } else {
            // Refill path: Common already holds whatever the text watchers and dialogs stored
            // during earlier edits, so the user's changes reappear.
            text_dateofbithday.setText("" + Common.dob);
            text_gender.setText(Common.gender);


            edt_fullname.setText(Common.name);
            edt_lastname.setText(Common.lastname);
            edt_mobile.setText(Common.mobile);
            edt_email.setText(Common.email);
            edt_repid.setText(Common.repid);
            edt_myrepid.setText(Common.myrepid);
            edt_address.setText(Common.address);
            edt_zipcode.setText(Common.zipcode);
            // Re-reads gender from the label, trimmed, so Common matches what is displayed.
            Common.gender = text_gender.getText().toString().trim();

            if (Common.is_repId) {
                edt_repid.setEnabled(false);
            }
            if (Common.is_myrepId) {
                edt_myrepid.setEnabled(false);
            }

            // editstruserImage is set only by CreateUserImage, so a non-null value means a newly
            // chosen local photo. It is shown in place of the server image and also restored as
            // Common.userimage for validation.
            if (Common.editstruserImage != null) {
                Common.userimage = new File(Common.editstruserImage);
                Picasso.with(Common.mainActivity).load(Common.userimage).placeholder(R.drawable.avatar)
                        .transform(new CircleTransformation()).into(image_user);
            } else {
                String imageUrl = Url.DRIVER_IMAGE_URL + Common.strUserimage.replaceAll(" ", "%20");
                Picasso.with(getActivity()).load(imageUrl).transform(new CircleTransformation())
                        .into(image_user, new Callback() {
                            @Override
                            public void onSuccess() {
                                image_user.setEnabled(false);
                            }

                            @Override
                            public void onError() {
                                image_user.setEnabled(true);
                            }
                        });
            }

            if (Common.CountryCode.equals("")) {
                Common.CountryCode = "1";
                txtCountryCode.setText("+" + Common.CountryCode);
            } else {
                if (Common.CountryCode.contains("+")) {
                    txtCountryCode.setText(Common.CountryCode);
                } else {
                    txtCountryCode.setText("+" + Common.CountryCode);
                }
            }

        }

        // Every listener on this page routes through onClick below, which tells the views apart by
        // id.
        image_user.setOnClickListener(this);
        text_dateofbithday.setOnClickListener(this);
        text_gender.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        ivHelpRep.setOnClickListener(this);
        ivHelpMyRep.setOnClickListener(this);


        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_fullname);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_lastname);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_mobile);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_email);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_repid);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_myrepid);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_address);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_zipcode);

        // The watchers are attached after all setText calls, so filling the form does not fire
        // them; Common already holds those values. The key strings must match the ones tested in
        // onTextChanged.
        AddTextChangeListener(edt_fullname, "name");
        AddTextChangeListener(edt_lastname, "lastname");
        AddTextChangeListener(edt_mobile, "mobile");
        AddTextChangeListener(edt_email, "email");
        AddTextChangeListener(edt_repid, "repid");
        AddTextChangeListener(edt_myrepid, "myrepid");
        AddTextChangeListener(edt_address, "address");
        AddTextChangeListener(edt_zipcode, "zipcode");

        // Runs last so focus lands on the field named by Common.v_name after all content is in
        // place.
        setFocus();
        return view;
    }

    /**
     * Compares Common.v_name without regard to case. Any other value, "zipcode" included, leaves
     * focus unchanged.
     */
    public void setFocus() {
        if (Common.v_name.equalsIgnoreCase("name"))
            edt_fullname.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("lastname"))
            edt_lastname.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("repid"))
            edt_repid.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("myrepid"))
            edt_myrepid.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("email"))
            edt_email.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("password"))
            edt_password.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("confirmpassword"))
            edt_confirmpassword.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("mobile"))
            edt_mobile.requestFocus();
        else if (Common.v_name.equalsIgnoreCase("address"))
            edt_address.requestFocus();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_user:

                // Without camera permission this tap only requests it and ends. getimages runs
                // only on a tap made while the permission is already held.
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
                if (!marshMallowPermission.checkPermissionForCamera()) {
                    marshMallowPermission.requestPermissionForCamera();
                } else {
                    getimages();
                }
                break;

            case R.id.ivHelpRep:

                // The same rep_msg text is reused as the validation error for a rep ID of the
                // wrong length.
                Dialog dialog = new DialogUtils(getActivity()).buildDialogInActive(new CallbackInActive() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, getResources().getString(R.string.rep_msg));
                dialog.show();

                break;

            case R.id.ivHelpMyRep:
                // Reuses the dialog local declared in the previous case; all cases of a switch
                // share one scope, so it is assigned here, not redeclared.
                dialog = new DialogUtils(getActivity()).buildDialogInActive(new CallbackInActive() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                    }
                }, getResources().getString(R.string.my_rep_msg));
                dialog.show();
                break;

            case R.id.txt_next:

                // Moves to page 1 only when every check passes. Both the pager and the tab layout
                // are set so the two stay in step.
                if (checkValidationForPersonal()) {
                    Common.editviewPager.setCurrentItem(1);
                    Common.editTabLayout.getTabAt(1).select();
                }
                break;

            case R.id.text_dateofbithday:
                // The picker opens on today's date.
                Calendar newCalendar = Calendar.getInstance();
                toDatePickerDialog = new DatePickerDialog(Common.mainActivity, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // set changes only the date fields, keeping the current time of day; the
                        // formatter then keeps only month, day and year.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        str_bithdate = dateFormatter.format(newDate.getTime());
                        // Driver must be at least 21 years old
                        Calendar userAge = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                        // minAdultAge is now minus 21 years, including the current time of day,
                        // while userAge is midnight of the chosen day. A date exactly 21 years
                        // back is therefore accepted, and the next day is rejected.
                        Calendar minAdultAge = new GregorianCalendar();
                        minAdultAge.add(Calendar.YEAR, -21);
                        if (minAdultAge.before(userAge)) {
                            // On rejection only the label is cleared. Common.dob keeps its
                            // previous value because it is updated only in the else branch.
                            text_dateofbithday.setText("");
                            Dialog dialog = new DialogUtils(Common.mainActivity).buildDialogMessage(new CallbackMessage() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }, getResources().getString(R.string.dob_error));
                            dialog.show();
                        } else {
                            Common.dob = str_bithdate;
                            text_dateofbithday.setText("" + str_bithdate);
                        }
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                toDatePickerDialog.show();
                // Applied after show so the picker's date can't move past the current moment.
                toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                break;

            case R.id.text_gender:

                // Builds a full-screen gender dialog with a transparent background. The close icon
                // dismisses it without touching the label.
                final Dialog dialog1 = new Dialog(Common.mainActivity, R.style.DialogLevelCompleted);
                dialog1.setContentView(R.layout.dialog_gender);
                dialog1.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog1.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog1.getWindow().setAttributes(lp);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;
                ImageView image_close = (ImageView) dialog1.findViewById(R.id.image_close);
                image_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                final RadioGroup radiogroup = (RadioGroup) dialog1.findViewById(R.id.radiogroup);
                final RadioButton radio1 = (RadioButton) dialog1.findViewById(R.id.radio1);
                final RadioButton radio2 = (RadioButton) dialog1.findViewById(R.id.radio2);
                final RadioButton radio3 = (RadioButton) dialog1.findViewById(R.id.radio3);

                // Opening the dialog presets str_gender to the first option, which the send button
                // uses when nothing is checked. The label only changes when the send button is
                // pressed.
                str_gender = radio1.getText().toString().trim();

                // Each check change writes the chosen text into both str_gender and Common.gender
                // at once. Common.gender can therefore change even when the dialog is closed with
                // the close icon and the label is left as it was.
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        str_gender = "";
                        Common.gender = "";

                        if (checkedId == R.id.radio1) {
                            str_gender = radio1.getText().toString().trim();
                            Common.gender = str_gender;

                        } else if (checkedId == R.id.radio2) {
                            str_gender = radio2.getText().toString().trim();
                            Common.gender = str_gender;

                        } else if (checkedId == R.id.radio3) {
                            str_gender = radio3.getText().toString().trim();
                            Common.gender = str_gender;
                        }
                    }

                });

                TextView txt_cancleclass_send = (TextView) dialog1.findViewById(R.id.txt_cancleclass_send);
                txt_cancleclass_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // getCheckedRadioButtonId returns -1 when nothing is checked. None of the
                        // branches match, and the preset first option from str_gender is used.
                        int selectedId = radiogroup.getCheckedRadioButtonId();

                        if (selectedId == R.id.radio1) {
                            str_gender = radio1.getText().toString().trim();
                            Common.gender = str_gender;
                        } else if (selectedId == R.id.radio2) {
                            str_gender = radio2.getText().toString().trim();
                            Common.gender = str_gender;
                        } else if (selectedId == R.id.radio3) {
                            str_gender = radio3.getText().toString().trim();
                            Common.gender = str_gender;
                        }

                        Common.gender = str_gender;
                        // The label changes only here, on the send button, not while the radio
                        // buttons are toggled.
                        text_gender.setText(str_gender);
                        dialog1.dismiss();

                    }
                });

                dialog1.show();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported, so one tap shows at
     * most one message. Each check reads Common, which the text watchers keep equal to the fields.
     */
    private boolean checkValidationForPersonal() {

        boolean ret = true;

        if (Common.name.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_name), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (Common.lastname.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_lastname), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (!Common.repid.equals("") && Common.repid.length() != 8) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.rep_msg), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (!Common.myrepid.equals("") && Common.myrepid.length() != 8) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.my_rep_msg), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (Common.email.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_email), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (!isValidEmail(Common.email)) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_valid_email), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (Common.mobile.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_mobile), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (Common.mobile.length() != 10) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_validmobile), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (Common.dob.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_enter_dob));
            ret = false;

        } else if (Common.gender.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_enter_gender));
            ret = false;

        } else if (Common.address.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_streetaddress), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (Common.zipcode.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enter_zipcode), Common.rlEditMainView, Common.tvEditTitle);
            ret = false;

        } else if (Common.userimage == null && Common.strUserimage.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_enter_userimage));
            ret = false;
        }
        return ret;
    }

    /**
     * A second gate: without external storage permission it only requests it. The camera/gallery
     * chooser opens only when the permission is already held.
     */
    public void getimages() {

        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.mainActivity);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            OpenCameraDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            OpenCameraDialog.setContentView(R.layout.camera_dialog_layout);
            RelativeLayout layout_open_camera = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_camera);
            layout_open_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenCameraDialog.cancel();
                    Intent ci = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The output URI is kept in Common before the camera starts, because
                    // onActivityResult reads it back from there to find the captured file.
                    Common.mEditCapturedUserImageURI = Util.getImageUri(Common.mainActivity);
                    // Grants the camera app read and write access to the output URI.
                    ci.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ci.putExtra(MediaStore.EXTRA_OUTPUT, Common.mEditCapturedUserImageURI);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(ci, REQUEST_CAMERA);
                }
            });
            RelativeLayout layout_open_gallery = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_gallery);
            layout_open_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenCameraDialog.cancel();
                    Intent gi = new Intent(Intent.ACTION_PICK);
                    gi.setType("image/*");
                    startActivityForResult(gi, REQUEST_GALLERY);
                }
            });
            RelativeLayout layout_open_cancel = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_cancel);
            layout_open_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenCameraDialog.cancel();
                }
            });
            OpenCameraDialog.show();
        }
    }

    /**
     * A camera result needs RESULT_OK. A gallery result is used whenever it carries data and
     * Util.getPath can turn that data into a path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("requestCode = ", "requestCode = " + requestCode + "==" + resultCode + "==" + data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            CreateUserImage(Common.mEditCapturedUserImageURI);
        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                String selImagePath = Util.getPath(Common.mainActivity, data.getData());
                if (selImagePath != null) {
                    // Wrapping the file path with Uri.parse lets CreateUserImage read it back
                    // through getPath, just as it does for the camera URI.
                    Common.mEditCapturedUserImageURI = Uri.parse(selImagePath);

                    CreateUserImage(Common.mEditCapturedUserImageURI);
                }
            }
        }
    }

    /**
     * Turns a picked or captured image into a local, upright, resized copy, then shows it as a
     * circle. Any exception inside is logged and swallowed, so if it fails before the file is
     * saved, the previous image and Common values stay as they were.
     */
    public void CreateUserImage(Uri imagePath) {
        try {
            Log.d("imagePath", "imagePath = " + imagePath);
            String filePath = imagePath.getPath();

            // Above API 23 the camera URI path may start with "/external_files". Example:
            // "/external_files/DCIM/a.jpg" becomes the external storage root followed by
            // "/DCIM/a.jpg".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                imagesize = 600;
                Log.e("BuildVersion 2", "23");
                if (filePath.contains("/external_files/")) {
                    filePath = Environment.getExternalStorageDirectory() + filePath.replace("/external_files", "");
                }
            }
            File file = new File(filePath);
            int parseInt;
            ExifInterface ei = new ExifInterface(file.getAbsolutePath());
            // A missing orientation tag counts as normal. Only the 90, 180 and 270 rotation codes
            // produce a turn; any other code leaves the angle at 0.
            String orientString = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientString != null) {
                parseInt = Integer.parseInt(orientString);
            } else {
                parseInt = ExifInterface.ORIENTATION_NORMAL;
            }
            int rotationAngle = 0;
            if (parseInt == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            if (parseInt == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            if (parseInt == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

            // The image is resized first and then rotated by the EXIF angle, so the saved copy
            // appears upright.
            Bitmap bitmap = Util.resizeBitMapImage1(filePath, imagesize, imagesize);
            Bitmap RotateBitmap = Util.RotateBitmap(bitmap, rotationAngle);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.ENGLISH);
            String currentDateandTime = sdf.format(new Date());
            String randomNumber = Tools.get8DigitRandomNumber();
            // The saved name has the form driver_<yyyyMMdd_HHmmss>_<8 random digits>. The random
            // part keeps two photos taken in the same second apart.
            String myFinalImagePath = Util.saveToInternalSorage(Common.mainActivity, RotateBitmap, "driver_" + currentDateandTime + "_" + randomNumber);
            Log.d("imagePath1", "imagePath1 = " + myFinalImagePath);

            userImage = new File(myFinalImagePath);

            // Publishing the file in Common satisfies the photo check in
            // checkValidationForPersonal. The path in editstruserImage lets onCreateView show this
            // local copy after the view is rebuilt.
            Common.userimage = userImage;
            Common.editstruserImage = Common.userimage.getAbsolutePath();
            Picasso.with(Common.mainActivity).load(userImage).transform(new CircleTransformation()).into(image_user);

        } catch (Exception es) {
            es.printStackTrace();
            System.out.println("==== exceptin in setimage : " + es);
        }
    }

    /**
     * Copies the whole text into the Common field named by the key on every change. A key that
     * matches none of the branches is ignored.
     */
    public void AddTextChangeListener(final EditText edit, final String field) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (field.equals("name")) {
                    Common.name = s.toString();

                } else if (field.equals("lastname")) {
                    Common.lastname = s.toString();

                } else if (field.equals("mobile")) {
                    Common.mobile = s.toString();

                } else if (field.equals("email")) {
                    Common.email = s.toString();

                } else if (field.equals("repid")) {
                    Common.repid = s.toString();

                } else if (field.equals("myrepid")) {
                    Common.myrepid = s.toString();

                } else if (field.equals("password")) {
                    Common.password = s.toString();

                } else if (field.equals("confirmpassword")) {
                    Common.confirmpassword = s.toString();

                } else if (field.equals("address")) {
                    Common.address = s.toString();

                } else if (field.equals("zipcode")) {
                    Common.zipcode = s.toString();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView on each resume. It replaces the label set there with "+"
        // followed by the current Common.CountryCode.
        txtCountryCode.setText("+" + Common.CountryCode);
    }
}
