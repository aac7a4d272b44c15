/*
 * Holds a precipitation amount, a non-zero flag, and a probability whose number may be null.
 */
package se.braleria.weatherapp.data.repository.weather.model.regular

data class RegularPrecipitationEntity(
    val amount: Float,
    val nonZero: Boolean,
    val probabilityAmount: Float?,
    val probabilityDescription: String
)
