package direct.vibe.driver.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import direct.vibe.driver.Model.CarColor;
import direct.vibe.driver.Model.CarPrefernc;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's small dialogs. Each builder returns the dialog unshown; the caller shows it and
 * dismisses it from the callback.
 */
public class DialogUtils {

    private final Context context;

    public DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * A message with an OK button. OK calls onSuccess; back or a touch outside calls onCancel.
     */
    public Dialog buildDialogMessage(final CallbackMessage callback, String message) {
        final Dialog dialog = createDialog(R.layout.dialog_message);
        setText(dialog, R.id.txt_dialog_message, message);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSuccess(dialog);
            }
        });
        cancelTo(dialog, callback);
        return dialog;
    }

    /**
     * An information message with a single OK button that calls onSuccess.
     */
    public Dialog buildDialogInActive(final CallbackInActive callback, String message) {
        final Dialog dialog = createDialog(R.layout.dialog_inactive);
        setText(dialog, R.id.txt_dialog_message, message);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSuccess(dialog);
            }
        });
        return dialog;
    }

    /**
     * A yes/no confirmation: Yes calls onSuccess, No or back calls onCancel.
     */
    public Dialog buildDialogLogout(CallbackMessage callback, String message) {
        return buildConfirm(R.layout.dialog_logout, callback, message);
    }

    /**
     * Asks before leaving a form: Yes calls onSuccess, No or back calls onCancel.
     */
    public Dialog buildDialogGoback(CallbackMessage callback, String message) {
        return buildConfirm(R.layout.dialog_goback, callback, message);
    }

    /**
     * Tells the driver that a newer version is required. It cannot be cancelled; Update calls onOk.
     */
    public Dialog buildDialogUpdateApp(String version, final CallbackVersion callback) {
        final Dialog dialog = createDialog(R.layout.dialog_update_app);
        if (version != null && !version.trim().equals("")) {
            setText(dialog, R.id.txt_dialog_message,
                    context.getString(R.string.signin_update_message_version, version.trim()));
        }
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOk(dialog);
            }
        });
        return dialog;
    }

    /**
     * Asks for a company invite code on the given screen. Submit passes the EditText to onCompleted;
     * Cancel or back calls onCancle.
     */
    public Dialog buildDialogCompanyInviteCode(Context screen, final CallbackCompanyInviteCode callback) {
        final Dialog dialog = createDialog(screen, R.layout.dialog_company_invite_code);
        final EditText edtCode = (EditText) dialog.findViewById(R.id.edt_dialog_invite_code);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCompleted(edtCode, dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancle(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancle(dialog);
            }
        });
        return dialog;
    }

    /**
     * Lists the company's car types (Common.list_CarPreference, filled from getCartype). A tap
     * passes type name, id, icon, pool flag and company car type id to onSuccess; Cancel or back
     * calls onCancel. The type in Common.vehicaltypeid starts ticked.
     */
    public Dialog buildDialogCartype(final CallbackCarType callback, String title) {
        final Dialog dialog = createDialog(R.layout.dialog_car_type);
        setText(dialog, R.id.txt_dialog_title, title);
        final List<CarPrefernc> types = Common.list_CarPreference != null
                ? Common.list_CarPreference : new ArrayList<CarPrefernc>();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < types.size(); i++) {
            CarPrefernc type = types.get(i);
            names.add(type.getCartype());
            if (type.getCabid() != null && type.getCabid().equals(Common.vehicaltypeid)) {
                checked = i;
            }
        }
        ListView list = fillList(dialog, names, checked);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarPrefernc type = types.get(position);
                callback.onSuccess(dialog, type.getCartype(), type.getCabid(), type.getCaricon(),
                        type.getIs_pool(), type.getCarCompanyCarTypeId());
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /**
     * Lists the given colours with the selected one ticked. A tap marks that colour selected and
     * passes its name to onSuccess; Cancel or back clears the selection and calls onCancel.
     */
    public Dialog buildDialogCarcolor(final CallbackYear callback, String title, final List<CarColor> colors) {
        final Dialog dialog = createDialog(R.layout.dialog_car_color);
        setText(dialog, R.id.txt_dialog_title, title);
        final List<CarColor> items = colors != null ? colors : new ArrayList<CarColor>();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getName());
            if (items.get(i).isselect()) {
                checked = i;
            }
        }
        ListView list = fillList(dialog, names, checked);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setIsselect(i == position);
                }
                callback.onSuccess(dialog, items.get(position).getName());
            }
        });
        final Runnable cancel = new Runnable() {
            @Override
            public void run() {
                for (CarColor color : items) {
                    color.setIsselect(false);
                }
                callback.onCancel(dialog);
            }
        };
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel.run();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancel.run();
            }
        });
        return dialog;
    }

    private Dialog buildConfirm(int layout, final CallbackMessage callback, String message) {
        final Dialog dialog = createDialog(layout);
        setText(dialog, R.id.txt_dialog_message, message);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSuccess(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        cancelTo(dialog, callback);
        return dialog;
    }

    /** Back or a touch outside reports onCancel. */
    private void cancelTo(final Dialog dialog, final CallbackMessage callback) {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
    }

    private ListView fillList(Dialog dialog, List<String> names, int checked) {
        ListView list = (ListView) dialog.findViewById(R.id.list_dialog_items);
        list.setAdapter(new ArrayAdapter<>(dialog.getContext(),
                android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        if (names.isEmpty()) {
            list.setVisibility(View.GONE);
            dialog.findViewById(R.id.txt_dialog_empty).setVisibility(View.VISIBLE);
        }
        return list;
    }

    private void setText(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private Dialog createDialog(int layout) {
        return createDialog(context, layout);
    }

    /** A title-less dialog holding the layout, nearly full width, on a transparent window. */
    private Dialog createDialog(Context owner, int layout) {
        Dialog dialog = new Dialog(owner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            int inset = (int) (24 * owner.getResources().getDisplayMetrics().density);
            window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), inset));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * A notice the driver can only acknowledge (a trip cancelled elsewhere, the payout rules): OK
     * calls onSuccess, back or a touch outside calls onCancel.
     */
    public Dialog buildDialogCancel(CallbackMessage callback, String message) {
        return buildDialogMessage(callback, message);
    }

    /**
     * Offers an online driver to go offline before changing cars: Yes calls onSuccess, No or back
     * calls onCancel.
     */
    public Dialog buildDialogManageCars(CallbackMessage callback, String message) {
        return buildConfirm(R.layout.dialog_logout, callback, message);
    }

    /**
     * The driver's cars (Common.manageCarsList), the current one ticked; ticking another makes it
     * current through ChangesCarAdapter, which then calls onCancel. Manage cars calls onManage, Add a
     * car onNewcar, Done onSuccess; back or a touch outside calls onCancel. The context must be the
     * activity the dialog shows on.
     */
    public Dialog buildDialogChangeCar(final CallbackChangecar callback, String title) {
        final Dialog dialog = createDialog(R.layout.dialog_change_car);
        setText(dialog, R.id.txt_dialog_title, title);
        List<direct.vibe.driver.Model.ManageCar> cars = Common.manageCarsList != null
                ? Common.manageCarsList : new ArrayList<direct.vibe.driver.Model.ManageCar>();
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) dialog.findViewById(R.id.list_dialog_cars);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
        list.setAdapter(new direct.vibe.driver.Adapter.ChangesCarAdapter((android.app.Activity) context, cars, callback, dialog));
        if (cars.isEmpty()) {
            list.setVisibility(View.GONE);
            dialog.findViewById(R.id.txt_dialog_empty).setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.btn_dialog_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onManage(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_newcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onNewcar(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSuccess(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /**
     * Asks to take a dispatcher's job (the message names its pickup time): Yes calls onSuccess,
     * No or back calls onCancel.
     */
    public Dialog buildDialogFindjob(CallbackMessage callback, String message) {
        return buildConfirm(R.layout.dialog_logout, callback, message);
    }

    /**
     * The find-jobs filter: an optional zip code and a radius in km, filled with the stored filter
     * (prefs zipcode, near_km). Apply passes the zip code, the radius and whether a zip code was
     * given to onSuccess, and refuses a radius that is not a positive number on its field. Reset
     * calls onReset; Cancel or back calls onCancel.
     */
    public Dialog buildDialogFindjob(final CallbackFindJobFilter callback) {
        final Dialog dialog = createDialog(R.layout.jobs_dialog_filter);
        final EditText edtZip = (EditText) dialog.findViewById(R.id.edt_dialog_zipcode);
        final EditText edtRadius = (EditText) dialog.findViewById(R.id.edt_dialog_radius);
        android.content.SharedPreferences pref = direct.vibe.driver.Utils.MyApplication.getPreferences(context);
        edtZip.setText(pref.getString("zipcode", ""));
        edtRadius.setText(pref.getString("near_km", "10"));
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String zip = edtZip.getText().toString().trim();
                String radius = edtRadius.getText().toString().trim();
                double km;
                try {
                    km = Double.parseDouble(radius);
                } catch (NumberFormatException e) {
                    km = 0;
                }
                if (km <= 0) {
                    edtRadius.setError(context.getString(R.string.jobs_filter_radius_error));
                    return;
                }
                callback.onSuccess(dialog, zip, radius, !zip.isEmpty());
            }
        });
        dialog.findViewById(R.id.btn_dialog_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onReset(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /**
     * Asks how long before its pickup a claimed job is to be assigned to the driver (the lead
     * times of array jobs_lead_minutes). A tap passes the minutes, e.g. "30", and the chosen text
     * to onSuccess; Cancel or back calls onCancel.
     */
    public Dialog buildDialogjobTime(final CallbackAssignjob callback) {
        final Dialog dialog = createDialog(R.layout.jobs_dialog_time);
        final int[] minutes = context.getResources().getIntArray(R.array.jobs_lead_minutes);
        final List<String> names = new ArrayList<>();
        for (int m : minutes) {
            names.add(context.getString(R.string.jobs_lead_time, m));
        }
        ListView list = fillList(dialog, names, -1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.onSuccess(dialog, String.valueOf(minutes[position]), names.get(position));
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    // ---------------- A trip (UpcomingDetailsActivity, ActivityCollectPayment) ----------------

    /**
     * Asks to confirm a step of the trip (arrived, begin, end): Yes calls onSuccess, No or back
     * calls onCancel.
     */
    public Dialog buildDialogTripe(CallbackMessage callback, String message) {
        return buildConfirm(R.layout.dialog_logout, callback, message);
    }

    /**
     * Asks on the given screen why the trip is cancelled: one of the listed reasons or a typed
     * one (the typed text wins). Cancel trip passes the reason to onSuccess; without one the
     * dialog stays and says so. Keep trip or back calls onCancel.
     */
    public Dialog buildDialogCanceltrip(final CallbackCanceltrip callback, Context screen) {
        final Dialog dialog = createDialog(screen, R.layout.dialog_i5_cancel_trip);
        final android.widget.RadioGroup reasons = (android.widget.RadioGroup) dialog.findViewById(R.id.rg_cancel_reason);
        final EditText other = (EditText) dialog.findViewById(R.id.edt_cancel_reason);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = other.getText().toString().trim();
                int checked = reasons.getCheckedRadioButtonId();
                if (reason.isEmpty() && checked != -1) {
                    reason = ((TextView) dialog.findViewById(checked)).getText().toString();
                }
                if (reason.isEmpty()) {
                    tripDialogError(dialog, context.getString(R.string.reason_required));
                } else {
                    callback.onSuccess(dialog, reason);
                }
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /**
     * Asks for the rider's OTP before a daily ride begins. Only the booking's own otp is taken:
     * it goes to onSuccess, anything else keeps the dialog open with a message. Cancel or back
     * calls onCancel.
     */
    public Dialog buildDialogOTP(final CallbackPayout callback, final String otp) {
        final Dialog dialog = createDialog(R.layout.dialog_i5_code);
        final EditText value = (EditText) dialog.findViewById(R.id.edt_dialog_value);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = value.getText().toString().trim();
                if (otp != null && typed.equals(otp.trim())) {
                    callback.onSuccess(dialog, typed);
                } else {
                    tripDialogError(dialog, context.getString(R.string.otp_wrong));
                }
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /** The start meter reading of a rental or outstation trip (see buildDialogEnd_RideMeter). */
    public Dialog buildDialogStart_RideMeter(CallbackPayout callback) {
        return buildRideMeter(callback, R.string.start_meter_title);
    }

    /**
     * The end meter reading of a rental or outstation trip: a number goes to onSuccess as typed
     * (trimmed), anything else keeps the dialog open with a message. Cancel or back calls
     * onCancel.
     */
    public Dialog buildDialogEnd_RideMeter(CallbackPayout callback) {
        return buildRideMeter(callback, R.string.end_meter_title);
    }

    /** The OTP the rider got for the start meter reading (see buildDialogEnd_RideMeterOTP). */
    public Dialog buildDialogStart_RideMeterOTP(CallbackRideMeterOTP callback, String otp, String flag) {
        return buildRideMeterOTP(callback, otp, flag, R.string.start_meter_title);
    }

    /**
     * Asks for the OTP that was sent to the rider with the meter reading: only that otp goes to
     * onSuccess. Resend passes flag ("1" start, "2" end) to onResend; Cancel or back calls
     * onCancel.
     */
    public Dialog buildDialogEnd_RideMeterOTP(CallbackRideMeterOTP callback, String otp, String flag) {
        return buildRideMeterOTP(callback, otp, flag, R.string.end_meter_title);
    }

    /**
     * Lists the facilities the rider asked for (csvType, comma separated), one a line. OK calls
     * onSuccess, back calls onCancel.
     */
    public Dialog buildDialogShowFacility(final CallbackMessage callback, String csvType) {
        final Dialog dialog = createDialog(R.layout.dialog_message);
        setText(dialog, R.id.txt_dialog_title, context.getString(R.string.facility));
        StringBuilder lines = new StringBuilder();
        if (csvType != null) {
            for (String facility : csvType.split(",")) {
                if (!facility.trim().isEmpty()) {
                    lines.append(lines.length() == 0 ? "" : "\n").append("\u2022 ").append(facility.trim());
                }
            }
        }
        setText(dialog, R.id.txt_dialog_message,
                lines.length() == 0 ? context.getString(R.string.no_facility) : lines.toString());
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSuccess(dialog);
            }
        });
        cancelTo(dialog, callback);
        return dialog;
    }

    /**
     * The rider of an upcoming trip on the given screen: photo (image, a URL; empty shows the
     * placeholder), name and rating. Call, Message and Close call onCall, onMessage and onCancle;
     * back calls onCancle.
     */
    public Dialog buildDialogViewPassengerDetailsUpcomeing(CallbackViewPassengerDetails callback, String image,
                                                           String name, float rating, Context screen) {
        return buildDialogViewPassengerDetails(callback, name, image, rating, screen);
    }

    /**
     * The fare of a cash trip (payment type, base fare, tax and fare, each after currency) and
     * the amount the driver collected, filled in with the fare, plus an optional toll. Submit
     * passes amount and toll ("0" when empty) to onSuccess once the amount is a positive number
     * and the toll a number; Cancel or back calls onCancel.
     */
    public Dialog buildDialoggetPayout(final CallbackPaymentPayout callback, String title, String currency,
                                       String fare, String baseFare, String tax, String paymentType) {
        final Dialog dialog = createDialog(R.layout.dialog_i5_payout);
        setText(dialog, R.id.txt_dialog_title, title);
        setText(dialog, R.id.txt_payout_type, paymentType);
        setText(dialog, R.id.txt_payout_base, currency + " " + baseFare);
        setText(dialog, R.id.txt_payout_tax, currency + " " + tax);
        setText(dialog, R.id.txt_payout_fare, currency + " " + fare);
        final EditText amount = (EditText) dialog.findViewById(R.id.edt_payout_amount);
        final EditText toll = (EditText) dialog.findViewById(R.id.edt_payout_toll);
        amount.setText(fare);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paid = amount.getText().toString().trim();
                String tollPaid = toll.getText().toString().trim();
                if (tollPaid.isEmpty()) {
                    tollPaid = "0";
                }
                if (!isTripNumber(paid) || Float.parseFloat(paid) <= 0) {
                    tripDialogError(dialog, context.getString(R.string.payout_amount_invalid));
                } else if (!isTripNumber(tollPaid)) {
                    tripDialogError(dialog, context.getString(R.string.payout_toll_invalid));
                } else {
                    callback.onSuccess(dialog, paid, tollPaid);
                }
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    private Dialog buildRideMeter(final CallbackPayout callback, int title) {
        final Dialog dialog = createDialog(R.layout.dialog_i5_code);
        setText(dialog, R.id.txt_dialog_title, context.getString(title));
        final EditText value = (EditText) dialog.findViewById(R.id.edt_dialog_value);
        value.setHint(R.string.meter_hint);
        value.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reading = value.getText().toString().trim();
                if (isTripNumber(reading)) {
                    callback.onSuccess(dialog, reading);
                } else {
                    tripDialogError(dialog, context.getString(R.string.meter_invalid));
                }
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    private Dialog buildRideMeterOTP(final CallbackRideMeterOTP callback, final String otp, final String flag, int title) {
        final Dialog dialog = buildDialogOTP(new CallbackPayout() {
            @Override
            public void onSuccess(Dialog dialog, String typed) {
                callback.onSuccess(dialog, typed);
            }

            @Override
            public void onCancel(Dialog dialog) {
                callback.onCancel(dialog);
            }
        }, otp);
        setText(dialog, R.id.txt_dialog_title, context.getString(title));
        setText(dialog, R.id.txt_dialog_message, context.getString(R.string.otp_sent));
        dialog.findViewById(R.id.txt_dialog_message).setVisibility(View.VISIBLE);
        View resend = dialog.findViewById(R.id.btn_dialog_resend);
        resend.setVisibility(View.VISIBLE);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResend(dialog, flag);
            }
        });
        return dialog;
    }

    /** Shows a form dialog's own error line (txt_dialog_error). */
    private void tripDialogError(Dialog dialog, String message) {
        TextView error = (TextView) dialog.findViewById(R.id.txt_dialog_error);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    private static boolean isTripNumber(String text) {
        try {
            Float.parseFloat(text);
            return !text.isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A filter with one check box per choice (names[i], tagged with ids[i]); the choices whose ids
     * are in the comma-separated checkedIds start ticked. Apply calls onFilterOption, where the
     * caller reads the ticked boxes' tags from R.id.ll_dialog_filter_options; Cancel or back calls
     * onCancel.
     */
    public Dialog buildDialogUpcomingFilter(final CallbackUpcomingFilter callback, String title,
                                            String[] names, String[] ids, String checkedIds) {
        final Dialog dialog = createDialog(R.layout.dialog_booking_filter);
        setText(dialog, R.id.txt_dialog_title, title);
        List<String> checked = java.util.Arrays.asList((checkedIds == null ? "" : checkedIds).split(","));
        android.widget.LinearLayout options = (android.widget.LinearLayout) dialog.findViewById(R.id.ll_dialog_filter_options);
        for (int i = 0; i < names.length; i++) {
            android.widget.CheckBox box = new android.widget.CheckBox(dialog.getContext());
            box.setText(names[i]);
            box.setTag(ids[i]);
            box.setChecked(checked.contains(ids[i]));
            options.addView(box);
        }
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFilterOption(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /**
     * A past trip's passenger on the given screen: photo (image is its address, "" for none), name
     * and rating. Call, Message and Close call onCall, onMessage and onCancle; back calls onCancle.
     */
    public Dialog buildDialogViewPassengerDetails(final CallbackViewPassengerDetails callback, String name,
                                                  String image, float rating, Context screen) {
        final Dialog dialog = createDialog(screen, R.layout.dialog_passenger_details);
        setText(dialog, R.id.txt_dialog_passenger_name,
                name == null || name.trim().isEmpty() ? context.getString(R.string.NA) : name);
        direct.vibe.driver.Utils.Tools.loadProfileImage(screen, image,
                (android.widget.ImageView) dialog.findViewById(R.id.img_dialog_passenger));
        ((direct.vibe.driver.Utils.SimpleRatingBar) dialog.findViewById(R.id.rating_dialog_passenger)).setRating(rating);
        dialog.findViewById(R.id.btn_dialog_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCall(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onMessage(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancle(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancle(dialog);
            }
        });
        return dialog;
    }

    /**
     * The receipt of a past trip on the given screen: booking, date, pickup and drop, the fare lines
     * (base fare, or the tariff value for a "Custom" tariff; the distance, time and waiting fares,
     * tax, discount, allowances and extra charges that were charged), the total and the payment
     * type, amounts after the stored currency. Done calls onDone; Close or back calls onCancel.
     */
    public Dialog buildDialogShowReceipt(final CallbackViewShowReceipt callback,
                                         direct.vibe.driver.Model.HistoryModel trip, Context screen) {
        final Dialog dialog = createDialog(screen, R.layout.dialog_receipt);
        android.content.SharedPreferences sPref = direct.vibe.driver.Utils.MyApplication.getPreferences(screen);
        String currency = sPref.getString("currency", "");
        setText(dialog, R.id.txt_receipt_booking, context.getString(R.string.caption_booking_id) + " " + trip.getBookingId());
        setText(dialog, R.id.txt_receipt_date,
                direct.vibe.driver.Utils.Tools.convertDateFormate(trip.getPickupTime(), sPref.getString("Date_flag", "0")));
        String pickup = "", drop = "";
        try {
            org.json.JSONArray locations = new org.json.JSONObject(trip.getLocationJson()).getJSONArray("locations");
            if (locations.length() > 0) {
                pickup = locations.getJSONObject(0).optString("address");
            }
            if (locations.length() > 1) {
                drop = locations.getJSONObject(locations.length() - 1).optString("address");
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        setText(dialog, R.id.txt_receipt_pickup, pickup);
        setText(dialog, R.id.txt_receipt_drop, drop.isEmpty() ? context.getString(R.string.Not_Available) : drop);

        android.widget.LinearLayout lines = (android.widget.LinearLayout) dialog.findViewById(R.id.ll_receipt_lines);
        boolean custom = trip.getTarrif().equalsIgnoreCase("Custom");
        String base = custom ? trip.getTarrifValue() : trip.getBaseFare();
        receiptLine(lines, R.string.base_fare, currency, base.isEmpty() ? context.getString(R.string.value_null) : base);
        if (!custom) {
            receiptLineIfCharged(lines, R.string.distance_fare, currency, trip.getTripDistancePrice());
            receiptLineIfCharged(lines, R.string.time_fare, currency, trip.getTripTimePrice());
            receiptLineIfCharged(lines, R.string.wait_fare, currency, trip.getTripWaitTimePrice());
        }
        receiptLineIfCharged(lines, R.string.tax, currency, trip.getTax());
        receiptLineIfCharged(lines, R.string.discount, currency, trip.getDiscountAmount());
        receiptLineIfCharged(lines, R.string.driver_allowance, currency, trip.getDriverAllowance());
        receiptLineIfCharged(lines, R.string.night_allowance, currency, trip.getNightAllowance());
        receiptLineIfCharged(lines, R.string.tip, currency, trip.getTipCharge());
        receiptLineIfCharged(lines, R.string.toll, currency, trip.getTollCharge());
        receiptLineIfCharged(lines, R.string.misc, currency, trip.getMiscCharge());

        String total = trip.getAfterDiscountTotalAmount();
        setText(dialog, R.id.txt_receipt_total, currency + " " + (total.isEmpty() ? context.getString(R.string.value_null) : total));
        int payment = trip.getPaymentType().equals("0") ? R.string.Cash
                : trip.getPaymentType().equals("1") ? R.string.Card : R.string.credit;
        setText(dialog, R.id.txt_receipt_payment, context.getString(R.string.payment_type) + ": " + context.getString(payment));

        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDone(dialog);
            }
        });
        dialog.findViewById(R.id.txt_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /** A receipt line for an amount that was charged (not empty and not zero). */
    private void receiptLineIfCharged(android.widget.LinearLayout lines, int label, String currency, String amount) {
        if (parseAmount(amount) != 0) {
            receiptLine(lines, label, currency, amount.trim());
        }
    }

    private static double parseAmount(String amount) {
        if (amount == null) {
            return 0;
        }
        try {
            return Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds "label ... currency amount" to the receipt. */
    private void receiptLine(android.widget.LinearLayout lines, int label, String currency, String amount) {
        android.widget.LinearLayout row = new android.widget.LinearLayout(lines.getContext());
        row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        TextView name = new TextView(lines.getContext());
        name.setText(label);
        row.addView(name, new android.widget.LinearLayout.LayoutParams(0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView value = new TextView(lines.getContext());
        value.setText(currency + " " + amount);
        row.addView(value);
        lines.addView(row);
    }

    /**
     * The wallet's date filter. From and To each open a date picker that stops at today ("today" as
     * dd-MM-yyyy, else the device's date). Apply needs both days, From not after To; it stores them
     * as w_startdate / w_enddate (dd-MM-yyyy) with w_apply true, then calls onSuccess. Reset clears
     * the three before onReset; Cancel or back calls onCancel. An applied range shows on opening.
     */
    public Dialog buildDialogWalletFilter(final CallbackWalletFilter callback, String title, String today) {
        final Dialog dialog = createDialog(R.layout.dialog_wallet_filter);
        setText(dialog, R.id.txt_dialog_title, title);
        final android.content.SharedPreferences sPref = direct.vibe.driver.Utils.MyApplication.getPreferences(context);
        final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US);
        format.setLenient(false);
        final java.util.Calendar last = java.util.Calendar.getInstance();
        if (today != null && filterDay(format, today.trim()) != null) {
            last.setTime(filterDay(format, today.trim()));
        }
        last.set(java.util.Calendar.HOUR_OF_DAY, 23);
        last.set(java.util.Calendar.MINUTE, 59);
        final TextView from = (TextView) dialog.findViewById(R.id.txt_wallet_filter_from);
        final TextView to = (TextView) dialog.findViewById(R.id.txt_wallet_filter_to);
        final TextView error = (TextView) dialog.findViewById(R.id.txt_wallet_filter_error);
        if (sPref.getBoolean("w_apply", false)) {
            from.setText(sPref.getString("w_startdate", ""));
            to.setText(sPref.getString("w_enddate", ""));
        }
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(final View field) {
                java.util.Calendar shown = (java.util.Calendar) last.clone();
                java.util.Date chosen = filterDay(format, ((TextView) field).getText().toString());
                if (chosen != null) {
                    shown.setTime(chosen);
                }
                android.app.DatePickerDialog picker = new android.app.DatePickerDialog(context,
                        new android.app.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                                java.util.Calendar set = java.util.Calendar.getInstance();
                                set.set(year, month, day);
                                ((TextView) field).setText(format.format(set.getTime()));
                                error.setVisibility(View.GONE);
                            }
                        }, shown.get(java.util.Calendar.YEAR), shown.get(java.util.Calendar.MONTH),
                        shown.get(java.util.Calendar.DAY_OF_MONTH));
                picker.getDatePicker().setMaxDate(last.getTimeInMillis());
                picker.show();
            }
        };
        from.setOnClickListener(pick);
        to.setOnClickListener(pick);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = from.getText().toString();
                String end = to.getText().toString();
                java.util.Date startDay = filterDay(format, start);
                java.util.Date endDay = filterDay(format, end);
                if (startDay == null || endDay == null) {
                    error.setText(R.string.filter_need_dates);
                    error.setVisibility(View.VISIBLE);
                } else if (startDay.after(endDay)) {
                    error.setText(R.string.filter_order);
                    error.setVisibility(View.VISIBLE);
                } else {
                    sPref.edit().putString("w_startdate", start).putString("w_enddate", end)
                            .putBoolean("w_apply", true).commit();
                    callback.onSuccess(dialog);
                }
            }
        });
        dialog.findViewById(R.id.btn_wallet_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sPref.edit().putString("w_startdate", "").putString("w_enddate", "")
                        .putBoolean("w_apply", false).commit();
                callback.onReset(dialog);
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(dialog);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel(dialog);
            }
        });
        return dialog;
    }

    /** A day of the wallet filter, or null when the text is not one. */
    private static java.util.Date filterDay(java.text.SimpleDateFormat format, String text) {
        try {
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The passenger of a trip opened from the wallet, shown as buildDialogViewPassengerDetails shows it. */
    public Dialog buildDialogViewPassengerDetailsWallet(CallbackViewPassengerDetails callback, String name,
                                                        String image, float rating, android.app.Activity screen) {
        return buildDialogViewPassengerDetails(callback, name, image, rating, screen);
    }

    /** The receipt of a trip opened from the wallet: buildDialogShowReceipt's receipt, from the loaded trip details. */
    public Dialog buildDialogShowReceiptWallet(CallbackViewShowReceipt callback,
                                               direct.vibe.driver.Model.TripDetailsModel trip, android.app.Activity screen) {
        direct.vibe.driver.Model.HistoryModel receipt = new direct.vibe.driver.Model.HistoryModel();
        receipt.setBookingId(trip.getBookingId());
        receipt.setPickupTime(trip.getPickupTime());
        receipt.setLocationJson(trip.getLocationJson());
        receipt.setTarrif(trip.getTarrif());
        receipt.setTarrifValue(trip.getTarrifValue());
        receipt.setBaseFare(trip.getBaseFare());
        receipt.setTripDistancePrice(trip.getTripDistancePrice());
        receipt.setTripTimePrice(trip.getTripTimePrice());
        receipt.setTripWaitTimePrice(trip.getTripWaitTimePrice());
        receipt.setTax(trip.getTax());
        receipt.setDiscountAmount(trip.getDiscountAmount());
        receipt.setDriverAllowance(trip.getDriverAllowance());
        receipt.setNightAllowance(trip.getNightAllowance());
        receipt.setTipCharge(trip.getTipCharge());
        receipt.setTollCharge(trip.getTollCharge());
        receipt.setMiscCharge(trip.getMiscCharge());
        receipt.setAfterDiscountTotalAmount(trip.getAfterDiscountTotalAmount());
        receipt.setPaymentType(trip.getPaymentType());
        return buildDialogShowReceipt(callback, receipt, screen);
    }
}
