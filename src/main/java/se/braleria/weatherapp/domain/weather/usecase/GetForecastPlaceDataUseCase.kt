/*
 * Builds the weather data for one place by combining the place itself with three parts that are
 * fetched separately: the saved push place, season weather for the place's climate id, and whether
 * the place is a favourite in the cache. execute moves to the IO dispatcher and starts the three
 * lookups at the same time. Each lookup reports its own failure and falls back to null or false,
 * so one failing source never fails the whole result.
 */
package se.braleria.weatherapp.domain.weather.usecase

import app.place.Place
import app.prefs.ConsentRepository2 as ConsentRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import weather.model.WeatherPlaceData
import weather.model.WeatherPlaceData.PushPlace
import weather.model.WeatherPlaceData.SelectedPlace

/**
 * Koin builds a new instance each time this is injected.
 */
@Factory
class GetForecastPlaceDataUseCase(
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val networkRepository: NetworkContract.Repository,
    private val pushSettingsRepository: ConsentRepository,
    private val cacheRepository: CacheContract.Repository,
    private val localeProvider: LocaleProvider,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider,
) {

    data class RequestParams(
        val place: Place,
        val isCurrentLocation: Boolean,
    )

    data class Response(
        val placeData: WeatherPlaceData,
    )

    suspend fun execute(params: RequestParams): Response {
        return withContext(dispatcherProvider.io) {
            // coroutineScope makes the three async blocks children of this call, so it returns
            // only after all of them have finished.
            coroutineScope {
                // Each part is loaded in parallel; failures are reported and replaced by a default value.
                val pushPlaceDeferred = async {
                    try {
                        getPushPlace()
                    } catch (error: Exception) {
                        errorReporter.report(error)
                        null
                    }
                }

                val travelPlaceDeferred = async {
                    try {
                        networkRepository.seasonWeather(params.place.climateId)
                    } catch (error: Exception) {
                        errorReporter.report(error)
                        null
                    }
                }

                val isFavouriteDeferred = async {
                    try {
                        cacheRepository.isPlaceFavourite(placeId = params.place.id)
                    } catch (error: Exception) {
                        errorReporter.report(error)
                        false
                    }
                }

                // The name is checked with requireNotNull outside any try block, so a place with a
                // null name throws to the caller instead of being reported and replaced.
                val selectedPlace = params.place.toSelectedPlace(params.isCurrentLocation)
                val pushPlace = pushPlaceDeferred.await()
                val travelPlace = travelPlaceDeferred.await()
                val isFavourite = isFavouriteDeferred.await()

                val placeData = WeatherPlaceData(
                    selectedPlace = selectedPlace,
                    pushPlace = pushPlace,
                    travelPlace = travelPlace,
                    isFavourite = isFavourite
                )

                Response(placeData = placeData)
            }
        }
    }

    private suspend fun getPushPlace(): PushPlace? {
        // A missing push place id and an unknown place id both give null, the same result as
        // having no push place.
        val pushPlaceId = pushSettingsRepository.getPushPlaceId() ?: return null
        val place = placeRepository.getPlaceById(pushPlaceId) ?: return null

        // A saved push place whose country code is not the Swedish one is dropped, and the result
        // is null.
        return if (place.countryCode == localeProvider.swedishCountryCode) {
            place.toWeatherPlacePush()
        } else {
            null
        }
    }

    /**
     * Copies the place fields across, turning type into its value and coordinates into separate
     * latitude and longitude.
     */
    private fun Place.toSelectedPlace(isCurrentLocation: Boolean): SelectedPlace {
        return SelectedPlace(
            id = id,
            type = type.id,
            name = requireNotNull(name),
            region = region,
            country = country,
            countryCode = countryCode,
            continent = continent,
            pollenStationId = pollenStationId,
            skiReportId = skiReportId,
            swimReportId = swimReportId,
            latitude = coordinates.latitude,
            longitude = coordinates.longitude,
            isCurrentLocation = isCurrentLocation,
        )
    }

    /**
     * Only id, name, region and country are carried into the push place.
     */
    private fun Place.toWeatherPlacePush(): PushPlace {
        return PushPlace(id = id, name = name, region = region, country = country)
    }
}
