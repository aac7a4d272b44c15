/*
 * Wraps a location button's text as an immutable, non-null value compared by content.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningLocationButtonDto(
    val text: String,
)
