package screen

import android.app.Activity
import app.forecast2.ForecastCardState

/** Estimates the height left for a screen's list once its chrome and forecast cards are laid out. */
interface DependencyProvider {
    enum class ScreenType { Forecast }

    fun getEstimatedViewportHeight(
        activity: Activity,
        screenType: ScreenType,
        forecastNotification: List<ForecastCardState>
    ): Int
}
