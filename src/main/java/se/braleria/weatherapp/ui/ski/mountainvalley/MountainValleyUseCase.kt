/*
 * Turns one hourly mountain forecast into display values. Time, icon and temperatures go through
 * the injected formatters, and wind is passed on unformatted. Koin's `@Factory` creates a new
 * instance for each injection.
 */
package se.braleria.weatherapp.ui.ski.mountainvalley

import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import ski.mountainvalley.forecast.MountainValleyForecastUI
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.ski.HourMountain
import app.weather.mapper.WeatherFormatter2

@Factory
class MountainValleyUseCase(
    private val forecastFormatter: ForecastFormatter2,
    private val weatherFormatter: WeatherFormatter2,
) {
    fun getMountainValleyForecastUI(forecast: HourMountain?): MountainValleyForecastUI {
        return MountainValleyForecastUI(
            hour = forecastFormatter.formatTime(forecast?.datetime),
            sunIcon = forecast?.symbol.let { weatherFormatter.sunSymbolResId(it) },
            temperature = forecast?.temperature.let { weatherFormatter.temperature(it) },
            temperatureFeelsLike = forecast?.feelsLike.let { weatherFormatter.temperature(it) },
            windDirection = forecast?.windDirection,
            windSpeed = forecast?.windSpeed?.toString()
        )
    }
}
