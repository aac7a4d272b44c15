/*
 * Holds sponsor details with nullable text, logo, link, impression trackers and a from–to window
 * kept as strings. Callers check hasSponsor for a usable link and logo, and isInDatesRange, given
 * a TimeParser, for the window.
 */
package se.braleria.weatherapp.data.repository.golf.model

import java.time.OffsetDateTime

import time.TimeParser

data class GolfSponsorDataEntity(
    val trackingEventName: String?,
    val message: SponsorText?,
    val logo: SponsorLogo?,
    val linkUrl: String?,
    val impressionTrackers: List<SponsorImpressionTracker>?,
    val brandmetricsUrl: String?,
    val from:String?,
    val to: String?
) {
    data class SponsorImpressionTracker(
        val url: String?
    )

    data class SponsorText(
        val text: String?
    )

    data class SponsorLogo(
        val imageUrl: String?
    )

    val hasSponsor: Boolean
        get() {
            // Both linkUrl and logo imageUrl must be non-null and non-empty; if either is missing,
            // the result is false.
            return linkUrl?.isNotEmpty() == true && logo?.imageUrl?.isNotEmpty() == true
        }

    // True only when nowDate lies strictly between the parsed from and to dates
    fun isInDatesRange(nowDate: OffsetDateTime, timeParser: TimeParser): Boolean {
        // Copying the properties into locals lets the null checks smart-cast them to String.
        val fromDateStr = from
        val toDateStr = to
        if (fromDateStr != null && toDateStr != null) {
            val fromDate = timeParser.parseWithOffset(fromDateStr)
            val toDate = timeParser.parseWithOffset(toDateStr)
            return fromDate.isBefore(nowDate) && toDate.isAfter(nowDate)
        }
        return false
    }
}
