/*
 * Estimates how many pixels of the activity window remain for the viewport. It starts from the
 * usable window height, subtracts the toolbar, tabs and bottom navigation, the estimator's total
 * for all forecast cards, and the dividers between cards.
 */
package se.braleria.weatherapp.util.ui.screen.viewport

import android.app.Activity
import app.estimate.CompositeEstimator
import app.forecast2.ForecastCardState
import org.koin.core.annotation.Factory
import screen.DependencyProvider
import se.braleria.weatherapp.R

@Factory(binds = [DependencyProvider::class])
class ForecastViewportHelper(
    private val metrics: ScreenMetricsProvider,
    private val chrome: ViewportChromeProvider,
    private val registry: CompositeEstimator
) : DependencyProvider {

    override fun getEstimatedViewportHeight(
        activity: Activity,
        screenType: DependencyProvider.ScreenType,
        forecastNotification: List<ForecastCardState>
    ): Int {
        val windowHeight = metrics.activityUsableHeightPx(activity)
        val windowWidth = metrics.activityUsableWidthPx(activity)
        val consumedHeight = (windowHeight - chrome.totalChromePx())
            .minus(registry.estimateAll(forecastNotification, windowHeight, windowWidth))
            .minus(
                if (forecastNotification.size > 1) {
                    // One divider sits between each pair of cards. So three cards with a 2px
                    // divider take 4px, and zero or one card takes none.
                    chrome.resourcesProvider.getDimensionPixelSize(R.dimen.combo_weather_divider_height) * (forecastNotification.size - 1)
                } else {
                    0
                }
            )

        // Clamped so that chrome and cards taller than the window give 0 rather than a negative
        // height.
        return consumedHeight.coerceAtLeast(0)
    }
}
