/*
 * Carries a weather symbol's icon and description as two non-null strings.
 */
package se.braleria.weatherapp.data.network.weather.regular

data class RegularSymbolDto(
    val icon: String,
    val description: String,
)
