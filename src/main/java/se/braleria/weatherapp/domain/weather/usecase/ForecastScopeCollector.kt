/*
 * Gathers everything needed to show one place's forecast at the same time and merges it into a
 * single result. collect launches seven child coroutines against GetForecastUseCase and awaits all
 * of them. It then builds ForecastData, derives the forecast notification from that data, and
 * rewrites the content boxes using the notification. Finally it wraps the result in
 * ForecastResult.
 */
package se.braleria.weatherapp.domain.weather.usecase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.util.weather.ForecastData

open internal class ForecastScopeCollector(
    private val requestParams: GetForecastUseCase.RequestParams,
    private val useCase: GetForecastUseCase
) {
    
    /**
     * Because this runs inside coroutineScope, a failure in any child other than the notification
     * fetch cancels the remaining fetches and is rethrown from collect.
     */
    suspend open fun collect(): GetForecastUseCase.Response = coroutineScope {
        val forceRefresh = requestParams.forceRefresh
        val isCurrentLocation = requestParams.isCurrentLocation
        val place = requestParams.place
        // Every fetch is started before any await, so they all run concurrently. forceRefresh
        // reaches only the config and weather fetches.
        val deferredConfig: Deferred<Config> = async {
            useCase.getConfig(forceRefresh)
        }
        val deferredApp = async {
            useCase.getBannerData(place)
        }
        val deferredPlace = async {
            useCase.getPlaceData(place, isCurrentLocation)
        }
        val deferredWeather: Deferred<ForecastData.WeatherData> = async {
            useCase.getWeatherData(place, forceRefresh)
        }
        val deferredBox: Deferred<ForecastData.ContentBoxData> = async {
            useCase.getContentBoxData(place.id, place.coordinates.latitude, place.coordinates.longitude)
        }
        val deferredSponsor = async {
            useCase.sponsorData(place.id)
        }
        // A notification failure is reported and replaced with an empty list, so it never fails
        // the whole forecast.
        val deferredNotification = async {
            try {
                useCase.getNotificationData(place)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                useCase.errorReporter.report(e)
                emptyList()
            }
        }
        // Awaiting one after another adds no delay, because every fetch is already running. The
        // total wait is set by the slowest fetch.
        val config = deferredConfig.await()
        val appData = deferredApp.await()
        val placeData = deferredPlace.await()
        val weatherData = deferredWeather.await()
        val contentBoxData = deferredBox.await()
        val sponsorData = deferredSponsor.await()
        val allNotifications = deferredNotification.await()
        val tempData =
            ForecastData(
                config,
                appData,
                placeData,
                weatherData,
                contentBoxData,
                sponsorData,
                allNotifications
            )
        // The notification is computed from the fully assembled data. The copy then swaps in
        // content boxes migrated with that notification and stores the notification itself.
        val fcn = useCase.getForecastNotification(tempData)
        val finalData =
            tempData.copy(
                contentBoxData = useCase.migrateContentBoxes(fcn, tempData.contentBoxData),
                forecastNotification = fcn
            )
        return@coroutineScope GetForecastUseCase.Response(finalData)
    }
}
