/*
 * Names the analytics screens as objects and data classes whose name is passed to the Screen
 * constructor, and builds the place parameters that go with them. Place-bearing screens default
 * their place to null. ForecastHourDetails2 picks its name from a flag, and Named takes any
 * string. PlaceParams turns a selected place or a PlaceUI into a FaPlace, then into a list of
 * FaParam with blank values dropped.
 */
package analytics

import se.braleria.weatherapp.data.network.forecast.PlaceUI
import weather.model.WeatherPlaceData

/**
 * The screens that FA events name (the `screen_name` / `screen_title` values). Screens that
 * show one place carry it as [FaPlace]. Abstract, not sealed: the deep-link screens
 * ([StartDeepLink], [ArticlesDeepLink], [ArticleDeepLink]) are Java subclasses.
 */
abstract class Screen(val name: String) {
    data object AppearanceSettingsScreen : Screen("appearance settings")
    data object Articles : Screen("articles")
    /**
     * Sealed, so its one subclass Details carries the name "article".
     */
    sealed class Article2 : Screen("article") {
        data object Details : Article2()
    }
    data object Favourites : Screen("favourites")
    data object FavouritesAdd : Screen("favourites add")
    data object FavouritesEdit : Screen("favourites edit")
    data object FavouritesSearch : Screen("favourites search")
    /**
     * A data class, so two instances with equal places compare equal. The null default lets the
     * screen be built without a place, as PulseTrackersV2.ElementRegistryHolder does to read its
     * name.
     */
    data class ForecastDays(val place: FaPlace? = null) : Screen("forecast days")
    data class ForecastHours(val place: FaPlace? = null) : Screen("forecast hours")
    data class ForecastCombo(val place: FaPlace? = null) : Screen("forecast combo")
    data class ForecastDayDetails(val place: FaPlace? = null) : Screen("forecast day details")
    data class ForecastComboDetails(val place: FaPlace? = null) : Screen("forecast combo details")
    /**
     * The flag alone picks the name, and two instances with the same flag are equal.
     */
    data class ForecastHourDetails2(val openedFromDayDetails: Boolean) :
        Screen(if (openedFromDayDetails) "forecast day details hour details" else "forecast hour details")
    data object GolfIndex : Screen("golf index")
    data object GolfDetails : Screen("golf details")
    data object Graph : Screen("graph")
    data object More : Screen("more")
    data object OnboardingPush : Screen("onboarding push")
    data object PollenIndex : Screen("pollen index")
    data object PollenFromIndex : Screen("pollen details from index")
    data object PollenFromForecast : Screen("pollen details from forecast")
    data object Search : Screen("search")
    data object SettingsPushNotification : Screen("settings push notifications")
    data object SettingsPushSearch : Screen("settings push search")
    data object SkiIndex : Screen("ski index")
    data class SkiDetails(val place: FaPlace? = null) : Screen("ski details")
    data object SkiMap : Screen("ski map")
    data class SkiMountainValley(val place: FaPlace? = null) : Screen("ski mountain & valley")
    /**
     * These two names use underscores where the other screens use spaces.
     */
    data object SubscriptionsMoreMenu : Screen("subscription_more_menu")
    data object SubscriptionsCloseAdButton : Screen("subscription_close_ad_button")
    data object SwimIndex : Screen("swim index")
    data class SwimDetails(val place: FaPlace? = null) : Screen("swim details")
    data object SwimReportWaterTemperature : Screen("swim report water temperature")
    data object SwimReportWaterTemperatureConfirmation : Screen("swim report water temperature confirmation")
    data object SwimWaterTemperatureReports : Screen("swim water temperature reports")
    data object TakeoverAd : Screen("takeover ad")
    data object TcfMoreScreen : Screen("tcf more")
    data object TravelIndex : Screen("travel index")
    data class TravelDetails(val place: FaPlace? = null) : Screen("travel details")
    data class TravelSeason(val place: FaPlace? = null) : Screen("travel season")
    data object WarningsIndex : Screen("warnings index")
    data object WarningsArea : Screen("warnings index selected")
    data object WarningsPlace : Screen("warnings place")
    data object SkiReview : Screen("ski review")
    data object SkiAllReviews : Screen("ski all reviews")
    /**
     * For screens with no object of their own; the name is used as given, with no check.
     */
    data class Named(val screenName: String) : Screen(screenName)
}

/** FA parameters for a place: country, region and place name under the given keys. */
object PlaceParams {
    /**
     * Both factories hand name, region and country to FaPlace.create in the same order.
     */
    fun fromSelectedPlace(place: WeatherPlaceData.SelectedPlace): FaPlace =
        FaPlace.create(place.name, place.region, place.country)

    fun from(place: PlaceUI): FaPlace = FaPlace.create(place.name, place.region, place.country)

    /**
     * The keys default to country, region and place but can be renamed for each event. Entries
     * with an empty value are dropped, and null is returned when all three are empty. An empty
     * region, for example, leaves a two-item list of country and place.
     */
    fun params(
        place: FaPlace,
        countryKey: String = "country",
        regionKey: String = "region",
        placeKey: String = "place",
    ): List<FaParam>? = listOf(
        FaParam(countryKey, place.countryName),
        FaParam(regionKey, place.regionName),
        FaParam(placeKey, place.placeName),
    ).filter { it.value.isNotEmpty() }.ifEmpty { null }
}
