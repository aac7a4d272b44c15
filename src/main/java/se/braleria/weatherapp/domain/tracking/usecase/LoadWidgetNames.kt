/*
 * Returns the shared use case's widget-name listing through a suspend invoke.
 */
package se.braleria.weatherapp.domain.tracking.usecase

internal class LoadWidgetNames(
  private val useCase: TrackStartupInfoUseCase,
) {
  suspend operator fun invoke() = useCase.listWidgetNames()
}
