// Stand-in for billing-ktx 4.x's suspend extensions on BillingClient (billing-ktx is not served here).
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

/** Acknowledges the purchase and waits for the client's answer. */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { deferred.complete(it) }
    return deferred.await()
}
