/*
 * Turns a destination into a place id and loads that place's forecast from the day-weather
 * repository, optionally forcing a refresh. Koin creates a new instance per injection because of
 * @Factory.
 */
package se.braleria.weatherapp.ui.favourites.forecast

import app.deeplink.DeepLinkResolver as DeepLinksManager
import org.koin.core.annotation.Factory
import ro.DayWeatherRepository
import se.braleria.weatherapp.util.weather.ForecastData
import app.userflow.UserFlow

@Factory
data class FavouritesForecastUseCase(
    private val forecastProvider: DayWeatherRepository,
    private val deepLinksManager: DeepLinksManager,
) {
    /**
     * Resolves the place id of the destination, following the deep link if needed, and loads its forecast.
     */
    suspend fun getForecastRequest(
        params: Params,
    ): ForecastData {
        // Deep links are resolved through the manager, and only a Forecast flow with a non-null
        // placeId is accepted. Any other flow, or a null id, throws IllegalArgumentException to
        // the suspending caller.
        val placeId: String = when (val destination = params.destination) {
            is Destination.DeepLink -> when (val flow = deepLinksManager.resolveDeepLink(destination.deepLink)) {
                is UserFlow.DeepLink.Forecast -> flow.placeId ?: throw IllegalArgumentException("Required value was null.")
                else -> throw IllegalArgumentException("Deep link is not supported")
            }
            is Destination.Place -> destination.placeId
        }

        // forceRefresh is passed through unchanged; the repository decides what it skips.
        return forecastProvider.forecastForFavouritePlace(placeId, params.forceRefresh)
            ?: throw IllegalArgumentException("No forecast for place $placeId")
    }

    data class Params(
        val destination: Destination,
        val forceRefresh: Boolean,
    )

    sealed interface Destination {
        data class DeepLink(val deepLink: String) : Destination
        data class Place(val placeId: String) : Destination
    }
}
