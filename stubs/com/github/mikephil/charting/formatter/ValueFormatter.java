// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (the library is not served here).
package com.github.mikephil.charting.formatter;

/** Turns a drawn value into its label text. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
