/*
 * Two-button dialog callback; both outcomes pass only the dialog, with no data.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackMessage {
    void onSuccess(Dialog dialog);
    void onCancel(Dialog dialog);
}
