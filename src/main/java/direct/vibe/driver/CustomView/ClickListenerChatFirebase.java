/*
 * Click callbacks for chat rows: image taps pass a user name and photo URL, map taps pass latitude
 * and longitude strings.
 */
package direct.vibe.driver.CustomView;

import android.view.View;

public interface ClickListenerChatFirebase {
    void clickImageChat(View view, int position, String nameUser, String urlPhotoUser);
    void clickImageMapChat(View view, int position, String latitude, String longitude);
}
