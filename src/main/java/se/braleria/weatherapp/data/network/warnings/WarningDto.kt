/*
 * Ties an id and severity code string to a required content object; none are nullable.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDto(
    val id: String,
    val severityCode: String,
    val content: WarningContentDto,
)
