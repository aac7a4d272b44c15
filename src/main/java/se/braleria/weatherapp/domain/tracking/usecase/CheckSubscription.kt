/*
 * Forwards subscription-status checks to the shared use case through a suspend invoke.
 */
package se.braleria.weatherapp.domain.tracking.usecase

internal class CheckSubscription(
  private val useCase: TrackStartupInfoUseCase,
) {
  suspend operator fun invoke() = useCase.hasActiveSubscription()
}
