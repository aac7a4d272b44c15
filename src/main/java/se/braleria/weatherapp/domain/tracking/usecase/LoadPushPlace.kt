/*
 * Delegates the push-place lookup to the shared use case through a suspend invoke.
 */
package se.braleria.weatherapp.domain.tracking.usecase

internal class LoadPushPlace(
  private val useCase: TrackStartupInfoUseCase,
) {
  suspend operator fun invoke() = useCase.getPushPlace()
}
