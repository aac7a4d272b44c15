/*
 * Builds the change-location popup configuration from the golf repository. The color scheme is
 * picked from the user's selected appearance mode. Both repository calls run on the io dispatcher,
 * appearance first, because the scheme is needed as an argument.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import geo.Coordinates2 as Coordinates
import golf.model.GolfChangeLocationPopupConfig
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class GetChangeLocationPopupConfigUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun execute(locations: RequestParam): Response {
        return withContext(dispatcherProvider.io) {
            // isDark maps directly: a dark appearance mode gives ColorScheme.Dark, and any other
            // gives Light.
            val colorScheme = when (appearanceRepository.getSelectedAppearanceMode().isDark) {
                true -> NetworkContract.Repository.ColorScheme.Dark
                false -> NetworkContract.Repository.ColorScheme.Light
            }

            // Either coordinate may be null and is passed through unchanged, in the order scheme,
            // shared, saved.
            val popupConfig = golfRepository.getChangeLocationPopupConfig(
                colorScheme,
                locations.sharedLocation,
                locations.savedLocation
            )

            Response(config = popupConfig)
        }
    }

    /**
     * config is nullable, so callers must handle a missing popup configuration.
     */
    data class Response(val config: GolfChangeLocationPopupConfig?)

    data class RequestParam(
        val sharedLocation: Coordinates?,
        val savedLocation: Coordinates?
    )
}
