/*
 * One-off travel screen actions: launching a destination, or opening ad settings for an optional
 * creative.
 */
package se.braleria.weatherapp.ui.travel.main

import se.braleria.weatherapp.util.navigation.LaunchArgs

sealed interface TravelEvent {
    data class Launch(val launchArgs: LaunchArgs) : TravelEvent
    data class ShowAdSettings(val creativeId: String?) : TravelEvent
}
