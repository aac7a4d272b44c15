/*
 * Maps one hourly mountain forecast into the UI models for the favourites ski card and the ski
 * forecast screen. Time, weather symbol and temperature are formatted through the two formatters.
 */
package se.braleria.weatherapp.ui.ski.forecast

import app.dradedex.SkiForecastUI
import favourites.model.FavouriteSkiForecastUI
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.data.network.ski.HourMountain
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter

@Factory
class SkiForecastUseCase(private val forecastFormatter: ForecastFormatter, private val weatherFormatter: WeatherFormatter) {

    /**
     * A null mountain still yields a card, and each formatter receives null for its field.
     */
    fun getFavouriteSkiForecastUI(mountain: HourMountain?): FavouriteSkiForecastUI {
        return FavouriteSkiForecastUI(
            hour = forecastFormatter.formatTime(mountain?.datetime),
            sunIcon = weatherFormatter.sunSymbolResId(mountain?.symbol),
            temperature = weatherFormatter.temperature(mountain?.temperature),
        )
    }

    /**
     * Adds the feels-like text to the shared fields. If the mountain or its feelsLike is null,
     * that text stays null; otherwise the value is converted with toInt before formatting.
     */
    fun getSkiForecastUI(mountain: HourMountain?): SkiForecastUI {
        return SkiForecastUI(
            hour = forecastFormatter.formatTime(mountain?.datetime),
            sunIcon = weatherFormatter.sunSymbolResId(mountain?.symbol),
            temperature = weatherFormatter.temperature(mountain?.temperature),
            temperatureFeelsLike = mountain?.feelsLike?.toInt()?.let {
                forecastFormatter.getFeelsLikeTemp(it)
            },
        )
    }
}
