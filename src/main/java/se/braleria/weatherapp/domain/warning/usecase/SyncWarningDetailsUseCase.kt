/*
 * Runs the repository's detail synchronization for one warning id on the IO dispatcher and
 * suspends the caller until it finishes.
 */
package se.braleria.weatherapp.domain.warning.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract

@Factory
class SyncWarningDetailsUseCase(
    private val warningRepository: WarningRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2,
) {
    suspend fun execute(id: String) {
        // Any exception thrown by the repository call is rethrown to the caller of execute after
        // leaving the IO context.
        withContext(dispatcherProvider.io) {
            warningRepository.synchronizeDetails(id)
        }
    }
}
