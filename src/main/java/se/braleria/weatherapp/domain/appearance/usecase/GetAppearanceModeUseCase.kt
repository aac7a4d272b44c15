/*
 * Loads all appearance options and the current choice in one suspend call on the IO dispatcher and
 * returns them together.
 */
package se.braleria.weatherapp.domain.appearance.usecase

import app.appearance.Appearance
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract

/**
 * Gets the available appearance modes from the [AppearanceRepositoryContract.Repository] and
 * returns them.
 */

@Factory
class GetAppearanceModeUseCase(
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * Bundles the option list with the selected mode so a caller gets both from one call;
     * selectedMode is not checked against modes here.
     */
    data class Response(
        val modes: List<Appearance>,
        val selectedMode: Appearance,
    )

    suspend fun execute(): Response {
        /**
         * The two reads run one after the other in the same IO context, modes first, and the built
         * Response is returned from withContext as the function's value.
         */
        return withContext(dispatcherProvider.io) {
            return@withContext Response(
                modes = appearanceRepository.getAppearanceModes(),
                selectedMode = appearanceRepository.getSelectedAppearanceMode(),
            )
        }

    }
}
