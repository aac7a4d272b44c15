/*
 * Stand-in for Play's billing library com.android.billingclient (its client binds to the Play Store's billing
 * service, which no machine here has), not the real library. It answers as the store does for an account that has
 * not paid: the connection is made, the catalogue's products are described, the purchases query answers none, and a
 * purchase flow ends as the person leaving it without paying (USER_CANCELED). Listeners are called on the main
 * looper, as the library calls them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }

    /**
     * The purchases this account holds in the store. The purchase flow here never adds one, since nobody can pay;
     * only a test puts one in.
     */
    static final List<Purchase> purchases = new CopyOnWriteArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTING;
        main.post(() -> {
            if (connectionState != ConnectionState.CONNECTING) return;
            connectionState = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        main.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            for (ProductDetails details : catalogue()) {
                for (QueryProductDetailsParams.Product asked : params.products) {
                    if (asked.productId.equals(details.getProductId()) && asked.productType.equals(details.getProductType())) {
                        found.add(details);
                    }
                }
            }
            detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        main.post(() -> {
            List<Purchase> held = new ArrayList<>();
            for (Purchase purchase : purchases) {
                for (ProductDetails details : catalogue()) {
                    if (details.getProductType().equals(params.productType) && purchase.getProducts().contains(details.getProductId())) {
                        held.add(purchase);
                        break;
                    }
                }
            }
            purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), held);
        });
    }

    /** The store's purchase sheet opens; the person leaves it without paying, as nobody can pay here. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase flow ended without a purchase."), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        main.post(() -> {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
            }
            ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /**
     * The store's catalogue for this app: the ad-free subscription with one monthly base plan at 29 kr, offered
     * through one offer at the base plan's price (the app lists a product's offers). The title carries the app's
     * name, as the store writes it.
     */
    private List<ProductDetails> catalogue() {
        String name = "Ad-free";
        String app = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        long micros = 29_000_000L;
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance("SEK"));
        ProductDetails.PricingPhase monthly = new ProductDetails.PricingPhase(
                format.format(micros / 1_000_000.0), "SEK", "P1M", 1, 0, micros);
        String product = "ad_free_forecast";
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new ProductDetails.SubscriptionOfferDetails("monthly", null, product + "/monthly", monthly));
        offers.add(new ProductDetails.SubscriptionOfferDetails("monthly", "monthly-standard", product + "/monthly/monthly-standard", monthly));
        return Collections.singletonList(new ProductDetails(
                product, ProductType.SUBS, name, name + " (" + app + ")", "The forecast without ads.", offers));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
