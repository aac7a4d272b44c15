/*
 * Clears recent regular golf places, either all at once or a single item. The caller chooses which
 * by passing a ClearTarget. The matching repository call runs on the io dispatcher.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import golf.model.GolfRegularPlacesSearched
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ClearRegularGolfRecentPlacesUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun execute(target: ClearTarget) {
        withContext(dispatcherProvider.io) {
            // The when is the lambda's result, so it must be exhaustive; adding a new ClearTarget
            // subtype will not compile until a branch is added here.
            when (target) {
                is ClearTarget.All -> {
                    golfRepository.clearRegularGolfRecentPlaces()
                }
                is ClearTarget.SingleItem -> {
                    golfRepository.clearRegularGolfRecentPlace(target.item)
                }
            }
        }
    }

    /**
     * All carries no data, while SingleItem names the exact result item that should be removed.
     */
    sealed interface ClearTarget {
        data object All : ClearTarget
        data class SingleItem(val item: GolfRegularPlacesSearched.GolfRegularPlaceSearchResultItem) : ClearTarget
    }
}
