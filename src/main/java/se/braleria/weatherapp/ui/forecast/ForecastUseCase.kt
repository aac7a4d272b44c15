/*
 * Groups side tasks of the forecast screen: recording visited places, choosing a place to suggest
 * for push subscriptions, renewing an existing push subscription, reporting push opens to
 * analytics, and saving the forecast location along with the direct-open flag. Each method works
 * only through the injected repositories and shares no state with the others, so callers may
 * invoke them in any order.
 */
package se.braleria.weatherapp.ui.forecast

import analytics.AnalyticsEvent
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import geo.Coordinates2
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import org.koin.core.annotation.Factory
import app.place.SimplePlace
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.weather.usecase.SetForecastLocationUseCase
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.main.model.MainPushType
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeInspector2
import app.prefs.AppSettingsRepository
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2

@Factory
class ForecastUseCase(
    private val cacheRepository: CacheContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val pushSettingsRepository: ConsentRepository2,
    private val startupSettingsRepository: AppSettingsRepository,
    private val analyticsRepository: AnalyticsRepository2,
    private val locationRepository: LocationProvider,
    private val notificationsRepository: SettingsRepository2,
    private val localeProvider: LocaleProvider2,
    private val timeInspector: TimeInspector2,
    private val setForecastLocationUseCase: SetForecastLocationUseCase,
    private val errorReporter: ErrorReporter2,
) {
    suspend fun countPlaceAsVisited(placeId: String) {
        cacheRepository.addVisited(placeId)
    }

    /**
     * Returns a place id only when the settings repository asks for a new push place, the device
     * location is Found, and the place at those coordinates has the country code from
     * getSwedishCountryCode. Every other case, including a null lookup, yields null.
     */
    suspend fun getPlaceIdForPushSubscriptionHint(): String? {
        return if (notificationsRepository.shouldSearchNewPushPlace()) {
            when (
                val location = locationRepository.getCurrentLocation(false)
            ) {
                is LocationRepository.LocationResult.Found -> {
                    val locationPlace =
                        placeRepository.getPlaceByLatLon(
                            latitude = location.latitude,
                            longitude = location.longitude,
                        )
                    when {
                        locationPlace?.countryCode == localeProvider.swedishCountryCode -> {
                            locationPlace
                        }

                        else -> {
                            null
                        }
                    }
                }

                else -> {
                    null
                }
            }?.id
        } else {
            null
        }
    }

    suspend fun pushPeriodicResubscription() {
        val pushSubscribedPlaceId = pushSettingsRepository.getPushPlaceId()
        val arePushPermissionsGranted = notificationsRepository.areNotificationsEnabled()
        val lastResubscriptionDate = pushSettingsRepository.getPushResubscriptionDate()

        // A missing resubscription date counts as due. Otherwise it is due once timeInspector
        // reports the date older than the 2-day threshold.
        val shouldResubscribe =
            lastResubscriptionDate?.let {
                timeInspector.isOlderThan(
                    lastResubscriptionDate,
                    TimeInspector.TimeUnit.ThresholdDays(RESUBSCRIPTION_INTERVAL_DAYS),
                )
            } ?: true

        // All three conditions must hold, so a missing place id skips the call even when
        // resubscription is due.
        if (pushSubscribedPlaceId != null && arePushPermissionsGranted && shouldResubscribe) {
            notificationsRepository.resubscribePlaceForPush(pushSubscribedPlaceId)
        }
    }

    fun trackForecastOpenedFromPush(launchMode: MainLaunchArgs.LaunchMode.FromPush) {
        val pushType =
            when (launchMode.mainPushType) {
                MainPushType.Today -> AnalyticsEvent.PushNotifications.PushCategory.MORNING
                MainPushType.WeatherTalkForecastDays,
                MainPushType.Test,
                -> AnalyticsEvent.PushNotifications.PushCategory.MANUAL
            }

        analyticsRepository.trackEvent(
            AnalyticsEvent.PushNotifications(
                isOpened = true,
                categoryName = pushType,
                notificationTitle = launchMode.pushText.orEmpty(),
            ),
        )
    }

    suspend fun updateForecastPageSettings(
        placeId: String?,
        placeName: String?,
        coordinates: Coordinates2?,
        directOpen: Boolean,
    ) {
        // Without a place id the location update is skipped, but directOpen is still saved below.
        placeId?.let {
            // Failures while setting the location are reported and swallowed, so directOpen is
            // saved even if this step throws. A null name becomes an empty string, and the second
            // argument is passed as false.
            try {
                setForecastLocationUseCase.execute(
                    SetForecastLocationUseCase.RequestParams(
                        SimplePlace(
                            id = it,
                            name = placeName ?: "",
                            coordinates = coordinates,
                        ),
                        false,
                    ),
                )
            } catch (e: Exception) {
                errorReporter.report(e)
            }
        }

        startupSettingsRepository.setForecastDirectOpen(directOpen)
    }

    companion object {
        /**
         * Days between periodic push resubscriptions, used as the threshold in
         * pushPeriodicResubscription.
         */
        private const val RESUBSCRIPTION_INTERVAL_DAYS = 2
    }
}
