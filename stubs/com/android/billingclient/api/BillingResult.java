// Stand-in for Google Play Billing Library 4.0.0's com.android.billingclient.api.BillingResult (the billing service can't be had here).
package com.android.billingclient.api;

/** The response code of a billing call and a message for developers. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
