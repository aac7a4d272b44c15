/*
 * Builds toolbar state for the forecast screen and for the most recently selected place. execute
 * switches to the IO dispatcher, derives the title and subtitle through getTitleAndSubtitle, asks
 * the notification provider for warning items and packs everything into a ForecastToolbarUI.
 * getRecentToolbarUI instead reads the last stored place from local settings and asks the
 * favourite repository whether to mark it. RequestParams gathers the inputs for execute and is
 * usually built from ForecastData.
 */
package se.braleria.weatherapp.ui.forecast

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.notifications.NotificationsProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.weather.ForecastData
import app.forecast2.ForecastCardState
import app.forecast2.ForecastToolbarUI
import weather.model.WeatherPlaceData

@Factory
class ForecastToolbarUseCase(
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val resourcesProvider: ResourcesProvider,
    private val notificationsProvider: NotificationsProvider,
    private val favoriteRepository: FavoriteRepositoryContract.Repository,
    private val dispatcherProvider: DispatcherProvider2,
) {
    suspend fun execute(params: RequestParams): ForecastToolbarUI {
        // All provider work below runs on the IO dispatcher, and the result is handed back to the
        // caller's context.
        return withContext(dispatcherProvider.io) {
            val contentBoxContext = params.contentBoxHandler
            val titleAndSubtitle =
                getTitleAndSubtitle(
                    title = params.place.name,
                    subtitle = params.place.region,
                    isCurrentLocation = params.place.isCurrentLocation,
                    isFavourite = params.isFavourite,
                )
            val warningItems =
                notificationsProvider.getNotificationItems(
                    params.forecastNotification,
                    contentBoxContext,
                    params.place,
                )

            ForecastToolbarUI(
                title = titleAndSubtitle.first,
                subtitle = titleAndSubtitle.second,
                isFavourite = params.isFavourite,
                notifications = warningItems,
            )
        }
    }

    fun getTitleAndSubtitle(
        title: String,
        subtitle: String?,
        isCurrentLocation: Boolean,
        isFavourite: Boolean,
    ): Pair<String, String?> {
        // The current-place label replaces the subtitle only for a current location that is not a
        // favourite. For example, isCurrentLocation=true with isFavourite=true keeps the place's
        // region, and a null region stays null.
        val resultSubtitle =
            when {
                isCurrentLocation && !isFavourite -> resourcesProvider.getString(R.string.current_place)
                else -> subtitle
            }

        return title to resultSubtitle
    }

    suspend fun getRecentToolbarUI(): ForecastToolbarUI? {
        val lastSelectedPlace =
            localSettingsRepository
                .getByKey(LocalSettingsRepositoryContract.LocalSettingsKey.LastWeatherPlaceKey)

        // A missing setting gives null here. A stored value that is not a SelectedPlace makes this
        // cast throw ClassCastException.
        val place = lastSelectedPlace as WeatherPlaceData.SelectedPlace?

        val favouritePlace =
            place?.id
                ?.let { id ->
                    favoriteRepository.getFavoritePlace(id)
                }

        // With no stored place the result is null. Otherwise a missing region becomes an empty
        // subtitle, unlike execute where it may stay null. The place counts as a favourite when
        // the repository returned one for its id.
        return place?.let {
            ForecastToolbarUI(
                title = place.name,
                subtitle = place.region.orEmpty(),
                isFavourite = favouritePlace != null,
                notifications = emptyList<Any>(),
            )
        }
    }

    data class RequestParams(
        val place: WeatherPlaceData.SelectedPlace,
        val isFavourite: Boolean,
        val forecastNotification: List<ForecastCardState>,
        val contentBoxHandler: ContentBoxEventsHandler,
    ) {
        companion object {
            /**
             * Copies the place and favourite flag from forecastData.placeData and the
             * notifications from forecastData. The content box handler is passed in separately.
             */
            fun fromForecastData(
                forecastData: ForecastData,
                contentBoxHandler: ContentBoxEventsHandler,
            ): RequestParams =
                RequestParams(
                    place = forecastData.placeData.selectedPlace,
                    isFavourite = forecastData.placeData.isFavourite,
                    forecastNotification = forecastData.forecastNotification,
                    contentBoxHandler = contentBoxHandler,
                )
        }
    }
}
