/*
 * Dialog callback: onResend passes a status, onSuccess the entered OTP, onCancel nothing extra.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackRideMeterOTP {
    void onResend(Dialog dialog, String status);
    void onSuccess(Dialog dialog, String otp);
    void onCancel(Dialog dialog);
}
