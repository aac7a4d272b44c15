/*
 * Sends app analytics events to a PulseTracker as Gson JSON objects. setTrackingEnabled sets a
 * flag that trackEvent checks first, so nothing is sent until it is true. UI events are turned
 * into engagement JSON by toEngagementJson. Route events become a View event whose object is a
 * Page named after the event's class. Consent maps are accepted and ignored.
 */
package analytics2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.ConsentStatus2
import app.analytics.ConsentType
import app.element.model.ElementField
import app.element.model.ElementKindView
import app.element.model.EventField
import app.json.toEngagementJson
import app.navigation.Route
import app.navigation.UiEvent
import com.google.gson.JsonObject
import com.oblera.pulse.tracker.PulseTracker

/**
 * The Pulse tracker of [app.analytics.AnalyticsEvent]s: while tracking is enabled, each UI event
 * is sent as an Engagement event and each screen (a [Route]) as a View event. Pulse consents are set by the consent use case.
 */
class PulseAnalytics(private val pulseTracker: PulseTracker) : AnalyticsTracker {
    /** The pages that Pulse events name; a name is the FA screen name with underscores. */
    object ScreenNames {
        enum class Category(val value: String) { Page("Page") }

        /**
         * Spaces become underscores, so "forecast day details" becomes "forecast_day_details".
         * Several screens reuse an analytics.Screen name so the two naming sets stay in step.
         */
        sealed class Screen(screenName: String, val category: Category = Category.Page) {
            val name = screenName.replace(' ', '_')

            data object ForecastStartpageScreen : Screen("forecast")
            data object GolfIndexScreen : Screen(analytics.Screen.GolfIndex.name)
            data object GolfDetailsScreen : Screen(analytics.Screen.GolfDetails.name)
            data object ArticlesIndexScreen : Screen(analytics.Screen.Articles.name)
            data object WarningsIndexScreen : Screen(analytics.Screen.WarningsIndex.name)
            data object SkiWeatherDetailsScreen : Screen("ski details")
            data object PollenDetailsScreen : Screen("pollen details")
            data object DayDetailsFromDaysScreen : Screen("forecast day details")
            data object HourDetailsFromHoursScreen : Screen("forecast hour details from hours")
            data object HourDetailsFromDayDetailsScreen : Screen("forecast hour details from day details")
            data object CompareDetailsFromCompareScreen : Screen("forecast combo details")
            data object FavouritesScreen : Screen(analytics.Screen.Favourites.name)
            data object RemoveAdsScreen : Screen("remove ads")
            data class DynamicScreen(val screenName: String) : Screen(screenName)
        }
    }


    /**
     * Starts false, so events tracked before setTrackingEnabled(true) are dropped, not queued.
     */
    private var enabled = false

    override fun setTrackingEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setConsents(consents: Map<ConsentType, ConsentStatus2>) = Unit

    override fun trackEvent(event: AnalyticsEvent) {
        if (!enabled) return
        // A UI event whose engagement JSON is null sends nothing. An event that is both a UiEvent
        // and a Route sends both events.
        if (event is UiEvent) event.toEngagementJson()?.let(pulseTracker::track)
        if (event !is Route) return
        // The page name is the event class's simple name, not a ScreenNames value.
        pulseTracker.track(JsonObject().apply {
            addProperty(EventField.Type.value, ElementKindView.View.value)
            add(EventField.Object.value, JsonObject().apply {
                addProperty(ElementField.Type.value, "Page")
                addProperty(ElementField.Name.value, event::class.simpleName)
            })
        })
    }
}
