/*
 * Holds the texts for a popup that lets the user change location: a heading, a search box, a
 * message for when locating fails, an optional shared location with coordinates, and a
 * recently-searched section with its clear button.
 */
package se.braleria.weatherapp.data.network.swim

import se.braleria.weatherapp.data.network.forecast.Coordinates

data class SwimChangeLocationPopupDto(
    val heading: String?,
    val searchBox: SearchBox?,
    val locationFailedMessage: String?,
    val sharedLocation: SharedLocation?,
    val recentlySearched: RecentlySearched?,
) {
    data class SearchBox(
        val placeholder: String?,
        val cancelButtonText: String?
    )

    data class ShareLocationButton(
        val text: String?
    )

    /**
     * Coordinates can be null on their own, separate from the title and subtext.
     */
    data class MyLocation(
        val title: String?,
        val subtext: String?,
        val coordinates: Coordinates?
    )

    data class SharedLocation(
        val shareLocationButton: ShareLocationButton?,
        val myLocation: MyLocation?
    )

    data class RecentlySearched(
        val heading: String?,
        val clearButtonText: String?,
    )
}
