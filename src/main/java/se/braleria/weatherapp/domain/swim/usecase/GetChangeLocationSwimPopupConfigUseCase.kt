/*
 * Fetches the configuration for the swim change-location popup on the IO dispatcher. It picks a
 * dark or light color scheme from the user's selected appearance mode, then passes that scheme
 * with the shared and saved coordinates to the swim repository.
 */
package se.braleria.weatherapp.domain.swim.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import geo.Coordinates2
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import swim.ChangeLocationPopupConfig

@Factory
class GetChangeLocationSwimPopupConfigUseCase(
    private val swimRepository: SwimRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * Either location may be null; both are forwarded unchanged, so the repository decides what a
     * missing location means.
     */
    data class RequestParam(
        val sharedLocation: Coordinates2?,
        val savedLocation: Coordinates2?
    )

    /**
     * config is passed through from the repository as is, so a null result reaches the caller
     * inside a non-null Response.
     */
    data class Response(val config: ChangeLocationPopupConfig?)

    suspend fun execute(requestParam: RequestParam): Response =
        withContext(dispatcherProvider.io) {
            val isDark = appearanceRepository.getSelectedAppearanceMode().isDark
            val colorScheme = if (isDark) {
                NetworkContract.Repository.ColorScheme.Dark
            } else {
                NetworkContract.Repository.ColorScheme.Light
            }
            val popupConfig = swimRepository.getChangeLocationSwimPopupConfig(
                colorScheme = colorScheme,
                sharedLocation = requestParam.sharedLocation,
                savedLocation = requestParam.savedLocation,
            )
            Response(popupConfig)
        }
}
