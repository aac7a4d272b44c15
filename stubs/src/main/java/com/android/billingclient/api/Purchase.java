/*
 * Stand-in for Play's billing library com.android.billingclient (its client binds to the Play Store's billing
 * service, which no machine here has), not the real library.
 * A purchase the store holds for the account.
 */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public final class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;
    @Nullable private final String orderId;
    private final long purchaseTime;
    private final int purchaseState;
    private final List<String> products;
    private final boolean autoRenewing;
    volatile boolean acknowledged;

    Purchase(String purchaseToken, @Nullable String orderId, long purchaseTime, int purchaseState,
             List<String> products, boolean acknowledged, boolean autoRenewing) {
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.products = products;
        this.acknowledged = acknowledged;
        this.autoRenewing = autoRenewing;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Nullable
    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
