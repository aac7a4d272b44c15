/*
 * Forwards swim list and search requests straight to AppApi and returns its DTOs without changing
 * them. The only work done here is turning the ColorScheme into its value and splitting the
 * optional coordinates into separate latitude and longitude arguments.
 */
package se.braleria.weatherapp.data.repository.swim.datasource

import geo.Coordinates2 as Coordinates
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract.AppApi
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.network.swim.SwimListDto
import se.braleria.weatherapp.data.network.swim.SwimPlacesSearchedDto
import se.braleria.weatherapp.data.network.swim.SwimRegularPlacesSearchedDto
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract

@Single(binds = [SwimRepositoryContract.RemoteDataSource::class])
class SwimRemoteDataSource(private val api: AppApi) : SwimRepositoryContract.RemoteDataSource {
    /**
     * The device's coordinates go to the shared parameters and the chosen swim location goes to
     * the saved ones. A null on either side sends null for both of its values.
     */
    override suspend fun listSwimPlaces(
        colorScheme: ColorScheme,
        myCoordinates: Coordinates?,
        swimLocation: Coordinates?
    ): SwimListDto =
        api.listSwimPlaces(
            colorscheme = colorScheme.value,
            sharedLat = myCoordinates?.latitude,
            sharedLon = myCoordinates?.longitude,
            savedLat = swimLocation?.latitude,
            savedLon = swimLocation?.longitude,
        )

    /**
     * The query text is passed on unchanged, and regular searches use their own endpoint and DTO
     * type.
     */
    override suspend fun searchRegularSwimPlaces(query: String): SwimRegularPlacesSearchedDto =
        api.searchRegularSwimPlaces(query)

    override suspend fun searchSwimPlaces(search: String): SwimPlacesSearchedDto =
        api.searchSwimPlaces(search)
}
