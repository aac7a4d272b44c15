/*
 * Shapes one place's forecast for the screens. Only the favourite lookup suspends and may give
 * null. The other methods turn an already loaded day, hour or whole forecast into a screen model
 * without suspending.
 */
package ro

import app.model.ForecastThreeHours
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.weather.model.ForecastDayDetailsUI
import se.braleria.weatherapp.util.weather.model.ForecastDayUI
import se.braleria.weatherapp.util.weather.model.ForecastHourDetails
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularDayUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI

/** The forecast of one place, shaped for the day, hour and favourite screens. */
interface DayWeatherRepository {
    suspend fun forecastForFavouritePlace(placeId: String, withDetails: Boolean): ForecastData?

    fun getDayDetailsForecast(day: WeatherRegularDayUI): ForecastDayDetailsUI

    fun getDayForecast(day: WeatherRegularDayUI): ForecastDayUI

    fun getHourDetailsForecast(hour: WeatherRegularHourUI): ForecastHourDetails

    /**
     * Takes the whole regular forecast, not one day or hour.
     */
    fun getThreeHoursForecast(weather: WeatherRegularUI): ForecastThreeHours
}
