// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (the library is not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Unlike MPAndroidChart's, this keeps no stacks, shadow or border colour.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float barBorderWidth = 0f;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }
}
