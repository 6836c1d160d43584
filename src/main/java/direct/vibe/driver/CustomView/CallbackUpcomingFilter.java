/*
 * Dialog callback: both the filter option and cancel pass only the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackUpcomingFilter {
    void onFilterOption(Dialog dialog);
    void onCancel(Dialog dialog);
}
