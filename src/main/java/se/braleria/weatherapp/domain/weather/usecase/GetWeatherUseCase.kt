/*
 * Fetches the weather for one place by passing the request's id, coordinates and refresh flag
 * unchanged to the weather repository on the IO dispatcher, then wraps the result in a Response.
 * Each call makes exactly one repository call, and no state is kept between calls.
 */
package se.braleria.weatherapp.domain.weather.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import weather.model.Weather

@Factory
class GetWeatherUseCase(
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2,
) {
    suspend fun execute(requestParam: RequestParam): Response =
        withContext(dispatcherProvider.io) {
            with(requestParam) {
                val weather =
                    weatherRepository.getWeather(
                        placeId = placeId,
                        latitude = latitude,
                        longitude = longitude,
                        forceRefresh = forceRefresh,
                    )
                Response(
                    weather = weather,
                )
            }
        }

    /**
     * forceRefresh defaults to false, so callers that leave it out never ask the repository for a
     * forced refresh.
     */
    data class RequestParam(
        val placeId: String,
        val latitude: Double,
        val longitude: Double,
        val forceRefresh: Boolean = false,
    )

    data class Response(
        val weather: Weather,
    )
}
