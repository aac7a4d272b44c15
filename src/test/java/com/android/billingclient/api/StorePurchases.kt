package com.android.billingclient.api

/**
 * Test side only: the billing stand-in's store holds a completed purchase of [productId] for this account, as after a
 * paid purchase flow, which the stand-in itself never ends in. [forgetStorePurchases] empties it again.
 */
fun holdStorePurchase(productId: String) {
    BillingClient.purchases += Purchase("token-$productId", "GPA.0000-0000", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED, listOf(productId), false, true)
}

fun forgetStorePurchases() = BillingClient.purchases.clear()
