/*
 * Collects the personal-details step of a multi-step signup: name, last name, mobile, email, two
 * optional rep IDs, password and confirmation, birth date, gender, address, zip code and a profile
 * photo. As the user types, TextWatchers copy every input into static fields on Common. Each value
 * is also written to SharedPreferences under a "reg_" key: on focus loss, on every address change,
 * or straight from the date and gender pickers. onCreateView refills the form from those keys
 * whenever the view is rebuilt. Tapping next runs checkValidationForPersonal against the Common
 * values rather than the views, and on success moves the shared ViewPager and TabLayout to index
 * 1. The photo flow runs getimages, then the camera or gallery, then onActivityResult, then
 * CreateUserImage, which stores a rotated, downsized copy and records it in Common.userimage.
 */
package direct.vibe.driver.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import direct.vibe.driver.CountryPickerActivity;
import direct.vibe.driver.CustomView.CallbackInActive;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.CircleTransformation;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MarshMallowPermission;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Every clickable view in the layout goes through this class's own onClick, which dispatches on
 * the view id. Instances must be built with newInstance, which supplies the info panel and
 * subtitle that LayoutEnimation and the password hint write to.
 */
public class PersonalDetailsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.edt_fullname)
    EditText edt_fullname;

    @BindView(R.id.edt_lastname)
    EditText edt_lastname;

    @BindView(R.id.edt_mobile)
    EditText edt_mobile;

    @BindView(R.id.edt_email)
    EditText edt_email;

    @BindView(R.id.edt_repid)
    EditText edt_repid;

    @BindView(R.id.edt_myrepid)
    EditText edt_myrepid;

    @BindView(R.id.edt_password)
    EditText edt_password;

    @BindView(R.id.edt_confirmpassword)
    EditText edt_confirmpassword;

    @BindView(R.id.text_dateofbithday)
    TextView text_dateofbithday;

    @BindView(R.id.text_gender)
    TextView text_gender;

    @BindView(R.id.edt_address)
    EditText edt_address;

    @BindView(R.id.edt_zipcode)
    EditText edt_zipcode;

    @BindView(R.id.txt_next)
    TextView txt_next;

    @BindView(R.id.image_user)
    ImageView image_user;

    @BindView(R.id.ivHelpRep)
    ImageView ivHelpRep;

    @BindView(R.id.ivHelpMyRep)
    ImageView ivHelpMyRep;

    @BindView(R.id.imgPassword)
    ImageView imgPassword;

    @BindView(R.id.imgConfirmpass)
    ImageView imgConfirmpass;
    @BindView(R.id.txtCountryCode)
    TextView txtCountryCode;
    @BindView(R.id.layoutCountryCode)
    RelativeLayout layoutCountryCode;

    /**
     * These two are never bound from the layout. Only newInstance assigns them, and they must be
     * set before onCreateView because the password focus listener and LayoutEnimation use them.
     */
    RelativeLayout layout_info_panel;
    TextView subtitle;
    /**
     * Tracks whether each password field currently shows plain text. onClick flips the flag, then
     * swaps the eye icon and the transformation method to match.
     */
    private boolean isPasswordShow, isConfirmPasswordShow;
    /**
     * Created in onCreateView with Locale.US, so the stored birth date always uses ASCII digits in
     * month/day/year order whatever the device locale is. For example, the 5th of March 1990
     * becomes "03/05/1990".
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog;
    private SharedPreferences userPref;
    /**
     * Kept as a field so the three click handlers created inside getimages can cancel the same
     * dialog instance.
     */
    private Dialog OpenCameraDialog;
    /**
     * Maximum edge length in pixels, passed as both the width and the height bound to
     * Util.resizeBitMapImage1. CreateUserImage only ever resets it to the same 600.
     */
    private int imagesize = 600;
    /**
     * Scratch values for the date and gender dialogs. An empty string means nothing has been
     * chosen in this fragment yet.
     */
    private String str_bithdate = "", str_gender = "";
    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult. They
     * must stay distinct, or a gallery result would be handled as a camera result.
     */
    public static int REQUEST_CAMERA = 1;
    public static int REQUEST_GALLERY = 2;

    /**
     * Only layout_info_panel and subtitle are stored on the new instance. The error panel and
     * title used during validation are read from Common.rlMainView and Common.tvTitle instead.
     */
    public static PersonalDetailsFragment newInstance(Activity activity, RelativeLayout layout_info_panel,
                                                      TextView subtitle, RelativeLayout rlMainView, TextView tvTitle) {
        PersonalDetailsFragment personaldetailsfragment = new PersonalDetailsFragment();
        personaldetailsfragment.layout_info_panel = layout_info_panel;
        personaldetailsfragment.subtitle = subtitle;
        return personaldetailsfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personaldetails_fragment, container, false);
        // Binding must happen before any @BindView field is touched. Every listener assignment
        // below depends on it.
        ButterKnife.bind(this, view);
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        userPref = MyApplication.getPreferences(getActivity());
        image_user.setOnClickListener(this);
        text_dateofbithday.setOnClickListener(this);
        text_gender.setOnClickListener(this);
        imgPassword.setOnClickListener(this);
        imgConfirmpass.setOnClickListener(this);
        ivHelpRep.setOnClickListener(this);
        ivHelpMyRep.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        layoutCountryCode.setOnClickListener(this);

        // Normalises the shared country code for display. An empty value becomes "1" and shows as
        // "+1", "+44" is shown as it is, and "44" is shown as "+44". Only this path replaces an
        // empty code with the default.
        if (Common.CountryCode.equals("")) {
            Common.CountryCode = "1";
            txtCountryCode.setText("+" + Common.CountryCode);
        } else if (Common.CountryCode.contains("+")) {
            txtCountryCode.setText(Common.CountryCode);
        } else
            txtCountryCode.setText("+" + Common.CountryCode);

        // This text is provisional, because text_gender is overwritten from the "reg_gender"
        // preference a few lines below.
        text_gender.setText(Common.gender);

        // Restores a photo chosen earlier in the session. struserImage holds the absolute path
        // saved by CreateUserImage, and rebuilding Common.userimage from it lets the photo check
        // in validation pass after the view is recreated.
        if (Common.struserImage != null) {
            Common.userimage = new File(Common.struserImage);
            Picasso.with(Common.signupActivity).load(Common.userimage).transform(new CircleTransformation()).into(image_user);
        }

        if (!Common.dob.equals(""))
            text_dateofbithday.setText("" + Common.dob);

        // Must be installed before FocusLeaveListener runs for edt_password. That method reads the
        // existing listener and chains to it, so this order keeps the hint. On focus, the subtitle
        // is cleared and the password-length hint slides in 100 ms later.
        edt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("hasFocus", "hasFocus password= " + hasFocus);
                if (hasFocus) {
                    subtitle.setText("");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            LayoutEnimation(R.color.dialog_hit_color, Common.signupActivity.getResources().getString(R.string.password_length));
                        }
                    }, 100);
                }
            }
        });

        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_fullname);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_lastname);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_mobile);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_email);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_repid);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_myrepid);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_password);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_confirmpassword);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_address);
        Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_zipcode);

        // Snapshots the freshly inflated views into Common, trimmed. The values that remain come
        // from the preference reads that follow: dob and gender just below, and the ten text
        // fields inside AddTextChangeListener.
        Common.name = edt_fullname.getText().toString().trim();
        Common.lastname = edt_lastname.getText().toString().trim();
        Common.mobile = edt_mobile.getText().toString().trim();
        Common.email = edt_email.getText().toString().trim();
        Common.repid = edt_repid.getText().toString().trim();
        Common.myrepid = edt_myrepid.getText().toString().trim();
        Common.password = edt_password.getText().toString().trim();
        Common.confirmpassword = edt_confirmpassword.getText().toString().trim();
        Common.dob = text_dateofbithday.getText().toString();
        Common.address = edt_address.getText().toString().trim();
        Common.gender = text_gender.getText().toString().trim();

        // "reg_dob" is written only when the date picker accepts an age of at least 21, so this
        // reads empty until a valid date has been picked.
        Common.dob = userPref.getString("reg_dob", "");
        text_dateofbithday.setText(Common.dob);

        Common.gender = userPref.getString("reg_gender", "");
        text_gender.setText(Common.gender);

        // Each call first refills the field and its Common value from the matching "reg_"
        // preference, then attaches the watcher. The key strings must match the branches inside
        // AddTextChangeListener exactly; an unknown key loads and mirrors nothing.
        AddTextChangeListener(edt_fullname, "name");
        AddTextChangeListener(edt_lastname, "lastname");
        AddTextChangeListener(edt_mobile, "mobile");
        AddTextChangeListener(edt_email, "email");
        AddTextChangeListener(edt_repid, "repid");
        AddTextChangeListener(edt_myrepid, "myrepid");
        AddTextChangeListener(edt_password, "password");
        AddTextChangeListener(edt_confirmpassword, "confirmpassword");
        AddTextChangeListener(edt_address, "address");
        AddTextChangeListener(edt_zipcode, "zipcode");

        // Saves each field to preferences when it loses focus. For the password field, this wraps
        // the hint listener set above rather than replacing it.
        FocusLeaveListener(edt_fullname);
        FocusLeaveListener(edt_lastname);
        FocusLeaveListener(edt_mobile);
        FocusLeaveListener(edt_email);
        FocusLeaveListener(edt_repid);
        FocusLeaveListener(edt_myrepid);
        FocusLeaveListener(edt_password);
        FocusLeaveListener(edt_confirmpassword);
        FocusLeaveListener(edt_address);
        FocusLeaveListener(edt_zipcode);

        // Runs last so the cursor lands in the field named by Common.v_name after its text has
        // been restored.
        setFocus();
        return view;
    }

    /**
     * Compares Common.v_name, ignoring case, with the same keys that AddTextChangeListener uses
     * and focuses the matching field. Any other value, including an empty string, leaves focus
     * unchanged.
     */
    public void setFocus() {
        if (Common.v_name.equalsIgnoreCase("name")) {
            edt_fullname.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("lastname")) {
            edt_lastname.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("email")) {
            edt_email.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("repid")) {
            edt_repid.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("myrepid")) {
            edt_myrepid.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("password")) {
            edt_password.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("confirmpassword")) {
            edt_confirmpassword.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("mobile")) {
            edt_mobile.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("address")) {
            edt_address.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("zipcode")) {
            edt_zipcode.requestFocus();
        }
    }

    /**
     * Recolours the info panel, makes it visible and shows the message, then slides it up.
     * Fill-after keeps it at the animation's end position. One second after the animation ends,
     * its alpha is set to 0, so it stays laid out but unseen. onAnimationStart resets alpha to 1,
     * which lets the next call show it again.
     */
    public void LayoutEnimation(int color, String message) {
        layout_info_panel.setBackgroundResource(color);
        if (layout_info_panel.getVisibility() == View.GONE) {
            layout_info_panel.setVisibility(View.VISIBLE);
        }
        subtitle.setText(message);

        Animation slide_up_map = AnimationUtils.loadAnimation(Common.signupActivity, R.anim.slide_up_map);
        layout_info_panel.startAnimation(slide_up_map);
        slide_up_map.setFillAfter(true);
        slide_up_map.setDuration(2000);
        slide_up_map.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                layout_info_panel.setAlpha(1);
                if (layout_info_panel.getVisibility() == View.GONE) {
                    layout_info_panel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                arg0.cancel();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        layout_info_panel.setAlpha(0);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The camera permission is checked first. If it is missing, the tap only requests it and
        // the user has to tap again; getimages then checks storage permission separately.
        if (id == R.id.image_user) {
            MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera();
            } else {
                getimages();
            }
        } else if (id == R.id.layoutCountryCode) {
            // The picker's choice comes back through Common.CountryCode and is shown by onResume
            // when this fragment becomes visible again.
            startActivity(new Intent(getActivity(), CountryPickerActivity.class));
        } else if (id == R.id.txt_next) {
            // Validation reads the Common values kept current by the TextWatchers, so text typed
            // since the last focus change is included. The pager and the tab are both moved to
            // index 1 so they stay in step.
            if (checkValidationForPersonal()) {
                Common.viewPager.setCurrentItem(1);
                Common.tabLayout.getTabAt(1).select();
            }

        } else if (id == R.id.ivHelpRep) {
            // The two help icons open a one-button dialog that only dismisses itself. Each shows
            // the same text as the matching rep ID validation error.
            Dialog dialog = new DialogUtils(getActivity())
                    .buildDialogInActive(new CallbackInActive() {
                        @Override
                        public void onSuccess(Dialog dialog2) {
                            dialog2.dismiss();
                        }

                    }, getResources().getString(R.string.rep_msg));
            dialog.show();

        } else if (id == R.id.ivHelpMyRep) {
            Dialog dialog = new DialogUtils(getActivity())
                    .buildDialogInActive(new CallbackInActive() {
                        @Override
                        public void onSuccess(Dialog dialog2) {
                            dialog2.dismiss();
                        }

                    }, getResources().getString(R.string.my_rep_msg));
            dialog.show();

        } else if (id == R.id.imgPassword) {
            // When the password is shown, this masks it; when it is masked, this shows it. The
            // drawables are looked up by name at runtime, so they must exist in the package or
            // getIdentifier returns 0. Moving the selection to the end keeps the cursor after the
            // text once the transformation changes.
            if (isPasswordShow) {
                isPasswordShow = false;
                int resID = getResources().getIdentifier("@drawable/hide_password", "drawable",
                        Common.signupActivity.getPackageName());
                imgPassword.setImageResource(resID);
                edt_password.setTransformationMethod(new PasswordTransformationMethod());
                edt_password.setSelection(edt_password.getText().length());

            } else {
                isPasswordShow = true;
                int resID = getResources().getIdentifier("@drawable/show_password", "drawable",
                        Common.signupActivity.getPackageName());
                imgPassword.setImageResource(resID);
                edt_password.setTransformationMethod(null);
                edt_password.setSelection(edt_password.getText().length());
            }
        } else if (id == R.id.imgConfirmpass) {
            // Same toggle as above for the confirmation field, driven by its own flag so the two
            // fields switch independently.
            if (isConfirmPasswordShow) {
                isConfirmPasswordShow = false;
                int resID = getResources().getIdentifier("@drawable/hide_password", "drawable",
                        Common.signupActivity.getPackageName());
                imgConfirmpass.setImageResource(resID);
                edt_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());
                edt_confirmpassword.setSelection(edt_confirmpassword.getText().length());

            } else {
                isConfirmPasswordShow = true;
                int resID = getResources().getIdentifier("@drawable/show_password", "drawable",
                        Common.signupActivity.getPackageName());
                imgConfirmpass.setImageResource(resID);
                edt_confirmpassword.setTransformationMethod(null);
                edt_confirmpassword.setSelection(edt_confirmpassword.getText().length());
            }

        } else if (id == R.id.text_dateofbithday) {
            // The picker opens on today's date, and its maximum date is set to now, so future
            // dates cannot be chosen.
            Calendar newCalendar = Calendar.getInstance();
            toDatePickerDialog = new DatePickerDialog(Common.signupActivity, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    // monthOfYear is zero-based, as Calendar expects, and the formatter prints the
                    // month plus one. Picking year 2000, month 5 and day 9 yields "06/09/2000".
                    newDate.set(year, monthOfYear, dayOfMonth);
                    str_bithdate = dateFormatter.format(newDate.getTime());
                    Calendar userAge = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    // The cutoff is the current moment minus 21 years, and the birth date sits at
                    // midnight. Someone whose 21st birthday is tomorrow is rejected. Someone whose
                    // 21st birthday is today passes, because midnight falls before the cutoff's
                    // time of day.
                    Calendar minAdultAge = new GregorianCalendar();
                    minAdultAge.add(Calendar.YEAR, -21);
                    // Users younger than 21 are rejected
                    if (minAdultAge.before(userAge)) {
                        // On rejection only the displayed text is cleared. Common.dob and
                        // "reg_dob" keep whatever accepted date they held before.
                        text_dateofbithday.setText("");
                        Dialog dialog = new DialogUtils(Common.signupActivity)
                                .buildDialogMessage(new CallbackMessage() {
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
                        // An accepted date goes to Common, to the view and to "reg_dob". commit
                        // writes synchronously before the picker closes.
                        Common.dob = str_bithdate;
                        text_dateofbithday.setText("" + str_bithdate);
                        SharedPreferences.Editor editor = userPref.edit();
                        editor.putString("reg_dob", str_bithdate);
                        editor.commit();
                    }
                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            toDatePickerDialog.show();
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else if (id == R.id.text_gender) {
            // Builds a full-screen gender dialog with a transparent background. It can only be
            // closed through image_close or the confirm button.
            final Dialog dialog = new Dialog(Common.signupActivity, R.style.DialogLevelCompleted);
            dialog.setContentView(R.layout.dialog_gender);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation1;
            ImageView image_close = (ImageView) dialog.findViewById(R.id.image_close);
            image_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            final RadioGroup radiogroup = (RadioGroup) dialog.findViewById(R.id.radiogroup);
            final RadioButton radio1 = (RadioButton) dialog.findViewById(R.id.radio1);
            final RadioButton radio2 = (RadioButton) dialog.findViewById(R.id.radio2);
            final RadioButton radio3 = (RadioButton) dialog.findViewById(R.id.radio3);

            // The dialog starts from the current gender. If the user confirms without checking any
            // radio button, the existing value is saved and shown unchanged.
            str_gender = Common.gender;
            Common.gender = str_gender;

            // Each change of selection clears the gender, sets it to the checked button's label
            // and commits it at once. A choice is therefore persisted even if the dialog is closed
            // with image_close, though text_gender changes only on confirm.
            radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_gender", str_gender);
                    editor.commit();
                }
            });

            TextView txt_cancleclass_send = (TextView) dialog.findViewById(R.id.txt_cancleclass_send);
            txt_cancleclass_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the checked button again on confirm. The stored gender is the button's
                    // displayed label text, not an id.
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
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_gender", str_gender);
                    editor.commit();
                    text_gender.setText(str_gender);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported. Both rep IDs are
     * optional, but a filled one must be exactly 8 characters: "" passes, while "1234567" fails.
     * The mobile number must be exactly 10 characters, without the country code. Missing birth
     * date, gender or photo use showMkErrorMessage; every other failure uses the panel error.
     */
    private boolean checkValidationForPersonal() {
        boolean ret = true;
        if (Common.name.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_name), Common.rlMainView, Common.tvTitle);

        } else if (Common.lastname.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_lastname), Common.rlMainView, Common.tvTitle);

        } else if (!Common.repid.equals("") && Common.repid.length() != 8) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.rep_msg), Common.rlMainView, Common.tvTitle);

        }

        else if (!Common.myrepid.equals("") && Common.myrepid.length() != 8) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.my_rep_msg), Common.rlMainView, Common.tvTitle);
        }
        else if (Common.email.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_email), Common.rlMainView, Common.tvTitle);

        } else if (!isValidEmail(Common.email)) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_valid_email), Common.rlMainView, Common.tvTitle);

        } else if (Common.password.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_password), Common.rlMainView, Common.tvTitle);

        } else if (Common.confirmpassword.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_confirm_password), Common.rlMainView, Common.tvTitle);

        } else if (!Common.confirmpassword.equals(Common.password)) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.password_confirm), Common.rlMainView, Common.tvTitle);

        } else if (Common.mobile.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_mobile), Common.rlMainView, Common.tvTitle);

        } else if (Common.mobile.length() != 10) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_validmobile), Common.rlMainView, Common.tvTitle);

        } else if (Common.dob.equals("")) {
            ret = false;
            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_enter_dob));

        } else if (Common.gender.equals("")) {
            ret = false;
            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_enter_gender));

        } else if (Common.address.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_streetaddress), Common.rlMainView, Common.tvTitle);

        } else if (Common.zipcode.equals("")) {
            ret = false;
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enter_zipcode), Common.rlMainView, Common.tvTitle);

        } else if (Common.userimage == null) {
            ret = false;
            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_enter_userimage));
        }
        return ret;
    }

    /**
     * If storage permission is missing, this only requests it, and the user must tap the photo
     * again. Otherwise it offers three choices: camera, gallery or cancel.
     */
    public void getimages() {

        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Common.signupActivity);
        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            OpenCameraDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            OpenCameraDialog.setContentView(R.layout.camera_dialog_layout);

            RelativeLayout layout_open_camera = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_camera);
            layout_open_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    OpenCameraDialog.cancel();
                    Intent ci = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The output Uri is stored in Common before launching. onActivityResult reads
                    // it back from there, because the capture result does not return it. The grant
                    // flags let the camera app write to that Uri.
                    Common.mCapturedUserImageURI = Util.getImageUri(Common.signupActivity);
                    ci.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    ci.putExtra(MediaStore.EXTRA_OUTPUT, Common.mCapturedUserImageURI);
                    startActivityForResult(ci, REQUEST_CAMERA);
                }
            });
            RelativeLayout layout_open_gallery = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_gallery);
            layout_open_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    OpenCameraDialog.cancel();
                    // The gallery result arrives with the picked item's Uri in data, which
                    // onActivityResult turns into a file path.
                    Intent gi = new Intent(Intent.ACTION_PICK);
                    gi.setType("image/*");
                    startActivityForResult(gi, REQUEST_GALLERY);
                }
            });
            RelativeLayout layout_open_cancel = (RelativeLayout) OpenCameraDialog.findViewById(R.id.layout_open_cancel);
            layout_open_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    OpenCameraDialog.cancel();
                }
            });
            OpenCameraDialog.show();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("requestCode = ", "requestCode = " + requestCode + "==" + resultCode + "==" + data);
        // A camera result is used only with RESULT_OK. A gallery result is used whenever data is
        // present, and it is skipped if Util.getPath cannot resolve a path.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            CreateUserImage(Common.mCapturedUserImageURI);

        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                String selImagePath = Util.getPath(Common.signupActivity, data.getData());
                if (selImagePath != null) {
                    // Parsing a plain file path gives a Uri whose getPath returns that same path,
                    // which is what CreateUserImage reads.
                    Common.mCapturedUserImageURI = Uri.parse(selImagePath);
                    CreateUserImage(Common.mCapturedUserImageURI);
                }
            }
        }
    }

    public void CreateUserImage(Uri imagePath1) {
        try {
            Log.d("imagePath", "imagePath = " + imagePath1);
            int orientation;
            String filePath = imagePath1.getPath();
            Log.e("BuildVersion 1 ", "23");
            // Above API 23, a path containing "/external_files/" is moved onto the external
            // storage root. For example, "/external_files/DCIM/a.jpg" becomes the storage
            // directory followed by "/DCIM/a.jpg".
            if (Build.VERSION.SDK_INT > 23) {
                imagesize = 600;
                Log.e("BuildVersion 2", "23");
                if (filePath.contains("/external_files/")) {
                    filePath = Environment.getExternalStorageDirectory() + filePath.replace("/external_files", "");
                }
            }
            File f = new File(filePath);
            // Maps the EXIF orientation tag to a clockwise rotation: 6 gives 90, 3 gives 180 and 8
            // gives 270. A missing tag is treated as 1, and any other value means no rotation. A
            // non-numeric tag throws and lands in the catch below.
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            orientation = orientString != null ? Integer.parseInt(orientString) : 1;
            int rotationAngle = 0;
            if (orientation == 6) {
                rotationAngle = 90;
            }
            if (orientation == 3) {
                rotationAngle = 180;
            }
            if (orientation == 8) {
                rotationAngle = 270;
            }
            // The image is scaled down within a 600 by 600 bound first, then rotated, so the
            // rotation works on the smaller bitmap.
            Bitmap bitmap = Util.resizeBitMapImage1(filePath, imagesize, imagesize);
            Bitmap RotateBitmap = Util.RotateBitmap(bitmap, rotationAngle);

            // Builds a unique file name from "driver_", a yyyyMMdd_HHmmss timestamp and an 8-digit
            // random suffix. The English locale keeps the timestamp in ASCII digits.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss" , java.util.Locale.ENGLISH);
            String currentDateandTime = sdf.format(new Date());
            String randomNumber = Tools.get8DigitRandomNumber();
            String myFinalImagePath = Util.saveToInternalSorage(Common.signupActivity, RotateBitmap, "driver_" + currentDateandTime + "_" + randomNumber);
            Log.e("Camera user image", "imagePath1 = " + myFinalImagePath);
            Common.userimage = new File(myFinalImagePath);
            // The path is also kept as a String so onCreateView can rebuild the File and the
            // preview after the view is recreated.
            Common.struserImage = Common.userimage.getAbsolutePath();
            Picasso.with(Common.signupActivity).load(Common.userimage).transform(new CircleTransformation()).into(image_user);
        } catch (Exception es) {
            es.printStackTrace();
            System.out.println("==== exceptin in setimage : " + es);
        }
    }

    /**
     * Wraps whatever focus listener the field already has and calls it first. On focus loss, the
     * field's text is saved under its "reg_" key, chosen by view id, then committed. Calling this
     * twice on one field would chain, and run, the save twice.
     */
    public void FocusLeaveListener(final EditText edit) {
        final View.OnFocusChangeListener previousListener = edit.getOnFocusChangeListener();
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (previousListener != null) {
                    previousListener.onFocusChange(v, hasFocus);
                }
                if (!hasFocus) {
                    Log.e("TaxiBooking", "onFocusChange" + hasFocus);
                    SharedPreferences.Editor editor = userPref.edit();
                    if (v.getId() == R.id.edt_fullname) {
                        editor.putString("reg_fullname", edt_fullname.getText().toString());
                    } else if (v.getId() == R.id.edt_lastname) {
                        editor.putString("reg_lastname", edt_lastname.getText().toString());
                    } else if (v.getId() == R.id.edt_mobile) {
                        editor.putString("reg_mobile", edt_mobile.getText().toString());
                    } else if (v.getId() == R.id.edt_repid) {
                        editor.putString("reg_repid", edt_repid.getText().toString());
                    } else if (v.getId() == R.id.edt_myrepid) {
                        editor.putString("reg_myrepid", edt_myrepid.getText().toString());
                    } else if (v.getId() == R.id.edt_email) {
                        editor.putString("reg_email", edt_email.getText().toString());
                    } else if (v.getId() == R.id.edt_password) {
                        editor.putString("reg_password", edt_password.getText().toString());
                    } else if (v.getId() == R.id.edt_confirmpassword) {
                        editor.putString("reg_confirm_password", edt_confirmpassword.getText().toString());
                    } else if (v.getId() == R.id.edt_address) {
                        editor.putString("reg_address", edt_address.getText().toString());
                    } else if (v.getId() == R.id.edt_zipcode) {
                        editor.putString("reg_zipcode", edt_zipcode.getText().toString());
                    }
                    editor.commit();
                }
            }
        });

    }

    /**
     * Restores the field from preferences, then installs a watcher keyed by field. The preference
     * keys ("reg_fullname" for "name", "reg_confirm_password" for "confirmpassword") must match
     * the ones FocusLeaveListener writes. setText runs before the watcher is added, so restoring
     * text does not trigger it.
     */
    public void AddTextChangeListener(final EditText edit, final String field) {
        if (field.equals("name")) {
            Common.name = userPref.getString("reg_fullname", "");
            edit.setText(Common.name);
        } else if (field.equals("lastname")) {
            Common.lastname = userPref.getString("reg_lastname", "");
            edit.setText(Common.lastname);
        } else if (field.equals("mobile")) {
            Common.mobile = userPref.getString("reg_mobile", "");
            edit.setText(Common.mobile);
        } else if (field.equals("email")) {
            Common.email = userPref.getString("reg_email", "");
            edit.setText(Common.email);
        } else if (field.equals("repid")) {
            Common.repid = userPref.getString("reg_repid", "");
            edit.setText(Common.repid);
        } else if (field.equals("myrepid")) {
            Common.myrepid = userPref.getString("reg_myrepid", "");
            edit.setText(Common.myrepid);
        } else if (field.equals("password")) {
            Common.password = userPref.getString("reg_password", "");
            edit.setText(Common.password);
        } else if (field.equals("confirmpassword")) {
            Common.confirmpassword = userPref.getString("reg_confirm_password", "");
            edit.setText(Common.confirmpassword);
        } else if (field.equals("address")) {
            Common.address = userPref.getString("reg_address", "");
            edit.setText(Common.address);
        } else if (field.equals("zipcode")) {
            Common.zipcode = userPref.getString("reg_zipcode", "");
            edit.setText(Common.zipcode);
        }

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Address is the only field persisted on every edit. The other fields reach
                // preferences only through FocusLeaveListener.
                if (field.equals("address")) {
                    Common.address = s.toString();
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_address", Common.address);
                    editor.commit();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Mirrors the full, untrimmed text into Common on every keystroke, so validation
                // always sees the current contents.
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
        });
    }

    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the code after returning from the country picker. Unlike onCreateView, this
        // does not default an empty code, so an empty value would display as just "+".
        txtCountryCode.setText(Common.CountryCode.contains("+") ? Common.CountryCode : "+" + Common.CountryCode);
    }

}
