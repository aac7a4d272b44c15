/*
 * Models each row of the more menu as a destination, a label, an icon resource and a right-side
 * decoration. MoreScreen turns a destination into the LaunchArgs that open it, which can be an
 * in-app screen, an account flow or a web page in the browser. A screen may also carry an
 * analytics event. RightSide and Chevron describe the row's trailing part, and WEB_URL is the base
 * of the site pages built here.
 */
package app.more3

import app.analytics.AnalyticsEvent
import app.navigation.Route
import java.util.Locale
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.appearance.AppearanceSettingsActivity
import se.braleria.weatherapp.ui.golf.index.GolfIndexLaunchArgs
import se.braleria.weatherapp.ui.more.MoreActivity
import se.braleria.weatherapp.ui.payment.PaymentActivity
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.ui.push.settings.PushSettingsLaunchArgs
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.travel.main.TravelLaunchArgs
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

/** One row of the more menu: where it leads, its label and icon, and what it shows on the right. */
data class MoreData(
    val screen: MoreScreen,
    val leftSideText: String,
    val leftSideIcon: Int,
    val rightSide: RightSide = RightSide.JustChevron(Chevron.InternalChevron),
) {

    /** A destination of the menu: the arguments that open it and the event tracked on the way. */
    sealed class MoreScreen(val destination: AnalyticsEvent? = null) {
        /**
         * Each subclass implements this as a getter, so every read runs the getter again, and
         * those that call a constructor build new LaunchArgs each time.
         */
        abstract val launchArgs: LaunchArgs

        /**
         * This is one of four screens that pass a Route as the destination, along with
         * PushSettings, AppearanceSettings and RemoveAds. The rest leave it null, so no event is
         * attached.
         */
        data object Advertise : MoreScreen(Route.AdvertiseAtKlart) {
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs("$WEB_URL/advertise")
        }

        data object ReportAd : MoreScreen() {
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs("$WEB_URL/report-ad")
        }

        data object Instagram : MoreScreen() {
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs("https://www.instagram.com/")
        }

        data object Facebook : MoreScreen() {
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs("https://www.facebook.com/")
        }

        data object AccountLogIn : MoreScreen() {
            /**
             * The three account screens open their own launch args rather than a web page.
             */
            override val launchArgs: LaunchArgs get() = se.braleria.weatherapp.ui.account.AccountLogInLaunchArgs()
        }

        data object AccountLogOut : MoreScreen() {
            override val launchArgs: LaunchArgs get() = se.braleria.weatherapp.ui.account.AccountLogOutLaunchArgs()
        }

        data object AccountUserProfile : MoreScreen() {
            override val launchArgs: LaunchArgs get() = se.braleria.weatherapp.ui.account.AccountUserProfileLaunchArgs()
        }

        /**
         * The URL comes from the caller, unlike the pages built from WEB_URL.
         */
        data class AccountSettings(val url: String) : MoreScreen() {
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs(url)
        }

        data object AccountPrivacySettings : MoreScreen() {
            /**
             * This opens a privacy settings page inside MoreActivity; PrivacySettings further down
             * opens the web privacy page instead.
             */
            override val launchArgs: LaunchArgs get() = MoreActivity.PrivacySettingsArgs()
        }

        data object Warnings : MoreScreen() {
            override val launchArgs: LaunchArgs get() = WarningsIndexLaunchArgs()
        }

        data object PollenIndex : MoreScreen() {
            override val launchArgs: LaunchArgs get() = PollenStationsLaunchArgs()
        }

        data object SwimIndex : MoreScreen() {
            override val launchArgs: LaunchArgs get() = SwimIndexLaunchArgs()
        }

        data object TravelIndex : MoreScreen() {
            override val launchArgs: LaunchArgs get() = TravelLaunchArgs()
        }

        data object SkiIndex : MoreScreen() {
            override val launchArgs: LaunchArgs get() = SkiIndexLaunchArgs()
        }

        data object GolfIndex : MoreScreen() {
            override val launchArgs: LaunchArgs get() = GolfIndexLaunchArgs()
        }

        data object PushSettings : MoreScreen(Route.SettingsPushNotifications) {
            override val launchArgs: LaunchArgs get() = PushSettingsLaunchArgs()
        }

        data object TcfPrivacyManager : MoreScreen() {
            override val launchArgs: LaunchArgs get() = MoreActivity.TcfLaunchArgs()
        }

        data object AppearanceSettings : MoreScreen(Route.AppearanceSettings) {
            override val launchArgs: LaunchArgs get() = AppearanceSettingsActivity.AppearanceSettingsLaunchArgs
        }

        data object PrivacySettings : MoreScreen() {
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs("$WEB_URL/privacy")
        }

        /**
         * This opens an outside help page; like the social and store links, its URL is fixed and
         * not built from WEB_URL.
         */
        data object CustomerService : MoreScreen() {
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs("https://kundo.se/org/example-org/")
        }

        data object SubscriptionSettings : MoreScreen() {
            override val launchArgs: LaunchArgs
                get() = BrowserLaunchArgs("https://play.google.com/store/account/subscriptions")
        }

        /**
         * The route records that removing ads was started from the more menu, through the
         * MORE_MENU source.
         */
        data object RemoveAds : MoreScreen(Route.RemoveAds(Route.RemoveAds.RemoveAdsSource.MORE_MENU)) {
            override val launchArgs: LaunchArgs get() = PaymentActivity.PaymentLaunchArgs()
        }

        data class ReadMore(val locale: Locale) : MoreScreen() {
            /**
             * Only the locale's language code goes into the query; for a Swedish locale that gives
             * lang=sv after the about path.
             */
            override val launchArgs: LaunchArgs get() = BrowserLaunchArgs("$WEB_URL/about?lang=${locale.language}")
        }
    }

    /** What a row shows on its right side. */
    sealed interface RightSide {
        /**
         * This is the default for every row, using the internal chevron.
         */
        data class JustChevron(val chevron: Chevron) : RightSide

        data object NoChevron : RightSide

        data class WithExtraText(val displayText: String) : RightSide

        /**
         * This badge draws with its own background and text colours, given as plain ints.
         */
        data class WithExtraBadge(val text: String, val theme: BadgeTheme) : RightSide {
            data class BadgeTheme(val backgroundColor: Int, val textColor: Int)
        }
    }

    /** An in-app destination or a page outside the app. */
    enum class Chevron(val drawableResId: Int) {
        InternalChevron(R.drawable.ic_chevron_right),
        ExternalChevron(R.drawable.ic_link_primary),
    }

    private companion object {
        /**
         * This is private to MoreData but still reachable from the nested MoreScreen subclasses,
         * which build their site URLs from it.
         */
        const val WEB_URL = "https://www.weather.example"
    }
}
