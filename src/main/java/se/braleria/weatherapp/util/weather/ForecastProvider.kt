/*
 * Turns stored places and ready-made day and hour weather models into the screen models of the
 * forecast views. Loading a favourite place goes through the place repository and then the
 * forecast use case. All other methods load nothing and only map what they are given. Time
 * formatting is delegated to the forecast formatter, while units, icons and no-data texts come
 * from the weather formatter, and no state is kept between calls.
 */
package se.braleria.weatherapp.util.weather

import app.model.ForecastThreeHours as ForecastThreeHoursUI
import time.TimeParser
import org.koin.core.annotation.Single
import ro.DayWeatherRepository
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.weather.usecase.GetForecastUseCase
import se.braleria.weatherapp.util.weather.model.ForecastDayDetailsUI
import se.braleria.weatherapp.util.weather.model.ForecastDayUI
import se.braleria.weatherapp.util.weather.model.ForecastHour
import se.braleria.weatherapp.util.weather.model.ForecastHourDetails
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularDayUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI
import app.weather.mapper.PrecipitationUnit
import app.weather.mapper.WeatherFormatter2
import app.weather.mapper.toForecastDayDetailsUI
import app.weather.mapper.toForecastDayUI
import java.util.Locale

@Single(binds = [DayWeatherRepository::class])
class ForecastProvider(
    private val forecastFormatter: ForecastFormatter2
, private val weatherFormatter: WeatherFormatter2
, private val placeRepository: PlaceRepositoryContract.Repository
, private val getForecastUseCase: GetForecastUseCase
, private val timeParser: TimeParser
) : DayWeatherRepository {

    override suspend fun forecastForFavouritePlace(
        placeId: String,
        withDetails: Boolean
    ): ForecastData? {
        // A missing place is reported by throwing rather than by returning null, so a null result
        // here only means the use case produced no data.
        val place = placeRepository.getPlaceById(placeId)
            ?: throw PlaceRepositoryContract.MissingPlaceException(placeId)
        // The request is never marked as the current location, and withDetails is passed on as the
        // force-refresh flag.
        val request = GetForecastUseCase.RequestParams(place, isCurrentLocation = false, forceRefresh = withDetails)
        val value = getForecastUseCase.execute(request)
        return value.data
    }

    override fun getDayDetailsForecast(day: WeatherRegularDayUI): ForecastDayDetailsUI =
        day.toForecastDayDetailsUI(weatherFormatter, forecastFormatter, timeParser)

    override fun getDayForecast(day: WeatherRegularDayUI): ForecastDayUI =
        day.toForecastDayUI(forecastFormatter, weatherFormatter)

    /**
     * Detail row for one hour: precipitation carries the millimetre unit, missing values become
     * the weather formatter's no-data texts, and the feels-like text gets its first letter
     * title-cased in the device's default locale.
     */
    override fun getHourDetailsForecast(hour: WeatherRegularHourUI): ForecastHourDetails =
        ForecastHourDetails(
            hour = forecastFormatter.formatTime(hour.time),
            sunSymbolResId = weatherFormatter.sunSymbolResId(hour.sunSymbol),
            maxTemp = weatherFormatter.temperature(hour.temperature),
            feelsLikeTemp = hour.feelsLike?.let {
                // The feels-like value is cut to a whole number with toInt() before formatting,
                // and a null value leaves feelsLikeTemp null rather than a placeholder.
                forecastFormatter.getFeelsLikeTemp(it.toInt())
                    .replaceFirstChar { first -> first.titlecase(Locale.getDefault()) }
            },
            description = hour.symbolDescription,
            precipitation = weatherFormatter.precipitationValue(
                hour.precipitation,
                hour.precipitationFeelsLike,
                PrecipitationUnit.MM,
            ),
            precipitationProbability = weatherFormatter.precipitationProbability(
                hour.precipitationProbability,
                hour.precipitationProbabilityDescription,
            ),
            wind = weatherFormatter.windWithDirection(hour.windDirection, hour.windSpeed),
            windGust = weatherFormatter.hourWindGust(hour.windGust),
            thunderProbability = weatherFormatter.thunderProbability(
                hour.thunderProbability,
                hour.thunderProbabilityDescription),
            cloudiness = weatherFormatter.hourCloudiness(hour.cloudiness),
            humidity = weatherFormatter.hourHumidity(hour.humidity),
            pressure = weatherFormatter.hourPressure(hour.pressure),
            uvStrength = weatherFormatter.uvStrength(
                hour.uvStrength,
                hour.uvStrengthDescription,
            ),
        )

    /**
     * Unlike the detail row, precipitation has no unit and gets a colour attribute, wind is the
     * "speed (gust)" text, which is empty if either is missing, and the arrow angle is passed on
     * as a Float or null.
     */
    fun getHourForecast(hour: WeatherRegularHourUI): ForecastHour =
        ForecastHour(
            hour = forecastFormatter.formatTime(hour.time),
            sunSymbolResId = weatherFormatter.sunSymbolResId(hour.sunSymbol),
            temperature = weatherFormatter.temperature(hour.temperature),
            feelsLike = weatherFormatter.temperature(hour.feelsLike),
            precipitation = weatherFormatter.precipitationValue(
                hour.precipitation,
                hour.precipitationFeelsLike,
                PrecipitationUnit.NONE,
            ),
            precipitationColorAttr = weatherFormatter.precipitationColorAttr(
                hour.precipitation,
                hour.precipitationFeelsLike,
            ),
            wind = weatherFormatter.hourWind(hour.windSpeed, hour.windGust),
            windDirection = hour.windDirectionAngle?.toFloat(),
        )

    /**
     * Samples the upcoming steps at positions 0, 2 and 5 of the combined hour lists of the first
     * two days.
     */
    override fun getThreeHoursForecast(weather: WeatherRegularUI): ForecastThreeHoursUI {
        val day1 = weather.days.getOrNull(0)
        val day2 = weather.days.getOrNull(1)
        val hours = mutableListOf<WeatherRegularHourUI>()
        // Both days are joined so the later samples can reach into the next day, and a missing day
        // simply adds nothing.
        day1?.hours?.let(hours::addAll)
        day2?.hours?.let(hours::addAll)
        hours.removeAll { it.sunEventType != null } // a sun event's step has no forecast
        // Indexing happens after removal, so positions count only forecast steps. With four steps
        // left, h6 is null, which yields the fallback icon and the no-temperature text for that
        // slot.
        val h1 = hours.getOrNull(0)
        val h3 = hours.getOrNull(2)
        val h6 = hours.getOrNull(5)
        return ForecastThreeHoursUI(
            sunIcons = Triple(
                weatherFormatter.sunSymbolResId(h1?.sunSymbol),
                weatherFormatter.sunSymbolResId(h3?.sunSymbol),
                weatherFormatter.sunSymbolResId(h6?.sunSymbol),
            ),
            temperatures = Triple(
                weatherFormatter.temperature(h1?.temperature),
                weatherFormatter.temperature(h3?.temperature),
                weatherFormatter.temperature(h6?.temperature),
            ),
            futureHours = Pair(
                forecastFormatter.formatTime(h3?.time),
                forecastFormatter.formatTime(h6?.time),
            ),
        )
    }
}
