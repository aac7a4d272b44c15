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
        name: String,
        category: PlaceCategory,
        limit: Int?,
    ): Place? {
        placeByName.withLock {
            val placeDto = remoteDataSource.getPlaceByCountryRegionName(
                country = country,
                region = region,
                name = name,
                category = category,
                limit = limit,
            )
            return placeDto?.let { toModel(it) }
        }
    }

    override suspend fun getPlaceById(id: String, refresh: Boolean): Place? {
        placeByIdMutex.withLock {
            if (refresh) localDataSource.clearPlace(id)

            localDataSource.getPlaceById(id)?.let { cachedPlace ->
                AppLogger
                    .tag("PlaceRepository")
                    .log("Place $id returned from cache.")
                return toModel(cachedPlace)
            }

            val fetchedPlace = remoteDataSource.getPlaceById(id) ?: return null
            AppLogger
                .tag("PlaceRepository")
                .log("Place $id fetched and cached.")
            localDataSource.savePlace(fetchedPlace)
            return toModel(fetchedPlace)
        }
    }

    override suspend fun getPlaceByLatLon(lat: Double, lon: Double, refresh: Boolean): Place? {
        placeByLatLon.withLock {
            val coordinates = Coordinates2(lat = lat, lon = lon)
            if (refresh) localDataSource.clearPlace(coordinates)

            localDataSource.getPlaceByLatLon(lat, lon)?.let { cachedPlace ->
                AppLogger
                    .tag("PlaceRepository")
                    .log("Place ${cachedPlace.id} returned from cache.")
                return toModel(cachedPlace)
            }
            val fetchedPlace = remoteDataSource.getPlaceByLatLon(lat, lon) ?: return null

            AppLogger
                .tag("PlaceRepository")
                .log("Place ${fetchedPlace.id} fetched and cached.")
            localDataSource.savePlace(fetchedPlace, coordinates)
            return toModel(fetchedPlace)
        }
    }

    override suspend fun listPlacesByCategory(lat: Double, lon: Double, category: PlaceCategory) =
        remoteDataSource
            .listPlacesByCategory(lat, lon, category)
            .map { toModel(it) }

    override suspend fun listPopularPlaces(category: PlaceCategory, query: String?) =
        remoteDataSource
            .listPopularPlaces(category, query)
            .map { toModel(it) }

    override suspend fun search(query: String, category: PlaceCategory, limit: Int, ids: List<String>) =
        remoteDataSource
            .search(query, category, limit, ids)
            .map { toModel(it) }
}
