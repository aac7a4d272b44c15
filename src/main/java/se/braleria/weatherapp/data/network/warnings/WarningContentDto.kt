/*
 * Text content of one warning; only the summary may be absent.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningContentDto(
    val title: String,
    val summary: String?,
    val severityLabel: String,
    val area: String
)
