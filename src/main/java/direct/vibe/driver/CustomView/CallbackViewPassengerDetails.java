/*
 * Dialog callback for call, message and cancel actions, each passing only the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackViewPassengerDetails {
    void onCall(Dialog dialog);
    void onMessage(Dialog dialog);
    void onCancle(Dialog dialog);
}
