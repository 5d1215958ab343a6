// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdView (play-services-ads 20+ is not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot; no ad is ever filled here, so it stays empty. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Asks for an ad; none is filled, so nothing is shown. */
    public void loadAd(AdRequest request) {
    }

    /** Releases the banner; nothing is held here. */
    public void destroy() {
    }
}
