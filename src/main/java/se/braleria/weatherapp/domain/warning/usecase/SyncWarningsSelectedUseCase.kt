/*
 * Triggers synchronization of the selected warnings for a coordinate pair on the IO dispatcher,
 * suspending until the repository call returns.
 */
package se.braleria.weatherapp.domain.warning.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import geo.Coordinates2
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract

@Factory
class SyncWarningsSelectedUseCase(
    private val warningRepository: WarningRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2,
) {
    suspend fun execute(coordinates: Coordinates2) {
        // Any exception thrown by the repository is rethrown to the caller after leaving the IO
        // context.
        withContext(dispatcherProvider.io) {
            warningRepository.synchronizeSelected(coordinates)
        }
    }
}
