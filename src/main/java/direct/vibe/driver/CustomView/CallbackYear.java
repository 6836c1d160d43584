/*
 * Dialog callback: onSuccess returns one selected string, onCancel only the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackYear {
    void onSuccess(Dialog dialog, String data);
    void onCancel(Dialog dialog);
}
