/*
 * Saves one golf search result to the recent-searches store through the golf repository. The save
 * runs on the io dispatcher, and execute suspends until it completes, so callers can await it from
 * any dispatcher.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import golf.model.GolfPlacesSearched
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class AddGolfPlaceToRecentSearchesUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun execute(request: RequestParam) {
        withContext(dispatcherProvider.io) {
            golfRepository.saveGolfRecentPlace(request.place)
        }
    }

    data class RequestParam(val place: GolfPlacesSearched.GolfPlaceSearchResultItem)
}
