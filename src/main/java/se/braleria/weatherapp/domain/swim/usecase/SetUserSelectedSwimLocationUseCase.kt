/*
 * Both repository writes run in sequence inside one IO-dispatcher block, so execute returns only
 * after both finish.
 */
package se.braleria.weatherapp.domain.swim.usecase

import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import swim.RegularPlacesSearched

/**
 * Use case for setting the user-selected swim location.
 * Unless the location is the user's current location, it is also saved as a recent regular swim place.
 */
@Factory
class SetUserSelectedSwimLocationUseCase(
   private val swimRepository: SwimRepositoryContract.Repository,
   private val dispatcherProvider: DispatcherProvider,
) {

   /**
    * Name and region feed only the recent-place entry. The selection itself uses only the
    * coordinates and the current-location flag.
    */
   data class RequestParam(
      val name: String,
      val region: String,
      val coordinates: Coordinates,
      val isMyCurrentLocation: Boolean
   )

   suspend fun execute(param: RequestParam) {
      withContext(dispatcherProvider.io) {
         // The selection is written first. If this call throws, the recent-place save below never
         // runs.
         swimRepository.setUserSelectedSwimLocation(
            location = param.coordinates,
            isMyCurrentLocation = param.isMyCurrentLocation
         )
         // When the location is the current location, the name and region are discarded. Otherwise
         // they become the recent item's name and subtext.
         if (!param.isMyCurrentLocation) {
            swimRepository.saveRegularSwimRecentPlace(
               item = RegularPlacesSearched.RegularPlaceSearchResultItem(
                  name = param.name,
                  subtext = param.region,
                  coordinates = param.coordinates
               )
            )
         }
      }
   }
}
