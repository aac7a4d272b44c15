/*
 * Immutable snapshot of a golf places listing, with optional sponsor, heading, search placeholder
 * and footer, and lists of ad placements and courses; nested types describe the heading and each
 * course row.
 */
package golf.model

import sponsor.Sponsor

data class GolfPlaces(
    val sponsor: Sponsor?,
    val adPlacements: List<GolfAdPlacement>,
    val heading: Heading?,
    val items: List<GolfCourse>,
    val searchBoxPlaceholderText: String?,
    val footer: GolfFooter?
) {
    data class Heading(
        val title: String,
        val subtext: String?,
        val additionalText: String?,
        val showLocationSharingIcon: Boolean
    )
    /**
     * Weather symbol and temperature are held as plain strings.
     */
    data class GolfCourse(
        val name: String,
        val subtext: String,
        val weatherSymbol: String,
        val weatherTemperature: String,
        val deepLink: String
    )

}
