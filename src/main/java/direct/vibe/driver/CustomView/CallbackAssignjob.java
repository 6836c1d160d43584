/*
 * Dialog result callback: onSuccess returns a chosen status and description, onCancel only the
 * dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackAssignjob {
    void onSuccess(Dialog dialog, String status, String description);
    void onCancel(Dialog dialog);
}
