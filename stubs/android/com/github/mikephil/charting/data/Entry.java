// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart, served only by JitPack, which
// this build cannot use): one point of a data set.
package com.github.mikephil.charting.data;

/** One point: x (here the index of the label) and y. */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
