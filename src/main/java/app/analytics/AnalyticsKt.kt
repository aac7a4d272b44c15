/*
 * Extension helpers that register an analytics observer that fires on resume, and map navigation
 * arguments onto analytics data classes. The Fragment variant attaches one shared observer to each
 * view lifecycle the fragment creates, so events follow the view rather than the fragment itself.
 */
package app.analytics

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.navigation.Route
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.UTMArgs
import se.braleria.weatherapp.util.analytics.AnalyticsRepository

fun LifecycleOwner.trackLifecycle(tracker: AnalyticsRepository, eventProvider: () -> AnalyticsEvent) =
    this.lifecycle.addObserver(TrackingObserver(tracker, eventProvider))

fun Fragment.trackFragmentLifecycle(tracker: AnalyticsRepository, eventProvider: () -> AnalyticsEvent) {
    val observer = TrackingObserver(tracker, eventProvider)
    // Using the fragment as the LiveData owner ends this subscription when the fragment is
    // destroyed, and each recreated view lifecycle receives the same observer instance.
    this.viewLifecycleOwnerLiveData.observe(this) { viewLifecycleOwner: LifecycleOwner ->
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }
}

fun Route.getPlaceData(): PlaceData? {
    // Only routes implementing HasPlace yield place data; every other route returns null.
    return when (this) {
        is HasPlace -> this.place
        else -> null
    }
}

fun PlaceArgs.toPlaceData() =
    PlaceData(name = name, region = region, country = country)

fun UTMArgs.toUtmData() =
    UTMData(campaign = campaign, channel = channel, content = content, source = source, terms = terms)
