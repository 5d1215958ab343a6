// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData (the library is not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Width of each bar in x units. */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }
}
