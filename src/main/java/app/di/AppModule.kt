/*
 * Declares the Utils-layer dependencies as a Koin module: each entry is a single (one shared
 * instance, built on first request) or a factory (a new instance per request), and its private
 * create function builds it by resolving collaborators from the Scope in use. The bind calls add
 * an extra type, so consumers asking for that type get the entry; for example, OnboardingManager's
 * AppSettingsRepository resolves to the StartupSettingsRepository single. Types not declared here,
 * such as SharedPreferences, Context and FirebaseCrashlytics, must come from another loaded
 * module, or the first get for them fails. Only the bottom navigation handler reads injection
 * parameters.
 */
@file:JvmName("AppModule")

package app.di

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.PowerManager
import navigation.BottomNavigationHandlerApi
import app.ui.base.BottomNavItem
import navigation.BottomNavigation
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import app.deeplink.DeepLinkResolver
import app.deeplink.UtmParser
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.estimate.CompositeEstimator
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import app.format.DateFacade
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.location.FusedLocationProviderClient
import connectivity.NetworkState
import onboarding.OnboardingContract
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import power.PowerStatusProvider
import app.prefs.AppSettingsRepository
import app.prefs.ConsentRepository2
import app.prefs.EnvironmentSettings
import app.prefs.PreferenceMarker
import app.prefs.ReviewSettingsRepository2
import push.PushSubscriber
import sp.DayPollenSponsorRepository
import sp.ForecastDimensSource
import screen.DependencyProvider
import keyboard.KeyboardHelper
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.domain.tooltip.usecase.GetBadgeStatusUseCase
import se.braleria.weatherapp.util.UtilsModule
import se.braleria.weatherapp.util.deeplinks.DeepLinksUTMParamsParser
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.error.SimpleExceptionHandler
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.internallink.InternalLinkManager
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.network.NetworkStateProvider
import se.braleria.weatherapp.util.onboarding.OnboardingManager
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.permissions.PermissionsRepository
import se.braleria.weatherapp.util.power.PowerRepository
import se.braleria.weatherapp.util.push.PushManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.season.SeasonProvider
import se.braleria.weatherapp.util.settings.OnboardingSettingsRepository
import se.braleria.weatherapp.util.settings.PushSettingsRepository
import se.braleria.weatherapp.util.settings.ReviewSettingsRepository
import se.braleria.weatherapp.util.settings.SettingsRepository
import se.braleria.weatherapp.util.settings.StartupSettingsRepository
import se.braleria.weatherapp.util.text.TextFormatter
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.util.ui.bottomnavigation.BottomNavigationHandler
import se.braleria.weatherapp.util.ui.screen.DayDetailsScreenDimensProvider
import se.braleria.weatherapp.util.ui.screen.ForecastScreenDimensProvider
import se.braleria.weatherapp.util.ui.screen.ScreenHelper
import se.braleria.weatherapp.util.ui.screen.viewport.ForecastViewportHelper
import se.braleria.weatherapp.util.ui.screen.viewport.ScreenMetricsProvider
import se.braleria.weatherapp.util.ui.screen.viewport.ViewportChromeProvider
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2

/**
 * The receiver is not used here. createDefaultModule builds its own UtilsModule instance for the
 * provide calls.
 */
fun UtilsModule.createModule(): Module =
    createDefaultModule()

/**
 * Компонент зависимостей слоя Utils
 *
 */
private fun createDefaultModule(): Module = module {

    // This single UtilsModule instance is captured by both factory lambdas below, so every deep
    // link resolver and estimator registry is produced by the same object.
    val module = UtilsModule()
    // As a factory, this yields a new resolver on each get. It needs the UtmParser binding
    // registered further down in this block, which Koin resolves lazily at call time, so
    // declaration order does not matter.
    factory { createDeepLinksManager(module, this, it) } bind DeepLinkResolver::class

    // This is a factory, so each ForecastViewportHelper built at createForecastViewportHelper
    // receives its own CompositeEstimator.
    factory { createViewportEstimatorRegistry(module, this, it) } bind CompositeEstimator::class

    // region core utils

    single { createNetworkStateProvider(this, it) } bind NetworkState::class

    // This is one shared instance, so PermissionsRepository and BottomNavigationHandler both talk
    // to the same NavigationManager.
    single { createNavigationManager(this, it) }

    // Because this is a single, the Play services check in createLocationRepository runs once, on
    // first request. The chosen backend is kept for the life of the Koin application even if
    // availability later changes.
    single { createLocationRepository(this, it) } bind LocationProvider::class

    // ResourcesProvider is shared by the estimator registry, chrome provider, screen helper, text
    // formatter and forecast formatter.
    single { createResourcesProvider(this, it) }

    single { createForecastFormatter(this, it) } bind ForecastFormatter2::class

    single { createReviewSettingsRepository(this, it) } bind ReviewSettingsRepository2::class

    // The four settings repositories registered here each receive the same SharedPreferences
    // resolved from the scope, so they all read and write one preferences store.
    single { createStartupSettingsRepository(this, it) } bind AppSettingsRepository::class
    single { createOnboardingSettingsRepository(this, it) } bind EnvironmentSettings::class
    single { createSettingsRepository(this, it) } bind PreferenceMarker::class
    single { createPushSettingsRepository(this, it) } bind ConsentRepository2::class
    single { createScreenMetricsProvider(this, it) }
    single { createViewportChromeProvider(this, it) }
    single { createDeepLinksUTMParamsParser(this, it) } bind UtmParser::class
    single { createLocaleProvider(this, it) } bind LocaleProvider2::class
    single { createErrorReporter(this, it) } bind ErrorReporter2::class
    // Coroutine code that requests a CoroutineExceptionHandler gets this instance. It forwards
    // through the ErrorReporter2 single registered on the line above.
    single { createSimpleExceptionHandler(this, it) } bind CoroutineExceptionHandler::class
    single { createDispatcherProvider(this, it) } bind DispatcherProvider2::class

    // Factories from here on create a fresh object on every get.
    factory { createSeasonProvider(this, it) }

    // Each get builds a new PermissionsRepository. The LocationProvider single, however, keeps
    // whichever instance it resolved when it was created.
    factory { createPermissionsRepository(this, it) } bind PermissionsChecker::class

    factory { createPushManager(this, it) } bind PushSubscriber::class

    factory { createInternalLinkManager(this, it) }

    factory { createPowerRepository(this, it) } bind PowerStatusProvider::class

    // This entry reads three positional parameters, so resolving it without parametersOf(item,
    // navigation, context) in that order fails in createBottomNavigationHandler.
    factory { createBottomNavigationHandler(this, it) } bind BottomNavigationHandlerApi::class

    // Both dimens providers resolve KeyboardHelper, which is the ScreenHelper factory, so each
    // provider gets its own ScreenHelper.
    factory { createForecastScreenDimensProvider(this, it) } bind ForecastDimensSource::class

    factory { createDayDetailsScreenDimensProvider(this, it) } bind DayPollenSponsorRepository::class

    // Consumers asking for DependencyProvider receive a ForecastViewportHelper.
    factory { createForecastViewportHelper(this, it) } bind DependencyProvider::class

    factory { createScreenHelper(this, it) } bind KeyboardHelper::class

    factory { createOnboardingManager(this, it) } bind OnboardingContract::class

    factory { createTextFormatter(this, it) } bind TextFormatter2::class

    factory { createImpressionTracker(this, it) }
    // endregion
}

/**
 * Each resolver is assembled by UtilsModule from the network repository, the place repository and
 * the UtmParser single. The injection parameters are ignored.
 */
private fun createDeepLinksManager(module: UtilsModule, scope: Scope, values: ParametersHolder): DeepLinkResolver = module.provideDeepLinksManager(
    scope.get(NetworkContract.Repository::class, null, null),
    scope.get(PlaceRepositoryContract.Repository::class, null, null),
    scope.get(UtmParser::class, null, null)
)

/**
 * The registry is built by UtilsModule from the shared ResourcesProvider alone.
 */
private fun createViewportEstimatorRegistry(module: UtilsModule, scope: Scope, values: ParametersHolder): CompositeEstimator = module.provideViewportEstimatorRegistry(
    scope.get(ResourcesProvider::class, null, null)
)

/**
 * Wraps the shared SharedPreferences and is served under PreferenceMarker.
 */
private fun createSettingsRepository(scope: Scope, values: ParametersHolder): SettingsRepository = SettingsRepository(
    scope.get(SharedPreferences::class, null, null)
)

/**
 * Besides preferences, this repository takes the time provider and time inspector from the scope.
 */
private fun createPushSettingsRepository(scope: Scope, values: ParametersHolder): PushSettingsRepository = PushSettingsRepository(
    scope.get(SharedPreferences::class, null, null),
    scope.get(TimeProvider2::class, null, null),
    scope.get(TimeInspector2::class, null, null)
)

/**
 * This has no dependencies and becomes a single, so all viewport helpers share its metrics.
 */
private fun createScreenMetricsProvider(scope: Scope, values: ParametersHolder): ScreenMetricsProvider = ScreenMetricsProvider()

/**
 * The ResourcesProvider used here is the shared single.
 */
private fun createViewportChromeProvider(scope: Scope, values: ParametersHolder): ViewportChromeProvider = ViewportChromeProvider(
    scope.get(ResourcesProvider::class, null, null)
)

private fun createDeepLinksUTMParamsParser(scope: Scope, values: ParametersHolder): DeepLinksUTMParamsParser = DeepLinksUTMParamsParser()

private fun createLocaleProvider(scope: Scope, values: ParametersHolder): LocaleProvider = LocaleProvider()

/**
 * Reports go to the FirebaseCrashlytics instance resolved from the scope. Every ErrorReporter2
 * consumer in this module shares this single.
 */
private fun createErrorReporter(scope: Scope, values: ParametersHolder): ErrorReporter = ErrorReporter(
    scope.get(FirebaseCrashlytics::class, null, null)
)

/**
 * Receives the ErrorReporter2 binding, which is the single created by createErrorReporter.
 */
private fun createSimpleExceptionHandler(scope: Scope, values: ParametersHolder): SimpleExceptionHandler = SimpleExceptionHandler(
    scope.get(ErrorReporter2::class, null, null)
)

private fun createDispatcherProvider(scope: Scope, values: ParametersHolder): DispatcherProvider = DispatcherProvider()

/**
 * A new SeasonProvider is built on each get, each one reading time from the shared TimeProvider2.
 */
private fun createSeasonProvider(scope: Scope, values: ParametersHolder): SeasonProvider = SeasonProvider(
    scope.get(TimeProvider2::class, null, null)
)

/**
 * ConnectivityManager must be provided by another module. The result is registered as a single
 * under NetworkState.
 */
private fun createNetworkStateProvider(scope: Scope, values: ParametersHolder): NetworkStateProvider = NetworkStateProvider(
    scope.get(ConnectivityManager::class, null, null)
)

/**
 * The NavigationManager passed in is the shared single, so permission flows use the same
 * navigation state as the bottom navigation handler.
 */
private fun createPermissionsRepository(scope: Scope, values: ParametersHolder): PermissionsRepository = PermissionsRepository(
    scope.get(Context::class, null, null),
    scope.get(NavigationManager::class, null, null)
)

/**
 * Wraps the FirebaseMessaging instance from the scope. It is served under PushSubscriber as a
 * factory.
 */
private fun createPushManager(scope: Scope, values: ParametersHolder): PushManager = PushManager(
    scope.get(FirebaseMessaging::class, null, null)
)

private fun createInternalLinkManager(scope: Scope, values: ParametersHolder): InternalLinkManager = InternalLinkManager()

/**
 * PowerManager comes from the scope, and a new repository is built per request.
 */
private fun createPowerRepository(scope: Scope, values: ParametersHolder): PowerRepository = PowerRepository(
    scope.get(PowerManager::class, null, null)
)

// Host, items and context are passed in as injection parameters
private fun createBottomNavigationHandler(scope: Scope, values: ParametersHolder): BottomNavigationHandler = BottomNavigationHandler(
    values.elementAt<BottomNavItem>(0, BottomNavItem::class),
    values.elementAt<BottomNavigation>(1, BottomNavigation::class),
    values.elementAt<Context>(2, Context::class),
    scope.get(NavigationManager::class, null, null),
    scope.get(ErrorReporter2::class, null, null),
    scope.get(CoroutineScope::class, null, null),
    scope.get(GetBadgeStatusUseCase::class, null, null)
)

/**
 * KeyboardHelper resolves to a new ScreenHelper from createScreenHelper.
 */
private fun createForecastScreenDimensProvider(scope: Scope, values: ParametersHolder): ForecastScreenDimensProvider = ForecastScreenDimensProvider(
    scope.get(KeyboardHelper::class, null, null)
)

/**
 * This is registered under DayPollenSponsorRepository, so requests for that type receive this
 * provider.
 */
private fun createDayDetailsScreenDimensProvider(scope: Scope, values: ParametersHolder): DayDetailsScreenDimensProvider = DayDetailsScreenDimensProvider(
    scope.get(KeyboardHelper::class, null, null)
)

/**
 * Metrics and chrome come from shared singles, while CompositeEstimator comes from the factory,
 * giving each helper a separate estimator.
 */
private fun createForecastViewportHelper(scope: Scope, values: ParametersHolder): ForecastViewportHelper = ForecastViewportHelper(
    scope.get(ScreenMetricsProvider::class, null, null),
    scope.get(ViewportChromeProvider::class, null, null),
    scope.get(CompositeEstimator::class, null, null)
)

private fun createImpressionTracker(scope: Scope, values: ParametersHolder): ImpressionTracker = ImpressionTracker()

/**
 * Built from the Context, the shared ResourcesProvider and the DispatcherProvider2 single
 * registered by createDispatcherProvider.
 */
private fun createScreenHelper(scope: Scope, values: ParametersHolder): ScreenHelper = ScreenHelper(
    scope.get(Context::class, null, null),
    scope.get(ResourcesProvider::class, null, null),
    scope.get(DispatcherProvider2::class, null, null)
)

/**
 * AppSettingsRepository resolves to the StartupSettingsRepository single, and ConsentRepository2
 * resolves to the PushSettingsRepository single. SettingsRepository2 names
 * PushNotificationsRepository, which this module does not register.
 */
private fun createOnboardingManager(scope: Scope, values: ParametersHolder): OnboardingManager = OnboardingManager(
    scope.get(WeatherRepositoryContract.Repository::class, null, null),
    scope.get(AppSettingsRepository::class, null, null),
    scope.get(ConsentRepository2::class, null, null),
    scope.get(SettingsRepository2::class, null, null),
    scope.get(TimeInspector2::class, null, null),
    scope.get(TimeProvider2::class, null, null)
)

private fun createNavigationManager(scope: Scope, values: ParametersHolder): NavigationManager = NavigationManager()

/**
 * Combines the LocaleProvider2 single with the shared ResourcesProvider.
 */
private fun createTextFormatter(scope: Scope, values: ParametersHolder): TextFormatter = TextFormatter(
    scope.get(LocaleProvider2::class, null, null),
    scope.get(ResourcesProvider::class, null, null)
)

/**
 * Every consumer of ResourcesProvider in this module shares this one instance, built from the
 * scope's Context.
 */
private fun createResourcesProvider(scope: Scope, values: ParametersHolder): ResourcesProvider = ResourcesProvider(
    scope.get(Context::class, null, null)
)

/**
 * Returns one of two LocationProvider implementations. The caller sees only the interface, and the
 * choice is fixed once the single is created.
 */
private fun createLocationRepository(scope: Scope, values: ParametersHolder): LocationProvider {
    // The Context is needed both for the availability check and for looking up the platform
    // location service.
    val context: Context = scope.get(Context::class, null, null)
    // Without Google Play services the fused client never answers: the platform's LocationManager does.
    val playServices = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
    // Any result code other than SUCCESS, including missing, disabled or out-of-date Play
    // services, takes the platform path.
    if (playServices != com.google.android.gms.common.ConnectionResult.SUCCESS) {
        // The system service is cast to LocationManager, and permissions come from
        // PermissionsChecker, which is a new PermissionsRepository per resolution.
        return se.braleria.weatherapp.util.location.PlatformLocationProvider(
            context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager,
            scope.get(PermissionsChecker::class, null, null)
        )
    }
    // The Play services path also needs the fused client, the settings client and the widget
    // repository from other modules.
    return LocationRepository(
        scope.get(FusedLocationProviderClient::class, null, null),
        scope.get(SettingsClient::class, null, null),
        scope.get(PermissionsChecker::class, null, null),
        scope.get(WidgetRepositoryContract.Repository::class, null, null)
    )
}

/**
 * The date facade, time inspector, resources and locale are all resolved from the scope. The
 * result becomes the single served under ForecastFormatter2.
 */
private fun createForecastFormatter(scope: Scope, values: ParametersHolder): ForecastFormatter = ForecastFormatter(
    scope.get(DateFacade::class, null, null),
    scope.get(TimeInspector2::class, null, null),
    scope.get(ResourcesProvider::class, null, null),
    scope.get(LocaleProvider2::class, null, null)
)

/**
 * This is backed by the shared SharedPreferences and served under ReviewSettingsRepository2.
 */
private fun createReviewSettingsRepository(scope: Scope, values: ParametersHolder): ReviewSettingsRepository = ReviewSettingsRepository(
    scope.get(SharedPreferences::class, null, null)
)

/**
 * This is the instance OnboardingManager receives as AppSettingsRepository.
 */
private fun createStartupSettingsRepository(scope: Scope, values: ParametersHolder): StartupSettingsRepository = StartupSettingsRepository(
    scope.get(SharedPreferences::class, null, null)
)

/**
 * This is served under EnvironmentSettings and uses the same SharedPreferences as the other
 * settings repositories.
 */
private fun createOnboardingSettingsRepository(scope: Scope, values: ParametersHolder): OnboardingSettingsRepository = OnboardingSettingsRepository(
    scope.get(SharedPreferences::class, null, null)
)
