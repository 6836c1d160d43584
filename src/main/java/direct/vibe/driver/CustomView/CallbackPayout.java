/*
 * Dialog callback: onSuccess returns a reason string, onCancel just the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackPayout {
    void onSuccess(Dialog dialog, String reason);
    public void onCancel(Dialog dialog);
}
