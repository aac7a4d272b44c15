/*
 * Defines the closed set of screens the app can navigate to, and makes each one an analytics
 * event. Screens without parameters are single data objects. Screens that carry context are data
 * classes that expose an optional place and/or UTM value through HasPlace and HasUtm, so callers
 * can read those fields without matching the concrete route.
 */
package app.navigation

import app.analytics.AnalyticsEvent
import app.analytics.HasPlace
import app.analytics.HasUtm
import app.analytics.PlaceData
import app.analytics.UTMData

/**
 * Because this interface is sealed, every implementation must live in this package and module. An
 * exhaustive when over Route stops compiling until a newly added case is handled.
 */
sealed interface Route : AnalyticsEvent {

    data object Graph : Route

    data object MoreMenu : Route

    data object SettingsPushNotifications : Route

    data class ArticlesIndex(
        override val utm: UTMData?,
    ) : Route, HasUtm

    data object OnboardingPush : Route

    data object PushPrompt : Route

    data object HandleAdSettings : Route

    data object SettingsPushSearch : Route

    data object Article : Route

    /**
     * Because this is a data class, RemoveAds(MORE_MENU) and RemoveAds(X_BUTTON) compare as
     * different routes.
     */
    data class RemoveAds(val source: RemoveAdsSource) : Route {
        enum class RemoveAdsSource { MORE_MENU, X_BUTTON }
    }

    /**
     * Both fields default to null, so ForecastStartpage() is valid. Routes without defaults, such
     * as DayDetailsFromDays, make the caller pass place explicitly, even when it is null.
     */
    data class ForecastStartpage(
        override val place: PlaceData? = null,
        override val utm: UTMData? = null,
    ) : Route, HasPlace, HasUtm

    data class DayDetailsFromDays(
        override val place: PlaceData?,
    ) : Route, HasPlace

    data class HourDetailsFromDayDetails(
        override val place: PlaceData?,
    ) : Route, HasPlace

    /**
     * Nothing here checks mapType, so any string is accepted.
     */
    data class Maps(
        val mapType: String,
        override val utm: UTMData?,
    ) : Route, HasUtm

    data object TcfMoreScreen : Route

    data class HourDetailsFromHours(
        override val place: PlaceData?,
    ) : Route, HasPlace

    data class CompareDetailsFromCompare(
        override val place: PlaceData?,
    ) : Route, HasPlace

    data class SeasonalWeather(
        override val place: PlaceData?,
        override val utm: UTMData?,
    ) : Route, HasPlace, HasUtm

    data class WarningsIndex(
        override val utm: UTMData?,
    ) : Route, HasUtm

    data object WarningsIndexSelected : Route

    data class WarningsDetails(
        override val utm: UTMData?,
    ) : Route, HasUtm

    data class TravelDetails(
        override val place: PlaceData?,
        override val utm: UTMData?,
    ) : Route, HasPlace, HasUtm

    data object AdvertiseCogwheelInfo : Route

    /**
     * Equality comes from place and utm, so two instances built with the same values compare
     * equal.
     */
    data class SkiWeatherDetails(
        override val place: PlaceData? = null,
        override val utm: UTMData? = null
    ) : Route, HasPlace, HasUtm

    data object AdvertiseAtKlart : Route

    data object AppearanceSettings : Route

    data object TravelSelectMonth : Route

    data object FavouritesEdit : Route

    data object FavouritesAdd : Route

    data object Search : Route

    data object FavouritesSearch : Route

    data object Favourites : Route

    data class GolfDetails(
        override val place: PlaceData?,
        override val utm: UTMData?,
    ) : Route, HasPlace, HasUtm

    data class GolfIndex(
        override val utm: UTMData? = null,
    ) : Route, HasUtm

    data class SkiWeatherIndex(
        override val utm: UTMData? = null,
    ) : Route, HasUtm

    data object SwimSunTime : Route

    data class SkiMountainValley(
        override val place: PlaceData?,
    ) : Route, HasPlace

    data object SkiMap : Route

    data class SwimDetails(
        override val place: PlaceData? = null,
        override val utm: UTMData? = null,
    ) : Route, HasPlace, HasUtm

    data object SwimReportWaterTemperature : Route

    data object SwimReportWaterTemperatureConfirmation : Route

    data class SwimWaterTemperatureReports(
        override val utm: UTMData?,
    ) : Route, HasUtm

    data class SwimIndex(
        override val utm: UTMData? = null,
    ) : Route, HasUtm

    data class TravelIndex(
        override val utm: UTMData? = null,
    ) : Route, HasUtm

    data class PollenIndex(
        override val utm: UTMData? = null,
    ) : Route, HasUtm

    /**
     * PollenDetails(null) and PollenIndex(null) are unequal, because data class equality also
     * requires the same class.
     */
    data class PollenDetails(
        override val utm: UTMData? = null,
    ) : Route, HasUtm
}
