// Stand-in for Google Play Billing Library 4.0.0's com.android.billingclient.api.PurchasesUpdatedListener (the billing service can't be had here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
