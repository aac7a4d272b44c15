/*
 * Exposes the shared use case's favourite-places listing as a suspend invoke.
 */
package se.braleria.weatherapp.domain.tracking.usecase

internal class LoadFavourites(
  private val useCase: TrackStartupInfoUseCase,
) {
  suspend operator fun invoke() = useCase.listFavouritesPlaces()
}
