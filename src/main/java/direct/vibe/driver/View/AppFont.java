package direct.vibe.driver.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import direct.vibe.driver.R;

/**
 * The app's text font (assets/fonts/ + R.string.karla_regular), loaded once. When the font file
 * is not shipped, null is returned and views keep the system font.
 */
final class AppFont {

    private static Typeface typeface;
    private static boolean loaded;

    private AppFont() {
    }

    static synchronized Typeface get(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                String name = context.getString(R.string.karla_regular);
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            } catch (RuntimeException e) {
                Log.w("AppFont", "app font not available, using the system font");
                typeface = null;
            }
        }
        return typeface;
    }

    /** Applies the app font to view, keeping its bold/italic style. */
    static void apply(android.widget.TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface font = get(view.getContext().getApplicationContext() != null
                ? view.getContext().getApplicationContext() : view.getContext());
        if (font != null) {
            Typeface current = view.getTypeface();
            view.setTypeface(font, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }
}
