/*
 * Pairs a provider name with its forecast, which may be null.
 */
package se.braleria.weatherapp.data.network.weather.combo

data class ComboProviderDto(
    val name: String,
    val forecast: ComboForecastDto?,
)
