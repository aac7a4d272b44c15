/*
 * Clears the user-selected golf location through the golf repository, synchronously on the
 * caller's thread, since execute is not suspending.
 */
package se.braleria.weatherapp.domain.golf.usecase

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract

@Factory
class ClearUserSelectedGolfLocationUseCase(
    private val golfRepository: GolfRepositoryContract.Repository
) {
    fun execute() {
        golfRepository.clearUserSelectedGolfLocation()
    }
}
