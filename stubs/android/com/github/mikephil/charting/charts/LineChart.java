// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, served only by JitPack,
// which this build cannot use): a View that draws the given line data on its Canvas, with only the
// members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A line chart: each data set is drawn as a line through its points (with optional fill below,
 * circles and value labels), over the X axis labels and the Y axis scale of the side it depends on.
 * When more x values exist than setVisibleXRangeMaximum allows, the first part shows and a drag
 * moves along the rest. animateXY reveals the lines from the left and from the bottom. Without
 * data it shows "No chart data available.". Zooming is not part of the stand-in.
 */
public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";
    private static final int NO_DATA_COLOR = Color.rgb(247, 189, 51);
    private static final int GRID_COLOR = Color.argb(90, 160, 160, 160);
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;

    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    /** dp added below the chart. */
    private float extraBottomOffset;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    /** The smallest x shown at the left edge; a drag moves it. */
    private float lowestVisibleX;
    private float lastTouchX;
    /** Pixels per x unit of the last drawing, to turn a drag into x units. */
    private float pixelsPerX;

    private float phaseX = 1f;
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect bounds = new Rect();
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
    }

    // ---------------- What the app calls ----------------

    /** Drops the data; the chart shows its no-data text. */
    public void clear() {
        data = null;
        lowestVisibleX = 0;
        invalidate();
    }

    /** Shows the data from its smallest x. */
    public void setData(LineData data) {
        this.data = data;
        float[] x = xRange();
        lowestVisibleX = x == null ? 0 : x[0];
        invalidate();
    }

    /** Draws the lines growing from left to right over durationX ms and from the bottom over durationY ms. */
    public void animateXY(final int durationX, final int durationY) {
        if (animator != null) {
            animator.cancel();
        }
        final int longest = Math.max(durationX, durationY);
        if (longest <= 0) {
            phaseX = 1f;
            phaseY = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(longest);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float elapsed = animation.getAnimatedFraction() * longest;
                phaseX = durationX <= 0 ? 1f : Math.min(1f, elapsed / durationX);
                phaseY = durationY <= 0 ? 1f : Math.min(1f, elapsed / durationY);
                invalidate();
            }
        });
        phaseX = 0f;
        phaseY = 0f;
        animator.start();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description == null ? new Description() : description;
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Zoom settings are kept; the stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** In dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
        invalidate();
    }

    /** At most this many x units are shown at once; a drag shows the rest. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        // The value is kept and applied at every drawing, so calling it before or after setData
        // gives the same window here; in the library it is reckoned from the data already set,
        // which is why it is called after setData there.
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    // ---------------- Drag ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] x = xRange();
        if (!dragEnabled || x == null || x[1] - x[0] <= visibleXRangeMaximum || pixelsPerX <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                lowestVisibleX -= (event.getX() - lastTouchX) / pixelsPerX;
                lastTouchX = event.getX();
                invalidate();
                return true;
            // Lifting the finger and every other action do nothing here, so a drag stops dead and
            // a tap highlights no value; the library by default lets a fling glide on and
            // highlights the tapped point.
            default:
                return true;
        }
    }

    // ---------------- Drawing ----------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] xr = xRange();
        if (xr == null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(12 * density);
            textPaint.setColor(NO_DATA_COLOR);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        // The visible x window.
        float visible = Math.min(xr[1] - xr[0], visibleXRangeMaximum);
        lowestVisibleX = Math.max(xr[0], Math.min(lowestVisibleX, xr[1] - visible));
        float fromX = lowestVisibleX;
        float toX = fromX + visible;
        if (visible <= 0) {
            fromX -= 0.5f;
            toX += 0.5f;
        }
        float[] leftRange = yRange(YAxis.AxisDependency.LEFT);
        float[] rightRange = yRange(YAxis.AxisDependency.RIGHT);

        // The content area, leaving room for labels, legend and offsets.
        textPaint.setTextSize(10 * density);
        float left = getPaddingLeft() + 4 * density + yLabelWidth(axisLeft, leftRange);
        float right = getWidth() - getPaddingRight() - 4 * density - yLabelWidth(axisRight, rightRange);
        float xLabels = xLabelHeight(fromX, toX);
        float top = getPaddingTop() + 16 * density + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabels : 0);
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset * density - legendHeight()
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabels : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        pixelsPerX = (right - left) / (toX - fromX);

        drawYAxis(canvas, axisLeft, leftRange, left, top, bottom, left);
        drawYAxis(canvas, axisRight, rightRange, right, top, bottom, left);
        drawXAxis(canvas, fromX, toX, left, right, top, bottom);

        canvas.save();
        canvas.clipRect(left - 8 * density, 0, right + 8 * density, bottom + 8 * density);
        for (LineDataSet set : data.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
            drawSet(canvas, set, range, fromX, left, top, bottom);
        }
        canvas.restore();

        drawLegend(canvas);
        drawDescription(canvas, right);
    }

    private void drawSet(Canvas canvas, LineDataSet set, float[] range, float fromX, float left, float top, float bottom) {
        List<Entry> entries = set.getEntries();
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) {
            return;
        }
        float[] px = new float[count];
        float[] py = new float[count];
        for (int i = 0; i < count; i++) {
            px[i] = left + (entries.get(i).getX() - fromX) * pixelsPerX;
            py[i] = yPixel(entries.get(i).getY() * phaseY, range, top, bottom);
        }
        if (set.isDrawFilledEnabled() && set.getFillAlpha() > 0) {
            path.reset();
            // The fill always reaches the bottom edge of the content area here, whereas the
            // library's default fill stops at the zero line when a set has values on both sides of
            // zero.
            path.moveTo(px[0], bottom);
            for (int i = 0; i < count; i++) {
                path.lineTo(px[i], py[i]);
            }
            path.lineTo(px[count - 1], bottom);
            path.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(path, fillPaint);
        }
        if (count > 1) {
            path.reset();
            path.moveTo(px[0], py[0]);
            for (int i = 1; i < count; i++) {
                path.lineTo(px[i], py[i]);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
        }
        float radius = set.getCircleRadius() * density;
        for (int i = 0; i < count; i++) {
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px[i], py[i], radius, fillPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    fillPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px[i], py[i], set.getCircleHoleRadius() * density, fillPaint);
                }
            }
            // Value labels are drawn for every point here, however many there are, whereas the
            // library leaves them out once the chart holds more entries than its maximum visible
            // count, 100 by default.
            if (data.isDrawValuesEnabled()) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(data.getValueTextSize() * density);
                textPaint.setColor(data.getValueTextColor());
                float lift = (set.isDrawCirclesEnabled() ? radius : 0) + 4 * density;
                canvas.drawText(valueFormat.format(entries.get(i).getY()), px[i], py[i] - lift, textPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float edge, float top, float bottom, float left) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = niceStep((range[1] - range[0]) / (Y_LABEL_COUNT - 1));
        boolean onLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        textPaint.setTextSize(10 * density);
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float right = onLeft ? getWidth() - getPaddingRight() : edge;
        for (double v = Math.ceil(range[0] / step) * step; v <= range[1] + step / 1000; v += step) {
            float y = yPixel((float) v, range, top, bottom);
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint.setColor(GRID_COLOR);
                canvas.drawLine(left, y, onLeft ? right : edge, y, gridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = onLeft ? edge - axis.getXOffset() * density : edge + axis.getXOffset() * density;
                canvas.drawText(axis.getFormattedLabel((float) v), x, y + 3 * density, textPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && range[0] < 0 && range[1] > 0) {
            gridPaint.setColor(Color.GRAY);
            float y = yPixel(0, range, top, bottom);
            canvas.drawLine(left, y, onLeft ? right : edge, y, gridPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(Color.GRAY);
            canvas.drawLine(edge, top, edge, bottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float fromX, float toX, float left, float right, float top, float bottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = atBottom ? bottom : top;
        if (xAxis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(Color.GRAY);
            canvas.drawLine(left, lineY, right, lineY, gridPaint);
        }
        textPaint.setTextSize(10 * density);
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float step = xStep(fromX, toX);
        for (double v = Math.ceil(fromX / step) * step; v <= toX + step / 1000; v += step) {
            float x = left + ((float) v - fromX) * pixelsPerX;
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint.setColor(GRID_COLOR);
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
            if (!xAxis.isDrawLabelsEnabled()) {
                continue;
            }
            String label = xAxis.getFormattedLabel((float) v);
            if (label == null || label.isEmpty()) {
                continue;
            }
            textPaint.getTextBounds(label, 0, label.length(), bounds);
            float half = rotatedHeight(bounds.width(), bounds.height()) / 2;
            float offset = xAxis.getYOffset() * density + half;
            float y = atBottom ? lineY + offset : lineY - offset;
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(label, x, y + bounds.height() / 2f, textPaint);
            canvas.restore();
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float x = getPaddingLeft() + 4 * density;
        float y = getHeight() - getPaddingBottom() - 6 * density;
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel().isEmpty()) {
                continue;
            }
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, y - 8 * density, x + 8 * density, y, fillPaint);
            textPaint.setColor(xAxis.getTextColor());
            canvas.drawText(set.getLabel(), x + 12 * density, y, textPaint);
            x += 24 * density + textPaint.measureText(set.getLabel());
        }
    }

    private void drawDescription(Canvas canvas, float right) {
        String text = description.getText();
        if (text.isEmpty()) {
            return;
        }
        textPaint.setTextSize(8 * density);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.GRAY);
        canvas.drawText(text, right, getHeight() - getPaddingBottom() - 4 * density, textPaint);
    }

    // ---------------- Scales ----------------

    /** Smallest and largest x of all points, or null without points. */
    private float[] xRange() {
        if (data == null) {
            return null;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return min > max ? null : new float[]{min, max};
    }

    /** The y scale of one side from its own data sets (from all sets when none depends on it), with 10 % room above and below. */
    private float[] yRange(YAxis.AxisDependency side) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int pass = 0; pass < 2 && min > max; pass++) {
            for (LineDataSet set : data.getDataSets()) {
                if (pass == 1 || set.getAxisDependency() == side) {
                    for (Entry e : set.getEntries()) {
                        min = Math.min(min, e.getY());
                        max = Math.max(max, e.getY());
                    }
                }
            }
        }
        if (min == max) {
            min -= 1;
            max += 1;
        }
        float room = (max - min) * 0.1f;
        return new float[]{min - room, max + room};
    }

    private float yPixel(float y, float[] range, float top, float bottom) {
        return bottom - (y - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    /** The x label step: the granularity when set (growing while labels would crowd), else a round step. */
    private float xStep(float fromX, float toX) {
        float step = niceStep((toX - fromX) / 6);
        if (xAxis.isGranularityEnabled()) {
            step = Math.max(step, xAxis.getGranularity());
            if (xAxis.getGranularity() > 0) {
                step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
            }
        }
        return step <= 0 ? 1 : step;
    }

    /** 1, 2 or 5 times a power of ten, at least the given size. */
    private static float niceStep(float raw) {
        if (raw <= 0 || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    private float yLabelWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        float widest = Math.max(textPaint.measureText(axis.getFormattedLabel(range[0])),
                textPaint.measureText(axis.getFormattedLabel(range[1])));
        return widest + axis.getXOffset() * density;
    }

    /** The height the x labels take, turned by the rotation angle. */
    private float xLabelHeight(float fromX, float toX) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return 0;
        }
        float width = 0;
        float height = 0;
        float step = xStep(fromX, toX);
        for (double v = Math.ceil(fromX / step) * step; v <= toX + step / 1000; v += step) {
            String label = xAxis.getFormattedLabel((float) v);
            if (label != null && !label.isEmpty()) {
                textPaint.getTextBounds(label, 0, label.length(), bounds);
                width = Math.max(width, bounds.width());
                height = Math.max(height, bounds.height());
            }
        }
        return rotatedHeight(width, height) + xAxis.getYOffset() * density;
    }

    private float rotatedHeight(float width, float height) {
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        return (float) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle)));
    }

    private float legendHeight() {
        if (!legend.isEnabled() || data == null) {
            return 0;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getLabel().isEmpty()) {
                return 16 * density;
            }
        }
        return 0;
    }
}
