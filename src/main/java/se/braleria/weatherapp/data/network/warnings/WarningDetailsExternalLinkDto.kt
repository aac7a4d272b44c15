/*
 * Link label and URL, both required whenever the link is present.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsExternalLinkDto(
    val text: String,
    val url: String
)
