// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (the library is not served here).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What every chart part has: whether it is drawn, its text colour and size, and an offset. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float yOffset = 5f;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getYOffset() {
        return yOffset;
    }

    /** Offset in dp. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Text size in sp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
