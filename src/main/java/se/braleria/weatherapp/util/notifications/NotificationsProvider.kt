/*
 * Turns a selected place's warnings, feature flags, sponsor data and an optional content box into
 * the cards shown at the top of the forecast, then into recycler rows. getForecastNotifications is
 * called first; it builds a list of ForecastCardState values that starts with the warnings and
 * adds at most one of ski, swim or pollen, and then possibly the content box. That list is then
 * passed to getNotificationItems, which gives each card type its own row builder. The pollen, ski,
 * swim and warning rows each track an engagement event on click and a content event on view, both
 * scoped to the forecast start page of the selected place.
 */
package se.braleria.weatherapp.util.notifications

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.deeplink.DeepLinkResolver
import app.forecast2.ForecastCardState
import app.navigation.ContentItem
import app.navigation.Route
import app.navigation.UiEvent
import app.notification.NotificationUI as NotificationUi
import app.analytics.PlaceData
import app.analytics.toPlaceData
import app.warnings2.getWarningIconOrNull
import app.warnings2.toWarningUiModel
import icons.IconProvider
import app.notification2.WarningIconModel
import se.braleria.weatherapp.data.network.pollen.Pollen
import se.braleria.weatherapp.data.network.pollen.Station as PollenStation
import org.koin.core.annotation.Single
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.config.Features
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract
import se.braleria.weatherapp.ui.notifications.ItemNotification as NotificationRecyclerItem
import se.braleria.weatherapp.ui.pollen.main.PollenFormatter
import se.braleria.weatherapp.ui.pollen.main.PollenLaunchArgs
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.web.BrowserLaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import weather.model.WeatherPlaceData

/**
 * Single Koin instance holding no mutable state, so the same provider can build notifications for
 * any place; every per-place value arrives through method parameters.
 */
@Single
class NotificationsProvider(
    private val resourcesProvider: ResourcesProvider,
    private val warningsIconProvider: IconProvider,
    private val pollenFormatter: PollenFormatter,
    private val pollenRepository: PollenRepositoryContract.Repository,
    private val deepLinksManager: DeepLinkResolver,
    private val analyticsRepository: AnalyticsRepository2
) {

    /**
     * Content boxes skip NotificationUi and analytics here; the box's own UI model renders itself
     * and routes its events to the supplied handler.
     */
    private fun getContentBoxItem(
        contentBox: ForecastCardState.ForecastContentBox,
        handler: ContentBoxEventsHandler
    ): RecyclerItem {
        return contentBox.contentBoxUI.toRecyclerItem(handler)
    }

    /**
     * Shows the pollen types only through the formatter's active-pollens string, and opens the
     * pollen screen for the card's station on click. reload is passed as false to that screen.
     */
    private fun getPollenNotificationItem(
        pollen: ForecastCardState.ForecastPollen,
        route: WeatherPlaceData.SelectedPlace
    ): RecyclerItem {
        // Only entries of pollen.types that are Pollen instances reach the formatter; any other
        // element type is filtered out before formatting.
        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = R.drawable.notification_icon_pollen,
                titleLabel = resourcesProvider.getString(R.string.pollen_title_entry),
                titleValue = pollenFormatter.getActivePollensString(
                    allergens = pollen.types.filterIsInstance<Pollen>()
                ),
                sponsorLogoUrl = pollen.sponsorLogoUrl,
                onClick = { context ->
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Pollen,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                    PollenLaunchArgs(
                        pollenData = PollenLaunchArgs.PollenData(
                            id = pollen.stationId,
                            name = pollen.stationName,
                            reload = false
                        )
                    ).launch(
                        context = context
                    )
                },
                onView = {
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Pollen,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                }
            )
        )
    }

    /**
     * Returns the station only when the pollen feature is on and the place has a station id;
     * otherwise it returns null without calling the repository.
     */
    private suspend fun getPollenStation(features: Features, stationId: String?): PollenStation? =
        if (!features.pollen || stationId == null) {
            null
        } else {
            // Any exception from the repository also yields null, so a failed pollen lookup only
            // removes the pollen card and does not stop the rest of the notifications from being
            // built.
            try {
                pollenRepository.getStation(stationId = stationId)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Both title texts are fixed strings. The click passes the ski report id and the place fields
     * through to the ski screen, with isFromIndex set to false.
     */
    private fun getSkiNotificationItem(
        ski: ForecastCardState.ForecastSki,
        route: WeatherPlaceData.SelectedPlace
    ): RecyclerItem {
        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = R.drawable.notification_icon_ski,
                titleLabel = resourcesProvider.getString(R.string.ski_weather_label_1),
                titleValue = resourcesProvider.getString(R.string.ski_weather_label_2),
                sponsorLogoUrl = ski.sponsorLogoUrl,
                onClick = { context ->
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Ski,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                    SkiLaunchArgs(
                        placeId = ski.placeId,
                        placeName = ski.placeName,
                        placeRegion = ski.placeRegion,
                        placeCountry = ski.placeCountry,
                        skiReportId = ski.skiReportId,
                        isFromIndex = false
                    ).launch(
                        context = context
                    )
                },
                onView = {
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Ski,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                }
            )
        )
    }

    /**
     * Unlike ski and pollen, the swim screen is opened with place args rebuilt from the selected
     * place, plus a PlaceId reference to the swim card's own placeId.
     */
    private fun getSwimNotificationItem(
        swim: ForecastCardState.ForecastSwim,
        route: WeatherPlaceData.SelectedPlace
    ): RecyclerItem {
        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = R.drawable.notification_icon_swim,
                titleLabel = resourcesProvider.getString(R.string.swim_weather_notification_title),
                titleValue = resourcesProvider.getString(R.string.swim_weather_notification_text),
                sponsorLogoUrl = swim.sponsorLogoUrl,
                onClick = { context ->
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Swim,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                    SwimDetailsLaunchArgs(
                        place = route.placeArgs(),
                        reference = SwimDetailsLaunchArgs.ContentReference.PlaceId(swim.placeId)
                    ).launch(
                        context = context
                    )
                },
                onView = {
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Swim,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                }
            )
        )
    }

    /**
     * Suspends because the warning's link is resolved into launch args while the row is being
     * built, not when the user taps it; the click lambda only launches the result.
     */
    private suspend fun getWarningNotificationItem(
        warning: ForecastCardState.ForecastGeneric,
        route: WeatherPlaceData.SelectedPlace
    ): RecyclerItem {
        // Resolution failures of any kind fall through to the catch branch, so every warning row
        // ends up with something to launch.
        val launchArgs: LaunchArgs = try {
            // Launch native deep link
            deepLinksManager.resolveDeepLink(
                rawUrl = warning.linkUrl
            ).toLaunchArgs().let {
                // Only warning-detail targets are changed: the copy marks the entry point as
                // Weather14days, and any other resolved target is used unchanged.
                if (it is WarningsDetailsActivity.WarningsDetailsLaunchArgs) {
                    it.copy(
                        entryPoint = WarningsDetailsActivity.WarningsDetailsLaunchArgs.EntryPoint.Weather14days
                    )
                } else {
                    it
                }
            }
        } catch (e: Exception) {
            // Fallback opens the same raw link URL in a browser.
            BrowserLaunchArgs(
                url = warning.linkUrl
            )
        }

        // Unlike the other rows, warnings take title, summary and note from the warning data
        // itself, and never carry a sponsor logo.
        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = warning.icon.getWarningIconOrNull(warningsIconProvider),
                titleLabel = warning.title,
                titleValue = warning.summary,
                sponsorLogoUrl = null,
                onClick = { context ->
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Warning,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                    launchArgs.launch(context)
                },
                onView = {
                    val placeData = route.placeData()
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Warning,
                            screenView = Route.ForecastStartpage(placeData),
                            place = placeData
                        )
                    )
                },
                noteValue = warning.note
            )
        )
    }

    /**
     * Builds the card order that getNotificationItems will render. Example: two warnings plus a
     * ski place gives [warning, warning, ski]; a prioritized content box then replaces ski, while
     * a non-prioritized one is left out.
     */
    suspend fun getForecastNotifications(
        forecastList: List<WarningIconModel>,
        settings: WeatherPlaceData.SelectedPlace,
        features: Features,
        forecastData: ForecastData.SponsorData,
        contentBoxUi: ContentBoxUI?
    ): List<ForecastCardState> {
        val placeType = settings.type
        val stationId = settings.pollenStationId
        // Whether ski and swim are shown depends on both the place type and the presence of the
        // matching report id, as judged by Features.
        val shouldShowSki = features.shouldShowSki(placeType, settings.skiReportId)
        val shouldShowSwim = features.shouldShowSwim(placeType, settings.swimReportId)
        val warningsToShow = forecastList.map(WarningIconModel::toWarningUiModel)
        // The pollen lookup runs here, before the ski/swim choice, so the repository can be called
        // even when ski or swim ends up taking the single slot.
        val pollenStation = getPollenStation(features, stationId)

        return mutableListOf<ForecastCardState>().apply {
            // Warnings always come first and keep the order of forecastList.
            addAll(warningsToShow)

            // Ski, swim and pollen are mutually exclusive, in that priority order: a place showing
            // ski never shows swim or pollen.
            if (shouldShowSki) {
                add(
                    ForecastCardState.ForecastSki(
                        placeId = settings.id,
                        placeName = settings.name,
                        placeRegion = settings.region,
                        placeCountry = settings.country,
                        skiReportId = settings.skiReportId,
                        sponsorLogoUrl = forecastData.skiNotificationSponsor?.imageUrl
                    )
                )
            } else if (shouldShowSwim) {
                add(
                    ForecastCardState.ForecastSwim(
                        placeId = settings.id,
                        placeName = settings.name,
                        placeRegion = settings.region,
                        placeCountry = settings.country,
                        sponsorLogoUrl = forecastData.swimNotificationSponsor?.imageUrl

                    )
                )
            } else if (pollenStation != null) {
                // A station with a null id or name still gets a card, with an empty string in its
                // place.
                add(
                    ForecastCardState.ForecastPollen(
                        types = pollenStation.types,
                        stationId = pollenStation.id.orEmpty(),
                        stationName = pollenStation.name.orEmpty(),
                        sponsorLogoUrl = forecastData.pollenNotificationSponsor?.imageUrl
                    )
                )
            }

            // Worked cases: with 0 or 1 cards the box is appended (size becomes 1 or 2); with 3
            // cards and a non-prioritized box nothing changes; with 3 cards and a prioritized box
            // the third card is dropped and the box takes its place, keeping the size at 3.
            contentBoxUi?.let { contentBoxUi ->
                if (size <= 1) {
                  // Editorial content shows underneath (after) any warnings or ski/swim
                  // If there are more than 1 warnings, content box is not shown
                  add(ForecastCardState.ForecastContentBox(contentBoxUI = contentBoxUi))
                } else if (contentBoxUi.data.prioritized) {
                  // The content always shows underneath (after) any warnings
                  // But if it's a prioritized content,
                  // It takes place of the last notification (ski/swim/pollen/warning/content)
                  removeAt(lastIndex)
                  // Because removeAt runs first, a prioritized box never makes the list longer
                  // than it already was.
                  add(ForecastCardState.ForecastContentBox(contentBoxUI = contentBoxUi))
                }
            }
        }
    }

    /**
     * Keeps the order of the input list. Items are built one after another, because map is inline
     * and so lets each suspending warning builder run in sequence. The when has no else branch, so
     * a new ForecastCardState subtype must get a branch here before this compiles.
     */
    suspend fun getNotificationItems(
        list: List<ForecastCardState>,
        handler: ContentBoxEventsHandler,
        route: WeatherPlaceData.SelectedPlace
    ): List<RecyclerItem> {
        return list.map {
            when (it) {
                is ForecastCardState.ForecastGeneric -> getWarningNotificationItem(it, route)
                is ForecastCardState.ForecastPollen -> getPollenNotificationItem(it, route)
                is ForecastCardState.ForecastSki -> getSkiNotificationItem(it, route)
                is ForecastCardState.ForecastSwim -> getSwimNotificationItem(it, route)
                is ForecastCardState.ForecastContentBox -> getContentBoxItem(it, handler)
            }
        }
    }

    /**
     * Only the id, name, region and country of the selected place are carried into navigation.
     */
    private fun WeatherPlaceData.SelectedPlace.placeArgs() = PlaceArgs(id, name, region, country)

    /**
     * Recomputed on every click or view callback from the place captured by the row, so analytics
     * always use the place the row was built for.
     */
    private fun WeatherPlaceData.SelectedPlace.placeData(): PlaceData = placeArgs().toPlaceData()
}
