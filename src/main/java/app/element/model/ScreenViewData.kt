package app.element.model

import app.analytics.PlaceData

/**
 * Analytics model data class for screen view tracking data.
 * */
data class ScreenViewData(
    val id: String,
    val type: String,
    val title: String,
    val pageName: String,
    val place: PlaceData?,
)
