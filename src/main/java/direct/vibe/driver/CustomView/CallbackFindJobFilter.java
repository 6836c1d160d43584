/*
 * Dialog callback: onSuccess returns latitude, longitude and a boolean; reset and cancel pass only
 * the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackFindJobFilter {
    void onSuccess(Dialog dialog, String lat,String lng,boolean data);
    void onCancel(Dialog dialog);
    void onReset(Dialog dialog);
}
