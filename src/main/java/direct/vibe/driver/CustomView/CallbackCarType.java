/*
 * Dialog callback: onSuccess returns the car image, type, manufacture year, model name and
 * licence; onCancel returns only the dialog.
 */
package direct.vibe.driver.CustomView;

import android.app.Dialog;

public interface CallbackCarType {
    void onSuccess(Dialog dialog, String carImage, String carType, String carMnfYear, String carModelName, String carLicence);
    void onCancel(Dialog dialog);
}
