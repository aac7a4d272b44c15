/*
 * Precipitation amount with a separate non-zero flag.
 */
package se.braleria.weatherapp.data.network.weather.regular

/**
 * Probability defaults to null when the constructor omits it.
 */
data class RegularPrecipitationDto(
    val amount: Float,
    val nonZero: Boolean,
    val probability: RegularProbabilityDto? = null
)
