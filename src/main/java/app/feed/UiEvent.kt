/*
 * One-off UI events for ad settings, launching, and the swim tooltip.
 */
package app.feed

import se.braleria.weatherapp.util.navigation.LaunchArgs

sealed interface UiEvent {
    data class ShowAdSettings(val creativeId: String?) : UiEvent
    data class Launch(val launchArgs: LaunchArgs) : UiEvent
    data object ShowSwimMoreTooltip : UiEvent
}
