/*
 * Footer with required text and a last-updated string that may be null.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningsFooterDto(
    val lastUpdated: String?,
    val text: String,
)
