/*
 * Supplies the ad settings screens with a formatted creative ID label, links that depend on the
 * locale, and analytics events. It formats a string resource, picks one of two fixed links
 * depending on whether the locale provider reports Swedish, and sends fixed routes to the
 * analytics repository. It holds no state beyond its injected collaborators, so its methods can be
 * called in any order.
 */
package se.braleria.weatherapp.ui.ads.settings

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import se.braleria.weatherapp.util.locale.LocaleProvider
import app.navigation.Route
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Factory
class AdSettingsUseCase(
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider,
    private val analyticsRepository: AnalyticsRepository2,
) {
    /**
     * A null creativeId becomes an empty string before formatting, so the resource's placeholder
     * is filled with nothing rather than the text "null".
     */
    fun getCreativeIdInfoText(creativeId: String?): String =
        String.format(
            resourcesProvider.getString(R.string.ad_settings_creative_id),
            creativeId.orEmpty(),
        )

    /**
     * Any locale not reported as Swedish gets the English link, and getMoreUrl makes the same
     * choice.
     */
    fun getInfoUrl(): String =
        if (localeProvider.isSwedish) {
            INFO_URL_SE
        } else {
            INFO_URL_EN
        }

    fun getMoreUrl(): String =
        if (localeProvider.isSwedish) {
            MORE_URL_SE
        } else {
            MORE_URL_EN
        }

    /**
     * Each track method sends one fixed route and takes no arguments, so calling it twice records
     * two events.
     */
    fun trackAboutMeScreen() {
        analyticsRepository.trackEvent(Route.HandleAdSettings)
    }

    fun trackInfoScreen() {
        analyticsRepository.trackEvent(Route.AdvertiseCogwheelInfo)
    }

    fun trackDialogOpen() {
        analyticsRepository.trackEvent(Route.AdvertiseCogwheelInfo)
    }

    /**
     * The links are private, so callers reach them only through getInfoUrl and getMoreUrl.
     */
    companion object {
        private const val INFO_URL_SE =
            "https://privacy-info.example/se/gemensamt-personuppgiftsansvar-inom-ramen-for-annonsmatchning/"
        private const val INFO_URL_EN =
            "https://privacy-info.example/en/joint-controllership-in-the-context-of-audience-matching/"

        private const val MORE_URL_SE =
            "https://privacy-info.example/se/nastan-allt-som-finns-att-veta-om-personaliserad-reklam/"
        private const val MORE_URL_EN =
            "https://privacy-info.example/en/almost-all-there-is-to-know-about-personalised-advertising/"
    }
}
