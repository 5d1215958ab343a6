// Stand-in for Google Play Billing Library 4.0.0's com.android.billingclient.api.AcknowledgePurchaseResponseListener (the billing service can't be had here).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
