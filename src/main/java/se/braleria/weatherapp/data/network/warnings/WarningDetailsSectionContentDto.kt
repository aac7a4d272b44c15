/*
 * Holds a section body's text with a flag marking whether it is shown boxed.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsSectionContentDto(
    val text: String,
    val isBoxed: Boolean,
)
