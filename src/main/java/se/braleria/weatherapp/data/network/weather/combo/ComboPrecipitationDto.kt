/*
 * Stores the amount beside a separate nonZero flag; probability defaults to null when omitted.
 */
package se.braleria.weatherapp.data.network.weather.combo

data class ComboPrecipitationDto(
    val amount: Float,
    val nonZero: Boolean,
    val probability: Float? = null,
)
