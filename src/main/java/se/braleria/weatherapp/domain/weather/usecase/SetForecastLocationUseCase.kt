/*
 * Chooses the stored place that the forecast should follow and hands it to the weather repository
 * as the selected weather place. When no place is given or the current location is requested, null
 * is passed. Otherwise the selected place is matched among stored places by its coordinates, with
 * its id as the fallback.
 */
package se.braleria.weatherapp.domain.weather.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.koin.core.annotation.Factory
import app.place.SimplePlace
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract

@Factory
class SetForecastLocationUseCase(
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2,
) {
    companion object {
        private const val TAG = "Location"
    }

    suspend fun execute(params: RequestParams) {
        withContext(dispatcherProvider.io) {
            // Look up the stored place, by coordinates first and then by id.
            val found =
                if (params.selectedPlace == null || params.isCurrentLocation) {
                    null
                } else {
                    // This branch runs only with a non-null selectedPlace, but its coordinates may
                    // still be null, in which case the lat/lon lookup is skipped.
                    val coo: Coordinates? = params.selectedPlace!!.coordinates
                    val byLatLon =
                        if (coo != null) {
                            placeRepository.getPlaceByLatLon(
                                latitude = coo.latitude,
                                longitude = coo.longitude,
                            )
                        } else {
                            null
                        }

                    val byId =
                        byLatLon ?: placeRepository.getPlaceById(
                            placeId = params.selectedPlace!!.id,
                        )

                    byId
                }

            // The logged id is null both when no lookup ran and when neither lookup matched.
            AppLogger.withTag(TAG).debug("SetForecastLocationUseCase.found: ${found?.id}")

            // A selected place that matches no stored place is passed as null, the same as the
            // current-location case.
            weatherRepository.setSelectedWeatherPlace(place = found)
        }
    }

    data class RequestParams(
        val selectedPlace: SimplePlace?,
        val isCurrentLocation: Boolean,
    )
}
