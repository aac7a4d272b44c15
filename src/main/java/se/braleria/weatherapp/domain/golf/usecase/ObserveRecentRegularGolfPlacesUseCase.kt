/*
 * Hands back the repository's recent regular golf places unchanged, switching to the IO dispatcher
 * only while the repository call itself runs. Anything the call returns is used afterwards in the
 * caller's context.
 */
package se.braleria.weatherapp.domain.golf.usecase

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ObserveRecentRegularGolfPlacesUseCase(
    private val golfRepository: GolfRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun observe() = withContext(dispatcherProvider.io) {
        golfRepository
            .observeRegularGolfRecentPlaces()
    }
}
