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

	override suspend fun listGolfPlaces(
		colorScheme: NetworkContract.Repository.ColorScheme,
		topLeftCoordinates: Coordinates?,
		bottomRightCoordinates: Coordinates?
	): GolfListDto = api.listGolfPlaces(
		colorscheme = colorScheme.value,
		sharedLat = topLeftCoordinates?.latitude,
		sharedLon = topLeftCoordinates?.longitude,
		savedLat = bottomRightCoordinates?.latitude,
		savedLon = bottomRightCoordinates?.longitude
	)

	override suspend fun searchGolfPlaces(query: String): GolfPlacesSearchedDto = api.searchGolfPlaces(
		query = query
	)

	override suspend fun searchRegularGolfPlaces(searchCriteria: String): GolfRegularPlacesSearchedDto = api.searchRegularGolfPlaces(
		query = searchCriteria
	)
}
