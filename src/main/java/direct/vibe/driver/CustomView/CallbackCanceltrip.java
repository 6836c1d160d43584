/*
 * Dialog callback: onSuccess returns the cancellation reason, onCancel just the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackCanceltrip {
    void onSuccess(Dialog dialog, String reason);
    void onCancel(Dialog dialog);
}
