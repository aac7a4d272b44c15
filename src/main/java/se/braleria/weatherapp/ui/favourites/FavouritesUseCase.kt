package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import favourites.model.FavouritePlaceData
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkResult

class FavouritesUseCase {

    fun collectSkiFavouriteUIState(
        favouritePlaceData: FavouritePlaceData,
        resourcesFlow: Flow<Triple<NetworkResult<*>, NetworkResult<*>, NetworkResult<*>>>
    ): Flow<FavouriteListItem> {
        return resourcesFlow.map { resources ->
            mapToSkiFavouriteUI(
                favouritePlaceData,
                resources.first,
                resources.second,
                resources.third
            )
        }
    }

    fun collectSwimFavouriteUIState(
        favouritePlaceData: FavouritePlaceData,
        resourcesFlow: Flow<Pair<NetworkResult<*>, NetworkResult<*>>>
    ): Flow<FavouriteListItem> {
        return resourcesFlow.map { resources ->
            mapToSwimFavouriteUI(
                favouritePlaceData,
                resources.first,
                resources.second
            )
        }
    }

    fun mapToSwimFavouriteUI(
        favouritePlaceData: FavouritePlaceData,
        swimResource: NetworkResult<*>,
        forecastResource: NetworkResult<*>
    ): FavouriteListItem {
        return when {
            forecastResource !is NetworkResult.Success ->
                FavouriteListItem.Regular(
                    state = ResourceState.Error(
                        FavouritesError.RegularPlace(
                            favouritePlaceData = favouritePlaceData,
                            placeName = favouritePlaceData.favouriteTuple.title
                        )
                    ),
                    data = favouritePlaceData
                )

            swimResource is NetworkResult.Success ->
                FavouriteListItem.Swim(
                    state = ResourceState.Success,
                    data = favouritePlaceData
                )

            else ->
                FavouriteListItem.Regular(
                    state = ResourceState.Success,
                    data = favouritePlaceData
                )
        }
    }

    fun mapToSkiFavouriteUI(
        favouritePlaceData: FavouritePlaceData,
        openingHoursResource: NetworkResult<*>,
        forecastResource: NetworkResult<*>,
        skiVenueResource: NetworkResult<*>
    ): FavouriteListItem {
        return when {
            forecastResource !is NetworkResult.Success ->
                FavouriteListItem.Regular(
                    state = ResourceState.Error(
                        FavouritesError.RegularPlace(
                            favouritePlaceData = favouritePlaceData,
                            placeName = favouritePlaceData.favouriteTuple.title
                        )
                    ),
                    data = favouritePlaceData
                )

            openingHoursResource is NetworkResult.Success ->
                FavouriteListItem.SkiOpened(
                    state = ResourceState.Success,
                    data = favouritePlaceData
                )

            skiVenueResource is NetworkResult.Success ->
                FavouriteListItem.SkiClosed(
                    state = ResourceState.Success,
                    data = favouritePlaceData
                )

            else ->
                FavouriteListItem.Regular(
                    state = ResourceState.Success,
                    data = favouritePlaceData
                )
        }
    }

}
