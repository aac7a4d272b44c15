/*
 * Holds one swim place record with its creation time and optional sponsor, footer, ad, heading and
 * search fields, and decides whether its heading and sponsor apply. The sponsor window check
 * parses the stored start and end strings with a caller-supplied TimeParser and compares them to a
 * given moment.
 */
package se.braleria.weatherapp.data.repository.swim.model

import java.time.OffsetDateTime
import java.util.Date
import time.TimeParser
import se.braleria.weatherapp.data.network.swim.SwimAdKeywords

data class SwimPlaceEntity(
    val id: String,
    // metadata
    val createdAt: Date,
    // sponsor
    val sponsorText: String? = null,
    val sponsorLogoUrl: String? = null,
    val sponsorLinkUrl: String? = null,
    val sponsorImpressionUrls: List<String>? = null,
    val sponsorBrandmetricsUrl: String? = null,
    val sponsorFrom: String? = null,
    val sponsorTo: String? = null,
    val sponsorTrackingName: String? = null,
    // footer
    val footerText: String? = null,
    val footerLegalNoticeHeadings: List<String>? = null,
    val footerLegalNoticeBodies: List<String>? = null,
    // ads
    val adInventoryCodes: List<String>? = null,
    val adPositions: List<Int>? = null,
    val adViewNames: List<String>? = null,
    val adKeywords: List<SwimAdKeywords>? = null,
    // heading
    val headingText: String? = null,
    val headingSubtext: String? = null,
    val headingShowLocationSharingIcon: Boolean? = null,
    val headingAdditionalText: String? = null,
    // search
    val searchBoxPlaceholder: String? = null,
) {
    /**
     * Only the main text counts: subtext and other heading fields alone do not make a heading.
     */
    val hasHeading: Boolean
        get() = !headingText.isNullOrEmpty()

    /**
     * Needs both link and logo; sponsor text may be missing.
     */
    val hasSponsor: Boolean
        get() = !sponsorLinkUrl.isNullOrEmpty() && !sponsorLogoUrl.isNullOrEmpty()

    fun isInDatesRange(nowDate: OffsetDateTime, timeParser: TimeParser): Boolean {
        // If either bound is null, the sponsor is treated as out of range.
        return if (sponsorFrom != null && sponsorTo != null) {
            val from = timeParser.parseWithOffset(sponsorFrom)
            val to = timeParser.parseWithOffset(sponsorTo)
            // Both bounds are exclusive: with from 10:00 and to 12:00, a now of 12:00 gives false.
            from.isBefore(nowDate) && to.isAfter(nowDate)
        } else {
            false
        }
    }
}
