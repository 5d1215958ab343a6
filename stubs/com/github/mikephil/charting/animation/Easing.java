// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (the library is not served here).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Only EaseInOutQuad is defined in this stub; MPAndroidChart's Easing also offers Linear and many
 * other curves.
 */
public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = input -> {
        float doubled = input * 2f;
        if (doubled < 1f) {
            return 0.5f * doubled * doubled;
        }
        doubled -= 1f;
        return -0.5f * (doubled * (doubled - 2f) - 1f);
    };
}
