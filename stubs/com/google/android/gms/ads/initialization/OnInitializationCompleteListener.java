// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.initialization.OnInitializationCompleteListener (play-services-ads 20+ is not served here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
