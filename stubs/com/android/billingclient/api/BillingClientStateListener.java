// Stand-in for Google Play Billing Library 4.0.0's com.android.billingclient.api.BillingClientStateListener (the billing service can't be had here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
