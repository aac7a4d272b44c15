/*
 * Serves places by id, coordinates, name, category, popularity and search phrase, converting each
 * remote result to a Place with toModel. Lookups by id and by coordinates check the local source
 * first and save any remote result to it, so a repeated lookup skips the remote call. A refresh
 * flag clears the entry first to force a fetch. A separate mutex per kind of single-place lookup
 * is held across both the cache check and the remote call, so lookups of one kind never overlap.
 */
package se.braleria.weatherapp.data.repository.place

import app.place.Place
import geo.Coordinates2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract.PlaceCategory

/**
 * Implementation of [PlaceRepositoryContract.Repository].
 *
 * Combines a [PlaceRepositoryContract.RemoteDataSource] and a [PlaceRepositoryContract.LocalDataSource]
 * to serve place data, caching places looked up by id or coordinates locally.
 * Handles mapping between DTOs and domain models.
 *
 * @property remoteDataSource Source for API interaction.
 * @property localDataSource Local cache of places.
 */
@Single(binds = [PlaceRepositoryContract.Repository::class])
class PlaceRepository(
    private val remoteDataSource: PlaceRepositoryContract.RemoteDataSource,
    private val localDataSource: PlaceRepositoryContract.LocalDataSource,
) : PlaceRepositoryContract.Repository {
    // One lock per kind of lookup, so lookups of the same kind run one at a time.
    private val placeByIdMutex = Mutex()
    private val placeByLatLon = Mutex()
    private val placeByName = Mutex()

    override suspend fun getPlaceByCountryRegionName(
        country: String,
        region: String,
        placeName: String,
        placeCategory: PlaceCategory?,
        limit: Int?,
    ): Place? {
        // Name lookups go only to the remote source and are never saved locally. Holding the lock
        // means a second name lookup waits for the first network call to finish.
        placeByName.withLock {
            val placeDto = remoteDataSource.getPlaceByCountryRegionName(
                country = country,
                region = region,
                name = placeName,
                category = placeCategory,
                count = limit,
            )
            return placeDto?.toModel()
        }
    }

    override suspend fun getPlaceById(placeId: String, forcePlaceUpdateIfAround: Boolean): Place? {
        val id = placeId
        placeByIdMutex.withLock {
            // Clearing first makes the cache check below miss, so the place is fetched again. If
            // the remote then returns null, the entry stays removed and null is returned.
            if (forcePlaceUpdateIfAround) localDataSource.clearPlace(id)

            localDataSource.getPlaceById(id)?.let { cachedPlace ->
                AppLogger
                    .tag("PlaceRepository")
                    .log("Place $id returned from cache.")
                return cachedPlace.toModel()
            }

            // A remote miss returns null without writing to the cache, so the next call for this
            // id asks the remote again.
            val fetchedPlace = remoteDataSource.getPlaceById(id) ?: return null
            AppLogger
                .tag("PlaceRepository")
                .log("Place $id fetched and cached.")
            localDataSource.savePlace(fetchedPlace)
            return fetchedPlace.toModel()
        }
    }

    override suspend fun getPlaceByLatLon(latitude: Double, longitude: Double, refresh: Boolean): Place? {
        val lat = latitude
        val lon = longitude
        placeByLatLon.withLock {
            val coordinates = Coordinates2(lat, lon)
            // With refresh set, the entry stored for these coordinates is dropped before the cache
            // check, forcing a remote fetch.
            if (refresh) localDataSource.clearPlace(coordinates)

            localDataSource.getPlaceByLatLon(lat, lon)?.let { cachedPlace ->
                AppLogger
                    .tag("PlaceRepository")
                    .log("Place ${cachedPlace.id} returned from cache.")
                return cachedPlace.toModel()
            }
            val fetchedPlace = remoteDataSource.getPlaceByLatLon(lat, lon) ?: return null

            AppLogger
                .tag("PlaceRepository")
                .log("Place ${fetchedPlace.id} fetched and cached.")
            // Saved together with the requested coordinates, so a repeat lookup at the same
            // latitude and longitude can be answered from the local source.
            localDataSource.savePlace(fetchedPlace, coordinates)
            return fetchedPlace.toModel()
        }
    }

    /**
     * This and the two calls below take no lock and skip the local source, mapping each remote DTO
     * to a Place in the order the remote returns them.
     */
    override suspend fun listPlacesByCategory(latitude: Double, longitude: Double, category: PlaceCategory) =
        remoteDataSource
            .listPlacesByCategory(latitude, longitude, category)
            .map { it.toModel() }

    override suspend fun listPopularPlaces(placeCategory: PlaceCategory, coordinatesString: String?) =
        remoteDataSource
            .listPopularPlaces(placeCategory, coordinatesString)
            .map { it.toModel() }

    override suspend fun search(searchPhrase: String, placeType: PlaceCategory, limit: Int, list: List<String>?) =
        remoteDataSource
            .search(searchPhrase, placeType, limit, list)
            .map { it.toModel() }
}
