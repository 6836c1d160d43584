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
}
