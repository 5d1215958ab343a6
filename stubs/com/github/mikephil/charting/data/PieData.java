// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (the library is not served here).
package com.github.mikephil.charting.data;

import java.util.Collections;

/** A pie chart's single data set. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
