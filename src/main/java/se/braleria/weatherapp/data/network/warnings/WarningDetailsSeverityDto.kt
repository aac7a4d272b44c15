/*
 * Pairs a severity code string with its display text; neither field may be null.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsSeverityDto(
    val code: String,
    val text: String,
)
