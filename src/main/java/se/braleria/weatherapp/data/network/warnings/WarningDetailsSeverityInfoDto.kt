/*
 * Wraps severity information text as a single non-null string with data-class equality.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsSeverityInfoDto(
    val text: String,
)
