/*
 * One warning section: optional heading, warnings, and optional button and text.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningSectionDto(
    val heading: WarningHeadingDto?,
    val warnings: List<WarningDto>,
    val getLocationButton: WarningLocationButtonDto? = null,
    val text: String? = null,
)
