// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.PercentFormatter (the library is not served here).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Formats a percentage with one decimal and a percent sign, e.g. 66.7 becomes "66.7 %". */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
