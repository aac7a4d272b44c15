/*
 * Sends sponsor interactions out of the app: clicks become analytics events, and views fire each
 * impression-tracking URL over the network. onView hands the sponsor's URL list to
 * trackImpressionUrls. For each URL, that method calls getFormattedClickUrl to fill in the
 * advertising id and timestamp, then calls the network repository on the IO dispatcher. Failures
 * go to the error reporter rather than propagating. All fields are immutable dependencies, so
 * instances hold no state between calls.
 */
package se.braleria.weatherapp.ui.pollen.sponsor

import ad.recycler.AdRepository2 as AdRepository
import analytics.AnalyticsEvent
import analytics.Screen
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.getPlaceData
import app.navigation.Route
import app.navigation.UiEvent
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.time.TimeProvider

@Factory
class SponsorUseCase(
    private val analyticsRepository: AnalyticsRepository,
    private val adRepository: AdRepository,
    private val networkRepository: NetworkContract.Repository,
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val errorReporter: ErrorReporter
) {

    /**
     * The screen name becomes an empty string when origin is null, and the place data is derived
     * from screenView.
     */
    fun onClick(sponsorUI: SponsorUI, origin: Screen? = null, screenView: Route) =
        analyticsRepository.trackEvent(
            UiEvent.SponsorLogo(
                screenName = origin?.name.orEmpty(),
                screenView = screenView,
                sponsorName = sponsorUI.title.orEmpty(),
                place = screenView.getPlaceData()
            )
        )

    /**
     * Suspends until every impression URL has been requested, one at a time.
     */
    suspend fun onView(sponsor: SponsorUI, origin: Screen? = null, targetScreen: Route) =
        trackImpressionUrls(sponsor.impressionTrackingUrls)

    /**
     * Local sponsorships report only a title-based click event, with an empty name if the title is
     * null.
     */
    fun onLocalSponsorClick(sponsorshipUI: SponsorshipUI) {
        analyticsRepository.trackEvent(
            AnalyticsEvent.SponsorClick(
                sponsorName = sponsorshipUI.sponsorTitle.orEmpty(),
            )
        )
    }

    fun onLocalSponsorLogoView(sponsorshipUI: SponsorshipUI) {
    }

    // Each url is tracked in its own scope, one after the other.
    suspend fun trackImpressionUrls(urlList: List<String>) {
        urlList.forEach { urlString ->
            coroutineScope {
                // Because coroutineScope waits for this child to finish, the next URL is not
                // started until the current request returns.
                launch {
                    withContext(dispatcherProvider.io) {
                        try {
                            networkRepository.trackImpressionUrl(getFormattedClickUrl(urlString))
                        } catch (e: Exception) {
                            errorReporter.report(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * The bracketed tokens are matched literally in the URL text.
     */
    private enum class UrlPlaceholder(private val value: String) {

        Id("[advertisingIdentifier]"),
        Timestamp("[timestamp]");

        fun getValue() = value

    }

    /**
     * Replaces the url string's placeholders for advertising Id and timestamp
     * with the real advertising ID of the user and the current timestamp.
     * The url is returned unchanged when no advertising ID is available.
     *
     * @param url The url to be formatted.
     */
    suspend fun getFormattedClickUrl(url: String): String {

        /**
         * The real ID of the user.
         */
        val advertisingId = adRepository.getAdvertisingId() ?: return url

        // Every occurrence of each token is replaced. For example,
        // "?id=[advertisingIdentifier]&t=[timestamp]" with id "abc" at epoch 1000 ms becomes
        // "?id=abc&t=1000". The timestamp is filled only when an id exists.
        return url
            .replace(
                UrlPlaceholder.Id.getValue(),
                advertisingId
            )
            .replace(
                oldValue = UrlPlaceholder.Timestamp.getValue(),
                newValue = timeProvider.timestamp().toEpochMilli().toString()
            )
    }

}
