/*
 * Wraps one Google Play BillingClient for subscription purchases and exposes its connection,
 * product details and purchases as three StateFlows. Callers connect first, then call syncProducts
 * or syncPurchases; each sets its flow to Loading, and the matching listener callback, implemented
 * by this same class, replaces that with Loaded or Failed. launchBillingFlow needs products
 * already Loaded, and the resulting purchases come back through onPurchasesUpdated. Both purchase
 * paths acknowledge every unacknowledged PURCHASED item. Service disconnects trigger delayed
 * reconnects on a private coroutine scope, capped by a retry counter that only endConnection
 * resets.
 */
package se.braleria.weatherapp.data.repository.payment

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single
import app.billing.Product
import se.braleria.weatherapp.data.repository.payment.model.ConnectionResourceEntity
import se.braleria.weatherapp.data.repository.payment.model.ProductsResourceEntity
import se.braleria.weatherapp.data.repository.payment.model.PurchasesResourceEntity
import timber.log.Timber

@Single(
    binds = [BillingClientWrapper::class]
)
class BillingClientWrapper internal constructor(
    private val context: Context,
    dispatcherProvider: DispatcherProvider,
) : PurchasesUpdatedListener,
    ProductDetailsResponseListener,
    BillingClientStateListener,
    PurchasesResponseListener {

    /**
     * Built at construction and replaced by startConnection once it reaches CLOSED. Every query
     * and flow goes through whichever client is current.
     */
    private var billingClient: BillingClient = createClient()
    /**
     * Holds the pending reconnect, if any, so that a new disconnect or a finished setup can cancel
     * it first.
     */
    private var retryJob: Job? = null
    /**
     * Counts the reconnects already run. It rises by one per executed retry and falls back to zero
     * only in endConnection.
     */
    private var retryCount: Int = 0
    /**
     * SupervisorJob keeps the scope usable if one retry coroutine fails or is cancelled.
     */
    private var retryScope: CoroutineScope = CoroutineScope(
        context = dispatcherProvider.default + SupervisorJob()
    )

    private val _connectionState: MutableStateFlow<ConnectionResourceEntity> =
        MutableStateFlow(ConnectionResourceEntity.Disconnected)
    private val _productsWithDetails: MutableStateFlow<ProductsResourceEntity> =
        MutableStateFlow(ProductsResourceEntity.NotInitialized)
    private val _purchases: MutableStateFlow<PurchasesResourceEntity> =
        MutableStateFlow(PurchasesResourceEntity.NotInitialized)

    val connectionState: StateFlow<ConnectionResourceEntity> = _connectionState.asStateFlow()
    val productsWithDetails: StateFlow<ProductsResourceEntity> = _productsWithDetails.asStateFlow()
    val purchases: StateFlow<PurchasesResourceEntity> = _purchases.asStateFlow()

    fun startConnection() {
        // Returns early while a connection is live or under way, so repeated calls never start a
        // second setup.
        val state = billingClient.connectionState
        if (state in listOf(
                BillingClient.ConnectionState.CONNECTED,
                BillingClient.ConnectionState.CONNECTING
            )
        ) return

        // A client in the CLOSED state cannot be reconnected, so a fresh one with the same
        // listener and settings takes its place.
        if (state == BillingClient.ConnectionState.CLOSED) {
            billingClient = createClient()
        }

        Timber.tag(TAG).d("Starting connection(isReady=${billingClient.isReady})...")
        _connectionState.value = ConnectionResourceEntity.Connecting
        billingClient.startConnection(this)
    }

    fun endConnection() {
        Timber.tag(TAG).d("Ending connection...")
        // Zeroing the counter here gives the next startConnection a full set of automatic retries
        // again.
        resetRetryCounter()
        _connectionState.value = ConnectionResourceEntity.Disconnected
        billingClient.endConnection()
    }

    fun syncProducts() {
        Timber.tag(TAG).d("Syncing products...")
        _productsWithDetails.value = ProductsResourceEntity.Loading

        val params2 = QueryProductDetailsParams.newBuilder().apply {
            // Every id in LIST_OF_PRODUCTS is queried as a subscription. The answer arrives in
            // onProductDetailsResponse.
            val list = LIST_OF_PRODUCTS
                .map { id ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }

            setProductList(list)
        }

        billingClient.queryProductDetailsAsync(params2.build(), this)
    }

    fun syncPurchases() {
        Timber.tag(TAG).d("Syncing purchases...")
        _purchases.value = PurchasesResourceEntity.Loading

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)

        // Only subscriptions are queried; the result arrives in onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync(params.build(), this)
    }

    /**
     * Returns null when products are not Loaded or when no loaded product has this id. Otherwise
     * it returns the result of launching the flow, and the purchase outcome later reaches
     * onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, productId: String, selectedOfferToken: String): BillingResult? =
        _productsWithDetails.value.let { productsResource ->
            if (productsResource is ProductsResourceEntity.Loaded) {
                productsResource.products.firstOrNull { it.productId == productId }?.let { prod ->
                    val params1 = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(prod)
                            .setOfferToken(selectedOfferToken)
                            .build()
                    )
                    val params2 = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(params1)

                    billingClient.launchBillingFlow(activity, params2.build())
                }
            } else {
                null
            }
        }

    /**
     * Registers this object as the purchases listener and turns on pending purchases for one-time
     * products.
     */
    private fun createClient() = BillingClient
        .newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .build()

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val entity = billingResult.toEntity()
        Timber.tag(TAG).i("Setup finished: $entity | ${hashCode()}")
        // A successful or failed setup both end any waiting reconnect before the new state is
        // published.
        stopRetryConnectionJob()
        _connectionState.value = entity
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag(TAG)
            .w("onBillingServiceDisconnected(retryCount=$retryCount, isReady=${billingClient.isReady}).")
        _connectionState.value = ConnectionResourceEntity.Disconnected

        // Once three retries have run, further disconnects only publish Disconnected and schedule
        // nothing.
        if (retryCount >= MAX_RETRY_ATTEMPTS) {
            Timber.tag(TAG).d("Max retry attempts reached. Try call startConnection() again.")
            return
        }

        stopRetryConnectionJob()

        Timber.tag(TAG).d("Launching retry job....")
        // Delay grows with the number of attempts already made.
        retryJob = retryScope.launch {
            // The delay is max(1, retryCount) times 30 s: counts 0 and 1 wait 30 s, count 2 waits
            // 60 s.
            delay(max(1, retryCount).toLong() * RETRY_DELAY_MULTIPLIER_MS)
            // A job cancelled during the wait clears its handle and leaves the counter and
            // connection alone.
            if (!isActive) {
                Timber.tag(TAG).d("Retry job is canceled. Do nothing.")
                retryJob = null
                return@launch
            }

            // The counter rises before reconnecting, so a disconnect during this attempt already
            // sees the new count.
            retryCount++
            startConnection()
            retryJob = null
            Timber.tag(TAG).d("Retry job executed. New retryCount=$retryCount")
        }
    }

    private fun stopRetryConnectionJob() {
        retryJob?.cancel()
        retryJob = null
    }

    private fun resetRetryCounter() {
        retryCount = 0
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>,
    ) {
        Timber.tag(TAG).d("Syncing products done. $billingResult | size: ${productDetailsList.size}")
        val responseCode = billingResult.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An empty OK answer is still published as Loaded, so callers get an empty list
                // rather than a failure.
                if (productDetailsList.isEmpty()) {
                    Timber.tag(TAG).w("onProductDetailsResponse: Found empty ProductDetails.")
                }

                _productsWithDetails.value = ProductsResourceEntity.Loaded(productDetailsList)
            }

            else -> {
                val debugMessage = billingResult.debugMessage
                Timber.tag(TAG)
                    .w("onProductDetailsResponse: $responseCode $debugMessage")

                // The response code and debug message are kept, so callers can tell why loading
                // failed.
                _productsWithDetails.value =
                    ProductsResourceEntity.Failed(responseCode, debugMessage)
            }
        }
    }

    /**
     * Called by the Billing Library when new purchases are available.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?,
    ) {
        when (val responseCode = billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // A null list on OK becomes an empty Loaded. That state replaces the whole
                // purchases value with only the purchases in this update.
                val purchases = list.orEmpty()
                val e = purchases.map { it.toEntity() }
                _purchases.value = PurchasesResourceEntity.Loaded(e)

                // The state is published before acknowledging, so each acknowledgement callback
                // finds Loaded entries to update.
                for (purchase in purchases) {
                    acknowledgePurchases(purchase)
                }
            }
            // Cancellation and other errors are only logged, and the purchases flow keeps its
            // previous value.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.tag(TAG).w("onPurchasesUpdated: User has cancelled")
            }

            else -> {
                Timber.tag(TAG).w("onPurchasesUpdated: failed $billingResult")
            }
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>,
    ) {
        Timber.tag(TAG).d("Syncing purchases done. $billingResult | size: ${purchases.size}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                _purchases.value =
                    PurchasesResourceEntity.Loaded(purchases.map { it.toEntity() })

                // Acknowledgement happens on every successful query too, so purchases that were
                // not acknowledged earlier are retried here.
                for (purchase in purchases) {
                    acknowledgePurchases(purchase)
                }
            }

            else -> {
                _purchases.value =
                    PurchasesResourceEntity.Failed(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    private fun acknowledgePurchases(purchase: Purchase) {
        // If the state is PURCHASED, acknowledge the purchase.

        if (purchase.isAcknowledged) {
            Timber.tag(TAG).d("Purchase already acknowledged.")
            return
        }

        // Purchases in any other state, such as pending ones, are skipped. They are handled again
        // by a later update or query.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Timber.tag(TAG).i("Invalid purchase state: ${purchase.purchaseState} for acknowledging.")
            return
        }

        // Acknowledge purchase.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)

        billingClient.acknowledgePurchase(
            acknowledgePurchaseParams.build()
        ) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.tag(TAG).i("Purchase has been acknowledged correctly.")

                // If the flow is no longer Loaded, for example after a new sync set it to Loading,
                // the acknowledgement is not written back.
                if (_purchases.value is PurchasesResourceEntity.Loaded) {
                    val p = (_purchases.value as PurchasesResourceEntity.Loaded)
                        .purchases
                        .map {
                            // Entries are matched by purchase token. Only the matching one is
                            // copied with isAcknowledged set, and the list is republished as a new
                            // Loaded value.
                            if (it.token == purchase.purchaseToken) {
                                it.copy(isAcknowledged = true)
                            } else {
                                it
                            }
                        }

                    _purchases.value = PurchasesResourceEntity.Loaded(purchases = p)
                }
            } else {
                Timber.tag(TAG).i("acknowledgePurchases: $billingResult")
            }
        }
    }

    companion object {
        private const val TAG: String = "BillingClientWrapper"
        /**
         * Each retry waits a multiple of this value; see the delay in
         * onBillingServiceDisconnected.
         */
        private const val RETRY_DELAY_MULTIPLIER_MS: Long = 30000L
        private const val MAX_RETRY_ATTEMPTS: Int = 3
        /**
         * These ids are the only products syncProducts queries, so launchBillingFlow can only find
         * a product listed here.
         */
        private val LIST_OF_PRODUCTS = listOf(
            Product.ProductId.ADS_FREE_SUB.id,
        )
    }
}
