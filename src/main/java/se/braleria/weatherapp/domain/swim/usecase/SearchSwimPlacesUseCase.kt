/*
 * Runs a swim place search on the IO dispatcher and copies the repository result's nullable
 * message and typed result items into this use case's own Response.
 */
package se.braleria.weatherapp.domain.swim.usecase

import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import swim.PlacesSearched

@Factory
class SearchSwimPlacesUseCase(
   private val swimRepository: SwimRepositoryContract.Repository,
   private val dispatcherProvider: DispatcherProvider,
) {

   data class RequestParam(
      val query: String
   )

   data class Response(
      val message: String?,
      val searchResultItems: List<PlacesSearched.PlaceSearchResultItem>
   )

   suspend fun execute(param: RequestParam): Response {
      /**
       * The caller suspends until the repository search returns. No exception is caught here, so
       * search failures reach the caller.
       */
      return withContext(dispatcherProvider.io) {
         val result = swimRepository.searchSwimPlaces(param.query)
         Response(
            message = result.message,
            searchResultItems = result.searchResultItems
         )
      }
   }
}
