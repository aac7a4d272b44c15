package app.billing

data class Product(
    val id: String,
    val name: String,
    val title: String,
    val description: String,
    val type: ProductType,
    val subscriptionsOffer: List<SubscriptionOfferDetails>
) {

    enum class ProductType(val value: String) {
        IN_APP("inapp"),
        SUBS("subs")
    }


    //Only applies to subscriptions
    data class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: List<PricePhase>,
    ) {
        val hasFreeTrial: Boolean get() {
            val priceAmountMicros = pricingPhases.mapNotNull { it.priceAmountMicros }

            if (priceAmountMicros.isEmpty()) return false
            return priceAmountMicros.any{ it == 0L }
        }
    }


    //in google, sub can have several price pases (with free trial)
    data class PricePhase(
        val formattedPrice: String,
        val currencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int?,
        val recurrenceMode: Int?,
        val priceAmountMicros: Long?,
    ) {
        val isFree get() = priceAmountMicros != null && priceAmountMicros == 0L
    }


    enum class ProductId(val id: String) {
        ADS_FREE_SUB("ad_free_forecast"),
    }

}
