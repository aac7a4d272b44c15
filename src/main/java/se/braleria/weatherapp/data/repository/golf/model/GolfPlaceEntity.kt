/*
 * Holds one golf place's sponsor, footer, ad and heading content as optional fields, and derives
 * from them whether a heading and a sponsor can be shown and whether a given moment falls inside
 * the sponsor period. The period check parses sponsorFrom and sponsorTo with a caller-supplied
 * TimeParser and compares them to a caller-supplied time.
 */
package se.braleria.weatherapp.data.repository.golf.model

import java.time.OffsetDateTime
import java.util.Date
import time.TimeParser
import se.braleria.weatherapp.data.network.golf.GolfAdKeywords

data class GolfPlaceEntity(
    val id: String,
    val createdAt: Date,
    val sponsorText: String? = null,
    val sponsorLogoUrl: String? = null,
    val sponsorLinkUrl: String? = null,
    val sponsorImpressionUrls: List<String>? = null,
    val sponsorBrandmetricsUrl: String? = null,
    val sponsorFrom: String? = null,
    val sponsorTo: String? = null,
    val sponsorTrackingName: String? = null,
    val footerText: String? = null,
    val footerLegalNoticeHeadings: List<String>? = null,
    val footerLegalNoticeBodies: List<String>? = null,
    val adInventoryCodes: List<String>? = null,
    val adPositions: List<Int>? = null,
    val adViewNames: List<String>? = null,
    val adKeywords: List<GolfAdKeywords>? = null,
    val headingText: String? = null,
    val headingSubtext: String? = null,
    val headingShowLocationSharingIcon: Boolean? = null,
    val headingAdditionalText: String? = null,
    val searchBoxPlaceholder: String? = null,
) {
    /**
     * A null or empty headingText both give false.
     */
    val hasHeading: Boolean
        get() = headingText?.isNotEmpty() == true

    /**
     * Both the link and the logo URL must be present and non-empty; lacking either gives false.
     */
    val hasSponsor: Boolean
        get() = sponsorLinkUrl?.isNotEmpty() == true && sponsorLogoUrl?.isNotEmpty() == true

    fun isInDatesRange(nowDate: OffsetDateTime, timeParser: TimeParser): Boolean {
        sponsorFrom?.let { from ->
            sponsorTo?.let { to ->
                val startDate = timeParser.parseWithOffset(from)
                val endDate = timeParser.parseWithOffset(to)

                // Both bounds are exclusive, so with a start of 10:00 and an end of 12:00, a
                // nowDate of exactly 12:00 gives false.
                return startDate.isBefore(nowDate) && endDate.isAfter(nowDate)
            }
        }

        // Reached when either bound is null, so a sponsorship with an open start or end never
        // counts as in range.
        return false
    }
}
