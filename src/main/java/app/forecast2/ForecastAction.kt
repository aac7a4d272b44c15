package app.forecast2

import se.braleria.weatherapp.util.navigation.LaunchArgs

sealed interface ForecastAction : ForecastCommand, ForecastMessage, ForecastEvent {
    data object PokeViewabilityTracker : ForecastAction
    data class ShowAdSettings(val creativeId: String?) : ForecastAction
    sealed class NavigateAction : ForecastAction {
        data class WithArgs(val launchArgs: LaunchArgs) : NavigateAction()
    }
    data class UpdateAd(val position: Int) : ForecastAction
}
