/*
 * Runs a golf-place search for a text query on the IO dispatcher and copies the repository's
 * message and result list into this use case's own Response. The class holds no state between
 * calls; Koin's @Factory supplies a new instance to each injection.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import golf.model.GolfPlacesSearched.GolfPlaceSearchResultItem
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class SearchGolfPlacesUseCase (
    private val golfRepository: GolfRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2
) {

    data class RequestParam(
        val query: String
    )

    data class Response(
        val message: String?,
        val searchResultItems: List<GolfPlaceSearchResultItem>
    )

    /**
     * withContext moves the repository call onto dispatcherProvider.io and suspends the caller
     * until the Response is built, without blocking the caller's thread.
     */
    suspend fun execute(requestParam: RequestParam): Response = withContext(context = dispatcherProvider.io) {
        return@withContext golfRepository.searchGolfPlaces(query = requestParam.query).let { response ->
            Response(
                message = response.message,
                searchResultItems = response.searchResultItems,
            )
        }
    }
}
