/*
 * Closed set of UI effects: launch with arguments, show ad settings, show a tooltip, or poke
 * viewability tracking.
 */
package app.ui.items

import se.braleria.weatherapp.util.navigation.LaunchArgs

sealed interface Effect {
    data class Launch(val launchArgs: LaunchArgs) : Effect
    data class ShowAdSettings(val creativeId: String?) : Effect
    data object ShowGolfMoreTooltip : Effect
    data object PokeViewabilityTracker : Effect
}
