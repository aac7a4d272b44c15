package se.braleria.weatherapp.util.notifications

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import analytics.PlaceParams
import app.deeplink.DeepLinkResolver
import app.forecast2.ForecastCardState
import app.navigation.ContentItem
import app.navigation.Route
import app.navigation.UiEvent
import app.notification.NotificationUI as NotificationUi
import app.userflow.toPlaceArgs
import notifications.NotificationsSource
import app.warnings2.getWarningIconOrNull
import app.warnings2.toWarningUiModel
import icons.IconProvider
import app.notification2.WarningIconModel
import pollen.PollenStation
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
import routes.WeatherRoute

@Single(binds = [NotificationsSource::class])
class NotificationsProvider(
    private val resourcesProvider: ResourcesProvider,
    private val warningsIconProvider: IconProvider,
    private val pollenFormatter: PollenFormatter,
    private val pollenRepository: PollenRepositoryContract.Repository,
    private val deepLinksManager: DeepLinkResolver,
    private val analyticsRepository: AnalyticsRepository2
) : NotificationsSource {

    private fun getContentBoxItem(
        contentBox: ForecastCardState.ForecastContentBox,
        handler: ContentBoxEventsHandler
    ): RecyclerItem {
        return contentBox.contentBoxUi.toRecyclerItem(handler)
    }

    private fun getPollenNotificationItem(
        pollen: ForecastCardState.ForecastPollen,
        route: WeatherRoute.RouteItem
    ): RecyclerItem {
        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = R.drawable.notification_icon_pollen,
                title = resourcesProvider.getString(R.string.pollen_title_entry),
                message = pollenFormatter.getActivePollensString(
                    pollens = pollen.types
                ),
                sponsorLogo = pollen.sponsorLogoUrl,
                action = { context ->
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Pollen,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                    PollenLaunchArgs(
                        data = PollenLaunchArgs.PollenData(
                            stationId = pollen.stationId,
                            stationName = pollen.stationName,
                            isOneOfMyPlaces = false
                        )
                    ).launch(
                        fromContext = context
                    )
                },
                onShown = {
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Pollen,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                }
            )
        )
    }

    private suspend fun getPollenStation(features: Features, stationId: String?): PollenStation? =
        if (!features.pollen || stationId == null) {
            null
        } else {
            try {
                pollenRepository.getStation(stationId = stationId)
            } catch (e: Exception) {
                null
            }
        }

    private fun getSkiNotificationItem(
        ski: ForecastCardState.ForecastSki,
        route: WeatherRoute.RouteItem
    ): RecyclerItem {
        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = R.drawable.notification_icon_ski,
                title = resourcesProvider.getString(R.string.ski_weather_label_1),
                message = resourcesProvider.getString(R.string.ski_weather_label_2),
                sponsorLogo = ski.sponsorLogoUrl,
                action = { context ->
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Ski,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                    SkiLaunchArgs(
                        placeId = ski.placeId,
                        placeName = ski.placeName,
                        placeRegion = ski.placeRegion,
                        placeCountry = ski.placeCountry,
                        skiReportId = ski.skiReportId,
                        isOneOfMyPlaces = false
                    ).launch(
                        fromContext = context
                    )
                },
                onShown = {
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Ski,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                }
            )
        )
    }

    private fun getSwimNotificationItem(
        swim: ForecastCardState.ForecastSwim,
        route: WeatherRoute.RouteItem
    ): RecyclerItem {
        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = R.drawable.notification_icon_swim,
                title = resourcesProvider.getString(R.string.swim_weather_notification_title),
                message = resourcesProvider.getString(R.string.swim_weather_notification_text),
                sponsorLogo = swim.sponsorLogoUrl,
                action = { context ->
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Swim,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                    SwimDetailsLaunchArgs(
                        data = route.toPlaceArgs(),
                        reference = SwimDetailsLaunchArgs.ContentReference.PlaceId(swim.placeId)
                    ).launch(
                        fromContext = context
                    )
                },
                onShown = {
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Swim,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                }
            )
        )
    }

    private suspend fun getWarningNotificationItem(
        warning: ForecastCardState.ForecastGeneric,
        route: WeatherRoute.RouteItem
    ): RecyclerItem {
        val launchArgs: LaunchArgs = try {
            // Launch native deep link
            deepLinksManager.resolveDeepLink(
                target = warning.linkUrl
            ).toLaunchArgs().let {
                if (it is WarningsDetailsActivity.WarningsDetailsLaunchArgs) {
                    it.copy(
                        section = WarningsDetailsActivity.WarningsDetailsLaunchArgs.Section.Weather14days
                    )
                } else {
                    it
                }
            }
        } catch (e: Exception) {
            BrowserLaunchArgs(
                url = warning.linkUrl
            )
        }

        return NotificationRecyclerItem(
            NotificationUi(
                iconResId = warning.icon.getWarningIconOrNull(warningsIconProvider),
                title = warning.title,
                message = warning.summary,
                sponsorLogo = null,
                action = { context ->
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        UiEvent.EngagementClickForecastTopNotification(
                            type = UiEvent.EngagementClickForecastTopNotification.ForecastType.Warning,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                    launchArgs.launch(
                        fromContext = context
                    )
                },
                onShown = {
                    val placeData = PlaceParams.toPlaceData(route)
                    analyticsRepository.trackEvent(
                        ContentItem.Notification2(
                            type = ContentItem.Notification2.NotificationType.Warning,
                            currentRoute = Route.ForecastStartpage(placeData),
                            placeParams = placeData
                        )
                    )
                },
                note = warning.note
            )
        )
    }

    override suspend fun getForecastNotifications(
        forecastList: List<WarningIconModel>,
        settings: WeatherRoute.RouteItem,
        features: Features,
        forecastData: ForecastData.SponsorData,
        contentBoxUi: ContentBoxUI?
    ): List<ForecastCardState> {
        val placeId = settings.locationId
        val stationId = settings.stationId
        val shouldShowSki = features.shouldShowSki(placeId, settings.skiReportId)
        val shouldShowSwim = features.shouldShowSwim(placeId, settings.swimReportId)
        val warningsToShow = forecastList.map(WarningIconModel::toWarningUiModel)
        val pollenStation = getPollenStation(features, stationId)

        return mutableListOf<ForecastCardState>().apply {
            addAll(warningsToShow)

            if (shouldShowSki) {
                add(
                    ForecastCardState.ForecastSki(
                        placeId = settings.placeId,
                        placeName = settings.placeName,
                        placeRegion = settings.placeRegion,
                        placeCountry = settings.placeCountry,
                        skiReportId = settings.skiReportId,
                        sponsorLogoUrl = forecastData.skiNotificationSponsor?.logoUrl
                    )
                )
            } else if (shouldShowSwim) {
                add(
                    ForecastCardState.ForecastSwim(
                        placeId = settings.placeId,
                        placeName = settings.placeName,
                        placeRegion = settings.placeRegion,
                        placeCountry = settings.placeCountry,
                        sponsorLogoUrl = forecastData.swimNotificationSponsor?.logoUrl

                    )
                )
            } else if (pollenStation != null) {
                add(
                    ForecastCardState.ForecastPollen(
                        types = pollenStation.types,
                        stationId = pollenStation.stationId,
                        stationName = pollenStation.stationName,
                        sponsorLogoUrl = forecastData.pollenNotificationSponsor?.logoUrl
                    )
                )
            }

            contentBoxUi?.let { contentBoxUi ->
                if (size <= 1) {
                  // Editorial content shows underneath (after) any warnings or ski/swim
                  // If there are more than 1 warnings, content box is not shown
                  add(ForecastCardState.ForecastContentBox(contentBoxUi = contentBoxUi))
                } else if (contentBoxUi.data.prioritized) {
                  // The content always shows underneath (after) any warnings
                  // But if it's a prioritized content,
                  // It takes place of the last notification (ski/swim/pollen/warning/content)
                  removeAt(lastIndex)
                  add(ForecastCardState.ForecastContentBox(contentBoxUi = contentBoxUi))
                }
            }
        }
    }

    override suspend fun getNotificationItems(
        list: List<ForecastCardState>,
        handler: ContentBoxEventsHandler,
        route: WeatherRoute.RouteItem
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
}
