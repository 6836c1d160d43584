/*
 * Dialog callback with two data outcomes, success and final, each passing one string, plus cancel.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackTranssion {
    void onSuccess(Dialog dialog, String data);
    void onFinal(Dialog dialog, String data);
    void onCancel(Dialog dialog);
}
