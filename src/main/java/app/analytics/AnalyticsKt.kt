package app.analytics

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import component.LifecycleComponent
import app.navigation.Route
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.UTMArgs
import analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository

fun LifecycleComponent.trackLifecycle(tracker: AnalyticsRepository, eventProvider: () -> AnalyticsEvent) =
    this.lifecycle.addObserver(TrackingObserver(tracker, eventProvider))

fun Fragment.trackFragmentLifecycle(tracker: AnalyticsRepository, eventProvider: () -> AnalyticsEvent) {
    val observer = TrackingObserver(tracker, eventProvider)
    this.viewLifecycleOwnerLiveData.observe(this) { viewLifecycleOwner: LifecycleOwner ->
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }
}

fun Route.getPlaceData(): PlaceData? {
    return when (this) {
        is HasPlace -> this.placeData
        else -> null
    }
}

fun ContentBoxUI.toContentBoxType(): ContentBoxType? {
    return when {
        data.isSponsored -> ContentBoxType.Ad
        this is ContentBoxUI.External -> ContentBoxType.ExternalLink
        this is ContentBoxUI.InternalFunctionality -> ContentBoxType.InternalLink
        this is ContentBoxUI.InternalWebPage -> ContentBoxType.InternalArticle
        else -> null
    }
}

fun PlaceArgs.toPlaceData() =
    PlaceData(name = name, region = region, country = country)

fun UTMArgs.toUtmData() =
    UTMData(campaign = campaign, channel = channel, content = content, source = source, terms = terms)
