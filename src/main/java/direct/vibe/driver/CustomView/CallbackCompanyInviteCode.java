/*
 * Dialog callback: onCompleted passes the code's EditText itself, onCancle passes only the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;
import android.widget.EditText;

public interface CallbackCompanyInviteCode {
    void onCompleted(EditText editText, Dialog dialog);
    void onCancle(Dialog dialog);
}
