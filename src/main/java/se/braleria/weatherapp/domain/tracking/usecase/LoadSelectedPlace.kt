/*
 * Loads the selected weather place from the shared use case and turns it into analytics
 * PlaceParams. Callers therefore get either parameters or null, never an exception.
 */
package se.braleria.weatherapp.domain.tracking.usecase

import analytics.PlaceParams
import logging.AppLogger

internal class LoadSelectedPlace(
  private val useCase: TrackStartupInfoUseCase,
) {
  // Any failure while loading or converting the place is logged and yields null.
  suspend operator fun invoke() =
    try {
      val selectedPlace =
        useCase.getSelectedWeatherPlace()
      // When no place is selected, conversion is skipped and null is returned without logging.
      selectedPlace?.let { PlaceParams.fromSelectedPlace(it) }
    } catch (e: Exception) {
      AppLogger.instance
        .forTag("TrackStartupInfoUseCase")
        .debug("Failed to get selectedWeatherPlace: $e")
      null
    }
}
