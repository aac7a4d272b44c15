/*
 * Caches place DTOs in memory, keyed by place id. Each entry expires after a configured number of
 * minutes, and places can also be found by coordinates within a set distance. savePlace stamps
 * each snapshot with the provider's current time. Both getters check that age when they read and
 * evict stale entries. Coordinate lookups and clearing by coordinates both go through
 * findSnapshot.
 */
package se.braleria.weatherapp.data.repository.place.datasource

import date.DateProvider
import geo.Coordinates2 as Coordinates
import se.braleria.weatherapp.data.network.forecast.PlaceDto
import se.braleria.weatherapp.data.repository.isOlderThan
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import java.util.Date

class PlaceInMemoryLocalDataSource(
    private val config: Config = Config(),
    private val dateProvider: DateProvider = DateProvider { Date() }
) : PlaceRepositoryContract.LocalDataSource {
    data class Config(
        val placeTTLInMinutes: Int = 60,
        val closeEnoughDistanceInMeters: Int = 1_000
    )

    private val placeCache: HashMap<String, PlaceSnapshot> = HashMap()

    override suspend fun savePlace(dto: PlaceDto, requestedCoordinates: Coordinates?) {
        /**
         * A DTO without an id is not stored, because the map is keyed by id. Saving an id again
         * replaces the old snapshot and resets its age.
         */
        val placeId = dto.id ?: return
        placeCache[placeId] = PlaceSnapshot(
            place = dto,
            createdAt = dateProvider(),
            requestedCoordinates = requestedCoordinates
        )
    }

    override suspend fun clearPlace(id: String) {
        placeCache.remove(id)
    }

    override suspend fun clearPlace(coordinates: Coordinates) {
        // Nothing is removed when no snapshot lies within range or the matched place has no id.
        val snapshot = findSnapshot(coordinates) ?: return
        val placeId = snapshot.place.id ?: return
        clearPlace(placeId)
    }

    override suspend fun getPlaceById(placeId: String): PlaceDto? {
        val snapshot = placeCache[placeId] ?: return null

        // Expiry is only checked here, on read, so a stale entry stays in the map until it is
        // asked for, then is removed and reported as missing.
        return if (snapshot.createdAt.isOlderThan(config.placeTTLInMinutes, dateProvider)) {
            clearPlace(placeId)
            null
        } else {
            snapshot.place
        }
    }

    override suspend fun getPlaceByLatLon(lat: Double, lon: Double): PlaceDto? {
        val snapshot = findSnapshot(Coordinates(lat, lon)) ?: return null

        return if (snapshot.createdAt.isOlderThan(config.placeTTLInMinutes, dateProvider)) {
            // A stale snapshot whose place has no id stays in the map; null is returned either
            // way.
            snapshot.place.id?.let { placeId ->
                clearPlace(placeId)
            }
            null
        } else {
            snapshot.place
        }
    }

    // Matches a cached place either by the coordinates it was requested with or by its own coordinates
    private fun findSnapshot(coordinates: Coordinates): PlaceSnapshot? =
        placeCache.values
            .flatMap { snapshot ->
                listOf(
                    snapshot to snapshot.requestedCoordinates,
                    snapshot to toCoordinates(snapshot.place)
                )
            }
            .firstNotNullOfOrNull { (snapshot, snapshotCoordinates) ->
                snapshot.takeIf {
                    // The first pair in map iteration order wins, not the nearest. With the
                    // default 1_000, a distance of 800 matches and 1_200 does not.
                    snapshotCoordinates != null &&
                        snapshotCoordinates.distanceTo(coordinates) <= config.closeEnoughDistanceInMeters
                }
            }

    private fun toCoordinates(place: PlaceDto): Coordinates? {
        // A missing part gives null, so such a place can only match by its requested coordinates.
        val coordinates = place.coordinates ?: return null
        val lat = coordinates.lat ?: return null
        val lon = coordinates.lon ?: return null
        return Coordinates(lat.toDouble(), lon.toDouble())
    }

    // Holds the DTO together with the time it was saved, used for expiry, and the coordinates it
    // was requested with, which may differ from the place's own.
    private data class PlaceSnapshot(
        val place: PlaceDto,
        val createdAt: Date,
        val requestedCoordinates: Coordinates? = null
    )
}
