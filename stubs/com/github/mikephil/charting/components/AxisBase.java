// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (the library is not served here).
package com.github.mikephil.charting.components;

/** Settings shared by the X and Y axes. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private float granularity = 1f;
    private boolean axisMinimumSet = false;
    private float axisMinimum = 0f;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * Stored unclamped, with force untouched, while MPAndroidChart clamps the count to 2..25 and
     * clears force.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    /** With force set, exactly count labels are drawn, evenly spaced. */
    public void setLabelCount(int count, boolean force) {
        // Unclamped here, unlike the library.
        labelCount = count;
        forceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getGranularity() {
        return granularity;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        // MPAndroidChart also switches granularity on here, but this stub has no such switch.
        this.granularity = granularity;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimumSet = true;
        axisMinimum = min;
    }

    public boolean isAxisMinimumSet() {
        return axisMinimumSet;
    }
}
