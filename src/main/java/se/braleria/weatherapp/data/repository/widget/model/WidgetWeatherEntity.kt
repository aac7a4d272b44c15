/*
 * Stores one widget's state: its place coordinates and name, whether it follows the device
 * location, its link and its update flag.
 */
package se.braleria.weatherapp.data.repository.widget.model

import java.util.Date

data class WidgetWeatherEntity(
    val widgetId: Int,
    val updatedAt: Date,
    val placeLatitude: Double,
    val placeLongitude: Double,
    val placeName: String,
    val followLocation: Boolean,
    val openLink: String,
    val isUpdating: Boolean,
) {
    /**
     * An empty companion object lets extension functions be declared on the type itself.
     */
    companion object
}
