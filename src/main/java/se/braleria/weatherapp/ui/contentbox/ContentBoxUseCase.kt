/*
 * Sends analytics events for content boxes. trackClick sends a UiEvent.ContentBox, and trackView
 * sends a ContentItem.Teaser and also reports the box's impression URLs through SponsorUseCase.
 * Both events get the same fields: screen name, route, headline, tags, ad text as sponsor name,
 * place data from the route and a type from toContentBoxType.
 */
package se.braleria.weatherapp.ui.contentbox

import analytics.Screen
import app.navigation.ContentItem
import app.navigation.Route
import app.navigation.UiEvent
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.getPlaceData
import app.analytics.ContentBoxType

@Factory
class ContentBoxUseCase(
    private val analyticsRepository: AnalyticsRepository2,
    private val sponsorUseCase: SponsorUseCase
) {

    fun trackClick(faScreen: Screen, screenViewEvent: Route, contentBoxUI: ContentBoxUI) {
        analyticsRepository.trackEvent(
            UiEvent.ContentBox(
                screenName = faScreen.name,
                screenView = screenViewEvent,
                headlineTitle = contentBoxUI.data.heading.headline,
                tags = contentBoxUI.data.trackingData.tagsToTrack,
                sponsorName = contentBoxUI.data.heading.adText,
                type = contentBoxUI.toContentBoxType(),
                place = screenViewEvent.getPlaceData()
            )
        )
    }

    suspend fun trackView(screen: Screen, screenViewEvent: Route, contentBoxUI: ContentBoxUI) {
        analyticsRepository.trackEvent(
            ContentItem.Teaser(
                screenName = screen.name,
                screenView = screenViewEvent,
                headlineTitle = contentBoxUI.data.heading.headline,
                tags = contentBoxUI.data.trackingData.tagsToTrack,
                sponsorName = contentBoxUI.data.heading.adText,
                type = contentBoxUI.toContentBoxType(),
                place = screenViewEvent.getPlaceData()
            )
        )
        // Impression URLs are reported only when a box is viewed, never when it is clicked, and
        // only after the teaser event has been sent.
        sponsorUseCase.trackImpressionUrls(contentBoxUI.data.trackingData.impressionTrackingUrls)
    }
}

/**
 * The sponsored flag is checked first, so a sponsored box of any subtype counts as Ad. Other boxes
 * are typed by subtype, and any subtype not listed gives null.
 */
fun ContentBoxUI.toContentBoxType(): ContentBoxType? {
    return when {
        data.isSponsored -> ContentBoxType.Ad
        this is ContentBoxUI.External -> ContentBoxType.ExternalLink
        this is ContentBoxUI.InternalFunctionality -> ContentBoxType.InternalLink
        this is ContentBoxUI.InternalWebPage -> ContentBoxType.InternalArticle
        else -> null
    }
}
