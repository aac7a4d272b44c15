/*
 * Removes one golf search result from the recent places through the golf repository. The work is
 * moved onto the io dispatcher, and the caller suspends until the repository call finishes.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import golf.model.GolfPlacesSearched
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ClearGolfRecentPlaceUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun execute(request: RequestParam) {
        withContext(dispatcherProvider.io) {
            golfRepository.clearGolfRecentPlace(request.place)
        }
    }

    data class RequestParam(val place: GolfPlacesSearched.GolfPlaceSearchResultItem)
}
