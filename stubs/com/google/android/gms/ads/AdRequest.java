// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdRequest (play-services-ads 20+ is not served here).
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing, as the app adds no extras. */
public class AdRequest {
    /** The error code reported when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
