/*
 * Wraps a warning heading's text as an immutable, non-null value compared by content.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningHeadingDto(
    val text: String,
)
