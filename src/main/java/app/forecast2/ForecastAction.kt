/*
 * Defines one sealed action set that is at once a command, a message and an event, so a single
 * type can travel through the screen's event stream.
 */
package app.forecast2

import se.braleria.weatherapp.util.navigation.LaunchArgs

interface ForecastCommand
interface ForecastMessage
interface ForecastEvent

sealed interface ForecastAction : ForecastCommand, ForecastMessage, ForecastEvent {
    data object Reload : ForecastAction
    data object PokeViewabilityTracker : ForecastAction
    data class ShowAdSettings(val creativeId: String?) : ForecastAction
    sealed class NavigateAction : ForecastAction {
        data class WithArgs(val launchArgs: LaunchArgs) : NavigateAction()
        /**
         * The view model emits this for content box links and for launch args fetched after an ad
         * is closed.
         */
        data class OpenBrowserCommand(val launchArgs: LaunchArgs) : NavigateAction()
    }
    data class UpdateAd(val position: Int) : ForecastAction
    data class ScreenDimensAction(val height: Float) : ForecastAction
}
