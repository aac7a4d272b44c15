/*
 * Holds the texts for the change-location bottom sheet and an optional my-location coordinate
 * pair. Only id, createdAt and headingText are required, and only searchBoxPlaceholder has a
 * default.
 */
package se.braleria.weatherapp.data.repository.swim.model

import java.util.Date

data class SwimBottomSheetConfigEntity(
    val id: String,
    val createdAt: Date,
    val headingText: String,
    val searchBoxPlaceholder: String? = null,
    val emptyListMessage: String?,
    val locationFailedMessage: String?,
    val shareLocationButtonText: String?,
    val myLocationTitle: String?,
    val myLocationSubtext: String?,
    val myLocationLatitude: Double?,
    val myLocationLongitude: Double?,
    val recentlySearchedHeading: String?,
    val recentlySearchedClearButtonText: String?,
)
