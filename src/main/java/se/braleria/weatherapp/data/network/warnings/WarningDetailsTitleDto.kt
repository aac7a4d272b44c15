/*
 * Wraps title text as a single non-null string with data-class equality and copy.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsTitleDto(
    val text: String,
)
