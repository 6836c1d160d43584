/*
 * Dialog callback with four outcomes, each passing only the dialog: success, new car, manage or
 * cancel.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackChangecar {
    void onSuccess(Dialog dialog);
    void onNewcar(Dialog dialog);
    void onManage(Dialog dialog);
    void onCancel(Dialog dialog);
}
