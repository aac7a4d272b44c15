/*
 * Loads a place and its forecast on the IO dispatcher, then picks the combo day whose day string
 * equals the requested one and returns its steps, the combo's last update time and the place.
 * Unlike the day list, it reads the raw forecast combo without mapping it by place. A missing
 * place throws, while a missing day gives an empty result that still carries the place.
 */
package se.braleria.weatherapp.ui.combo.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import app.place.Place
import se.braleria.weatherapp.data.network.weather.combo.ComboWeatherStepDto
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract

@Factory
class ListComboStepsUseCase(
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2,
) {
    suspend fun execute(param: RequestParam): Response {
        return withContext(dispatcherProvider.io) {
            val place = placeRepository.getPlaceById(
                placeId = param.placeId,
                forcePlaceUpdateIfAround = param.forceRefresh
            ) ?: throw ListComboDaysUseCase.PlaceNotFoundException(param.placeId)

            val forecast = weatherRepository.getWeather(
                placeId = place.id,
                latitude = place.coordinates.latitude,
                longitude = place.coordinates.longitude,
                forceRefresh = param.forceRefresh,
            )

            val combo = forecast.combo
            // Matching is exact string equality, and if several days match, the first one wins.
            val comboDay = combo.days.firstOrNull { it.midnight == param.day }
            // No matching day or no steps: empty steps without update time
            val steps = comboDay?.steps ?: return@withContext Response(
                place = place
            )

            Response(
                steps = steps,
                lastUpdateTime = combo.lastUpdateTime,
                place = place
            )
        }
    }

    data class RequestParam(
        val placeId: String,
        val day: String,
        val forceRefresh: Boolean
    )

    data class Response(
        val steps: List<ComboWeatherStepDto> = emptyList(),
        val lastUpdateTime: String? = null,
        val place: Place
    )
}
