/*
 * Models the app's click and navigation actions as one sealed set of analytics events, so an
 * exhaustive when over UiEvent must handle every case declared here. Actions without context are
 * data objects, and actions with context are data classes. Those carrying a place also implement
 * HasPlace, so a handler can read the location without knowing the concrete event.
 */
package app.navigation

import app.analytics.AnalyticsEvent
import app.analytics.ContentBoxType
import app.analytics.HasPlace
import app.analytics.PlaceData

/**
 * Base marker interface for click and navigation events.
 * See [analytics.AnalyticsEvent]
 */
sealed interface UiEvent : AnalyticsEvent {
    /**
     * Data objects are singletons, so each emission of one of these events is the same instance
     * and carries no context.
     */
    data object TakeoverSkipButton : UiEvent
    data object Subscribe : UiEvent
    data object LogoutButton : UiEvent

    data object CreateFavorite : UiEvent {
        override fun toString() = "CreateFavorite"
    }

    data object RearrangeFavorite : UiEvent {
        override fun toString() = "RearrangeFavorite"
    }

    // home

    data class ExpandDayDetails(
        override val place: PlaceData?,
    ) : HasPlace, UiEvent

    /**
     * method records whether the user reached the day details by swiping or by tapping.
     */
    data class DayDetailsNavigationEvent(
        val method: NavigationMethod,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace

    /**
     * screenName is a Route here, unlike the String screenName in AddToFavourites and ContentBox.
     */
    data class HourDetailsNavigationEvent(
        val method: NavigationMethod,
        val screenName: Route,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace

    // indices

    data object WarningsIndexShareLocation : UiEvent {
        override fun toString() = "WarningsIndexShareLocation"
    }

    data object GolfIndexEditLocation : UiEvent {
        override fun toString() = "GolfIndexEditLocation"
    }

    // details

    data class CompareDetailsNavigationEvent(
        val method: NavigationMethod,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace

    data object SkiDetailsShowMap : UiEvent {
        override fun toString() = "SkiDetailsShowMap"
    }

    data object SkiDetailsShowWeather : UiEvent {
        override fun toString() = "SkiDetailsShowWeather"
    }

    data class GolfDetailsShowForecast(
        override val place: PlaceData?,
    ) : HasPlace, UiEvent

    data object PollenTableExpand : UiEvent {
        override fun toString() = "PollenTableExpand"
    }

    /**
     * Records which forecast banner was tapped and the route of the screen that showed it.
     */
    data class EngagementClickForecastTopNotification(
        val type: ForecastType,
        val screenView: Route,
        override val place: PlaceData?,
    ) : HasPlace, UiEvent {
        enum class ForecastType {
            Ski, Pollen, Warning, Swim;
        }

        /**
         * The text keeps only type, so events differing only in screenView or place print alike,
         * though data class equality still compares all three fields.
         */
        override fun toString() = "EngagementClickEvent.ForecastTopNotification(type=$type)"
    }

    data class AddToFavourites(
        val screenName: String,
        val screenView: Route,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace

    enum class NavigationMethod {
        Swipe,
        Click,
    }

    /**
     * Only the category string identifies this click; no place is attached.
     */
    data class ArticleCategory(val category: String) : UiEvent
    /**
     * sponsorName and type are nullable, so a content box may have no sponsor or no known
     * ContentBoxType.
     */
    data class ContentBox(
        val screenName: String,
        val screenView: Route,
        val headlineTitle: String,
        val tags: String,
        val sponsorName: String?,
        val type: ContentBoxType?,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace

    /**
     * Unlike in ContentBox and SponsorLogo, sponsorName here pairs with a Route-typed screenName.
     */
    data class CalendarAd(
        val screenName: Route,
        val sponsorName: String,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace

    data class SeasonalWeather(
        val screenView: Route,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace

    data class SponsorLogo(
        val screenName: String,
        val screenView: Route,
        val sponsorName: String,
        override val place: PlaceData?,
    ) : UiEvent, HasPlace
}
