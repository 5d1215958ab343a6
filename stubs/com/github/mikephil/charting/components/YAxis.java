// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (the library is not served here).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Whether the y labels are drawn beside the chart or over it. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    /** Space above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
