/*
 * Refreshes golf-place details for a latitude and longitude, requesting content in a light or dark
 * color scheme. The color scheme follows the app's current appearance mode. The work runs on the
 * IO dispatcher, and execute returns whatever the repository sync returns.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import geo.Coordinates2
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class SyncGolfPlaceDetailsUseCase (
    private val golfRepository: GolfRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2
) {

    suspend fun execute(requestParam: RequestParam) = withContext(context = dispatcherProvider.io) {
        val selectedAppearanceMode = appearanceRepository.getSelectedAppearanceMode()
        // isDark picks the scheme: true gives ColorScheme.Dark, false gives ColorScheme.Light. The
        // mode is read on every call, so a theme change affects the next sync.
        val colorScheme = when (selectedAppearanceMode.isDark) {
            true -> NetworkContract.Repository.ColorScheme.Dark
            false -> NetworkContract.Repository.ColorScheme.Light
        }

        // The raw latitude and longitude are wrapped into Coordinates2 here. No range check is
        // applied to them first.
        golfRepository.syncGolfPlaceDetails(
            colorScheme = colorScheme,
            coordinates = Coordinates2(
                latitude = requestParam.latitude,
                longitude = requestParam.longitude
            )
        )
    }

    /**
     * Coordinates arrive as two plain Doubles, unlike the selection use case, which takes a
     * Coordinates2.
     */
    data class RequestParam(
        val latitude: Double,
        val longitude: Double
    )
}
