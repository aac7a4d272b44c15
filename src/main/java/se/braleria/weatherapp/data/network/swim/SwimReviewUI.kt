/*
 * Holds what the swim review view shows for one place: reporting state, selectable options, all
 * reviews and the one displayed.
 */
package se.braleria.weatherapp.data.network.swim

import se.braleria.weatherapp.data.network.reviews.Review

data class SwimReviewUI(
    val placeId: String,
    val canAdd: Boolean,
    val shouldShowReminder: Boolean,
    val isReportingEnabled: Boolean,
    val minutesToEnable: Long,
    val options: List<String>,
    val all: List<Review>,
    val toDisplay: Review?,
    val latestValue: String?
)
