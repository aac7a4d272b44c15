package se.braleria.weatherapp.ui.ski.main

import se.braleria.weatherapp.util.navigation.LaunchArgs

/** One-off events the ski screen handles while resumed. */
sealed class SkiEvent {
    data class AdSettings(val creativeId: String?) : SkiEvent()
    data class ItemChanged(val position: Int) : SkiEvent()
    data class Navigate(val query: LaunchArgs) : SkiEvent()
}
