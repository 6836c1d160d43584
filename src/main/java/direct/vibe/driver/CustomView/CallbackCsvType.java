/*
 * Dialog callback: onSuccess returns the chosen type and a flag string, onCancel only the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackCsvType {
    void onSuccess(Dialog dialog, String type, String Flag);
    void onCancel(Dialog dialog);
}
