/*
 * Dialog callback: onSuccess returns an amount and a reason as strings.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackPaymentPayout {
    void onSuccess(Dialog dialog, String amount, String reason);

    void onCancel(Dialog dialog);
}
