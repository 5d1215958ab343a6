// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.initialization.AdapterStatus (play-services-ads 20+ is not served here).
package com.google.android.gms.ads.initialization;

public class AdapterStatus {

    public enum State {
        NOT_READY,
        READY
    }

    private final State initializationState;
    private final String description;
    private final int latency;

    public AdapterStatus(State initializationState, String description, int latency) {
        this.initializationState = initializationState;
        this.description = description;
        this.latency = latency;
    }

    public State getInitializationState() {
        return initializationState;
    }

    public String getDescription() {
        return description;
    }

    /** Milliseconds the adapter took to initialise. */
    public int getLatency() {
        return latency;
    }
}
