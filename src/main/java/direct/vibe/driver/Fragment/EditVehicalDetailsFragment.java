/*
 * Shows and edits the current vehicle's make, model, year, type, colour, identification number and
 * capacity as one step of a tabbed edit flow. Every value is kept in static fields of Common so
 * other steps can read them. The first onCreateView fills Common and the form from the current car
 * and then sets Common.editvehical. After that, later calls take the other branch. Text watchers,
 * the year spinner and the type and colour dialogs write each change straight back into Common.
 * Next validates those values and moves the pager to tab 2, and a receiver registered only while
 * resumed moves focus to the field named by Common.v_name.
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
import android.preference.PreferenceManager;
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
import direct.vibe.driver.Model.ManageCar;
import direct.vibe.driver.Model.register.CurrentCar;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditVehicalDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Receiver built in onCreateView that calls setFocus1; it is registered in onResume and
     * unregistered in onPause, and the flag below records whether it is currently registered so
     * neither call is made twice.
     */
    BroadcastReceiver EditVehicalValid3 = null;
    Boolean EditmyReceiverVehicalValid3 = false;
    SharedPreferences sPref;
    /**
     * Year choices for spYear: a prompt string at index 0, then ten years counting down from the
     * current one; refilled by addYearList.
     */
    private ArrayList<String> arrYear = new ArrayList<>();
    /**
     * Colour choices handed to the colour dialog; rebuilt by ArrayOfColor on every onCreateView.
     */
    List<CarColor> Color_list;
    private Dialog dialog;
    @BindView(R.id.edt_vehicalmake)
    EditText edt_vehicalmake;
    @BindView(R.id.edt_vehicalmodel)
    EditText edt_vehicalmodel;
    @BindView(R.id.text_vehicaltype)
    TextView text_vehicaltype;
    @BindView(R.id.text_vehicalcolor)
    TextView text_vehicalcolor;
    @BindView(R.id.edt_vehicalno)
    EditText edt_vehicalno;
    @BindView(R.id.edt_loadingcapacity)
    EditText edt_loadingcapacity;
    @BindView(R.id.text_vehicalcsvtype)
    TextView text_vehicalcsvtype;
    @BindView(R.id.spYear)
    Spinner spYear;
    @BindView(R.id.txt_next)
    TextView txt_next;
    RelativeLayout layout_info_panel;
    TextView subtitle;


    /**
     * Builds the fragment and stores the info panel and subtitle views directly on it as plain
     * fields.
     */
    public static EditVehicalDetailsFragment newInstance(Activity act, RelativeLayout layout_info_panel, TextView subtitle, RelativeLayout rlMainView, TextView tvTitle) {
        EditVehicalDetailsFragment myFragment = new EditVehicalDetailsFragment();
        myFragment.layout_info_panel = layout_info_panel;
        myFragment.subtitle = subtitle;
        return myFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicaldetails_fragment, container, false);
        // Binds the annotated view fields; they are null until this runs, so every view access
        // below must come after it.
        ButterKnife.bind(this, view);
        // Preferences are taken from Common.mainActivity rather than from this fragment's own
        // activity.
        sPref = PreferenceManager.getDefaultSharedPreferences(Common.mainActivity);
        // First visit: copy the current car into Common and into the form. Common.editvehical is
        // then set true, so any later onCreateView takes the else branch instead of reloading the
        // car.
        if (!Common.editvehical) {
            if (Common.manageCarsList != null && Common.manageCarsList.size() > 0) {
                for (int j = 0; j < Common.manageCarsList.size(); j++) {
                    // Only a car whose current flag is "1" is loaded; the loop does not break, so
                    // if several match, the last one is what Common and the form end up holding.
                    if (Common.manageCarsList.get(j).getCurrentCarFlag().equals("1")) {
                        ManageCar manageCar = Common.manageCarsList.get(j);
                        Common.vehicalmake = manageCar.getCar_make();
                        Common.vehicalmodel = manageCar.getModel();
                        Common.vehicalno = manageCar.getDcarsRegNumber();
                        Common.vehicalcapacity = manageCar.getSeat_capacity();
                        Common.vehicaltypeid = manageCar.getCar_type();
                        Common.vehicaltype = manageCar.getCartypename();
                        Common.vehicalyear = manageCar.getDcarsVehicleModelYear();
                        // When the type or colour is empty, setText is skipped and the label keeps
                        // whatever text the layout gives it.
                        if (!Common.vehicaltype.equals(""))
                            text_vehicaltype.setText(Common.vehicaltype);
                        Common.vehicalcolor = manageCar.getColor();
                        if (!Common.vehicalcolor.equals(""))
                            text_vehicalcolor.setText(Common.vehicalcolor);
                        edt_vehicalmake.setText(Common.vehicalmake);
                        edt_vehicalmodel.setText(Common.vehicalmodel);
                        edt_vehicalno.setText(Common.vehicalno);
                        edt_loadingcapacity.setText(Common.vehicalcapacity);
                    }
                }
            } else if(Common.currentCarList!=null && Common.currentCarList.size()>0) {
                // Used only when manageCarsList is null or empty; every entry is copied in turn
                // without a flag check, so with several entries the last one wins.
                for (int k = 0; k < Common.currentCarList.size(); k++) {
                    CurrentCar currentCar = Common.currentCarList.get(k);
                    Common.vehicalmake = currentCar.getCar_make();
                    Common.vehicalmodel = currentCar.getModel();
                    Common.vehicalno = currentCar.getDcarsRegNumber();
                    Common.vehicalcapacity = currentCar.getSeat_capacity();
                    // Here the type id comes from getCartypeid, whereas the managed-car branch
                    // uses getCar_type.
                    Common.vehicaltypeid = currentCar.getCartypeid();
                    Common.vehicaltype = currentCar.getCartypename();
                    Common.vehicalyear = currentCar.getVehicleModelYear();
                    if (!Common.vehicaltype.equals(""))
                        text_vehicaltype.setText(Common.vehicaltype);
                    Common.vehicalcolor = currentCar.getColor();
                    if (!Common.vehicalcolor.equals(""))
                        text_vehicalcolor.setText(Common.vehicalcolor);
                    edt_vehicalmake.setText(Common.vehicalmake);
                    edt_vehicalmodel.setText(Common.vehicalmodel);
                    edt_vehicalno.setText(Common.vehicalno);
                    edt_loadingcapacity.setText(Common.vehicalcapacity);
                }
            }
            // Set after either branch, even when both lists were null or empty and nothing was
            // loaded.
            Common.editvehical = true;
        } else {
            Common.vehicalmake = edt_vehicalmake.getText().toString().trim();
            Common.vehicalmodel = edt_vehicalmodel.getText().toString().trim();
            Common.vehicalno = edt_vehicalno.getText().toString().trim();
            Common.vehicalcapacity = edt_loadingcapacity.getText().toString().trim();
            // The facility label is read from the "reg_csvtypename" preference, defaulting to
            // empty; it is set only in this branch.
            Common.vehicalfacility = sPref.getString("reg_csvtypename", "");
            text_vehicalcsvtype.setText(Common.vehicalfacility);
            if (!Common.vehicaltype.equals(""))
                text_vehicaltype.setText(Common.vehicaltype);
            if (!Common.vehicalcolor.equals(""))
                text_vehicalcolor.setText(Common.vehicalcolor);
        }
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_vehicalmake);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_vehicalmodel);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_vehicalno);
        Common.ValidationGone(Common.mainActivity, Common.rlEditMainView, edt_loadingcapacity);
        // Both lists are built before use: arrYear must be filled before spYear gets its adapter
        // below, and Color_list before any colour click.
        ArrayOfColor();
        addYearList();
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner_black, arrYear);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(spinnerArrayAdapter);
        // Preselects the stored year by exact string match. An empty year, or one older than the
        // ten listed, leaves the prompt at index 0, which checkValidationForVehicle rejects.
        if (!Common.vehicalyear.equals("")) {
            for (int i = 0; i < arrYear.size(); i++) {
                if (arrYear.get(i).equals(Common.vehicalyear)) {
                    spYear.setSelection(i);
                    break;
                }
            }
        }
        // Any selection, including the prompt at index 0, is written both to the "reg_vehicleyear"
        // preference and to Common.vehicalyear.
        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor edt = sPref.edit();
                edt.putString("reg_vehicleyear", spYear.getSelectedItem().toString());
                // commit writes synchronously, so the preference is stored before the next line
                // runs.
                edt.commit();
                Common.vehicalyear = spYear.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This fragment is the single click handler for all four views; onClick tells them apart
        // by id.
        text_vehicalcolor.setOnClickListener(this);
        text_vehicaltype.setOnClickListener(this);
        text_vehicalcsvtype.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        // The watchers keep Common in step with typing. They are attached after the setText calls
        // above, so those initial fills do not pass through them.
        AddTextChangeListener(edt_vehicalmake, "make");
        AddTextChangeListener(edt_vehicalmodel, "model");
        AddTextChangeListener(edt_vehicalno, "no");
        AddTextChangeListener(edt_loadingcapacity, "capacity");
        // Constructed here but only registered in onResume, which runs after onCreateView; any
        // exception from setFocus1 is printed instead of being thrown.
        EditVehicalValid3 = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(Common.TAG, "onReceive-user");
                try {
                    setFocus1();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return view;
    }


    //region addyearList
    private void addYearList() {
        // Clearing first stops repeated onCreateView calls from appending duplicates. If the
        // current year is Y, the list becomes the prompt, then Y, Y-1, and so on down to Y-9.
        arrYear.clear();
        arrYear.add(getString(R.string.vehicalyear));
        for (int i = 0; i < 10; i++) {
            // The offset is built as a string such as "-3" and parsed back to an int; "-0" parses
            // to 0, which gives the current year.
            String year = "-" + i;
            arrYear.add("" + getPreviousYear(year));
        }
    }
    //endregion

    public void ArrayOfColor() {
        // A new list on each call, with every colour starting unselected (false).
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

    private static int getPreviousYear(String year) {
        // Adds the signed offset in years to the current date in the default calendar and returns
        // its year; for example, offset -1 gives last year.
        int pastYear = Integer.parseInt(year);
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.YEAR, pastYear);
        return currentDate.get(Calendar.YEAR);
    }

    public void setFocus1() {
        // Compares Common.v_name case-insensitively against four field keys; any other value
        // leaves focus where it is.
        if (Common.v_name.equalsIgnoreCase("vehicalmake")) {
            edt_vehicalmake.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("vehicalmodel")) {
            edt_vehicalmodel.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("vehicalno")) {
            edt_vehicalno.requestFocus();
        } else if (Common.v_name.equalsIgnoreCase("vehicalcapacity")) {
            edt_loadingcapacity.requestFocus();
        }
    }

    public void AddTextChangeListener(EditText edit, final String field) {
        // Mirrors every change in edit into the Common field chosen by the field key; an unknown
        // key changes nothing. The text is stored untrimmed, whereas the else branch of
        // onCreateView trims.
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (field.equals("make"))
                    Common.vehicalmake = s.toString();
                else if (field.equals("model"))
                    Common.vehicalmodel = s.toString();
                else if (field.equals("no"))
                    Common.vehicalno = s.toString();
                else if (field.equals("capacity"))
                    Common.vehicalcapacity = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Type dialog: picking sets the label and both the Common type name and its id; cancelling
        // clears all three, so validation then fails on type.
        if (v.getId() == R.id.text_vehicaltype) {
            DialogUtils dialogUtils = new DialogUtils(Common.mainActivity);
            dialog = dialogUtils.buildDialogCartype(new CallbackCarType() {
                @Override
                public void onSuccess(Dialog dialog, String cartype, String id, String icon, String ispool, String carCompanyCarTypeId) {
                    text_vehicaltype.setText(cartype);
                    Common.vehicaltype = cartype;
                    Common.vehicaltypeid = id;
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    text_vehicaltype.setText("");
                    Common.vehicaltype = "";
                    Common.vehicaltypeid = "";
                }
            }, getResources().getString(R.string.transmissiontype));
            dialog.show();
        }

        // This is a separate if from the type check, but the ids differ, so one click runs at most
        // one branch; the else-if below belongs to this colour check.
        if (v.getId() == R.id.text_vehicalcolor) {
            DialogUtils dialogUtils = new DialogUtils(Common.mainActivity);
            Dialog colorDialog = dialogUtils.buildDialogCarcolor(new CallbackYear() {
                @Override
                public void onSuccess(Dialog dialog, String data) {
                    Common.vehicalcolor = data;
                    text_vehicalcolor.setText("" + data);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    Common.vehicalcolor = "";
                    text_vehicalcolor.setText("");
                }
            }, getResources().getString(R.string.selectcarcolor), Color_list);
            colorDialog.show();
        } else if (v.getId() == R.id.txt_next) {
            // Moves to tab index 2 only after every check passes; the pager and tab layout both
            // come from Common.
            if (checkValidationForVehicle()) {
                Common.editviewPager.setCurrentItem(2);
                Common.editTabLayout.getTabAt(2).select();
            }
        }
    }

    //region CheckValidationForVehicle
    private boolean checkValidationForVehicle() {
        // The checks run in order and stop at the first failure, which shows one message and
        // returns false. For example, a 16-character identification number fails at the length
        // check even if capacity is also empty, so only that message appears. Text fields report
        // through the panel error with the edit title. Year, type and colour report through
        // showMkErrorMessage, and the year check reads the spinner position, not
        // Common.vehicalyear.
        if (Common.vehicalmake.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_entervihicalmake), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.vehicalmodel.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_entervihicalmodel), Common.rlEditMainView, Common.tvEditTitle);
        } else if (spYear.getSelectedItemPosition() == 0) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_selectvihicalyear));
        } else if (Common.vehicaltype.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_entervihicaltype));
        } else if (Common.vehicalcolor.equals("")) {
            Common.showMkErrorMessage(Common.mainActivity, getResources().getString(R.string.please_entervihicalcolor));
        } else if (Common.vehicalno.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.entercaridentificationnum), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.vehicalno.length() != 17) {
            // vehicle identification number must be exactly 17 characters
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.entervalidcaridentificationnum), Common.rlEditMainView, Common.tvEditTitle);
        } else if (Common.vehicalcapacity.equals("")) {
            Common.showMKPanelError(Common.mainActivity, getResources().getString(R.string.please_enterloadingcapacity), Common.rlEditMainView, Common.tvEditTitle);
        } else {
            return true;
        }
        return false;
    }
    //endregion


    @Override
    public void onResume() {
        // The flag stops a second registration, and onPause clears it, so the receiver is
        // registered only between onResume and onPause.
        if (!EditmyReceiverVehicalValid3) {
            getActivity().registerReceiver(EditVehicalValid3, new IntentFilter("com.tis.ucabdriver.EditVahicalValid"));
            EditmyReceiverVehicalValid3 = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (EditmyReceiverVehicalValid3) {
            // Unregistering here before super.onPause matches the registration in onResume.
            getActivity().unregisterReceiver(EditVehicalValid3);
            EditmyReceiverVehicalValid3 = false;
        }
        super.onPause();
    }


}
