// Stand-in for com.github.mikephil.charting.formatter.IAxisValueFormatter (MPAndroidChart, served only
// by JitPack, which this build cannot use): the axis label callback, as the app uses it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into the label drawn at it. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
