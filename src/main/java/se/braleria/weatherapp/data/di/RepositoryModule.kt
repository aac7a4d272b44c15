/*
 * Declares a Koin module telling the dependency container how to build the app's repositories,
 * preference stores, crash-reporting helpers and related services, and which interfaces each one
 * can be looked up by. A `single` block builds its object on first lookup and returns that same
 * instance afterwards, while a `factory` block builds a new object on every lookup. Each `get()`
 * resolves the type its constructor parameter expects from the whole loaded graph, so a type that
 * nothing declares fails only at runtime, when first resolved. Data sources are constructed inline
 * instead of fetched with `get()`, so each belongs solely to the repository that wraps it. The
 * WeatherHelper factory instead takes WeatherParams, LocationData and Context from the caller at
 * lookup time, in that order, through Koin parameters.
 */
package se.braleria.weatherapp.data.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.AppDispatchers
import app.AppearanceSettings
import appearance.AppearanceRepositoryContract2
import appearance.AppearanceRepositoryImpl
import billing.PaymentSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import connectivity.NetworkStatusChecker
import connectivity.NetworkStatusContract
import contentbox.ContentBoxContract
import contentbox.ContentBoxSource
import crashlytics.CrashlyticsProvider
import crashlytics.CrashlyticsReporter
import crashlytics.ErrorLogger
import defaults.WarningDefaults
import golf.GolfLocalRepository
import golf.GolfRepositoryContractInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import power.PowerSaverChecker
import power.PowerSaverContract
import preferences.AppSettingsStore
import preferences.ConsentPreferences
import preferences.ConsentStore
import preferences.PreferenceFile
import preferences.PreferenceKeys
import preferences.PreferencesBackedStore
import preferences.PrivacyPermissionsApi
import preferences.ReviewLocalStore
import preferences.SettingsPreferencesStore
import preferences.SettingsStore
import preferences.SharedPreferencesStore
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.cache.reviews.ReviewRepository
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkRepository
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayRepository
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepository
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceWrapper
import se.braleria.weatherapp.data.repository.config.ConfigRepository
import se.braleria.weatherapp.data.repository.config.ConfigRepositoryContract
import se.braleria.weatherapp.data.repository.config.datasource.ConfigInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.config.datasource.ConfigRemoteDataSource
import se.braleria.weatherapp.data.repository.consent.ConsentRepository
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.consent.datasource.ObleraMappingDataSource
import se.braleria.weatherapp.data.repository.consent.datasource.TcfDataSource
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepository
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepositoryContract
import se.braleria.weatherapp.data.repository.contentbox.datasource.ContentBoxRemoteDataSource
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepository
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.favorite.datasource.FavoriteLocalDataSource
import se.braleria.weatherapp.data.repository.golf.GolfRepository
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract
import se.braleria.weatherapp.data.repository.golf.datasource.GolfLocalDataSource
import se.braleria.weatherapp.data.repository.golf.datasource.GolfRemoteDataSource
import se.braleria.weatherapp.data.repository.notification.NotificationRepository
import se.braleria.weatherapp.data.repository.notification.NotificationRepositoryContract
import se.braleria.weatherapp.data.repository.notification.datasource.NotificationLocalDataSource
import se.braleria.weatherapp.data.repository.notification.datasource.NotificationRemoteDataSource
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract
import se.braleria.weatherapp.data.repository.performance.PerformanceRepository
import se.braleria.weatherapp.data.repository.performance.PerformanceRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepository
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.datasource.PlaceInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.place.datasource.PlaceRemoteDataSource
import se.braleria.weatherapp.data.repository.pollen.PollenRepository
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract
import se.braleria.weatherapp.data.repository.pollen.datasource.PollenInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.pollen.datasource.PollenRemoteDataSource
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepository
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.settings.datasource.RoomLocalSettingsDataSource
import se.braleria.weatherapp.data.repository.travel.TravelRepository
import se.braleria.weatherapp.data.repository.travel.TravelRepositoryContract
import se.braleria.weatherapp.data.repository.travel.datasource.TravelRemoteDataSource
import se.braleria.weatherapp.data.repository.warning.WarningRepository
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import se.braleria.weatherapp.data.repository.warning.datasource.WarningLocalDataSource
import se.braleria.weatherapp.data.repository.warning.datasource.WarningRemoteDataSource
import se.braleria.weatherapp.data.repository.weather.WeatherRepository
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherRemoteDataSource
import se.braleria.weatherapp.data.repository.widget.WidgetRepository
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.data.repository.widget.datasource.WidgetLocalDataSource
import se.braleria.weatherapp.data.repository.widget.datasource.WidgetRemoteDataSource
import weatherhelper.LocationData
import weatherhelper.WeatherHelper
import weatherhelper.WeatherParams
import weatherhelper.WeatherRepositoryContractInterface

/**
 * Must be passed to Koin at start-up together with whatever modules declare the API clients, DAOs,
 * dispatchers and other types fetched here.
 */
val repositoryModule = module {

    // The first argument is positional and resolved by its parameter type; binding to
    // NetworkContract.Repository lets callers ask for the interface and receive this one instance.
    single {
        NetworkRepository(
            get(),
            appApi = get(),
            baseUrlAddOns = get()
        )
    } bind NetworkContract.Repository::class

    single {
        NetworkStatusChecker(get())
    } bind NetworkStatusContract::class

    // Shared preferences used by the preference-backed stores below
    single<SharedPreferences> {
        // androidContext() needs the Android context to have been registered when Koin was
        // started; without it this lookup throws.
        val appContext = androidContext()
        val sharedPreferencesFilename = PreferenceFile.SettingsPreferences.fileName()
        // Every store below that asks for SharedPreferences gets this one private file, so their
        // keys share a single namespace and must not overlap.
        appContext.getSharedPreferences(sharedPreferencesFilename, Context.MODE_PRIVATE)
    }

    // ===== Preference stores =====

    single {
        // Bound to SettingsStore, so code depending on that interface receives this singleton.
        AppSettingsStore(sharedPreferences = get())
    } bind SettingsStore::class

    // All three arguments are resolved by the types of the constructor parameters at those
    // positions.
    single {
        PreferencesBackedStore(
            get(),
            get(),
            get()
        )
    } bind PreferenceKeys::class

    // A separate singleton over the same preferences file as the stores around it, reachable
    // through PrivacyPermissionsApi.
    single {
        SettingsPreferencesStore(sharedPreferences = get())
    } bind PrivacyPermissionsApi::class

    single {
        SharedPreferencesStore(sharedPreferences = get())
    } bind ReviewLocalStore::class

    // Bound to ConsentStore; like the other stores here it reads and writes the shared settings
    // file.
    single {
        ConsentPreferences(sharedPreferences = get())
    } bind ConsentStore::class

    // Privacy Gateway Repository
    factory {
        // Being a factory, each lookup gets a fresh repository; the base address string is fixed
        // here, so changing the endpoint means editing this argument.
        PrivacyGatewayRepository(
            "https://user-permissions.privacy.example/",
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } bind PrivacyGatewayContract.Repository::class

    // Review Repository
    factory {
        // A new ReviewRepository is created on every lookup, with six dependencies all resolved by
        // type.
        ReviewRepository(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } bind ReviewContract.Repository::class

    single {
        // Not bound to any interface, so it can only be looked up by its concrete type.
        WarningDefaults()
    }

    factory {
        // Receives the application context from androidContext(), not an activity context, so it
        // cannot hold on to an activity.
        AppearanceRepositoryImpl(
            androidContext(),
            get(),
            get()
        )
    } bind AppearanceRepositoryContract2::class

    // WeatherHelper, built from the parameters passed in at resolution time
    factory { (weatherParams: WeatherParams, locationData: LocationData, context: Context) ->
        WeatherHelper(
            weatherParams,
            locationData,
            context,
            get(),
            get(),
            get()
        )
    } bind WeatherRepositoryContractInterface::class

    // Crashlytics provider
    single {
        // The Firebase instance is requested by explicit type; the result is exposed as
        // CrashlyticsProvider, the interface the widget classes below ask for.
        CrashlyticsReporter(crashlytics = get<FirebaseCrashlytics>())
    } bind CrashlyticsProvider::class

    single {
        // One ErrorLogger is shared by everything that resolves it, including every coroutine
        // scope built below.
        ErrorLogger(crashlyticsProvider = get())
    }

    // Coroutine scope combining a job, the app dispatcher and the error logger
    factory {
        // Each lookup creates a new Job, so scopes are independent and cancelling one leaves
        // others running; within one scope, a failing child cancels this plain Job and with it the
        // sibling coroutines. ErrorLogger must be a coroutine context element for `+` to compile,
        // and the owner of each scope should cancel it when done.
        CoroutineScope(Job() + get<AppDispatchers>().dispatcher() + get<ErrorLogger>())
    }

    // Golf Local Repository
    factory {
        GolfLocalRepository(
            androidContext(),
            get(),
            get()
        )
    } bind GolfRepositoryContractInterface::class

    // Power saver checker
    factory {
        // Needs a PowerManager to be resolvable from the graph.
        PowerSaverChecker(powerManager = get())
    } bind PowerSaverContract::class

    // Content Box Source
    factory {
        // A new source with the application context on every lookup.
        ContentBoxSource(
            androidContext(),
            get()
        )
    } bind ContentBoxContract::class

    // ===== Data Module Repositories =====

    // Weather
    single {
        // The in-memory local source lives inside this singleton, so cached weather lasts as long
        // as the Koin container; the third argument is resolved by type.
        WeatherRepository(
            /* remoteDataSource = */WeatherRemoteDataSource(
                appApi = get()
            ),
            /* localDataSource = */WeatherInMemoryLocalDataSource(),
            get()
        )
    } bind WeatherRepositoryContract.Repository::class

    // Config
    single {
        // Same pattern as weather: the in-memory cache is created once with the repository.
        ConfigRepository(
            /* remoteDataSource = */ConfigRemoteDataSource(
                weatherApi = get()
            ),
            /* localDataSource = */ConfigInMemoryLocalDataSource()
        ) 
    } bind ConfigRepositoryContract.Repository::class


    // Places
    single {
        // Places cache in memory for the container's lifetime.
        PlaceRepository(
            /* remoteDataSource = */PlaceRemoteDataSource(
                weatherApi = get()
            ),
            /* localDataSource = */PlaceInMemoryLocalDataSource()
        )
    } bind PlaceRepositoryContract.Repository::class

    // Travel
    single {
        // Only a remote source, so nothing is kept between calls by a local source.
        TravelRepository(
            /* remoteDataSource = */TravelRemoteDataSource(
                weatherApi = get()
            )
        ) 
    } bind TravelRepositoryContract.Repository::class

    // Performance
    single {
        // Takes no dependencies.
        PerformanceRepository()
    } bind PerformanceRepositoryContract.Repository::class

    // Warning
    single {
        // The named qualifier must match the name the DAO was declared under, character for
        // character, or the lookup fails.
        WarningRepository(
            localDataSource = WarningLocalDataSource(
                dao = get(named("dao warning"))
            ),
            remoteDataSource = WarningRemoteDataSource(
                appApi = get()
            )
        ) 
    } bind WarningRepositoryContract.Repository::class

    // Favorite
    single {
        // Only a local DAO-backed source; the qualifier string is used as declared.
        FavoriteRepository(
            localDataSource = FavoriteLocalDataSource(
                dao = get(named("dao favourite"))
            )
        )
    } bind FavoriteRepositoryContract.Repository::class

    // Notification
    single {
        // Local and remote sources each get their own dependencies, the DAO chosen by qualifier.
        NotificationRepository(
            /* localDataSource = */NotificationLocalDataSource(
                dao = get(named("dao notification"))
            ),
            /* remoteDataSource = */NotificationRemoteDataSource(
                appApi = get()
            )
        )
    } bind NotificationRepositoryContract.Repository::class

    // Pollen
    single {
        // The local source here takes a resolved dependency, unlike the other in-memory sources,
        // which take none.
        PollenRepository(
            /* localDataSource = */PollenInMemoryLocalDataSource(get()),
            /* remoteDataSource = */PollenRemoteDataSource(
                get(),
                get()
            )
        ) 
    } bind PollenRepositoryContract.Repository::class

    // Widget
    single {
        // Because CrashlyticsProvider is a singleton, the remote source and the repository receive
        // the same reporter; the local source also writes to the shared settings preferences file.
        WidgetRepository(
            /* appContext = */androidContext(),
            /* localDataSource = */WidgetLocalDataSource(
                dao = get(named("dao widget")),
                sharedPreferences = get(),
            ),
            /* remoteDataSource = */WidgetRemoteDataSource(
                appApi = get(),
                crashlyticsProvider = get()
            ),
            crashlyticsProvider = get()
        ) 
    } bind WidgetRepositoryContract.Repository::class

    // Content box
    single {
        // The payment types are named explicitly, so these two lookups pick those exact
        // declarations, not whatever the parameter type would infer.
        ContentBoxRepository(
            remoteDataSource = ContentBoxRemoteDataSource(
                get(),
                get(),
            ),
            paymentRepository = get<PaymentRepositoryContract.Repository>(),
            paymentDataSource = get<PaymentSource>()
        )
    } bind ContentBoxRepositoryContract.Repository::class

    // Consent
    single {
        // TcfDataSource is given the application context.
        ConsentRepository(
            obleraMappingDataSource = ObleraMappingDataSource(
                get(),
            ),
            tcfDataSource = TcfDataSource(
                appContext = androidContext(),
            )
        )
    } bind ConsentRepositoryContract.Repository::class

    // Local Settings
    single {
        // Settings stored through the DAO are converted with the Gson instance resolved here.
        LocalSettingsRepository(
            gson = get(),
            localDataSource = RoomLocalSettingsDataSource(
                dao = get(named("dao settings"))
            )
        )
    } bind LocalSettingsRepositoryContract.Repository::class

    // Appearance
    single {
        // Build.VERSION.SDK_INT is read once, when this singleton is first created, and passed as
        // a plain value into AppearanceWrapper.
        AppearanceRepository(
            localSettingsRepositoryContract = get(),
            appearanceWrapper = AppearanceWrapper(
                androidSdk = Build.VERSION.SDK_INT,
                numberFormatter = get()
            ),
            settings = get<AppearanceSettings>()
        )
    } bind AppearanceRepositoryContract.Repository::class

    // Golf
    single {
        // Mixes inline data sources with four further dependencies resolved by type from the
        // graph.
        GolfRepository(
            /* localDataSource = */GolfLocalDataSource(
                dao = get(named("dao golf"))
            ),
            /* remoteDataSource = */GolfRemoteDataSource(
                appApi = get()
            ),
            localSettingsRepositoryContract = get(),
            regionProvider = get(),
            unitsProvider = get(),
            baseUrlAddOns = get(),
        )
    } bind GolfRepositoryContract.Repository::class
}
