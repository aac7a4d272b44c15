/*
 * Stand-in for Play's billing library com.android.billingclient (its client binds to the Play Store's billing
 * service, which no machine here has), not the real library.
 * Pending purchases never arise here, since no purchase is made.
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
