/*
 * Turns place lookups into activity-index models. Nearest places use the device's current
 * location, popular places use a coordinates string from the caller, and search wraps its results
 * in IndexData. All three pass the call to the place repository and convert each place with
 * toActivityModel. Nearest-place lookups give an empty list when no location is found instead of
 * failing. Search reports an empty result, or any thrown exception, through IndexData's error
 * field instead of throwing.
 */
package se.braleria.weatherapp.data.repository.index

import index.IndexContract
import app.mapping.activity.toActivityModel
import kotlinx.coroutines.coroutineScope
import org.koin.core.annotation.Single
import places.index.IndexPlace
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.index.IndexData
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository

/**
 * Registered as a single Koin instance bound to IndexContract, so callers get it through
 * that interface.
 */
@Single(binds = [IndexContract::class])
class IndexRepository(
    private val placeRepository: se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract.Repository,
    private val locationRepository: LocationProvider
) : IndexContract {

    /**
     * Any LocationResult other than Found gives an empty list, so callers cannot tell a missing
     * location from having no places nearby.
     */
    override suspend fun getNearestPlaces(
        placeCategory: PlaceRepositoryContract.PlaceCategory,
    ): List<IndexPlace> =
        locationRepository.getCurrentLocation(false).let { result ->
            when (result) {
                is LocationRepository.LocationResult.Found -> {
                    placeRepository.listPlacesByCategory(
                        latitude = result.latitude,
                        longitude = result.longitude,
                        category = placeCategory,
                    ).map { it.toActivityModel() }
                }

                else -> emptyList()
            }
        }

    /**
     * The coordinates string is passed through unparsed, and the device location is never
     * consulted here.
     */
    override suspend fun getPopularPlaces(
        coordinatesString: String?,
        placeCategory: PlaceRepositoryContract.PlaceCategory,
    ): List<IndexPlace> =
        placeRepository.listPopularPlaces(
            placeCategory = placeCategory,
            coordinatesString = coordinatesString,
        ).map { it.toActivityModel() }

    override suspend fun searchPlace(
        query: String,
        placeCategory: PlaceRepositoryContract.PlaceCategory,
    ): IndexData = coroutineScope {
        try {
            val places = placeRepository.search(
                searchPhrase = query,
                placeType = placeCategory,
            ).map { it.toActivityModel() }
            // An empty search becomes a SearchNotFoundException carrying the query, so callers see
            // an error instead of an empty searched list.
            if (places.isEmpty()) {
                return@coroutineScope IndexData(
                    error = NetworkContract.Repository.SearchNotFoundException(query),
                )
            }
            return@coroutineScope IndexData(
                searched = places,
            )
        } catch (e: Exception) {
            // Exceptions from the search call or from mapping end up here, so failures reach the
            // caller as data rather than propagating.
            return@coroutineScope IndexData(
                error = e,
            )
        }
    }
}
