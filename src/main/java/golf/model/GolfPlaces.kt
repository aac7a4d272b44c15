package golf.model

import sponsor.Sponsor

data class GolfPlaces(
    val sponsor: Sponsor?,
    val adPlacements: List<*>,
    val heading: Heading?,
    val items: List<*>,
    val searchBoxPlaceholderText: String?,
    val footer: CalendarAdResolver?
) {
    data class Heading(
        val title: String,
        val subtext: String?,
        val additionalText: String?,
        val showLocationSharingIcon: Boolean
    )
    data class GolfCourse(
        val name: String,
        val subtext: String,
        val weatherSymbol: String,
        val weatherTemperature: String,
        val deepLink: String
    )

}
