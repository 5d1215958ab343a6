// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (the library is not served here).
package com.github.mikephil.charting.components;

/** The chart's description text; the app only switches it off, so nothing of it is drawn. */
public class Description extends ComponentBase {
}
