/*
 * Supplies travel places from the network API as the remote data source for the travel repository.
 * Koin creates one instance and hands it out through the RemoteDataSource contract.
 */
package se.braleria.weatherapp.data.repository.travel.datasource

import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.travel.TravelRepositoryContract
import se.braleria.weatherapp.ui.travel.model.TravelPlace

/**
 * The scheme's value is passed as the colorscheme argument, and only the items list of the
 * response is returned.
 */
@Single(binds = [TravelRepositoryContract.RemoteDataSource::class])
class TravelRemoteDataSource(
    private val api: NetworkContract.Api,
) : TravelRepositoryContract.RemoteDataSource {

    // The first parameter of the API call keeps its default value
    override suspend fun fetchTravelPlaces(scheme: NetworkContract.Repository.ColorScheme): List<TravelPlace> =
        api.fetchTravelPlaces(colorscheme = scheme.value).items
}
