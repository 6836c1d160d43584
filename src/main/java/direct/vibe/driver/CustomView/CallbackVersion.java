/*
 * Single-action dialog callback; onOk hands back only the dialog to dismiss or act on.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackVersion {
    void onOk(Dialog dialog);
}
