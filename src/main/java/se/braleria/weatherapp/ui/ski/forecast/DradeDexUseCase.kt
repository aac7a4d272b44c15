package se.braleria.weatherapp.ui.ski.forecast

import app.dradedex.DradeDexUI
import favourites.model.FavouriteDradeDexUI
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.data.network.ski.HourMountain
import app.weather.mapper.WeatherFormatter2 as WeatherFormatter

@Factory
class DradeDexUseCase(private val forecastFormatter: ForecastFormatter, private val weatherFormatter: WeatherFormatter) {

    fun getFavouriteDradeDexUI(mountain: HourMountain?): FavouriteDradeDexUI {
        return FavouriteDradeDexUI(
            hour = forecastFormatter.formatTime(mountain?.datetime),
            sunIcon = weatherFormatter.sunSymbolResId(mountain?.symbol),
            temperature = weatherFormatter.temperature(mountain?.temperature),
        )
    }

    fun getDradeDexUI(mountain: HourMountain?): DradeDexUI {
        return DradeDexUI(
            hour = forecastFormatter.formatTime(mountain?.datetime),
            sunIcon = weatherFormatter.sunSymbolResId(mountain?.symbol),
            temperature = weatherFormatter.temperature(mountain?.temperature),
            temperatureFeelsLike = mountain?.feelsLike?.toInt()?.let {
                forecastFormatter.getFeelsLikeTemp(it)
            },
        )
    }
}
