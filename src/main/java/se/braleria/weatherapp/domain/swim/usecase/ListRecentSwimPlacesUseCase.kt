/*
 * Returns the swim repository's list of recent swim places, switching to the IO dispatcher so the
 * repository read runs off the caller's dispatcher.
 */
package se.braleria.weatherapp.domain.swim.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import swim.PlacesSearched.PlaceSearchResultItem

@Factory
class ListRecentSwimPlacesUseCase(
    private val swimRepository: SwimRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {

    suspend fun execute(): List<PlaceSearchResultItem> = withContext(dispatcherProvider.getIo()) {
        swimRepository.listSwimRecentPlaces()
    }
}
