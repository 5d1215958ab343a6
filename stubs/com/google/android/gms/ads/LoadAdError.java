// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError (play-services-ads 20+ is not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
