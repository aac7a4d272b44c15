/*
 * Holds four consent opt-in flags, all false by default.
 */
package consent

data class ConsentState(
    val hasMarketingOptIn: Boolean = false,
    val hasAnalyticsOptIn: Boolean = false,
    val hasAdvertisingOptIn: Boolean = false,
    val hasPersonalisationOptIn: Boolean = false
) {
    /**
     * Writes each flag with its name, so logged values are clear.
     */
    override fun toString(): String =
        "ObleraConsent(" +
            "hasMarketingOptIn=$hasMarketingOptIn, " +
            "hasAnalyticsOptIn=$hasAnalyticsOptIn, " +
            "hasAdvertisingOptIn=$hasAdvertisingOptIn, " +
            "hasPersonalisationOptIn=$hasPersonalisationOptIn" +
            ")"
}
