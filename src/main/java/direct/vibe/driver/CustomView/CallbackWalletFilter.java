/*
 * Dialog callback: success, cancel and reset each pass only the dialog, with no values.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackWalletFilter {
    void onSuccess(Dialog dialog);
    void onCancel(Dialog dialog);
    void onReset(Dialog dialog);
}
