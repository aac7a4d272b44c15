/*
 * Tracks a forecast start page event for every forecast the presenter emits. Place data comes from
 * the forecast's own place arguments, and UTM data from the source in the activity's launch
 * intent.
 */
package se.braleria.weatherapp.ui.main

import app.analytics.toUtmData
import app.navigation.Route
import app.analytics.toPlaceData
import pd.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.util.weather.ForecastData
import app.userflow.utmArgsOrNull

internal class ForecastTrackingCollector(private val scope: CoroutineScope, private val activity: MainActivity) : FlowCollector<ForecastData> {

    override suspend fun emit(value: ForecastData) {
        // Place data is built from the emitted forecast alone, so it does not depend on the
        // intent.
        val placeData = value.placeData.args.toPlaceData()
        // Launch args that fail to parse are treated as absent
        val intent = runCatching { activity.intent?.let { MainLaunchArgs.fromIntent(it) } }.getOrNull()
        // Each step is null-safe: with no intent, no source or no UTM arguments, the event is
        // tracked with null utmData.
        val utmData = intent?.source?.utmArgsOrNull()?.toUtmData()
        activity.eventSource.trackEvent(Route.ForecastStartpage(placeData, utmData))
    }
}
