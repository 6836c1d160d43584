/*
 * Draws the stars itself and turns touches into ratings. Layout attributes set the star count,
 * size, colours and starting rating, and the rating is then clamped. Size requests come from the
 * configured star size, but drawing and touch mapping both use drawnStarSize, so a touch always
 * lines up with the stars as they are drawn. Every rating change, from code or from a finger, goes
 * through updateRating, which clamps it, redraws and tells the listener.
 */
package direct.vibe.driver.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import direct.vibe.driver.R;

/**
 * A row of stars showing a rating from 0 to the number of stars, in steps of stepSize. Unless it
 * is an indicator, touching or dragging across it sets the rating. Configured in layouts with the
 * srb_* attributes (number of stars, rating, step size, indicator, star size and spacing, colours).
 */
public class SimpleRatingBar extends View {

    /** Told of every rating change, with fromUser true for changes made by touch. */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int numberOfStars = 5;
    private float rating = 0f;
    private float stepSize = 0.5f;
    private boolean isIndicator = false;
    private float starSize;
    private float starSpacing;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are 32 dp stars with 4 dp gaps; at density 2 that is 64 px and 8 px.
        float density = getResources().getDisplayMetrics().density;
        starSize = 32 * density;
        starSpacing = 4 * density;
        int fillColor = getResources().getColor(R.color.utils_rating_fill);
        int borderColor = getResources().getColor(R.color.utils_rating_border);
        int emptyColor = getResources().getColor(R.color.utils_rating_empty);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar, defStyleAttr, 0);
            try {
                // At least one star, so the divisions by numberOfStars in measuring and drawing
                // never divide by zero.
                numberOfStars = Math.max(1, a.getInt(R.styleable.SimpleRatingBar_srb_numberOfStars, numberOfStars));
                stepSize = a.getFloat(R.styleable.SimpleRatingBar_srb_stepSize, stepSize);
                isIndicator = a.getBoolean(R.styleable.SimpleRatingBar_srb_isIndicator, isIndicator);
                starSize = a.getDimension(R.styleable.SimpleRatingBar_srb_starSize, starSize);
                starSpacing = a.getDimension(R.styleable.SimpleRatingBar_srb_starsSeparation, starSpacing);
                fillColor = a.getColor(R.styleable.SimpleRatingBar_srb_fillColor, fillColor);
                borderColor = a.getColor(R.styleable.SimpleRatingBar_srb_borderColor, borderColor);
                emptyColor = a.getColor(R.styleable.SimpleRatingBar_srb_starBackgroundColor, emptyColor);
                rating = a.getFloat(R.styleable.SimpleRatingBar_srb_rating, rating);
            } finally {
                a.recycle();
            }
        }
        // A step of zero or less would make ratingAt divide by it, so it falls back to 0.1.
        if (stepSize <= 0) {
            stepSize = 0.1f;
        }
        // Clamped only after the star count is final, so an XML rating of 7 with 5 stars becomes
        // 5.
        rating = clamp(rating);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(emptyColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(borderColor);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the rating, kept within 0..number of stars. */
    public void setRating(float rating) {
        updateRating(rating, false);
    }

    public float getRating() {
        return rating;
    }

    private void updateRating(float newRating, boolean fromUser) {
        float value = clamp(newRating);
        // An unchanged value neither redraws nor calls the listener, so a drag that stays within
        // one step fires only once.
        if (value == rating) {
            return;
        }
        rating = value;
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    private float clamp(float value) {
        // NaN and negative values become 0, and anything above the star count is capped: 6.2 with
        // 5 stars gives 5.
        if (Float.isNaN(value) || value < 0) {
            return 0f;
        }
        return Math.min(value, numberOfStars);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five 64 px stars with four 8 px gaps ask for 352 px plus padding; resolveSize lets the
        // parent's limits win.
        int wantedWidth = (int) Math.ceil(numberOfStars * starSize + (numberOfStars - 1) * starSpacing)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    /** Star size that fits the measured bounds, never larger than the configured size. */
    private float drawnStarSize() {
        // In a narrower view the stars shrink: 300 px minus 32 px of gaps gives 268 / 5 = 53.6 px
        // per star.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - (numberOfStars - 1) * starSpacing;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(starSize, Math.min(width / numberOfStars, height)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = drawnStarSize();
        if (size <= 0) {
            return;
        }
        // The row is centred vertically within the padded area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        float left = getPaddingLeft();
        for (int i = 0; i < numberOfStars; i++) {
            float x = left + i * (size + starSpacing);
            buildStar(x, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // The share of star i to fill: a rating of 3.5 gives 1 for stars 0 to 2, 0.5 for star
            // 3 and 0 for star 4; the clip keeps only that left part.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(x, top, x + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            // The outline is drawn last so it lies over both the empty and the filled parts.
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /** A five-pointed star inside the square at (x, y) with side size. */
    private void buildStar(float x, float y, float size) {
        starPath.reset();
        float cx = x + size / 2f;
        // The tip reaches half a side above the centre but the lower points only about 0.4 below,
        // so moving the centre down by 5 % balances the star in its square.
        float cy = y + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten corners at 36° steps, starting straight up, alternating between outer tips and
            // inner corners at 40 % of the radius.
            double angle = Math.toRadians(-90 + p * 36);
            float r = (p % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches on an indicator or a disabled bar pass to the views behind
        // it.
        if (isIndicator || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                updateRating(ratingAt(event.getX()), true);
                // A click is reported once per gesture, on release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            // Other actions, such as cancel, are consumed but leave the rating as it is.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The rating for a touch at x, rounded up to the next step. */
    private float ratingAt(float x) {
        float size = drawnStarSize();
        if (size <= 0) {
            return rating;
        }
        float offset = x - getPaddingLeft();
        if (offset <= 0) {
            return 0f;
        }
        // With 64 px stars, 8 px gaps and no padding, x = 170 gives index 2 and within (170 − 144)
        // / 64 ≈ 0.41, so raw ≈ 2.41; a touch in a gap caps within at 1.
        int index = (int) (offset / (size + starSpacing));
        float within = Math.min(1f, (offset - index * (size + starSpacing)) / size);
        float raw = index + within;
        // With step 0.5, raw 2.41 becomes ceil(4.82) × 0.5 = 2.5; the small subtraction stops a
        // value already on a step, slightly raised by float error, from jumping to the next step.
        float stepped = (float) Math.ceil(raw / stepSize - 1e-4) * stepSize;
        return clamp(stepped);
    }
}
