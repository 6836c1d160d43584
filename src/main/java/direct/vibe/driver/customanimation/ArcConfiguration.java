package direct.vibe.driver.customanimation;

import android.content.Context;

import direct.vibe.driver.R;

/**
 * How a SimpleArcDialog draws its loader: the style and the arc colours (from resources by
 * default) and the arc width.
 */
public class ArcConfiguration {

    private SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.SIMPLE_ARC;
    private final int[] colors;
    private final float arcWidth;

    public ArcConfiguration(Context context) {
        colors = new int[]{
                context.getResources().getColor(R.color.utils_arc_color_1),
                context.getResources().getColor(R.color.utils_arc_color_2)
        };
        arcWidth = 4 * context.getResources().getDisplayMetrics().density;
    }

    /** The loader style; SIMPLE_ARC is the one style there is, and the default. */
    public void setLoaderStyle(SimpleArcLoader.STYLE style) {
        if (style != null) {
            loaderStyle = style;
        }
    }

    int[] getColors() {
        return colors;
    }

    float getArcWidth() {
        return arcWidth;
    }
}
