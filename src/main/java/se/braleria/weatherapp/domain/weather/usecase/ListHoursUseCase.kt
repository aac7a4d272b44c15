/*
 * Resolves a stored place by id, loads its weather with the stored place's own coordinates, and
 * flattens the regular forecast's days into one list of steps. Days pass through two filters,
 * sun-event steps are removed, and a last per-step check drops hours that are already over, all on
 * the IO dispatcher.
 */
package se.braleria.weatherapp.domain.weather.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import app.weather.regular.WeatherRegularStep
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.data.network.weather.WeatherTimeDto as TimeDto

/**
 * ListHoursUseCase fetches the weather for a place and returns its upcoming hours,
 * optionally limited to the day given by the filter.
 */
@Factory
class ListHoursUseCase(
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val timeInspector: TimeInspector2,
    private val dispatcherProvider: DispatcherProvider2,
) {
    suspend fun execute(request: RequestParam): Response =
        withContext(dispatcherProvider.io) {
            // An unknown place id ends the call with MissingPlaceException instead of returning an
            // empty list.
            val place =
                placeRepository.getPlaceById(
                    request.placeId,
                ) ?: throw PlaceRepositoryContract.MissingPlaceException(request.placeId)

            val filterDate = request.filter?.datetime

            val weather =
                weatherRepository.getWeather(
                    placeId = place.id,
                    latitude = place.coordinates.latitude,
                    longitude = place.coordinates.longitude,
                )

            val lastUpdateTime = weather.regular.lastUpdateTime

            // A day whose time is null is dropped, because the let yields null and null == true is
            // false. Without a filter, every future day's steps are kept.
            val one =
                weather.regular.days
                    .filter { day -> day.time?.let { isInTheFuture(it) } == true }
                    .filter { day -> filterDate == null || timeInspector.isSameDay(day.time?.from, filterDate) }
                    .flatMap { day -> day.steps }

            val withoutSun = one.filter { it.hasNoSunEvent() }

            // The day filter only removes days that are fully over, so a day still in progress
            // needs this per-step check to drop the hours it has already passed.
            val hours = withoutSun.filter { isInTheFuture(it.time) }

            Response(
                lastUpdateTime = lastUpdateTime,
                hours = hours,
            )
        }

    /**
     * Judges by the end of the window, so a step from 10:00 to 11:00 still counts as future at
     * 10:30.
     */
    private fun isInTheFuture(time: TimeDto) = timeInspector.isInTheFuture(time.to)

    data class RequestParam(
        val placeId: String,
        val filter: RequestDayFilter?,
    )

    data class Response(
        val lastUpdateTime: String?,
        val hours: List<WeatherRegularStep>,
    )

    data class RequestDayFilter(
        val datetime: String,
    )
}
