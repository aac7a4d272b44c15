/*
 * Pairs a location's display name with its geographic coordinates.
 */
package app.widget.model

import geo.Coordinates2

data class WidgetWeatherLocation(
    val name: String,
    val coordinates: Coordinates2
)
