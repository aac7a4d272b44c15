/*
 * Lists the kinds of viewed content the app reports as analytics events. Every case except Empty
 * also implements HasPlace, so a place, possibly null, travels with the view. Teaser, Ad and
 * Notification2 add the screen and content details.
 */
package app.navigation

import app.analytics.AnalyticsEvent
import app.analytics.ContentBoxType
import app.analytics.HasPlace
import app.analytics.PlaceData

/**
 * Marker interface for content shown (viewed) on a screen, the view counterpart of [UiEvent].
 */
sealed interface ContentItem : AnalyticsEvent {
    /**
     * It has no fields and no place.
     */
    data object Empty : ContentItem

    data class Teaser(
        val screenName: String,
        val screenView: Route,
        val headlineTitle: String,
        val tags: String,
        val sponsorName: String?,
        val type: ContentBoxType?,
        override val place: PlaceData?,
    ) : ContentItem, HasPlace

    data class Ad(
        val screenName: Route,
        val sponsorName: String,
        override val place: PlaceData?,
    ) : ContentItem, HasPlace

    data class ForecastDays(override val place: PlaceData?) : ContentItem, HasPlace

    data class ForecastHours(override val place: PlaceData?) : ContentItem, HasPlace

    data class ForecastCompare(override val place: PlaceData?) : ContentItem, HasPlace

    /** A forecast top notification shown. */
    data class Notification2(
        val type: NotificationType,
        val screenView: Route,
        override val place: PlaceData?,
    ) : ContentItem, HasPlace {
        /**
         * This is the kind of notification that was shown, one of a fixed set of four.
         */
        enum class NotificationType { Ski, Swim, Warning, Pollen }
    }
}
