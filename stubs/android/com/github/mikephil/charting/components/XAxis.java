// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart, served only by JitPack,
// which this build cannot use): the horizontal axis, with only the members the app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis: where its labels go and how far they are turned. */
public class XAxis extends AxisBase {

    /** Which side of the chart the labels are drawn on. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** In degrees, clockwise. */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
