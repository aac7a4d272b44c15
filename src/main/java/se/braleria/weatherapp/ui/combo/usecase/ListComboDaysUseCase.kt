/*
 * Loads a place and its weather forecast on the IO dispatcher, then maps the forecast's combo data
 * with that place. Each combo day becomes a ComboDay holding its midnight key plus a date and
 * weekday label formatted for the place's country. The same forceRefresh flag drives both the
 * place lookup and the weather fetch. A missing place throws instead of returning an empty result.
 */
package se.braleria.weatherapp.ui.combo.usecase

import combo.ComboDay
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import kotlinx.coroutines.withContext
import app.weather.mapper.toComboUiWithPlace
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract

@Factory
class ListComboDaysUseCase(
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val forecastFormatter: ForecastFormatter2,
    private val dispatcherProvider: DispatcherProvider2,
) {
    suspend fun execute(param: RequestParam): Response {
        return withContext(dispatcherProvider.io) {
            val place = placeRepository.getPlaceById(
                placeId = param.placeId,
                forcePlaceUpdateIfAround = param.forceRefresh
            ) ?: throw PlaceRepositoryContract.MissingPlaceException(param.placeId)


            val forecast = weatherRepository.getWeather(
                placeId = place.id,
                latitude = place.coordinates.latitude,
                longitude = place.coordinates.longitude,
                forceRefresh = param.forceRefresh
            )

            val combo = forecast.combo.toComboUiWithPlace(place)

            val days = combo.comboDays.map {
                // midnight serves both as the ComboDay's day key and as the input to both
                // formatters, so the label and the key describe the same day.
                val date = it.midnight
                val countryCode = combo.comboPlace.placeTimeZone
                ComboDay(
                    day = date,
                    date = forecastFormatter.getComboDayDate(date, countryCode),
                    label = forecastFormatter.getComboWeekdayName(date, countryCode),
                )
            }

            // The id is the mapped combo's hash code, so equal combo data always yields the same
            // id, while different data usually, though not always, changes it.
            Response(
                combo.hashCode(),
                days
            )
        }
    }

    data class Response(
        val id: Int,
        val days: List<ComboDay>
    )

    data class RequestParam(
        val placeId: String,
        val forceRefresh: Boolean
    )

    data class PlaceNotFoundException(
        private val placeId: String
    ) : Exception("Place not found for id: $placeId")

}
