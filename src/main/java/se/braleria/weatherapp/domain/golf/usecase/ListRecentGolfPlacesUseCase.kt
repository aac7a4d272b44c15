/*
 * Returns the golf recent places from the repository. The read is switched to the IO dispatcher,
 * so it does not run on the caller's dispatcher.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import golf.model.GolfPlacesSearched.GolfPlaceSearchResultItem
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ListRecentGolfPlacesUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {
    suspend fun execute(): List<GolfPlaceSearchResultItem> {
        return withContext(dispatcherProvider.io) {
            golfRepository.listGolfRecentPlaces()
        }
    }
}
