/*
 * Stores both ends of a time span as unparsed strings, so no ordering is checked.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsTimeSpanDto(
    val from: String,
    val to: String,
)
