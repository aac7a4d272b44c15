/*
 * Fetches golf data from the app's network API. Each method makes one suspend call on AppApi and
 * passes along the color scheme's value, coordinates split into latitude and longitude, or the
 * query text. Nothing here catches errors, so failures from the API reach the caller unchanged.
 */
package se.braleria.weatherapp.data.repository.golf.datasource

import geo.Coordinates2 as Coordinates
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.golf.GolfDetailsPlaceDto
import se.braleria.weatherapp.data.network.golf.GolfListDto
import se.braleria.weatherapp.data.network.golf.GolfPlacesSearchedDto
import se.braleria.weatherapp.data.network.golf.GolfRegularPlacesSearchedDto
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Single(binds = [GolfRepositoryContract.RemoteDataSource::class])
class GolfRemoteDataSource(
	private val api: NetworkContract.AppApi
) : GolfRepositoryContract.RemoteDataSource {

	override suspend fun getGolfPlaceDetails(
		colorScheme: NetworkContract.Repository.ColorScheme,
		coordinates: Coordinates
	): GolfDetailsPlaceDto = api.getGolfPlaceDetails(
		colorscheme = colorScheme.value,
		lat = coordinates.latitude,
		lng = coordinates.longitude
	)

	/**
	 * Both locations are optional. A null location sends null for both its latitude and its
	 * longitude.
	 */
	override suspend fun listGolfPlaces(
		colorScheme: NetworkContract.Repository.ColorScheme,
		sharedLocation: Coordinates?,
		savedLocation: Coordinates?
	): GolfListDto = api.listGolfPlaces(
		colorscheme = colorScheme.value,
		sharedLat = sharedLocation?.latitude,
		sharedLon = sharedLocation?.longitude,
		savedLat = savedLocation?.latitude,
		savedLon = savedLocation?.longitude
	)

	/**
	 * The query is passed as given, with no trimming or empty check.
	 */
	override suspend fun searchGolfPlaces(query: String): GolfPlacesSearchedDto = api.searchGolfPlaces(
		query = query
	)

	override suspend fun searchRegularGolfPlaces(query: String): GolfRegularPlacesSearchedDto = api.searchRegularGolfPlaces(
		query = query
	)
}
