/*
 * Wraps a section heading's text as an immutable, non-null value compared by content.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsSectionHeadingDto(
    val text: String,
)
