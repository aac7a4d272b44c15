/*
 * Wraps one list item's text as an immutable, non-null value compared by content.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsSectionListItemDto(
    val text: String,
)
