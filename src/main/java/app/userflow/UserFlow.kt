/*
 * Models each screen the app can be asked to open as one value of a closed hierarchy and converts
 * any such value into the launch arguments for that screen. The values cover a plain start, two
 * push onboarding flows, a family of deep-link targets and a privacy-settings flow. Callers build
 * a flow value and then call toLaunchArgs. Because the when in toLaunchArgs has no else branch,
 * every new subclass must get its own branch before the code compiles. Most deep-link branches
 * wrap their optional UTM data in SourceArgs.FromDeepLink, and PrivacySettings converts the flow
 * it wraps by calling toLaunchArgs recursively.
 */
package app.userflow

import android.net.Uri
import app.zendanix.PushSuggestion
import app.timeunit.TimeScale
import geo.Coordinates2
import se.braleria.weatherapp.data.network.forecast.Coordinates
import se.braleria.weatherapp.ui.account.PrivacySettingsLaunchArgs
import se.braleria.weatherapp.ui.article.ArticleLaunchArgs
import se.braleria.weatherapp.ui.articles.ArticlesLaunchArgs
import se.braleria.weatherapp.ui.golf.details.GolfDetailsLaunchArgs
import se.braleria.weatherapp.ui.golf.index.GolfIndexLaunchArgs
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.maps.MapsLaunchArgs
import se.braleria.weatherapp.ui.payment.PaymentActivity
import se.braleria.weatherapp.ui.pollen.main.PollenLaunchArgs
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.ui.push.onboarding.PushOnboardingLaunchArgs
import se.braleria.weatherapp.ui.push.suggestion.PushSuggestionLaunchArgs
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyLaunchArgs
import se.braleria.weatherapp.ui.swim.allreviews.AllSwimReviewsLaunchArgs
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.ui.travel.detail.TravelDetailLaunchArgs
import se.braleria.weatherapp.ui.travel.main.TravelLaunchArgs
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import se.braleria.weatherapp.ui.warnings.selected.WarningsSelectedActivity
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import se.braleria.weatherapp.util.navigation.model.UTMArgs

sealed class UserFlow {

    /**
     * Main is a plain object rather than a data object, so it overrides toString to get a readable
     * name like the one data objects generate.
     */
    object Main: UserFlow() {
        override fun toString(): String = "UserFlow.Main"
    }

    data object PushEnableOnboarding : UserFlow()
    /**
     * Carries the whole suggestion; toLaunchArgs reads the current push place's name and the new
     * push place's id and name from it.
     */
    data class PushSuggestionOnboarding(
        val pushSuggestion: PushSuggestion
    ) : UserFlow()

    /**
     * Groups the flows started from an incoming link; most variants carry UTMArgs, which may be
     * null, and which become the screen's source.
     */
    sealed class DeepLink : UserFlow() {
        /**
         * placeId and placeCoordinates are both optional, while page is required and selects the
         * time-scale page the forecast opens on.
         */
        data class Forecast(
            val placeId: String?,
            val placeName: String? = null,
            val placeCoordinates: Coordinates2? = null,
            val page: TimeScale,
            val remainBackStack: Boolean = false,
            val utm: UTMArgs? = null
        ) : DeepLink()

        /**
         * Only uri and utm reach the maps launch mode in toLaunchArgs.
         */
        data class Maps(
            val mapTypeUrl: String?,
            val uri: Uri,
            val utm: UTMArgs?
        ) : DeepLink()

        data class SkiIndex(
            val utm: UTMArgs?
        ) : DeepLink()

        /**
         * Holds launch arguments that are already complete; toLaunchArgs returns them unchanged,
         * so their source is whatever the builder set.
         */
        data class SkiPlace(
            val skiLaunchArgs: SkiLaunchArgs
        ) : DeepLink()

        data class SkiMountainValley(
            val mountainValleyLaunchArgs: MountainValleyLaunchArgs
        ) : DeepLink()

        data class TravelDetail(
            val travelPlace: TravelPlace,
            val utm: UTMArgs?
        ) : DeepLink()

        data class SwimIndex(
            val utm: UTMArgs?
        ) : DeepLink()

        data class SwimPlace(
            val swimDetailsLaunchArgs: SwimDetailsLaunchArgs
        ) : DeepLink()

        /**
         * Both ids are required non-null strings and are passed straight through to the
         * all-reviews screen.
         */
        data class SwimReports(
            val swimPlaceId: String,
            val swimReportId: String,
            val utm: UTMArgs?
        ) : DeepLink()

        data class TravelIndex(
            val utm: UTMArgs?
        ) : DeepLink()

        data class PollenIndex(val utm: UTMArgs?) : DeepLink()

        data class PollenDetails(
            val pollenStationId: String,
            val pollenStationName: String,
            val utm: UTMArgs?
        ) : DeepLink()

        /**
         * Has no UTM field, so the article screen gets no deep-link source; createBackStackToMain
         * becomes includeBackstack.
         */
        data class Article(
            val relativeUrl: String,
            val createBackStackToMain: Boolean = false
        ) : DeepLink()

        data class Articles(
            val utm: UTMArgs?
        ) : DeepLink()

        data class WarningsIndex(
            val utm: UTMArgs?
        ) : DeepLink()

        /**
         * Carries only raw coordinates and no UTM data, so the selected-warnings screen receives
         * no source.
         */
        data class WarningsIndexSelected(
            val latitude: Double,
            val longitude: Double
        ) : DeepLink()

        data class WarningsDetails(
            val id: String,
            val utm: UTMArgs?
        ) : DeepLink()

        /**
         * Subscriptions and Start carry no data; toLaunchArgs handles Start in the same branch as
         * Main.
         */
        data object Subscriptions : DeepLink()

        data object Start : DeepLink()

        data class GolfIndex(
            val utm: UTMArgs?
        ) : DeepLink()

        /**
         * Only the coordinates are required; name, region and country may be null and are mapped
         * into PlaceArgs in toLaunchArgs.
         */
        data class GolfPlace(
            val latitude: Double,
            val longitude: Double,
            val name: String?,
            val region: String?,
            val country: String?,
            val utm: UTMArgs?
        ) : DeepLink()

        /**
         * The message is a fixed prefix plus the given details, so DeepLinkError("Paris") has the
         * message "Deep link error: missing travel place for: Paris".
         */
        class DeepLinkError(placeDetails: String) : Throwable("Deep link error: missing travel place for: $placeDetails")
    }

    /**
     * backgroundUserFlow is another flow whose launch arguments are placed beneath the privacy
     * screen, and it can itself be any UserFlow, including another PrivacySettings.
     */
    data class PrivacySettings(
        val privacySettingsUrl: String,
        val backgroundUserFlow: UserFlow
    ) : UserFlow()

    /** Maps this flow to the launch arguments of the screen it opens. */
    fun toLaunchArgs(): LaunchArgs {
        /**
         * Every branch returns a LaunchArgs subtype, and the when is exhaustive over the sealed
         * hierarchy.
         */
        return when (this) {
            // A Start deep link produces the same default fresh start as a normal launch, with no
            // deep-link source attached.
            UserFlow.Main, DeepLink.Start -> {
                MainLaunchArgs(
                    launchMode = MainLaunchArgs.LaunchMode.FreshStart(),
                )
            }
            UserFlow.PushEnableOnboarding -> {
                PushOnboardingLaunchArgs()
            }
            is UserFlow.PushSuggestionOnboarding -> {
                PushSuggestionLaunchArgs(
                    currentPlaceName = pushSuggestion.currentPushPlace.name,
                    newPlaceId = pushSuggestion.newPushPlace.id,
                    newPlaceName = pushSuggestion.newPushPlace.name
                )
            }
            is DeepLink.Forecast -> {
                // Coordinates is always built, even when placeCoordinates is null; in that case
                // the result is Coordinates(lat = null, lon = null).
                MainLaunchArgs(
                    launchMode = MainLaunchArgs.LaunchMode.FreshStart(
                        placeId = placeId,
                        placeName = placeName,
                        placeCoordinates = Coordinates(
                            lat = placeCoordinates?.latitude,
                            lon = placeCoordinates?.longitude,
                        ),
                        page = page
                    ),
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.Maps -> {
                MapsLaunchArgs(
                    launchMode = MapsLaunchArgs.LaunchMode.FromDeepLink(
                        uri = uri,
                        utmArgs = utm
                    )
                )
            }
            is DeepLink.SkiIndex -> {
                SkiIndexLaunchArgs(
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.SkiPlace -> {
                // Returns the stored arguments unchanged, with no SourceArgs wrapping.
                skiLaunchArgs
            }
            is DeepLink.SkiMountainValley -> {
                mountainValleyLaunchArgs
            }
            is DeepLink.TravelDetail -> {
                // PlaceArgs is built positionally from the travel place's id and name, a null
                // third argument, the continent's first country name and the continent's name;
                // isSeason is fixed to true for every travel deep link.
                TravelDetailLaunchArgs(
                    place = PlaceArgs(
                        travelPlace.id,
                        travelPlace.name,
                        null,
                        travelPlace.continent.getFirstCountryName(),
                        travelPlace.continent.name
                    ),
                    isSeason = true,
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.SwimIndex -> {
                SwimIndexLaunchArgs(
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.SwimPlace -> {
                // As with SkiPlace, the stored arguments are returned unchanged.
                swimDetailsLaunchArgs
            }
            is DeepLink.SwimReports -> {
                AllSwimReviewsLaunchArgs(
                    swimPlaceId = swimPlaceId,
                    swimReportId = swimReportId,
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.TravelIndex -> {
                TravelLaunchArgs(
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.PollenIndex -> {
                PollenStationsLaunchArgs(
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.PollenDetails -> {
                // reload is always true for a pollen deep link.
                PollenLaunchArgs(
                    pollenData = PollenLaunchArgs.PollenData(
                        id = pollenStationId,
                        name = pollenStationName,
                        reload = true
                    ),
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.Article -> {
                ArticleLaunchArgs(
                    relativeUrl = relativeUrl,
                    includeBackstack = createBackStackToMain
                )
            }
            is DeepLink.Articles -> {
                ArticlesLaunchArgs(
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.WarningsIndex -> {
                WarningsIndexLaunchArgs(
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.WarningsIndexSelected -> {
                // This branch and the Article branch are the only deep-link branches that build
                // new arguments without a SourceArgs.
                WarningsSelectedActivity.WarningsSelectedLaunchArgs(
                    latitude = latitude,
                    longitude = longitude
                )
            }
            is DeepLink.WarningsDetails -> {
                WarningsDetailsActivity.WarningsDetailsLaunchArgs(
                    id = id,
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            DeepLink.Subscriptions -> {
                // Subscriptions carries no data, so the payment screen opens with default
                // arguments.
                PaymentActivity.PaymentLaunchArgs()
            }
            is PrivacySettings -> {
                // launchBefore comes from a recursive call, so one nested PrivacySettings leads to
                // two levels of conversion before the innermost flow's arguments are returned.
                PrivacySettingsLaunchArgs(
                    privacySettingsUrl = privacySettingsUrl,
                    launchBefore = backgroundUserFlow.toLaunchArgs()
                )
            }
            is DeepLink.GolfIndex -> {
                GolfIndexLaunchArgs(
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
            is DeepLink.GolfPlace -> {
                // The place id is always an empty string and a null name becomes "", so
                // GolfPlace(name = null, region = "X", country = null, ...) yields PlaceArgs("",
                // "", "X", null). Only four positional arguments are passed here, compared with
                // five in the travel branch.
                GolfDetailsLaunchArgs(
                    place = PlaceArgs(
                        "",
                        name ?: "",
                        region,
                        country
                    ),
                    latitude = latitude,
                    longitude = longitude,
                    source = SourceArgs.FromDeepLink(utm)
                )
            }
        }
    }

    /**
     * The empty companion object lets code refer to UserFlow.Companion, for example as the
     * receiver of extension functions declared elsewhere.
     */
    companion object {}
}
