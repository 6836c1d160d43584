// Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart, served only by JitPack,
// which this build cannot use): the data sets of a line chart and how their values are labelled.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a LineChart draws, and the style of the value labels drawn above the points. */
public class LineData {

    final List<LineDataSet> dataSets;
    int valueTextColor = Color.BLACK;
    float valueTextSize = 9f;
    boolean drawValues = true;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** In sp, kept between 6 and 24 as in the library. */
    public void setValueTextSize(float size) {
        valueTextSize = Math.max(6f, Math.min(24f, size));
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
