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
import app.analytics.toContentBoxType

@Factory
class ContentBoxUseCase(
    private val analyticsRepository: AnalyticsRepository2,
    private val sponsorUseCase: SponsorUseCase
) {

    fun trackClick(faScreen: Screen, screenViewEvent: Route, contentBoxUI: ContentBoxUI) {
        analyticsRepository.trackEvent(
            UiEvent.ContentBox2(
                faScreen = faScreen.name,
                screenViewEvent = screenViewEvent,
                headline = contentBoxUI.data.heading.headline,
                tagsToTrack = contentBoxUI.data.trackingData.tagsToTrack,
                adText = contentBoxUI.data.heading.adText,
                contentBoxType = contentBoxUI.toContentBoxType(),
                place = screenViewEvent.getPlaceData()
            )
        )
    }

    suspend fun trackView(screen: Screen, screenViewEvent: Route, contentBoxUI: ContentBoxUI) {
        analyticsRepository.trackEvent(
            ContentItem.Teaser(
                faScreen = screen.name,
                screenViewEvent = screenViewEvent,
                headline = contentBoxUI.data.heading.headline,
                tagsToTrack = contentBoxUI.data.trackingData.tagsToTrack,
                adText = contentBoxUI.data.heading.adText,
                contentBoxType = contentBoxUI.toContentBoxType(),
                place = screenViewEvent.getPlaceData()
            )
        )
        sponsorUseCase.trackImpressionUrls(contentBoxUI.data.trackingData.impressionTrackingUrls)
    }
}
