/*
 * Reads the stored appearance selection and applies it again on the IO dispatcher, so the active
 * mode matches what the repository holds.
 */
package se.braleria.weatherapp.domain.appearance.usecase

import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract

/**
 * Get the selected appearance mode from the [AppearanceRepositoryContract.Repository] and applies it
 */

@Factory
class ApplyAppearanceModeUseCase(
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {
    suspend fun execute() {
        // Both repository calls run on the IO dispatcher and the caller suspends until they
        // finish; the read comes first because the value it returns is what gets applied.
        withContext(dispatcherProvider.io) {
            val selectedMode = appearanceRepository.getSelectedAppearanceMode()
            appearanceRepository.setAppearanceMode(selectedMode)
        }
    }
}
