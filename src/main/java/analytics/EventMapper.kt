/*
 * Turns app-wide analytics events into FA-level AnalyticsEvent values for the tracker. map picks a
 * branch by runtime type. Navigation routes and content items become screen or view events, UI
 * events become click events, and events already at FA level pass through unchanged. Each private
 * helper builds the event for one input type. The route and UI helpers may return null, which
 * means the event is not reported and the caller drops it.
 */
package analytics

import app.analytics.PlaceData
import app.analytics.getPlaceData
import app.navigation.ContentItem
import app.navigation.Route
import app.navigation.UiEvent

internal class FaEventMapper {
    fun map(event: app.analytics.AnalyticsEvent): AnalyticsEvent? {
        // Branches are tried in order and the first match wins, so an event that is already
        // FA-level is returned unchanged before any other check; any type not listed gives null.
        return when (event) {
            // Already an FA-level event
            is AnalyticsEvent -> event
            // Handle the Route sealed class to report screen views for navigation events
            is Route -> routeScreenView(event)
            is ContentItem.Empty -> emptyScreenView(event)
            is ContentItem.Teaser -> contentBoxView(event)
            is ContentItem.Ad -> calendarAdView(event)
            is ContentItem.ForecastHours -> forecastHoursScreenView(event)
            is ContentItem.ForecastCompare -> forecastCompareScreenView(event)
            is ContentItem.ForecastDays -> forecastDaysScreenView(event)
            // UI events mirrored to FA
            is UiEvent -> uiEventAnalytics(event)
            else -> null
        }
    }
}

private fun calendarAdView(ca: ContentItem.Ad): AnalyticsEvent {
    return AnalyticsEvent.CalendarAdView(creativeName = ca.sponsorName)
}

private fun contentBoxView(ct: ContentItem.Teaser): AnalyticsEvent {
    return AnalyticsEvent.ContentBoxView(screenName = ct.screenName, headlineTitle = ct.headlineTitle, tagsToTrack = ct.tags)
}

private fun routeScreenView(route: Route): AnalyticsEvent? {
    // This when has no else, so every Route case must be listed for it to compile. Most routes
    // take the name of a Screen value and a few use literal text. Maps passes
    // mapTypeUrl.toString() to Screen, so a null map type arrives as the text "null".
    // ForecastStartpage returns null from the whole function, so no screen view is sent for it.
    val screenName = when(route) {
        Route.AdvertiseAtKlart -> "Advertise at Nimbus"
        Route.AdvertiseCogwheelInfo -> "ad cogwheel info"
        is Route.GolfDetails -> Screen.GolfDetails.name
        is Route.GolfIndex -> Screen.GolfIndex.name
        Route.HandleAdSettings -> "Handle you ads setting"
        Route.SwimSunTime -> "Safe time in the sun"
        Route.TravelSelectMonth -> "travel select month"
        is Route.Maps -> Maps(route.mapType).name
        Route.MoreMenu -> Screen.More.name
        is Route.ArticlesIndex -> Screen.Articles.name
        is Route.WarningsIndex -> Screen.WarningsIndex.name
        is Route.WarningsDetails -> Screen.WarningsPlace.name
        Route.WarningsIndexSelected -> Screen.WarningsArea.name
        is Route.SkiWeatherIndex -> Screen.SkiIndex.name
        is Route.SkiWeatherDetails -> Screen.SkiDetails().name
        is Route.PollenIndex -> Screen.PollenIndex.name
        is Route.PollenDetails -> Screen.PollenFromIndex.name
        is Route.SeasonalWeather -> Screen.TravelSeason().name
        is Route.TravelIndex -> Screen.TravelIndex.name
        is Route.TravelDetails -> Screen.TravelDetails().name
        is Route.SwimIndex -> Screen.SwimIndex.name
        is Route.SwimDetails -> Screen.SwimDetails().name
        Route.Favourites -> Screen.Favourites.name
        Route.FavouritesAdd -> Screen.FavouritesAdd.name
        Route.FavouritesEdit -> Screen.FavouritesEdit.name
        is Route.DayDetailsFromDays -> Screen.ForecastDayDetails().name
        is Route.HourDetailsFromHours -> Screen.ForecastHourDetails2(openedFromDayDetails = false).name
        is Route.HourDetailsFromDayDetails -> Screen.ForecastHourDetails2(openedFromDayDetails = true).name
        is Route.CompareDetailsFromCompare -> Screen.ForecastComboDetails().name
        Route.SettingsPushNotifications -> Screen.SettingsPushNotification.name
        is Route.RemoveAds -> when (route.source) {
            // The subscription screen depends on where ad removal was opened from; both sources
            // are listed, with no else.
            Route.RemoveAds.RemoveAdsSource.MORE_MENU -> Screen.SubscriptionsMoreMenu.name
            Route.RemoveAds.RemoveAdsSource.X_BUTTON -> Screen.SubscriptionsCloseAdButton.name
        }
        Route.AppearanceSettings -> Screen.AppearanceSettingsScreen.name
        Route.TcfMoreScreen -> Screen.TcfMoreScreen.name
        Route.SkiMap -> Screen.SkiMap.name
        Route.SwimReportWaterTemperature -> Screen.SwimReportWaterTemperature.name
        is Route.SkiMountainValley -> Screen.SkiMountainValley().name
        Route.Article -> Screen.Article2.Details.name
        Route.OnboardingPush -> Screen.OnboardingPush.name
        Route.PushPrompt -> "push prompt"
        is Route.SwimWaterTemperatureReports -> Screen.SwimWaterTemperatureReports.name
        Route.SwimReportWaterTemperatureConfirmation -> Screen.SwimReportWaterTemperatureConfirmation.name
        Route.Search -> Screen.Search.name
        Route.FavouritesSearch -> Screen.FavouritesSearch.name
        Route.SettingsPushSearch -> Screen.SettingsPushSearch.name
        Route.Graph -> Screen.Graph.name
        is Route.ForecastStartpage -> return null
    }

    // When the route has no place data, the screen view carries no place.
    return AnalyticsEvent.ScreenView(screenName = screenName, place = route.getPlaceData()?.toFaPlace())
}

/**
 * The three forecast item helpers share one pattern: a ScreenView named after the matching
 * forecast Screen, with the item's place converted when present and null otherwise.
 */
private fun forecastDaysScreenView(days: ContentItem.ForecastDays): AnalyticsEvent {
    return AnalyticsEvent.ScreenView(screenName = Screen.ForecastDays().name, place = days.place?.toFaPlace())
}

private fun forecastCompareScreenView(compare: ContentItem.ForecastCompare): AnalyticsEvent {
    return AnalyticsEvent.ScreenView(screenName = Screen.ForecastCombo().name, place = compare.place?.toFaPlace())
}

private fun forecastHoursScreenView(forecastHours: ContentItem.ForecastHours): AnalyticsEvent {
    return AnalyticsEvent.ScreenView(screenName = Screen.ForecastHours().name, place = forecastHours.place?.toFaPlace())
}

/**
 * An Empty content item is reported as the takeover ad screen, without a place.
 */
private fun emptyScreenView(emptyScreen: ContentItem.Empty): AnalyticsEvent {
    return AnalyticsEvent.ScreenView(screenName = Screen.TakeoverAd.name)
}

private fun uiEventAnalytics(uiEvent: UiEvent): AnalyticsEvent? {
    // For AddToFavourites the screen is chosen by exact text: "ski details" and "swim details"
    // pick their detail screens, and any other name, such as "pollen details", falls back to the
    // forecast days screen.
    return when (uiEvent) {
        is UiEvent.ContentBox -> AnalyticsEvent.ContentBoxClick(
            screenName = uiEvent.screenName, headlineTitle = uiEvent.headlineTitle
        )

        is UiEvent.CalendarAd -> AnalyticsEvent.CalendarAdClick(creativeName = uiEvent.sponsorName)
        is UiEvent.SponsorLogo -> {
            val sponsorName = uiEvent.sponsorName
            val screenName = uiEvent.screenName
            return AnalyticsEvent.SponsorClick(
                sponsorName = sponsorName, screenName = screenName
            )
        }

        is UiEvent.LogoutButton -> AnalyticsEvent.MoreClickAccountLogOut
        is UiEvent.AddToFavourites -> AnalyticsEvent.FavouriteAddClick(
            when (uiEvent.screenName) {
                "ski details" -> Screen.SkiDetails()
                "swim details" -> Screen.SwimDetails()
                else -> Screen.ForecastDays()
            }
        )

        is UiEvent.ExpandDayDetails -> AnalyticsEvent.ExpandDayDetails
        // CreateFavorite is matched as a single object, not by type, and reports FavouriteAddClick
        // against the Favourites screen.
        UiEvent.CreateFavorite -> AnalyticsEvent.FavouriteAddClick(Screen.Favourites)
        else -> null
    }
}

/**
 * A null country or region becomes an empty string, so an FaPlace always holds text there; the
 * place name is copied as it is.
 */
internal fun PlaceData.toFaPlace(): FaPlace {
    return FaPlace(
        countryName = this.country ?: "",
        regionName = this.region ?: "",
        placeName = this.name
    )
}
