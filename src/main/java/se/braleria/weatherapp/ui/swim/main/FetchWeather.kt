/*
 * Loads a place's weather by its id, latitude and longitude.
 */
package se.braleria.weatherapp.ui.swim.main

import se.braleria.weatherapp.ui.swim.SwimPlaceUI

suspend fun SwimViewModel.fetchWeather(ui: SwimPlaceUI) =
    weatherRepository.getWeather(
        ui.id,
        ui.latitude,
        ui.longitude,
    )
