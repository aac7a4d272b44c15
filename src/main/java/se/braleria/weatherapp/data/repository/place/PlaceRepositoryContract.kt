/*
 * Declares the place repository's API. Repository returns domain Place objects, while
 * RemoteDataSource and LocalDataSource deal in raw PlaceDto objects, which the mappers turn into
 * Place. The contract also holds the integer place-type codes, the category strings, the
 * exceptions for failed lookups, and a helper that drops DTOs without an id.
 */
package se.braleria.weatherapp.data.repository.place

import app.place.Place
import geo.Coordinates2
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.forecast.PlaceDto

interface PlaceRepositoryContract {

    /**
     * The Int overload of findPlaceType in the mapper reads these codes back as enum values, so
     * the two must stay in step.
     */
    object PlaceType {
        const val REGULAR = 0
        const val SKI = 1
        const val SWIM = 2
        const val GOLF = 3
    }

    /**
     * value holds the lowercase string form of each category.
     */
    enum class PlaceCategory(val value: String) {
        All("all"),
        Swim("swim"),
        Ski("ski")
    }

    /**
     * Each exception carries the query that failed, and being a data class, two instances with the
     * same query are equal.
     */
    data class MissingPollenStationException(val query: String) : RuntimeException("MissingPollenStationException($query)")

    data class MissingSwimReportException(val query: String) : RuntimeException("MissingSwimReportException($query)")

    data class MissingPlaceException(val query: String) : RuntimeException("MissingPlaceException($query)") {
        /**
         * Builds the query text from a position, so (59.3, 18.0) gives "coordinates=59.3, 18.0".
         */
        constructor(latitude: Double, longitude: Double) : this("coordinates=$latitude, $longitude")
    }

    interface Repository {

        suspend fun search(
            searchPhrase: String,
            placeType: PlaceCategory,
            limit: Int = NetworkContract.PageSize.Search.value,
            list: List<String>? = null
        ): List<Place>
        /**
         * Lookups return null when no place is found. The refresh and forcePlaceUpdateIfAround
         * flags default to false.
         */
        suspend fun getPlaceByLatLon(latitude: Double, longitude: Double, refresh: Boolean = false): Place?
        suspend fun getPlaceById(placeId: String, forcePlaceUpdateIfAround: Boolean = false): Place?
        suspend fun listPopularPlaces(placeCategory: PlaceCategory, coordinatesString: String? = null): List<Place>
        suspend fun listPlacesByCategory(
            latitude: Double,
            longitude: Double,
            category: PlaceCategory
        ): List<Place>

        suspend fun getPlaceByCountryRegionName(
            country: String,
            region: String,
            placeName: String,
            placeCategory: PlaceCategory? = null,
            limit: Int? = null
        ): Place?

    }

    interface RemoteDataSource {

        suspend fun search(
            query: String,
            category: PlaceCategory,
            pageSize: Int,
            tags: List<String>?
        ): List<PlaceDto>

        suspend fun listPlacesByCategory(
            latitude: Double,
            longitude: Double,
            category: PlaceCategory
        ): List<PlaceDto>

        suspend fun getPlaceByLatLon(latitude: Double, longitude: Double): PlaceDto?
        suspend fun getPlaceById(id: String): PlaceDto?
        suspend fun listPopularPlaces(category: PlaceCategory, region: String? = null): List<PlaceDto>
        suspend fun getPlaceByCountryRegionName(
            country: String,
            region: String,
            name: String,
            category: PlaceCategory?,
            count: Int?
        ): PlaceDto?
    }

    interface LocalDataSource {
        /**
         * Coordinates are passed apart from the DTO and may be null. clearPlace removes an entry
         * either by id or by position.
         */
        suspend fun savePlace(dto: PlaceDto, coordinates: Coordinates2? = null)
        suspend fun getPlaceByLatLon(latitude: Double, longitude: Double): PlaceDto?
        suspend fun getPlaceById(id: String): PlaceDto?

        suspend fun clearPlace(id: String)
        suspend fun clearPlace(coordinates: Coordinates2)
    }


    /**
     * filterPlaces keeps the list order and drops DTOs whose id is null, empty or whitespace only,
     * such as "  ". Such DTOs would otherwise fail the id check in PlaceDto.toModel.
     */
    companion object {
        /**
         * Log tag for the place repository.
         */
        const val TAG = "PlaceRepository"

        // Drops places that have no usable id
        fun filterPlaces(places: List<PlaceDto>) =
            places.filter { placeDto ->
                placeDto.id?.isNotBlank() ?: false
            }
    }
}
