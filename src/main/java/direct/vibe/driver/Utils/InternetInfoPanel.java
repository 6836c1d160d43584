package direct.vibe.driver.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import direct.vibe.driver.R;

/**
 * A panel at the top of the screen telling the user about the network state: a title, a message
 * and an OK button. It closes itself after the given duration. An empty message shows the
 * standard "no internet connection" text.
 */
public class InternetInfoPanel extends Dialog {

    /** Colour scheme of the panel. */
    public enum InternetInfoPanelType {
        MKInfoPanelTypeInfo
    }

    private final Activity activity;
    private final long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView ivOk;

    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            if (isShowing() && !activity.isFinishing()) {
                cancel();
            }
        }
    };

    public InternetInfoPanel(Activity activity, InternetInfoPanelType type, String title, String message,
                             long durationMillis) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.duration = durationMillis;
        setContentView(R.layout.utils_internet_info_panel);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        View panel = findViewById(R.id.utils_info_panel);
        if (type == InternetInfoPanelType.MKInfoPanelTypeInfo) {
            panel.setBackgroundColor(activity.getResources().getColor(R.color.utils_info_panel_background));
        }
        TextView tvTitle = (TextView) findViewById(R.id.utils_info_title);
        TextView tvMessage = (TextView) findViewById(R.id.utils_info_message);
        ivOk = (ImageView) findViewById(R.id.utils_info_ok);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(TextUtils.isEmpty(message)
                ? activity.getString(R.string.utils_no_internet) : message);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                handler.removeCallbacks(autoClose);
            }
        });
    }

    /** Shows the panel and schedules it to close after the duration. */
    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(autoClose);
        if (duration > 0) {
            handler.postDelayed(autoClose, duration);
        }
    }

    /** The OK button; the caller decides what tapping it does. */
    public ImageView getIv_ok() {
        return ivOk;
    }
}
