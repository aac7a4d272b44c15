/*
 * Adapts a billing wrapper's streams into read-only StateFlows that the rest of the app observes.
 * Every flow is collected eagerly in the repository's own scope from construction onward, so each
 * one holds a current value even with no subscribers. Purchase updates take a side path: a loaded
 * list is written to the local data source, and the subscription flag is computed from that local
 * stream rather than from the billing stream directly. Connection and sync requests go straight
 * through to the wrapper.
 */
package se.braleria.weatherapp.data.repository.payment

import app.billing.ConnectionStatus as ConnectionState
import app.billing.ProductsResource
import app.billing.PurchasesResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.repository.payment.model.PurchasesResourceEntity

@Single(binds = [PaymentRepositoryContract.Repository::class])
class PaymentRepository(
    private val localDataSource: PaymentRepositoryContract.LocalDataSource,
    private val billingClientWrapper: BillingClientWrapper,
) : PaymentRepositoryContract.Repository {

    /**
     * SupervisorJob keeps a failure in one collecting child from cancelling the other flows
     * sharing this scope.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Reads Disconnected until the wrapper's first mapped emission arrives.
     */
    private val connectionStatus: StateFlow<ConnectionState> = billingClientWrapper
        .connectionState
        .map { it.toModel() }
        .stateIn(scope, SharingStarted.Eagerly, ConnectionState.Disconnected)

    private val productsResource: StateFlow<ProductsResource> = billingClientWrapper
        .productsWithDetails
        .map { it.toResourceModel() }
        .stateIn(scope, SharingStarted.Eagerly, ProductsResource.NotInitialized)

    // Loaded purchases are persisted locally before being exposed
    private val purchasesResource: StateFlow<PurchasesResource> = billingClientWrapper
        .purchases
        .onEach {
            // Only a Loaded state reaches local storage; every other state passes through without
            // writing.
            when (it) {
                is PurchasesResourceEntity.Loaded -> {
                    localDataSource.savePurchases(it.purchases)
                }

                else -> Unit
            }
        }
        .map { it.toResourceModel() }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = PurchasesResource.NotInitialized
        )

    /**
     * True when any stored purchase is owned; an empty stored list yields false.
     */
    private val hasActiveSubscription: StateFlow<Boolean> = localDataSource
        .purchaseListStream
        .map { it.map { it.toModel() }.any { it.isOwned() } }
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * Starts as false until the flow built from productsResource emits.
     */
    private val hasAvailableProducts: StateFlow<Boolean> =
        PaymentRepositorySpecialInlinedMapClosure5(productsResource)
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    override fun getConnectionStatus() = connectionStatus

    override fun getProductsResource() = productsResource

    override fun getPurchasesResource() = purchasesResource

    override fun getHasActiveSubscription() = hasActiveSubscription

    override fun getHasAvailableProducts() = hasAvailableProducts

    /**
     * These calls only forward to the wrapper; results then arrive through the flows above.
     */
    override fun endConnection() = billingClientWrapper.endConnection()

    override fun startConnection() = billingClientWrapper.startConnection()

    override fun syncProducts() = billingClientWrapper.syncProducts()

    override fun syncPurchases() = billingClientWrapper.syncPurchases()
}
