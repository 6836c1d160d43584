// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, served only by JitPack,
// which this build cannot use): the key of colours and data set labels below the chart.
package com.github.mikephil.charting.components;

/** The chart's key: one colour box and label per labelled data set. */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
