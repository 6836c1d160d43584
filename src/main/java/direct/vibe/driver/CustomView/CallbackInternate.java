/*
 * Single-action dialog callback that hands back only the dialog on success.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackInternate {
    void onSuccess(Dialog dialog);
}
