/*
 * Holds the nullable identifier of one area attached to a place.
 */
package se.braleria.weatherapp.data.network.forecast

data class Area(
    val id: String?
)
