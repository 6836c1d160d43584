package direct.vibe.driver.customanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import direct.vibe.driver.R;

/**
 * An indeterminate loading indicator: coloured arcs turning around a circle. It can sit in a
 * layout (e.g. a list footer) or inside a SimpleArcDialog. It only redraws itself while shown.
 */
public class SimpleArcLoader extends View {

    /** Drawing styles of the loader. */
    public enum STYLE {
        /** Arcs of equal length with gaps between them, turning together. */
        SIMPLE_ARC
    }

    /** Milliseconds per full turn. */
    private static final long TURN_MILLIS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors;

    public SimpleArcLoader(Context context) {
        this(context, null);
    }

    public SimpleArcLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleArcLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new int[]{
                getResources().getColor(R.color.utils_arc_color_1),
                getResources().getColor(R.color.utils_arc_color_2)
        };
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Takes the colours and arc width from the configuration. */
    void applyConfiguration(ArcConfiguration configuration) {
        if (configuration.getColors() != null && configuration.getColors().length > 0) {
            colors = configuration.getColors();
        }
        paint.setStrokeWidth(configuration.getArcWidth());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wanted + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height) - stroke;
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        bounds.set(left, top, left + diameter, top + diameter);

        float rotation = (SystemClock.uptimeMillis() % TURN_MILLIS) * 360f / TURN_MILLIS;
        int count = colors.length;
        float segment = 360f / count;
        float sweep = segment * 0.6f;
        for (int i = 0; i < count; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(bounds, rotation + i * segment, sweep, false, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
