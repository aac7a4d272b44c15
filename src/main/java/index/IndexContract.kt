package index

import places.index.IndexPlace
import se.braleria.weatherapp.data.network.index.IndexData
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract

/** Places for an activity index screen (ski): nearest, popular in a country, and search. */
interface IndexContract {
    suspend fun getNearestPlaces(placeCategory: PlaceRepositoryContract.PlaceCategory): List<IndexPlace>

    suspend fun getPopularPlaces(coordinatesString: String?, placeCategory: PlaceRepositoryContract.PlaceCategory): List<IndexPlace>

    suspend fun searchPlace(query: String, placeCategory: PlaceRepositoryContract.PlaceCategory): IndexData
}
