/*
 * Removes one swim place from the recent searches by passing it to the swim repository on the IO
 * dispatcher, the reverse of adding a place to that list.
 */
package se.braleria.weatherapp.domain.swim.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import swim.PlacesSearched

@Factory
class ClearSwimRecentPlaceUseCase(
    private val swimRepository: SwimRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {

    data class RequestParam(val place: PlacesSearched.PlaceSearchResultItem)

    suspend fun execute(requestParam: RequestParam): Unit = withContext(dispatcherProvider.io) {
        swimRepository.clearSwimRecentPlace(requestParam.place)
    }
}
