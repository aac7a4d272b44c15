/*
 * Wraps summary text as a single non-null string with data-class equality and copy.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsSummaryDto(
    val text: String,
)
