package app.ads2

/**
 * Object that should be passed to Oblera Ad Server
 */
data class ObleraKeywords(
    val countryCode: String = "se",
    val publisher: String = "klart",
    val supplyType: String = "app_phone_android",
    val inventoryType: String = "",
    val pageType: String = ""
)
