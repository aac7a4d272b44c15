/*
 * Pairs a numeric probability with a text description.
 */
package se.braleria.weatherapp.data.network.weather.regular

/**
 * Nested as the optional probability in RegularPrecipitationDto.
 */
data class RegularProbabilityDto(
    val value: Float,
    val description: String
)
