/*
 * Stand-in for Play's billing library com.android.billingclient (its client binds to the Play Store's billing
 * service, which no machine here has), not the real library.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
