/*
 * Holds one-off effects: launching a screen with launch arguments, or opening ad settings with an
 * optional creative id.
 */
package yj

import se.braleria.weatherapp.util.navigation.LaunchArgs

sealed interface ComboEffect {
	data class Launch(val launchArgs: LaunchArgs) : ComboEffect
	data class ShowAdSettings(val creativeId: String?) : ComboEffect
}
