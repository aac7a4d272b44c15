/*
 * Collects the presenter's forecastFlow into a ForecastTrackingCollector, passing on the scope
 * this observer was built with.
 */
package se.braleria.weatherapp.ui.main

import pd.CoroutineScope

internal class ForecastObserver(private val scope: CoroutineScope, private val activity: MainActivity) {

    suspend fun observe() {
        activity.presenter.forecastFlow.collect(ForecastTrackingCollector(scope, activity))
    }
}
