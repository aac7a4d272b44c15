/*
 * Builds the forecast data for one place by starting seven independent loads at once on the IO
 * dispatcher and merging their results into a single ForecastData. Forecast notifications are then
 * derived from that merged data, and they decide whether the content boxes are replaced with their
 * migrated form. Config and content-box loads report any exception and fall back to defaults. The
 * other loads let exceptions escape, which cancels the sibling loads and fails execute.
 */
package se.braleria.weatherapp.domain.weather.usecase

import app.forecast2.ForecastCardState
import contentbox.ContentBoxSlot
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.weather.mapper.toComboUiWithPlaceId
import app.weather.mapper.toRegularUI
import org.koin.core.annotation.Factory
import app.place.Place
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.network.config.Features
import se.braleria.weatherapp.data.repository.notification.NotificationRepositoryContract
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListRulesControlledContentBoxesUseCase
import se.braleria.weatherapp.util.weather.ForecastData
import time.TimeParser
import se.braleria.weatherapp.util.notifications.NotificationsProvider
import weather.model.WeatherPlaceData

/**
 * Koin's Factory annotation yields a new instance per injection; the class keeps no mutable state
 * beyond its injected collaborators.
 */
@Factory
class GetForecastUseCase(
    private val getConfigUseCase: GetConfigUseCase,
    private val fetchBannerDataUseCase: FetchBannerDataUseCase,
    private val getWeatherUseCase: GetWeatherUseCase,
    private val listRulesControlledContentBoxesUseCase: ListRulesControlledContentBoxesUseCase,
    private val fetchSponsorDataUseCase: FetchSponsorDataUseCase,
    private val getForecastPlaceDataUseCase: GetForecastPlaceDataUseCase,
    private val notificationRepository: NotificationRepositoryContract.Repository,
    private val notificationsProvider: NotificationsProvider,
    private val timeParser: TimeParser,
    internal val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * forceRefresh reaches both the config and the weather load; isCurrentLocation feeds the place
     * lookup and is copied into ForecastData for notification selection.
     */
    data class RequestParams(
        val place: Place,
        val isCurrentLocation: Boolean,
        val forceRefresh: Boolean = false,
    )

    data class Response(
        val data: ForecastData,
    )

    suspend fun execute(
        params: RequestParams,
    ): Response {
        /**
         * coroutineScope ties the async children together, so one failing child cancels the rest
         * and its exception is rethrown from execute.
         */
        return withContext(dispatcherProvider.io) {
            coroutineScope {
                // Every async is started before any await, so the network loads overlap instead of
                // running one after another.
                val contentBoxData = async {
                    getContentBoxData(
                        params.place.id,
                        params.place.coordinates.latitude,
                        params.place.coordinates.longitude,
                    )
                }
                val bannerData = async { getBannerData(params.place) }
                val config = async { getConfig(params.forceRefresh) }
                val placeData = async { getPlaceData(params.place, params.isCurrentLocation) }
                val notificationData = async { getNotificationData(params.place) }
                val weatherData = async { getWeatherData(params.place, params.forceRefresh) }
                val sponsor = async { sponsorData(params.place.id) }
                // Await order only affects which result is read first; total time is bounded by
                // the slowest load.
                val data = ForecastData(
                    config = config.await(),
                    placeData = placeData.await(),
                    notifications = notificationData.await(),
                    weatherData = weatherData.await(),
                    bannerData = bannerData.await(),
                    sponsorData = sponsor.await(),
                    contentBoxData = contentBoxData.await(),
                    isCurrentLocation = params.isCurrentLocation,
                )
                // Runs only after every await, because notification selection reads config, place,
                // notifications and weather together.
                val forecastNotifications = getForecastNotification(data)
                // copy swaps in only the possibly migrated content boxes and keeps every other
                // field unchanged.
                Response(
                    data.copy(
                        contentBoxData = migrateContentBoxes(forecastNotifications, data.contentBoxData),
                        forecastNotification = forecastNotifications,
                    )
                )
            }
        }
    }

    internal suspend fun getBannerData(place: Place): ForecastData.BannerData {
        return fetchBannerDataUseCase.execute(FetchBannerDataUseCase.RequestParams(place)).data
    }

    // Falls back to the default config when loading fails.
    internal suspend fun getConfig(forceRefresh: Boolean): Config {
        return try {
            getConfigUseCase.execute(GetConfigUseCase.RequestParam(forceRefresh))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Reporting before falling back keeps the failure visible even though the screen still
            // gets a usable config.
            errorReporter.report(e)
            GetConfigUseCase.getDefaultConfig()
        }
    }

    internal suspend fun getContentBoxData(
        placeId: String,
        latitude: Double,
        longitude: Double,
    ): ForecastData.ContentBoxData {
        // On failure an empty Response is used, so the ForecastDays list comes out empty and the
        // top box is null.
        val response = try {
            listRulesControlledContentBoxesUseCase.execute(
                ListRulesControlledContentBoxesUseCase.RequestParam(
                    placeId,
                    latitude,
                    longitude,
                    listOf(ContentBoxSlot.ForecastDays, ContentBoxSlot.ForecastDaysTop),
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter.report(e)
            ListRulesControlledContentBoxesUseCase.Response()
        }
        // ForecastDays keeps every box, while ForecastDaysTop keeps only its first box, or null
        // when the slot has none.
        return ForecastData.ContentBoxData(
            response.getContentBoxesForPlacement(ContentBoxSlot.ForecastDays),
            response.getContentBoxesForPlacement(ContentBoxSlot.ForecastDaysTop).firstOrNull(),
        )
    }

    internal suspend fun getForecastNotification(data: ForecastData): List<ForecastCardState> {
        // A null features block in config is replaced with a default Features instance so
        // notification selection always gets one.
        return notificationsProvider.getForecastNotifications(
            data.notifications,
            data.placeData.selectedPlace,
            data.config.features ?: Features(),
            data.sponsorData,
            data.contentBoxData.contentBoxUIDaysTop,
        )
    }

    /**
     * No fallback here, so a repository failure cancels the whole forecast load.
     */
    internal suspend fun getNotificationData(place: Place) =
        notificationRepository.listNotifications(place.coordinates)

    internal suspend fun getPlaceData(place: Place, isCurrentLocation: Boolean): WeatherPlaceData {
        return getForecastPlaceDataUseCase.execute(
            GetForecastPlaceDataUseCase.RequestParams(place, isCurrentLocation)
        ).placeData
    }

    internal suspend fun getWeatherData(place: Place, forceRefresh: Boolean): ForecastData.WeatherData {
        val coordinates = place.coordinates
        val response = getWeatherUseCase.execute(
            GetWeatherUseCase.RequestParam(place.id, coordinates.latitude, coordinates.longitude, forceRefresh)
        )
        // Regular weather is converted with the time parser; combo weather is tagged with the
        // place's id, name, region, country and time zone.
        return ForecastData.WeatherData(
            response.weather.regular.toRegularUI(timeParser),
            response.weather.combo.toComboUiWithPlaceId(
                place.id,
                place.name,
                place.region,
                place.country,
                place.timezone,
            ),
        )
    }

    internal fun migrateContentBoxes(
        notifications: List<ForecastCardState>,
        data: ForecastData.ContentBoxData,
    ): ForecastData.ContentBoxData {
        // ContentBoxData decides from the notifications whether migration applies; otherwise the
        // same instance is returned untouched.
        if (data.canShowContentBox(notifications)) {
            return data.moveTopIntoDays()
        }
        return data
    }

    /**
     * Unlike config and content boxes, a sponsor failure is not caught and propagates to execute.
     */
    internal suspend fun sponsorData(placeId: String): ForecastData.SponsorData {
        return fetchSponsorDataUseCase.execute(FetchSponsorDataUseCase.RequestParams(placeId)).data
    }

}
