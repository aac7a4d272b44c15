/*
 * Groups the id, severity, title, area and summary of one warning, all as strings.
 */
package se.braleria.weatherapp.data.repository.warning.model

data class WarningEntity(
    val id: String,
    val severityCode: String,
    val severityLabel: String,
    val title: String,
    val area: String,
    val summary: String
)
