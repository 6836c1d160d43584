// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, served only by
// JitPack, which this build cannot use): the small text in the chart's bottom right corner.
package com.github.mikephil.charting.components;

/** The chart's description text; empty draws nothing. */
public class Description {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
