/*
 * Dialog callback with cancel and done outcomes, each passing only the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackViewShowReceipt {
    void onCancel(Dialog dialog);

    void onDone(Dialog dialog);
}
