// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdSize (play-services-ads 20+ is not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** A banner's size in dp. */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A banner as wide as asked, 15% of the screen's height in the current orientation, kept
     * between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);
        int height = Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f)));
        return new AdSize(width, height);
    }
}
