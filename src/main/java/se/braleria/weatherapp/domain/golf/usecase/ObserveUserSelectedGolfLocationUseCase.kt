/*
 * Passes the repository's observation of the user-selected golf location straight through, with no
 * dispatcher switch and no mapping.
 */
package se.braleria.weatherapp.domain.golf.usecase

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ObserveUserSelectedGolfLocationUseCase(
    private val golfRepository: GolfRepositoryContract.Repository
) {
    fun observe() = golfRepository
        .observeUserSelectedGolfLocation()
}
