// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library, not served by
// any registry we can use): a View with show() and hide(), as the app uses it.
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small loading animation: three dots pulsing in turn. show() makes it visible and animating,
 * hide() removes it (GONE). The colour comes from the indicatorColor attribute (default white).
 * It only redraws itself while shown.
 */
public class AVLoadingIndicatorView extends View {

    private static final long PULSE_MILLIS = 750;
    private static final int DOTS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId(context)}, defStyleAttr, 0);
            try {
                color = a.getColor(0, color);
            } finally {
                a.recycle();
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /** The app's indicatorColor attribute, looked up by name since this file has no R class. */
    private static int attrId(Context context) {
        int id = context.getResources().getIdentifier("indicatorColor", "attr", context.getPackageName());
        return id != 0 ? id : android.R.attr.color;
    }

    /** Shows the indicator and starts the animation. */
    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Hides the indicator (GONE), which stops the animation. */
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wantedWidth = (int) (48 * density) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / DOTS;
        float maxRadius = Math.min(slot, height) / 2f * 0.8f;
        if (maxRadius <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOTS; i++) {
            // each dot lags the previous one by a third of a pulse
            float phase = ((now + i * PULSE_MILLIS / DOTS) % PULSE_MILLIS) / (float) PULSE_MILLIS;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(phase * Math.PI));
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            canvas.drawCircle(cx, cy, maxRadius * scale, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
