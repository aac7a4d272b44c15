package se.braleria.weatherapp.domain.swim.usecase

import org.koin.core.annotation.Factory
import sd.n0_2
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract

@Factory
class ObserveUserSelectedSwimLocationUseCase(
    private val swimRepository: SwimRepositoryContract.Repository,
) {

    fun observe(): n0_2 =
        swimRepository.observeUserSelectedSwimLocation()
}
