// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, served only by JitPack,
// which this build cannot use): a vertical axis, with only the members the app calls.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right) and its zero line. */
public class YAxis extends AxisBase {

    /** Which vertical axis a data set is measured against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;
    private boolean drawZeroLine;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
