// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (the library is not served here).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the x labels are drawn. */
    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
