/*
 * Describes a purchasable item by its identifiers, text and type, and for subscriptions by a list
 * of offers that each hold their own pricing phases. Derived properties report whether an offer is
 * the base plan and whether it has a free phase, judged by a price of zero micros.
 */
package app.billing

data class Product(
    val productId: String,
    val name: String,
    val title: String,
    val description: String,
    val type: ProductType,
    val subscriptionOffers: List<SubscriptionOffer>
) {

    enum class ProductType(val value: String) {
        IN_APP("inapp"),
        SUBS("subs")
    }


    //Only applies to subscriptions
    data class SubscriptionOffer(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: List<PricingPhase>,
    ) {
        val id: String get() = basePlanId
        val isBasePlan: Boolean get() = offerId == null

        val hasFreeTrial: Boolean get() {
            val priceAmountMicros = pricingPhases.mapNotNull { it.priceMicros }

            // An offer with no pricing phases reports no free trial; otherwise one phase priced at
            // 0 micros, as in prices [0, 4990000], is enough to make it true.
            if (priceAmountMicros.isEmpty()) return false
            return priceAmountMicros.any{ it == 0L }
        }
    }


    //in google, sub can have several price pases (with free trial)
    data class PricingPhase(
        val formattedPrice: String,
        val currencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int?,
        val recurrenceMode: Int?,
        val priceMicros: Long,
    ) {
        val period: String get() = billingPeriod
        val isFreeTrial get() = priceMicros == 0L
    }


    enum class ProductId(val id: String) {
        ADS_FREE_SUB("ad_free_forecast"),
    }

}
