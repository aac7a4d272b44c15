/*
 * Wraps the shared use case's appearance-mode lookup in one suspend invoke.
 */
package se.braleria.weatherapp.domain.tracking.usecase

internal class LoadAppearanceMode(
  private val useCase: TrackStartupInfoUseCase,
) {
  suspend operator fun invoke() = useCase.getAppearanceMode()
}
