/*
 * Translates Play Billing client objects into the app's own connection, product and purchase
 * types, using stateless extension functions. Purchases and connection results go first to entity
 * types and from there to app.billing models. Products stay as ProductDetails inside
 * ProductsResourceEntity and become Product only when a Loaded resource is mapped.
 */
package se.braleria.weatherapp.data.repository.payment

import app.billing.ConnectionStatus as ConnectionState
import app.billing.Product
import app.billing.ProductsResource
import app.billing.Purchase as Purchase2
import app.billing.PurchasesResource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import se.braleria.weatherapp.data.repository.payment.model.ConnectionResourceEntity
import se.braleria.weatherapp.data.repository.payment.model.ProductsResourceEntity
import se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity
import se.braleria.weatherapp.data.repository.payment.model.PurchasesResourceEntity

/**
 * Offers and their pricing phases are converted by the functions below, so one call turns the
 * whole offer tree into app types.
 */
fun ProductDetails.toProduct() =
    Product(
        productId = productId,
        name = name,
        title = title,
        description = description,
        type = toProductType(),
        subscriptionOffers = toSubscriptionsOffer(),
    )

// Unrecognised product types are treated as subscriptions.
fun ProductDetails.toProductType() =
    Product.ProductType.entries.firstOrNull { this.productType == it.value } ?: Product.ProductType.SUBS

/**
 * Returns an empty list when subscriptionOfferDetails is null, so callers never receive a null
 * offer list.
 */
fun ProductDetails.toSubscriptionsOffer() =
    subscriptionOfferDetails?.map {
        it.toModel()
    } ?: listOf()

fun ProductDetails.SubscriptionOfferDetails.toModel() = Product.SubscriptionOffer(
    basePlanId = basePlanId,
    offerId = offerId,
    offerToken = offerToken,
    pricingPhases =
        pricingPhases.pricingPhaseList.map {
            it.toModel()
        },
)

/**
 * priceMicros keeps the amount in micro-units of currencyCode, so 1990000 means 1.99.
 */
fun ProductDetails.PricingPhase.toModel() = Product.PricingPhase(
    formattedPrice = formattedPrice,
    currencyCode = priceCurrencyCode,
    billingPeriod = billingPeriod,
    recurrenceMode = recurrenceMode,
    billingCycleCount = billingCycleCount,
    priceMicros = priceAmountMicros,
)

/**
 * Only the OK response code counts as connected. Any other code is kept in Failed together with
 * its debug message.
 */
fun BillingResult.toEntity() =
    if (responseCode == BillingClient.BillingResponseCode.OK) {
        ConnectionResourceEntity.Connected
    } else {
        ConnectionResourceEntity.Failed(
            responseCode,
            debugMessage,
        )
    }

/**
 * For Failed, only the response code is carried over, and the debug message is dropped when
 * converting to ConnectionState.
 */
fun ConnectionResourceEntity.toModel() =
    when (this) {
        ConnectionResourceEntity.Disconnected -> ConnectionState.Disconnected
        ConnectionResourceEntity.Connecting -> ConnectionState.Connecting
        ConnectionResourceEntity.Connected -> ConnectionState.Connected
        is ConnectionResourceEntity.Failed ->
            ConnectionState.Failed.fromCode(
                responseCode,
            )
    }

fun ProductsResourceEntity.toResourceModel() =
    when (this) {
        ProductsResourceEntity.NotInitialized -> ProductsResource.NotInitialized
        ProductsResourceEntity.Loading -> ProductsResource.Loading
        is ProductsResourceEntity.Failed ->
            ProductsResource.Failed(
                reasonCode,
                reasonMessage,
            )

        is ProductsResourceEntity.Loaded -> ProductsResource.Loaded(this.products.map { it.toProduct() })
    }

/**
 * productsIds holds every product listed on the purchase, because one purchase may cover several
 * products.
 */
fun Purchase.toEntity() =
    PurchaseEntity(
        token = purchaseToken,
        orderId = orderId,
        purchaseTime = purchaseTime,
        state = purchaseState,
        productsIds = products,
        isAcknowledged = isAcknowledged,
        isAutoRenewing = isAutoRenewing,
    )

fun PurchasesResourceEntity.toResourceModel() =
    when (this) {
        PurchasesResourceEntity.NotInitialized -> PurchasesResource.NotInitialized
        PurchasesResourceEntity.Loading -> PurchasesResource.Loading
        is PurchasesResourceEntity.Failed -> PurchasesResource.Failed(reasonCode, reasonMessage)
        is PurchasesResourceEntity.Loaded -> PurchasesResource.Loaded(purchases.map { it.toModel() })
    }

/**
 * The raw integer state becomes an enum through fromValue. The other fields pass positionally, so
 * their order must match the Purchase2 constructor.
 */
fun PurchaseEntity.toModel() =
    Purchase2(
        token,
        orderId,
        purchaseTime,
        Purchase2.PurchaseState.fromValue(state),
        productsIds,
        isAcknowledged,
        isAutoRenewing,
    )
