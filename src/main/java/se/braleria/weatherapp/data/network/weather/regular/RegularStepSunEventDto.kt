/*
 * Pairs a sun event's type with its label, both non-null strings.
 */
package se.braleria.weatherapp.data.network.weather.regular

data class RegularStepSunEventDto(
    val type: String,
    val label: String,
)
