// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, served only by
// JitPack, which this build cannot use): what the X and Y axes share, with only the setters the
// app calls and the getters LineChart draws from.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Shared axis settings. Offsets are in dp as in the library. */
public abstract class AxisBase {

    private boolean enabled = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawLimitLinesBehindData;
    private int textColor = Color.BLACK;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** Where limit lines go relative to the data; the stand-in draws no limit lines, so it is only kept. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** The smallest step between two labels; it also turns the granularity check on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setXOffset(float dp) {
        xOffset = dp;
    }

    public void setYOffset(float dp) {
        yOffset = dp;
    }

    /** The labels' text; null goes back to a plain number. */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    // Read by LineChart when it draws.

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    /** The label for a value: the formatter's, else the value with at most two decimals. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("0.##").format(value);
    }
}
