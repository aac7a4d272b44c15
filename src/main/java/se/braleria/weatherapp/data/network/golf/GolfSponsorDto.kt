/*
 * Plain data holders for a golf sponsor; nested types wrap its text, its logo image URL and each
 * impression tracker URL.
 */
package se.braleria.weatherapp.data.network.golf

/**
 * Every property is nullable, so callers must handle any of them being absent.
 */
data class GolfSponsorDto(
    val trackingEventName: String?,
    val message: SponsorText?,
    val logo: SponsorLogo?,
    val linkUrl: String?,
    val impressionTrackers: List<SponsorImpressionTracker>?,
    val brandmetricsUrl: String?,
    val from: String?,
    val to: String?,
) {
    data class SponsorImpressionTracker(val url: String?)

    data class SponsorText(val text: String?)

    data class SponsorLogo(val imageUrl: String?)
}
