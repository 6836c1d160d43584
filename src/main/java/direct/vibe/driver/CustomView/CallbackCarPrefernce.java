/*
 * Dialog callback: onSuccess returns estimate time, max jobs and buffer time as strings.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackCarPrefernce {
    void onSuccess(Dialog dialog, String estimatetime, String maxjob, String bufftime);
    void onCancel(Dialog dialog);
}
