/*
 * Carries one provider's forecast: every reading can be null, while incompleteData is a separate
 * flag that is always present.
 */
package se.braleria.weatherapp.data.network.weather.combo

import se.braleria.weatherapp.data.network.weather.WeatherTemperatureDto

data class ComboForecastDto(
    val icon: String?,
    val description: String?,
    val temperature: WeatherTemperatureDto?,
    val precipitation: ComboPrecipitationDto?,
    val wind: ComboWindDto?,
    val incompleteData: Boolean,
)
