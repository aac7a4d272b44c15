/*
 * Billing contract: the repository exposes connection, subscription, product and purchase state as
 * StateFlows, with calls to start and end the connection and to resync products and purchases,
 * while a local source persists purchases.
 */
package se.braleria.weatherapp.data.repository.payment;

import app.billing.ConnectionStatus;
import app.billing.ProductsResource;
import app.billing.PurchasesResource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity;

public interface PaymentRepositoryContract {

    interface Repository {
        void endConnection();

        StateFlow<ConnectionStatus> getConnectionStatus();

        StateFlow<Boolean> getHasActiveSubscription();

        StateFlow<Boolean> getHasAvailableProducts();

        StateFlow<ProductsResource> getProductsResource();

        StateFlow<PurchasesResource> getPurchasesResource();

        void startConnection();

        void syncProducts();

        void syncPurchases();
    }


    interface LocalDataSource {
        Flow<List<PurchaseEntity>> getPurchaseListStream();


        /**
         * Suspends until the purchase list is saved, then completes with Unit.
         */
        Object savePurchases(List<PurchaseEntity> list, Continuation<? super Unit> continuation);
    }
}
