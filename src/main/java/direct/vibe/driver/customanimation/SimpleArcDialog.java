package direct.vibe.driver.customanimation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A modal loading dialog: a SimpleArcLoader in the middle of a transparent window. Shown while a
 * request runs and dismissed by the caller when it ends; touching outside does not close it.
 */
public class SimpleArcDialog extends Dialog {

    private final SimpleArcLoader loader;

    public SimpleArcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        FrameLayout root = new FrameLayout(context);
        loader = new SimpleArcLoader(context);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        root.addView(loader, params);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Applies the loader style and colours; call before show(). */
    public void setConfiguration(ArcConfiguration configuration) {
        if (configuration != null) {
            loader.applyConfiguration(configuration);
        }
    }
}
