/*
 * Turns calls to the remote place API into single-place lookups and place lists for the place
 * repository. Each method makes one NetworkContract.Api request, runs the returned items through
 * PlaceRepositoryContract.filterPlaces, and then returns either the whole filtered list or only
 * its last entry. Categories are sent by their value field. Only getPlaceById catches
 * HttpException; the other methods let network errors reach the caller.
 */
package se.braleria.weatherapp.data.repository.place.datasource

import org.koin.core.annotation.Single
import retrofit2.HttpException
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.forecast.PlaceDto
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.toTruncatedString

/**
 * Fetches place data remotely
 */
@Single(binds = [PlaceRepositoryContract.RemoteDataSource::class])
class PlaceRemoteDataSource(private val api: NetworkContract.Api) :
    PlaceRepositoryContract.RemoteDataSource {

    override suspend fun getPlaceByCountryRegionName(
        country: String,
        region: String,
        name: String,
        category: PlaceRepositoryContract.PlaceCategory?,
        limit: Int?
    ): PlaceDto? {

        val networkResponse = api.placesByCountryRegionName(
            country = country,
            region = region,
            name = name,
            placeCategory = category?.value,
            pageSize = limit
        )

        val places = PlaceRepositoryContract.filterPlaces(networkResponse.items)
        // Returns null when filtering leaves no places, and keeps the last entry when several
        // remain.
        return places.lastOrNull()
    }

    override suspend fun getPlaceById(id: String): PlaceDto? {
        return try {
            val places = api.places(placeId = id).items.let { PlaceRepositoryContract.filterPlaces(it) }
            places?.lastOrNull()
        } catch (e: HttpException) {
            null
        }
    }

    override suspend fun getPlaceByLatLon(lat: Double, lon: Double): PlaceDto? {
        // Coordinates are sent as truncated strings here, while listPlacesByCategory passes the
        // raw Double values.
        val latS = lat.toTruncatedString()
        val lonS = lon.toTruncatedString()

        val networkResponse = api.places(latitude = latS, longitude = lonS)
        val places = PlaceRepositoryContract.filterPlaces(networkResponse.items)
        return places.lastOrNull()
    }

    override suspend fun listPlacesByCategory(lat: Double, lon: Double, category: PlaceRepositoryContract.PlaceCategory): List<PlaceDto> {
        val response = api.placesByCategory(
            latitude = lat,
            longitude = lon,
            placeCategory = category.value
        )
        return PlaceRepositoryContract.filterPlaces(response.items)
    }

    override suspend fun listPopularPlaces(
        category: PlaceRepositoryContract.PlaceCategory,
        countryCode: String?
    ): List<PlaceDto> {
        // A null countryCode selects the popular-places request without a country, and any other
        // value selects the country-scoped request.
        val response = if (countryCode == null) {
            api.popularPlaces(category = category.value)
        } else {
            api.popularPlacesInCountry(
                placeCountryCode = countryCode,
                category = category.value
            )
        }
        return PlaceRepositoryContract.filterPlaces(response.items)
    }

    override suspend fun search(
        query: String,
        category: PlaceRepositoryContract.PlaceCategory,
        radius: Int,
        countryCode: List<String>?
    ): List<PlaceDto> {
        // A null countryCode list is sent as an empty filterQuery list rather than being left out.
        val response = api.search(
            query = query,
            placeCategory = category.value,
            pageSize = radius,
            filterQuery = countryCode.orEmpty()
        )
        return PlaceRepositoryContract.filterPlaces(response.items)
    }
}
