/*
 * Pairs a sun event's type with its label, both non-null strings.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

data class RegularStepSunEventEntity(
    val type: String,
    val label: String,
)
