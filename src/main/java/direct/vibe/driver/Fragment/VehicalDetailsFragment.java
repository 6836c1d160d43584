/*
 * Collects the vehicle part of a signup flow: make, model, year, type, colour, identification
 * number and loading capacity. Each value is kept in the widget, in a static field on Common and
 * under a reg_ key in the shared preferences, so the fragment can rebuild a draft. onCreateView
 * reads the preferences back into Common and the widgets before any listener is attached. Text
 * watchers keep Common current while typing, and focus loss, spinner selection and dialog
 * callbacks write the preferences. The next button validates the Common values before moving the
 * pager to its third page, and a receiver registered between onResume and onPause moves focus to
 * the field named by Common.v_name.
 */
package direct.vibe.driver.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import direct.vibe.driver.CustomView.CallbackCarType;
import direct.vibe.driver.CustomView.CallbackYear;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.CarColor;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VehicalDetailsFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.edt_vehicalmake)
    EditText edt_vehicalmake;
    @BindView(R.id.edt_vehicalmodel)
    EditText edt_vehicalmodel;
    @BindView(R.id.text_vehicaltype)
    TextView text_vehicaltype;
    @BindView(R.id.text_vehicalcolor)
    TextView text_vehicalcolor;
    @BindView(R.id.text_vehicalcsvtype)
    TextView text_vehicalcsvtype;
    @BindView(R.id.spYear)
    Spinner spYear;
    @BindView(R.id.edt_vehicalno)
    EditText edt_vehicalno;
    @BindView(R.id.edt_loadingcapacity)
    EditText edt_loadingcapacity;
    @BindView(R.id.txt_next)
    TextView txt_next;

    /**
     * Set in onCreateView and used by every listener that saves a value, so those listeners can
     * only work once the view has been created.
     */
    private SharedPreferences userPref;
    /**
     * Holds only the type dialog. The colour dialog in onClick is a local variable with the same
     * name.
     */
    private Dialog dialog;
    /**
     * Spinner entries: a placeholder at index 0 followed by ten years, newest first. addYearList
     * rebuilds them.
     */
    private ArrayList<String> arrYear = new ArrayList<>();
    RelativeLayout layout_info_panel;
    TextView subtitle;
    /**
     * Ten colour choices, each built with false, handed to the colour dialog each time it opens.
     */
    List<CarColor> Color_list;
    /**
     * Created in onCreateView and registered only while the fragment is resumed.
     */
    BroadcastReceiver VehicalValid3 = null;
    /**
     * True while VehicalValid3 is registered, so onResume and onPause do not register or
     * unregister it twice.
     */
    Boolean myReceiverVehicalValid3 = false;

    /**
     * Keeps only layout_info_panel and subtitle on the new fragment. The activity, main view and
     * title passed in are not stored.
     */
    public static VehicalDetailsFragment newInstance(Activity act, RelativeLayout layout_info_panel, TextView subtitle, RelativeLayout rlMainView, TextView tvTitle) {
        VehicalDetailsFragment f = new VehicalDetailsFragment();
        f.layout_info_panel = layout_info_panel;
        f.subtitle = subtitle;
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("TaxiBooking", "Test-->onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicaldetails_fragment, container, false);
        ButterKnife.bind(this, view);
        userPref = MyApplication.getPreferences(getActivity());
        // The validation hints for the four text fields are wired only once the signup screen has
        // set Common.rlMainView.
        if (Common.rlMainView!=null) {
            Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_vehicalmake);
            Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_vehicalmodel);
            Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_vehicalno);
            Common.ValidationGone(Common.signupActivity, Common.rlMainView, edt_loadingcapacity);
        }

        // Saved values are copied into Common and the widgets before the text watchers and focus
        // listeners are added below, so these setText calls trigger neither. Any key that was
        // never saved reads as an empty string.
        Common.vehicalmake = userPref.getString("reg_vehicalmake", "");
        edt_vehicalmake.setText(Common.vehicalmake);
        Common.vehicalmodel = userPref.getString("reg_vehicalmodel", "");
        edt_vehicalmodel.setText(Common.vehicalmodel);
        Common.vehicalno = userPref.getString("reg_vehicalno", "");
        edt_vehicalno.setText(Common.vehicalno);
        Common.vehicalcapacity = userPref.getString("reg_loadingcapacity", "");
        edt_loadingcapacity.setText(Common.vehicalcapacity);
        Common.vehicalfacility = userPref.getString("reg_csvtypename", "");
        text_vehicalcsvtype.setText(Common.vehicalfacility);
        Common.vehicalcolor = userPref.getString("reg_vehicalcolor", "");
        text_vehicalcolor.setText(Common.vehicalcolor);
        // The type id has no widget of its own. It is kept only in Common and the preferences,
        // next to the type name.
        Common.vehicaltype = userPref.getString("reg_vehical_type", "");
        Common.vehicaltypeid = userPref.getString("reg_vehical_id", "");
        text_vehicaltype.setText(Common.vehicaltype);

        addYearList();
        ArrayOfColor();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_spinner_black, arrYear);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(spinnerArrayAdapter);
        // Restores the saved year by matching its text against the list. An empty value, or a year
        // no longer among the ten shown, leaves the spinner on the placeholder at index 0.
        Common.vehicalyear = userPref.getString("reg_vehicleyear", "");
        if (!Common.vehicalyear.equals("")) {
            for (int i = 0; i < arrYear.size(); i++) {
                if (arrYear.get(i).equals(Common.vehicalyear)) {
                    spYear.setSelection(i);
                    break;
                }
            }
        }

        // A Spinner also reports its initial selection after layout, so this runs without any user
        // input. If nothing has been chosen, it saves the placeholder text as the year, and the
        // restore loop above matches that back to index 0.
        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                SharedPreferences.Editor editor = userPref.edit();
                editor.putString("reg_vehicleyear", spYear.getSelectedItem().toString());
                editor.commit();
                Common.vehicalyear = spYear.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        text_vehicaltype.setOnClickListener(this);
        text_vehicalcolor.setOnClickListener(this);
        text_vehicalcsvtype.setOnClickListener(this);
        txt_next.setOnClickListener(this);

        // The watcher matches these tags by exact text. A tag other than these four updates
        // nothing.
        AddTextChangeListener(edt_vehicalmake, "make");
        AddTextChangeListener(edt_vehicalmodel, "model");
        AddTextChangeListener(edt_vehicalno, "no");
        AddTextChangeListener(edt_loadingcapacity, "capacity");

        FocusLeaveListener(edt_vehicalmake);
        FocusLeaveListener(edt_vehicalmodel);
        FocusLeaveListener(edt_vehicalno);
        FocusLeaveListener(edt_loadingcapacity);
        // Any exception thrown by setFocus1 is printed and caught, so it does not propagate out of
        // onReceive.
        VehicalValid3 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user");
                try {
                    setFocus1();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
        return view;
    }

    /**
     * Offsets are passed as strings. i = 0 gives "-0", which parses as 0, so the current year
     * comes first; i = 9 gives "-9", nine years back. The placeholder goes first so that
     * validation can reject index 0.
     */
    private void addYearList() {
        arrYear.clear();
        arrYear.add(getString(R.string.vehicalyear));
        for (int i = 0; i < 10; i++) {
            String preyear = "-" + i + "";
            int year = getPreviousYear(preyear);
            arrYear.add("" + year);
        }
    }

    /**
     * Replaces Color_list with a new list of ten colour names taken from string resources, each
     * passed false.
     */
    public void ArrayOfColor() {
        Color_list = new ArrayList<CarColor>();
        Color_list.add(new CarColor("" + getString(R.string.White), false));
        Color_list.add(new CarColor("" + getString(R.string.Silver), false));
        Color_list.add(new CarColor("" + getString(R.string.Black), false));
        Color_list.add(new CarColor("" + getString(R.string.Grey), false));
        Color_list.add(new CarColor("" + getString(R.string.Blue), false));
        Color_list.add(new CarColor("" + getString(R.string.Red), false));
        Color_list.add(new CarColor("" + getString(R.string.Brown), false));
        Color_list.add(new CarColor("" + getString(R.string.Green), false));
        Color_list.add(new CarColor("" + getString(R.string.Gold), false));
        Color_list.add(new CarColor("" + getString(R.string.Pink), false));

    }

    /**
     * Parses a signed offset such as "-3", adds it to the current date's year in the default
     * calendar and returns the resulting year. Text that is not an integer throws
     * NumberFormatException.
     */
    private static int getPreviousYear(String val) {
        int preyear = Integer.parseInt(val);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, preyear);
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * Saves a field only when it loses focus, choosing the key by view id. commit() writes
     * synchronously, and a view with none of the four ids commits an empty edit.
     */
    public void FocusLeaveListener(final EditText edit) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Log.e("TaxiBooking", "onFocusChange" + hasFocus);
                    SharedPreferences.Editor editor = userPref.edit();
                    if (v.getId() == R.id.edt_vehicalmake) {
                        editor.putString("reg_vehicalmake", edt_vehicalmake.getText().toString());
                    } else if (v.getId() == R.id.edt_vehicalmodel) {
                        editor.putString("reg_vehicalmodel", edt_vehicalmodel.getText().toString());
                    } else if (v.getId() == R.id.edt_vehicalno) {
                        editor.putString("reg_vehicalno", edt_vehicalno.getText().toString());
                    } else if (v.getId() == R.id.edt_loadingcapacity) {
                        editor.putString("reg_loadingcapacity", edt_loadingcapacity.getText().toString());
                    }
                    editor.commit();
                }
            }
        });
    }

    /**
     * Typing updates Common on every change, so validation sees the current text. Saving to the
     * preferences is left to the focus listener, except for capacity, which is also saved after
     * each edit.
     */
    public void AddTextChangeListener(EditText edit, final String field) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (field.equals("make")) {
                    Common.vehicalmake = charSequence.toString();
                } else if (field.equals("model")) {
                    Common.vehicalmodel = charSequence.toString();
                } else if (field.equals("no")) {
                    Common.vehicalno = charSequence.toString();
                } else if (field.equals("capacity")) {
                    Common.vehicalcapacity = charSequence.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (field.equals("capacity")) {
                    Common.vehicalcapacity = editable.toString();
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_loadingcapacity", Common.vehicalcapacity);
                    editor.commit();
                }
            }
        });
    }

    /**
     * Both selection dialogs are built on Common.signupActivity, not on this fragment's activity.
     * The type branch is a separate if, so a type click also reaches the colour test below, which
     * its id does not match.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_vehicaltype) {
            dialog = new DialogUtils(Common.signupActivity).buildDialogCartype(new CallbackCarType() {
                @Override
                public void onSuccess(Dialog dialog, String carname, String caridss, String caricon, String name, String carplateid) {
                    text_vehicaltype.setText(carname);
                    Common.vehicaltype = carname;
                    Common.vehicaltypeid = caridss;
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_vehical_type", carname);
                    editor.putString("reg_vehical_id", caridss);
                    editor.commit();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    // Cancel clears the type in the view, in Common and in the saved preference
                    // keys, like colour cancel.
                    dialog.dismiss();
                    text_vehicaltype.setText("");
                    Common.vehicaltype = "";
                    Common.vehicaltypeid = "";
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_vehical_type", "");
                    editor.putString("reg_vehical_id", "");
                    editor.commit();
                }
            }, getResources().getString(R.string.transmissiontype));
            dialog.show();
        }
        if (view.getId() == R.id.text_vehicalcolor) {

            Dialog dialog = new DialogUtils(Common.signupActivity).buildDialogCarcolor(new CallbackYear() {
                @Override
                public void onSuccess(Dialog dialog, String color) {
                    Common.vehicalcolor = color;
                    text_vehicalcolor.setText("" + color);
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_vehicalcolor", color);
                    editor.commit();
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    Common.vehicalcolor = "";
                    text_vehicalcolor.setText("");
                    SharedPreferences.Editor editor = userPref.edit();
                    editor.putString("reg_vehicalcolor", "");
                    editor.commit();
                }
            }, getResources().getString(R.string.selectcarcolor), Color_list);
            dialog.show();

        } else if (view.getId() == R.id.txt_next) {
            // The pager and the tab layout are both moved to index 2, so the visible page and the
            // selected tab agree.
            if (checkValidationForVehicle()) {
                Common.viewPager.setCurrentItem(2);
                Common.tabLayout.getTabAt(2).select();
            }
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported, so a form missing both
     * make and colour shows only the make error. Text fields report through the panel with
     * Common.rlMainView and Common.tvTitle, while year, type and colour use a plain message. The
     * number must be exactly 17 characters long: 16 or 18 both fail with the invalid-number
     * message.
     */
    private boolean checkValidationForVehicle() {
        boolean b = false;

        if (Common.vehicalmake.equals("")) {
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_entervihicalmake), Common.rlMainView,Common.tvTitle);
        } else if (Common.vehicalmodel.equals("")) {
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_entervihicalmodel), Common.rlMainView,Common.tvTitle);
        } else if (spYear.getSelectedItemPosition() == 0) {
            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_selectvihicalyear));
        } else if (Common.vehicaltype.equals("")) {
            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_entervihicaltype));
        } else if (Common.vehicalcolor.equals("")) {
            Common.showMkErrorMessage(Common.signupActivity, getResources().getString(R.string.please_entervihicalcolor));
        } else if (Common.vehicalno.equals("")) {
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.entercaridentificationnum), Common.rlMainView,Common.tvTitle);
        } else if(Common.vehicalno.length() != 17){
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.entervalidcaridentificationnum), Common.rlMainView,Common.tvTitle);
        }else if (Common.vehicalcapacity.equals("")) {
            Common.showMKPanelError(Common.signupActivity, getResources().getString(R.string.please_enterloadingcapacity), Common.rlMainView,Common.tvTitle);
        } else {
            b = true;
        }
        return b;
    }
    /**
     * Focuses the field named by Common.v_name, compared without regard to case. Any other name
     * leaves focus unchanged. Called from the VehicalValid3 broadcast.
     */
    public void setFocus1() {
        if(Common.v_name.equalsIgnoreCase("vehicalmake")){
            edt_vehicalmake.requestFocus();
        }else if (Common.v_name.equalsIgnoreCase("vehicalmodel")){
            edt_vehicalmodel.requestFocus();
        }else if(Common.v_name.equalsIgnoreCase("vehicalno")){
            edt_vehicalno.requestFocus();
        }else if(Common.v_name.equalsIgnoreCase("vehicalcapacity")){
            edt_loadingcapacity.requestFocus();
        }
    }
    /**
     * Registering here and unregistering in onPause means the receiver acts only while the
     * fragment is resumed. The flag keeps registration and unregistration in step.
     */
    @Override
    public void onResume() {
        if (!myReceiverVehicalValid3) {
            // Only broadcasts with this exact action reach setFocus1.
            getActivity().registerReceiver(VehicalValid3, new IntentFilter("com.tis.ucabdriver.VahicalValid"));
            myReceiverVehicalValid3 = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (myReceiverVehicalValid3) {
            // The flag makes this a no-op when the receiver was never registered.
            getActivity().unregisterReceiver(VehicalValid3);
            myReceiverVehicalValid3 = false;
        }
        super.onPause();
    }
}
