/*
 * Collects app-start analytics on the IO dispatcher and sends three signals in a fixed order: one
 * AppStart event, then the login state, then a launch record on the launch tracker. The AppStart
 * event is built from several repository lookups that run concurrently inside a coroutineScope. If
 * any lookup fails, the others are cancelled and the error leaves execute before the login event
 * or the launch record is sent. The internal helpers each read one source and reshape its result
 * into event parameters.
 */
package se.braleria.weatherapp.domain.tracking.usecase

import analytics.AnalyticsEvent
import analytics.FaPlace
import analytics.PlaceParams
import analytics2.PulseTrackersV2
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.appearance.Appearance
import app.prefs.ConsentRepository2
import app.favoriteplace.FavoritePlace
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.toPlaceUI
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import org.koin.core.annotation.Factory

@Factory
class TrackStartupInfoUseCase internal constructor(
    private val analyticsRepository: AnalyticsRepository2,
    private val launchTracker: PulseTrackersV2.PulseLaunchTracker,
    private val loginManager: LoginManager,
    private val permissionsRepository: PermissionsChecker,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val paymentRepository: PaymentRepositoryContract.Repository,
    private val widgetRepository: WidgetRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val favoriteRepository: FavoriteRepositoryContract.Repository,
    private val localeProvider: LocaleProvider2,
    private val pushSettingsRepository: ConsentRepository2,
    private val notificationsRepository: SettingsRepository2,
    private val dispatcherProvider: DispatcherProvider2,
) {

    /**
     * The whole sequence runs on dispatcherProvider.io, so the repository reads do not run on the
     * caller's dispatcher. The login state and the launch are tracked only after the AppStart
     * event has been handed to analyticsRepository.
     */
    suspend fun execute() {
        withContext(dispatcherProvider.io) {
            trackAppStartEvent()
            val isLoggedIn = isLoggedIn()
            analyticsRepository.trackEvent(AnalyticsEvent.LoginStateOnAppStart(isLoggedIn))
            launchTracker.trackLaunch()
        }
    }

    /**
     * The seven async jobs start together, and each one is awaited inside the AppStart argument
     * list. The event is therefore built only after every job has finished, and the total time is
     * set by the slowest lookup.
     */
    private suspend fun trackAppStartEvent() {
        coroutineScope {
            val defPlace = async { getSelectedWeatherPlace() }
            val defHasSubscription = async { hasActiveSubscription() }
            val defListWidgetNames = async { listWidgetNames() }
            val defAppearanceMode = async { getAppearanceMode() }
            val defFavouritesPlaces = async { listFavouritesPlaces() }
            val defPushPlace = async { getPushPlace() }
            val defPushCategories = async { getPushCategories() }
            // Location permission, the language name and the notification flag are read directly
            // on this coroutine while the async lookups are still running.
            val locationIsEnabled = permissionsRepository.canAccessLocation()
            analyticsRepository.trackEvent(
                AnalyticsEvent.AppStart(
                    isLocationShared = locationIsEnabled,
                    selectedPlace = defPlace.await()?.let { PlaceParams.fromSelectedPlace(it) },
                    pushPlace = defPushPlace.await(),
                    isActiveSubscriber = defHasSubscription.await(),
                    installedWidgetNames = defListWidgetNames.await(),
                    selectedAppearance = defAppearanceMode.await(),
                    deviceLanguageDisplayName = localeProvider.languageDisplayName,
                    favouritePlaces = defFavouritesPlaces.await(),
                    pushEnabled = notificationsRepository.areNotificationsEnabled(),
                    pushCategoryEnabled = defPushCategories.await(),
                ),
            )
        }
    }

    /**
     * Only the first value emitted by loginFlowState is used. Any state other than Success counts
     * as logged out.
     */
    private suspend fun isLoggedIn(): Boolean {
        return loginManager.loginFlowState.first() is LoginManager.LoginState.Success
    }

    /**
     * Counts favourites per type in a single fold that starts from a default FavouritePlaces and
     * copies it for each place. For example, with two Regular places and one Ski place, regular is
     * incremented twice, ski once, and swim and golf keep their default values. The when has no
     * else branch, so a new PlaceType needs its own branch here.
     */
    internal suspend fun listFavouritesPlaces(): AnalyticsEvent.AppStart.FavouritePlaces = favoriteRepository.listFavoritePlaces()
        .fold(AnalyticsEvent.AppStart.FavouritePlaces()) { acc, place ->
            when (place.type) {
                FavoritePlace.PlaceType.Regular -> acc.copy(regular = acc.regular + 1)
                FavoritePlace.PlaceType.Swim -> acc.copy(swim = acc.swim + 1)
                FavoritePlace.PlaceType.Ski -> acc.copy(ski = acc.ski + 1)
                FavoritePlace.PlaceType.Golf -> acc.copy(golf = acc.golf + 1)
            }
        }

    /**
     * Returns null in three cases: no push place id is stored, the id matches no place, or the
     * place's country code differs from swedishCountryCode. Otherwise the place is converted to
     * its UI model and then to PlaceParams.
     */
    internal suspend fun getPushPlace(): FaPlace? {
        val pushPlaceId: String = pushSettingsRepository.pushPlaceId ?: return null
        return placeRepository.getPlaceById(pushPlaceId)
            ?.takeIf { place ->
                place.countryCode == localeProvider.swedishCountryCode
            }
            ?.toPlaceUI()
            ?.let { PlaceParams.from(it) }
    }

    /**
     * The result may be null, and trackAppStartEvent then leaves selectedPlace null.
     */
    internal suspend fun getSelectedWeatherPlace() = weatherRepository.getLastWeatherPlace()

    // Every widget is reported under the same flex forecast widget name.
    internal suspend fun listWidgetNames(): List<String> = widgetRepository.listWidgetsIds()
        .map { _widgetId -> "Widget_HS_flex_forecast" }

    /**
     * If the first emitted value is null, the user is reported as not subscribed.
     */
    internal suspend fun hasActiveSubscription(): Boolean =
        paymentRepository.hasActiveSubscription.first() ?: false

    internal suspend fun getAppearanceMode(): Appearance = appearanceRepository.getSelectedAppearanceMode()

    /**
     * Each category is added only when its stored setting is non-empty, and a null place topic
     * counts as absent. For example, a set place topic, no talk topics and one warning area give
     * MORNING and WARNING.
     */
    internal fun getPushCategories(): Set<AnalyticsEvent.AppStart.AppStartCategory> {
        val hasToday: String = pushSettingsRepository.pushPlaceTopic.orEmpty()
        val hasDaily: Set<String> = pushSettingsRepository.pushWeatherTalkTopics
        val hasWarning: List<String> = pushSettingsRepository.pushWarningAreaIds
        return buildSet {
            if (hasToday.isNotEmpty()) {
                add(AnalyticsEvent.AppStart.AppStartCategory.MORNING)
            }
            if (hasDaily.isNotEmpty()) {
                add(AnalyticsEvent.AppStart.AppStartCategory.MANUAL)
            }
            if (hasWarning.isNotEmpty()) {
                add(AnalyticsEvent.AppStart.AppStartCategory.WARNING)
            }
        }
    }
}
