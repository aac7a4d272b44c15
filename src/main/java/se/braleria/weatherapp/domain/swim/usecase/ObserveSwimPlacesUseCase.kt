/*
 * Reads the appearance mode and ad-free status once per observe call, then returns the
 * repository's swim-places flow, mapping each emission with that ad-free flag. The color scheme
 * and ad flag are captured when observe runs, so later changes to either reach this flow only if
 * observe is called again.
 */
package se.braleria.weatherapp.domain.swim.usecase

import ad.recycler.AdRepository2 as AdRepository
import geo.Coordinates2 as Coordinates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import mapping.SwimPlacesMapper
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import swim.Places
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

@Factory
class ObserveSwimPlacesUseCase(
   private val swimRepository: SwimRepositoryContract.Repository,
   private val appearanceRepository: AppearanceRepositoryContract.Repository,
   private val adRepository: AdRepository,
   private val dispatcherProvider: DispatcherProvider
) {
   data class RequestParam(
      val sharedLocation: Coordinates?,
      val savedLocation: Coordinates?
   )

   /**
    * Suspends only while reading the appearance mode. The returned flow does nothing until it is
    * collected.
    */
   suspend fun observe(param: RequestParam): Flow<Places> {

      // Falls back to the light scheme when the appearance mode can't be read
      val colorScheme = try {
         val selectedAppearanceMode = appearanceRepository.getSelectedAppearanceMode()
         if (selectedAppearanceMode.isDark) ColorScheme.Dark else ColorScheme.Light
      } catch (e: Exception) {
         ColorScheme.Light
      }
      /**
       * Reading .value takes the current ad-free state at this moment. Every later emission is
       * mapped with this same flag.
       */
      val isAdsFree = adRepository.isAdsFree().value
      return swimRepository.listSwimPlaces(
         colorScheme = colorScheme,
         sharedLocation = param.sharedLocation,
         savedLocation = param.savedLocation
      )
         .map { SwimPlacesMapper.map(it, isAdsFree) }
         .flowOn(dispatcherProvider.io)
   }
}
