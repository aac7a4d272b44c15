/*
 * Writes a chosen appearance mode to the repository on the IO dispatcher, taking it wrapped in a
 * one-field request type.
 */
package se.braleria.weatherapp.domain.appearance.usecase

import app.appearance.Appearance
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract

/**
 * Sets the [Appearance] in the [AppearanceRepositoryContract.Repository]
 */

@Factory
class SetAppearanceModeUseCase(
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider,
) {

    data class Request(
        val mode: Appearance,
    )

    /**
     * The caller suspends until the repository write finishes on the IO dispatcher; no check is
     * made that the mode is one of the listed options.
     */
    suspend fun execute(request: Request) {
        withContext(dispatcherProvider.io) {
            appearanceRepository.setAppearanceMode(request.mode)
        }
    }
}
