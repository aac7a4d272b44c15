/*
 * Reads the shared use case's pushCategories property again on every invoke.
 */
package se.braleria.weatherapp.domain.tracking.usecase

internal class LoadPushCategories(
  private val useCase: TrackStartupInfoUseCase,
) {
  suspend operator fun invoke() = useCase.getPushCategories()
}
