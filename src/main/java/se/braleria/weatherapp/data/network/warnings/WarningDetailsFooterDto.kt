/*
 * Footer text of a warning detail; Mapper copies it to footerText.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsFooterDto(val text: String)
