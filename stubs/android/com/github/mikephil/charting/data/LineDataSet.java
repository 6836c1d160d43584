// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart, served only by JitPack,
// which this build cannot use): the points of one line and how the line is drawn, with only the
// setters the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The points of one line, kept in x order, and its style. Sizes are in dp as in the library; the
 * defaults are the library's (a light blue line with filled circles, no fill below).
 */
public class LineDataSet {

    final List<Entry> entries;
    final String label;
    YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    int color = Color.rgb(140, 234, 255);
    int circleColor = Color.rgb(140, 234, 255);
    int circleHoleColor = Color.WHITE;
    int fillColor = Color.rgb(140, 234, 255);
    int fillAlpha = 85;
    float lineWidth = 1f;
    float circleRadius = 4f;
    float circleHoleRadius = 2f;
    boolean drawCircles = true;
    boolean drawCircleHole = true;
    boolean drawFilled;

    /** The list is copied; a null list gives an empty set. */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : new ArrayList<>(entries);
        this.label = label == null ? "" : label;
        Collections.sort(this.entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Float.compare(a.getX(), b.getX());
            }
        });
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            circleRadius = radius;
        }
    }

    public void setCircleHoleRadius(float radius) {
        if (radius >= 0.5f) {
            circleHoleRadius = radius;
        }
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    /** 0 (transparent) to 255 (opaque): the alpha of the area below the line. */
    public void setFillAlpha(int alpha) {
        fillAlpha = Math.max(0, Math.min(255, alpha));
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    // Read by LineChart when it draws.

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public int getColor() {
        return color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}
