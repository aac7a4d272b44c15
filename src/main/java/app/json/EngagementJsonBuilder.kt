/*
 * Turns UI interaction events into engagement tracking JSON. A single `when` maps each event to an
 * `EngagementData` record holding the screen, element name, element kind and, for some events, an
 * action. The element id is derived from that screen and name by `ElementIdResolver`. Custom
 * properties come from `buildTrackingParams`, which hands sponsor, tags, box type and place to
 * `buildParamMap`. The record is then written into a nested Gson `JsonObject` that also describes
 * the page; calendar ads whose route `CalendarAdResolver` cannot map, and logout, produce null
 * instead.
 */
package app.json

import analytics2.PulseTrackersV2.ElementRegistryHolder
import analytics2.ElementIds.ElementIdResolver
import analytics2.PulseAnalytics.ScreenNames.Screen
import app.analytics.HasPlace
import app.element.model.ActionType2
import app.element.model.ElementField
import app.element.model.ElementKind
import app.element.model.ElementKindView
import app.element.model.EngagementData
import app.element.model.EventField
import app.navigation.Route
import app.navigation.UiEvent
import app.navigation.UiEvent.NavigationMethod
import com.google.gson.JsonObject

/**
 * Collects the custom properties of this event: sponsor, tags and box type where the event
 * carries them, plus the place for events implementing [HasPlace].
 */
private fun UiEvent.buildTrackingParams(): Map<String, String>? {
    // Empty strings mean "not set" here, because `buildParamMap` drops empty values. A SponsorLogo
    // event therefore yields only the sponsor key, plus the place keys when the event also
    // implements `HasPlace`.
    var eventSponsorName = ""
    var contentBoxTags = ""
    var contentBoxType = ""
    when (this) {
        is UiEvent.ContentBox -> {
            // A content box's sponsor may be null; `orEmpty` turns that into "" so no sponsor key
            // is written.
            eventSponsorName = sponsorName.orEmpty()
            contentBoxTags = tags
            // A missing box type becomes "", so the box-type key is left out rather than written
            // empty.
            contentBoxType = type?.value.orEmpty()
        }
        is UiEvent.CalendarAd -> eventSponsorName = sponsorName
        is UiEvent.SponsorLogo -> eventSponsorName = sponsorName
        else -> Unit
    }
    // The `as?` cast gives null for events that do not implement `HasPlace`, so they get no place
    // keys. If nothing else is set either, the result is null and the record carries no custom
    // properties.
    return buildParamMap(
        sponsorName = eventSponsorName,
        contentBoxTags = contentBoxTags,
        contentBoxType = contentBoxType,
        place = (this as? HasPlace)?.place,
    )
}

/**
 * Builds the Engagement JSON object for a [UiEvent].
 *
 * Resolves the screen via [CalendarAdResolver] for CalendarAd events.
 * Returns null for LogoutButton or if the CalendarAd screen cannot be resolved.
 */
fun UiEvent.toEngagementJson(): JsonObject? {
    // The registry names are read once per call, before the `when`. Only the ContentBox and
    // SponsorLogo branches use them.
    val regist = ElementRegistryHolder.names()
    // This `when` is used as a value and has no else branch, so every `UiEvent` case must be
    // handled here. A new case will not compile until it gets a branch.
    val data = when (this) {
        UiEvent.GolfIndexEditLocation -> {
            val screen = Screen.GolfIndexScreen
            // For fixed elements the id comes from the screen plus this literal. Changing the
            // string changes the id that is reported for the element.
            val elementName = "edit_location_button"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.GolfDetailsShowForecast -> {
            val screen = Screen.GolfDetailsScreen
            val elementName = "forecast_button"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.TakeoverSkipButton -> {
            val screen = Screen.ForecastStartpageScreen
            val elementName = "takeover_continue_button"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.ContentBox -> {
            // A `screenName` found in the registry is attributed to the forecast start page. Any
            // other value becomes a dynamic screen built from that name.
            val screen = if (regist.contains(screenName)) {
                Screen.ForecastStartpageScreen
            } else {
                Screen.DynamicScreen(screenName)
            }
            val elementName = "content_box"
            // The id uses the constant "content_box", while the reported name is the box's
            // headline. Boxes on the same screen therefore share an id but differ by name.
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = this.headlineTitle,
                connectedScreen = screen,
                elementType = ElementKind.Teaser,
                sponsorName = sponsorName,
                customProperties = buildTrackingParams()
            )
        }

        is UiEvent.CalendarAd -> {
            // This `return` leaves the whole function, so no JSON is built for a calendar ad shown
            // on any other route.
            val resolvedScreen = CalendarAdResolver.resolve(screenName) ?: return null
            val elementName = "calendar_ad"
            EngagementData(
                id = ElementIdResolver.idFor(resolvedScreen, elementName),
                name = elementName,
                connectedScreen = resolvedScreen,
                elementType = ElementKind.Teaser,
                sponsorName = sponsorName,
                customProperties = buildTrackingParams()
            )
        }

        is UiEvent.SponsorLogo -> {
            // Uses the same registry rule as content boxes to choose between the start page and a
            // dynamic screen.
            val screen = if (regist.contains(screenName)) {
                Screen.ForecastStartpageScreen
            } else {
                Screen.DynamicScreen(screenName)
            }
            val elementName = "sponsor_logo"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Sponsor,
                sponsorName = sponsorName,
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.LogoutButton -> return null
        is UiEvent.ArticleCategory -> {
            val screen = Screen.ArticlesIndexScreen
            // The category text serves as both the name and the id input, so each category gets
            // its own id on the articles index.
            val elementName = this.category
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.WarningsIndexShareLocation -> {
            val screen = Screen.WarningsIndexScreen
            val elementName = "share_location"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }

        UiEvent.SkiDetailsShowMap -> {
            val screen = Screen.SkiWeatherDetailsScreen
            // The literal is used exactly as given; it is part of the reported id and name.
            val elementName = "pist_map"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.SkiDetailsShowWeather -> {
            val screen = Screen.SkiWeatherDetailsScreen
            val elementName = "forecast_button"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.AddToFavourites -> {
            // A throwaway dynamic screen is built only to compare its name. A route named
            // "forecast_days" is attributed to the forecast start page, and everything else stays
            // a dynamic screen.
            val screen = if (Screen.DynamicScreen(screenName).name == "forecast_days") {
                Screen.ForecastStartpageScreen
            } else {
                Screen.DynamicScreen(screenName)
            }

            val elementName = "add_favourite"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.PollenTableExpand -> {
            val screen = Screen.PollenDetailsScreen
            val elementName = "expand_table"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }

        is UiEvent.EngagementClickForecastTopNotification -> {
            val screen = Screen.ForecastStartpageScreen
            // The `when` covers all four forecast types with no else. Adding a type forces a new
            // element name to be chosen here.
            val elementName = when (type) {
                UiEvent.EngagementClickForecastTopNotification.ForecastType.Ski -> "ski_notification"
                UiEvent.EngagementClickForecastTopNotification.ForecastType.Pollen -> "pollen_notification"
                UiEvent.EngagementClickForecastTopNotification.ForecastType.Warning -> "warning_notification"
                UiEvent.EngagementClickForecastTopNotification.ForecastType.Swim -> "swim_notification"
            }
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Teaser,
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.ExpandDayDetails -> {
            val screen = Screen.DayDetailsFromDaysScreen
            val elementName = "expand_day_details"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.DayDetailsNavigationEvent -> {
            val screen = Screen.DayDetailsFromDaysScreen
            // CompareDetailsNavigationEvent uses the same element name. The two are told apart
            // only by the screen passed to `idFor`.
            val elementName = "next_day"

            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = when (this.method) {
                    // The element kind and the action both follow the navigation method: a swipe
                    // is reported as a Swipe element with a Swipe action, and a click as a Button
                    // with a Click action.
                    NavigationMethod.Swipe -> ElementKind.Swipe
                    NavigationMethod.Click -> ElementKind.Button
                },
                action = when (this.method) {
                    NavigationMethod.Swipe -> ActionType2.Swipe
                    NavigationMethod.Click -> ActionType2.Click
                },
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.HourDetailsNavigationEvent -> {
            // `screenName` is a `Route` here. Only `HourDetailsFromHours` maps to the hours-origin
            // screen; every other route is reported as hour details opened from day details.
            val screen = if (this.screenName is Route.HourDetailsFromHours) {
                Screen.HourDetailsFromHoursScreen
            } else {
                Screen.HourDetailsFromDayDetailsScreen
            }
            val elementName = "next_hour"

            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = when (this.method) {
                    // Uses the same method-to-kind and method-to-action pairing as the day-details
                    // branch.
                    NavigationMethod.Swipe -> ElementKind.Swipe
                    NavigationMethod.Click -> ElementKind.Button
                },
                action = when (this.method) {
                    NavigationMethod.Swipe -> ActionType2.Swipe
                    NavigationMethod.Click -> ActionType2.Click
                },
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.CompareDetailsNavigationEvent -> {
            val screen = Screen.CompareDetailsFromCompareScreen
            val elementName = "next_day"

            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = when (this.method) {
                    // Uses the same pairing again, so these three navigation branches must be
                    // changed together to stay consistent.
                    NavigationMethod.Swipe -> ElementKind.Swipe
                    NavigationMethod.Click -> ElementKind.Button
                },
                action = when (this.method) {
                    NavigationMethod.Swipe -> ActionType2.Swipe
                    NavigationMethod.Click -> ActionType2.Click
                },
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.CreateFavorite -> {
            val screen = Screen.FavouritesScreen
            val elementName = "add_button"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.RearrangeFavorite -> {
            val screen = Screen.FavouritesScreen
            val elementName = "rearrange_button"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        UiEvent.Subscribe -> {
            val screen = Screen.RemoveAdsScreen
            val elementName = "subscribe_button"
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Button,
                customProperties = buildTrackingParams()
            )
        }
        is UiEvent.SeasonalWeather -> {
            val screen = Screen.ForecastStartpageScreen
            val elementName = "seasonal_weather"
            // Most other non-navigation branches leave `action` to `EngagementData`'s default.
            // This branch sets Click explicitly.
            EngagementData(
                id = ElementIdResolver.idFor(screen, elementName),
                name = elementName,
                connectedScreen = screen,
                elementType = ElementKind.Teaser,
                action = ActionType2.Click,
                customProperties = buildTrackingParams()
            )
        }
    }

    // The result has a top-level type and action, plus an object block. That block holds the
    // element id, type, element kind, name, the optional custom and sponsor fields, and a nested
    // page block.
    return JsonObject().apply {
        addProperty(EventField.Type.value, ElementKindView.Engagement.value)
        addProperty(EventField.Action.value, data.action.value)
        add(EventField.Object.value, JsonObject().apply {
            addProperty(ElementField.Id.value, data.id)
            // Every element is typed as UIElement; the specific kind goes in the separate
            // element-type field.
            addProperty(ElementField.Type.value, ElementKind.UIElement.value)
            addProperty(ElementField.ElementType.value, data.elementType.value)
            addProperty(ElementField.Name.value, data.name)
            // The custom block is added only when `hasCustomProperties()` reports true, so an
            // empty block is never written from this path.
            if (data.hasCustomProperties()) {
                add(ElementField.CustomSpt.value, JsonObject().apply {
                    // Keys and values are written with `toString`. A null value becomes a null
                    // string, which Gson's `addProperty` stores as JSON null.
                    data.customProperties?.forEach { (k, v) -> addProperty(k.toString(), v?.toString()) }
                })
            }
            // The sponsor is written only when non-null. For content boxes, calendar ads and logos
            // it can then appear both here and inside the custom block.
            data.sponsorName?.let { addProperty(ElementField.Sponsor.value, it) }
            add(ElementField.Page.value, JsonObject().apply {
                // The page id uses the one-argument `idFor` on the screen alone, unlike the
                // element id, which also takes the element name.
                addProperty(ElementField.Id.value, ElementIdResolver.idFor(data.connectedScreen))
                addProperty(ElementField.Type.value, data.connectedScreen.category.value)
                addProperty(ElementField.Name.value, data.connectedScreen.name)
            })
        })
    }

}

/** The page a calendar ad is shown on: the forecast start page or a day's details. */
internal object CalendarAdResolver {
    /**
     * Only these two routes resolve. Any other route returns null, which makes `toEngagementJson`
     * return null for that calendar ad.
     */
    fun resolve(route: Route): Screen? = when (route) {
        is Route.ForecastStartpage -> Screen.ForecastStartpageScreen
        is Route.DayDetailsFromDays -> Screen.DayDetailsFromDaysScreen
        else -> null
    }
}
