/*
 * Stores the user's chosen golf location and, when it is a named place rather than the device's
 * own position, also records it as a recent regular place. Both repository writes run in order on
 * the IO dispatcher inside one execute call.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import geo.Coordinates2
import golf.model.GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class SetUserSelectedGolfLocationUseCase (
    private val golfRepository: GolfRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2
) {

    /**
     * name and region are only used for the recent-place entry. When isMyCurrentLocation is true,
     * they are ignored.
     */
    data class RequestParam(
        val name: String,
        val region: String,
        val coordinates: Coordinates2,
        val isMyCurrentLocation: Boolean
    )

    /**
     * The selection is saved before the recent-place write. If setUserSelectedGolfLocation throws,
     * no recent entry is added.
     */
    suspend fun execute(requestParam: RequestParam) = withContext(context = dispatcherProvider.io) {
        golfRepository.setUserSelectedGolfLocation(
            coordinates = requestParam.coordinates,
            isMyCurrentLocation = requestParam.isMyCurrentLocation,
        )
        // Only user-picked places are kept as recent places
        if (!requestParam.isMyCurrentLocation) {
            // The region is stored as the item's subtext, alongside the same coordinates used for
            // the selection.
            val searchResultItem = GolfRegularPlaceSearchResultItem(
                name = requestParam.name,
                subtext = requestParam.region,
                coordinates = requestParam.coordinates
            )
            golfRepository.saveRegularGolfRecentPlace(
                item = searchResultItem
            )
        }
    }
}
