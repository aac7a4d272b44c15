/*
 * Removes regular swim recent places, either the whole list or one given entry, by choosing the
 * matching repository call on the IO dispatcher.
 */
package se.braleria.weatherapp.domain.swim.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import swim.RegularPlacesSearched

@Factory
class ClearRegularSwimRecentPlacesUseCase(
    private val swimRepository: SwimRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * All clears the whole list, while SingleItem carries the one entry to remove; All is a data
     * object because it holds no state.
     */
    sealed interface ClearTarget {
        data object All : ClearTarget
        data class SingleItem(val item: RegularPlacesSearched.RegularPlaceSearchResultItem) :
            ClearTarget
    }

    suspend fun execute(target: ClearTarget): Unit = withContext(dispatcherProvider.io) {
        when (target) {
            is ClearTarget.All -> swimRepository.clearRegularSwimRecentPlaces()
            is ClearTarget.SingleItem -> swimRepository.clearRegularSwimRecentPlace(target.item)
        }
    }
}
