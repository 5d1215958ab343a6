// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads 20+ is not served here).
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** The state of each adapter, by adapter class name. */
public class InitializationStatus {
    private final Map<String, AdapterStatus> adapterStatusMap;

    public InitializationStatus(Map<String, AdapterStatus> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
