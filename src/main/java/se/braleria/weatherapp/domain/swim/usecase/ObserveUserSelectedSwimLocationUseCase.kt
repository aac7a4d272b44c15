/*
 * Passes the repository's user-selected swim location stream through unchanged, adding no mapping
 * or dispatcher switch.
 */
package se.braleria.weatherapp.domain.swim.usecase

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract

@Factory
class ObserveUserSelectedSwimLocationUseCase(
    private val swimRepository: SwimRepositoryContract.Repository,
) {

    fun observe() =
        swimRepository.observeUserSelectedSwimLocation()
}
