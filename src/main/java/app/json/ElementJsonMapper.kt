/*
 * Turns a ContentItem into a Gson JsonObject that describes a tracked view of a UI element. toJson
 * first picks, by item subtype, an ElementViewData: its id is resolved from a screen plus a JSON
 * label, and its params come from collectParams. It then writes that data into a root object that
 * holds a nested element object and a nested page object. Empty items, ads without a resolvable
 * screen, and warning or pollen notifications give null, while any subtype not handled throws
 * NoWhenBranchMatchedException.
 */
package app.json

import analytics2.ElementIds
import analytics2.PulseAnalytics.ScreenNames.Screen.DynamicScreen
import analytics2.PulseAnalytics.ScreenNames.Screen.ForecastStartpageScreen
import analytics2.TrackedElements
import app.analytics.HasPlace
import app.element.model.ElementField
import app.element.model.ElementKind
import app.element.model.ElementKindView
import app.element.model.ElementViewData
import app.element.model.RootField
import app.navigation.ContentItem
import com.google.gson.JsonObject

/**
 * Builds the custom properties map for a [ContentItem] from three labels and,
 * when the item has one, its place.
 *
 * - [ContentItem.Teaser]: `title`, `subtitle` and `contentBox.value`; a missing title or
 *   content box becomes an empty string.
 * - [ContentItem.Ad]: only the first label is set (the ad URL).
 * - Other items: all three labels are empty strings.
 */
private fun collectParams(c: ContentItem): Map<String, String?> {
    val label0: String
    val label1: String
    val label2: String
    when (c) {
        is ContentItem.Teaser -> {
            label0 = c.title ?: ""
            label1 = c.subtitle
            label2 = c.contentBox?.value ?: ""
        }

        is ContentItem.Ad -> {
            label0 = c.url
            label1 = ""
            label2 = ""
        }

        else -> {
            label0 = ""
            label1 = ""
            label2 = ""
        }
    }
    // A place is passed only when the item implements HasPlace; every other item passes null to
    // buildParamMap.
    val placeParam = (c as? HasPlace)?.place
    return TrackingParams.buildParamMap(label0, label1, label2, placeParam)
}

/**
 * Creates the widget [ElementViewData] for [ContentItem.ForecastDays],
 * [ContentItem.ForecastHours] and [ContentItem.ForecastCompare], always connected to
 * [ForecastStartpageScreen].
 *
 * @return the element, or `null` when [c] is none of these three types.
 */
private fun createForecastElement(c: ContentItem): ElementViewData? {
    val connectedScreen = ForecastStartpageScreen
    // The label is both the element type and the JSON label used to resolve the id, so each of the
    // three forecast types gets its own id on the same screen.
    val label = when (c) {
        is ContentItem.ForecastDays -> "forecast_days"
        is ContentItem.ForecastHours -> "forecast_hours"
        is ContentItem.ForecastCompare -> "forecast_compare"
        else -> return null
    }
    return ElementViewData(
        id = ElementIds.ElementIdResolver.resolve(screen = connectedScreen, jsonLabel = label),
        elementType = label, name = connectedScreen.name,
        kind = ElementKind.Widget, connectedScreen = connectedScreen,
        params = collectParams(c)
    )
}

fun ContentItem.toJson(): JsonObject? {
    val elements = TrackedElements.getElementIds()
    if (this == ContentItem.Empty) return null
    val elementData = when {
        this is ContentItem.Teaser -> {
            // A teaser whose id is among the tracked element ids is tied to the forecast
            // startpage. Any other teaser gets a DynamicScreen built from its own id, so an
            // unlisted id "x" yields DynamicScreen("x").
            val screen =
                if (elements.contains<Any?>(this.id)) ForecastStartpageScreen else DynamicScreen(
                    this.id
                )
            ElementViewData(
                id = ElementIds.ElementIdResolver.resolve(screen = screen, jsonLabel = "content_box"),
                elementType = this.type,
                name = screen.name, kind = ElementKind.Teaser, connectedScreen = screen,
                title = this.title, params = collectParams(this)
            )
        }
        this is ContentItem.Ad -> {
            // When CalendarAdResolver finds no screen for the ad id, the whole conversion returns
            // null instead of building an element.
            val screen = CalendarAdResolver.resolve(this.id) ?: return null
            ElementViewData(
                id = ElementIds.ElementIdResolver.resolve(screen = screen, jsonLabel = "calendar_ad"),
                elementType = "calendar_ad",
                name = screen.name, kind = ElementKind.Teaser, connectedScreen = screen,
                title = this.url, params = collectParams(this)
            )
        }
        this is ContentItem.Notification2 -> {
            val connectedScreen = ForecastStartpageScreen
            // This when covers every NotificationType without an else. Ski and swim map to labels,
            // and warning and pollen make toJson return null.
            val type = when (this.type) {
                ContentItem.Notification2.NotificationType.Ski -> "ski_notification"
                ContentItem.Notification2.NotificationType.Swim -> "swim_notification"
                ContentItem.Notification2.NotificationType.Warning,
                ContentItem.Notification2.NotificationType.Pollen -> return null
            }
            ElementViewData(
                id = ElementIds.ElementIdResolver.resolve(
                    screen = connectedScreen,
                    jsonLabel = type
                ),
                elementType = type,
                name = connectedScreen.name, kind = ElementKind.Teaser,
                connectedScreen = connectedScreen,
                params = collectParams(this)
            )
        }
        // The guard admits only the three types that createForecastElement accepts, so its null
        // fallback is not reached from here.
        this is ContentItem.ForecastDays
            || this is ContentItem.ForecastHours
            || this is ContentItem.ForecastCompare -> createForecastElement(this) ?: return null
        this is ContentItem.SeasonalWeather -> {
            val connectedScreen = ForecastStartpageScreen
            ElementViewData(
                id = ElementIds.ElementIdResolver.resolve(
                    screen = connectedScreen,
                    jsonLabel = "seasonal_weather"
                ),
                elementType = "seasonal_weather",
                name = connectedScreen.name, kind = ElementKind.Teaser,
                connectedScreen = connectedScreen, params = collectParams(this)
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }

    // The root type is always the View key. The element type field carries the kind (Teaser or
    // Widget), while the plain type field is fixed to UIElement.
    return JsonObject().apply {
        addProperty(RootField.Type.toJsonKey(), ElementKindView.View.toJsonKey())
        add(RootField.Object.toJsonKey(), JsonObject().apply {
            addProperty(ElementField.Id.toJsonKey(), elementData.id)
            addProperty(ElementField.Type.toJsonKey(), ElementKind.UIElement.toJsonKey())
            addProperty(
                ElementField.ElementType.toJsonKey(),
                elementData.kind.toJsonKey()
            )
            addProperty(ElementField.Name.toJsonKey(), elementData.name)
            // Notification, forecast and seasonal elements set no title here, so this property may
            // be written with a null value.
            addProperty(ElementField.Title.toJsonKey(), elementData.title)
            // The custom properties object is added only when hasCustomProperties is true, and its
            // entries are copied one by one as string properties.
            if (elementData.hasCustomProperties) {
                add(ElementField.CustomSpt.toJsonKey(), JsonObject().apply {
                    elementData.customProperties?.forEach { (key, value) -> addProperty(key, value) }
                })
            }
            // The sponsor key is left out entirely when there is no sponsor name, rather than
            // written as null.
            elementData.sponsorName?.let { addProperty(ElementField.Sponsor.toJsonKey(), it) }
            add(ElementField.Page.toJsonKey(), JsonObject().apply {
                // The page id is resolved from the connected screen alone, with no JSON label,
                // unlike the element id above.
                addProperty(ElementField.Id.toJsonKey(), ElementIds.ElementIdResolver.resolveScreenId(elementData.connectedScreen))
                addProperty(
                    ElementField.Type.toJsonKey(),
                    elementData.connectedScreen.category.value
                )
                addProperty(ElementField.Name.toJsonKey(), elementData.connectedScreen.name)
            })
        })
    }
}
