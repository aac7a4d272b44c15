/*
 * Builds a Koin module that wires the notification stack: a repository backed by a remote data
 * source on the app API and a local one on the notification DAO, a push notifications repository,
 * a notifications provider, and a list adapter with its item type factory.
 * buildDefaultNotificationModule creates the module and hands it to
 * registerNotificationDefinitions, and the NotificationsModule.buildModule extension returns that
 * result. Dependencies are resolved by type through get() only when a definition is first
 * requested, so the data sources can be declared after the repository that needs them. Singles are
 * shared across the Koin application, while the adapter and item type factory are rebuilt on every
 * request.
 */
@file:JvmName("NotificationModule")

package app.di

import recycler.BaseItemAdapter
import android.app.NotificationManager
import android.content.Context
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.deeplink.DeepLinkResolver
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import icons.IconProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.cache.notification.NotificationDao
import se.braleria.weatherapp.data.di.NotificationsModule
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.notification.NotificationRepository
import se.braleria.weatherapp.data.repository.notification.NotificationRepositoryContract
import se.braleria.weatherapp.data.repository.notification.datasource.NotificationLocalDataSource
import se.braleria.weatherapp.data.repository.notification.datasource.NotificationRemoteDataSource
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract
import se.braleria.weatherapp.domain.consent.usecase.UpdateUserConsentsConfigurationUseCase
import se.braleria.weatherapp.ui.notifications.NotificationAdapter
import se.braleria.weatherapp.ui.notifications.NotificationItemTypeFactory
import se.braleria.weatherapp.ui.pollen.main.PollenFormatter
import se.braleria.weatherapp.util.internallink.InternalLinkManager
import se.braleria.weatherapp.util.notifications.NotificationsProvider
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.push.PushManager
import org.koin.core.registry.ScopeRegistry
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import org.koin.dsl.bind

// Registers the notification singletons and factories in the given module.
private fun registerNotificationDefinitions(module: org.koin.core.module.Module) {
    // Asking for NotificationRepositoryContract.Repository also yields this one shared
    // NotificationRepository; its two data sources are found through the contract interfaces that
    // the next two singles bind, not through their concrete classes.
    module.single<NotificationRepository> { p ->
            NotificationRepository(
                localDataSource = get<NotificationRepositoryContract.LocalDataSource>(), 
                remoteDataSource = get<NotificationRepositoryContract.RemoteDataSource>()
            )
    } bind NotificationRepositoryContract.Repository::class
    // Bound to the RemoteDataSource contract so the repository above can resolve it;
    // NetworkContract.AppApi must be registered in some loaded module before the first request.
    module.single<NotificationRemoteDataSource> { p ->
            NotificationRemoteDataSource(
                api = get<NetworkContract.AppApi>()
            )
    } bind NotificationRepositoryContract.RemoteDataSource::class
    // Needs a NotificationDao from another loaded module; if none is there, resolving the
    // repository above fails as well, since it depends on this local source.
    module.single<NotificationLocalDataSource> { p ->
            NotificationLocalDataSource(
                notificationDao = get<NotificationDao>()
            )
    } bind NotificationRepositoryContract.LocalDataSource::class
    // Pulls fifteen dependencies, including the Android Context, NotificationManager and a
    // CoroutineScope, all of which must be registered in loaded modules before the first get; the
    // ConsentRepository2 instance is passed in as pushSettingsRepository.
    module.single<PushNotificationsRepository> { p ->
            PushNotificationsRepository(
                androidContext = get<Context>(), 
                notificationManager = get<NotificationManager>(), 
                pushManager = get<PushManager>(), 
                internalLinkManager = get<InternalLinkManager>(), 
                pushSettingsRepository = get<ConsentRepository2>(), 
                networkRepository = get<NetworkContract.Repository>(), 
                analyticsRepository = get<AnalyticsRepository2>(),
                resourcesProvider = get<ResourcesProvider>(),
                localeProvider = get<LocaleProvider2>(),
                errorReporter = get<ErrorReporter2>(),
                timeProvider = get<TimeProvider2>(),
                dispatcherProvider = get<DispatcherProvider2>(),
                placeRepository = get<PlaceRepositoryContract.Repository>(),
                updateUserConsentsConfigurationUseCase = get<UpdateUserConsentsConfigurationUseCase>(),
                scope = get<CoroutineScope>()
            )
    } bind SettingsRepository2::class
    // No bind here, so callers must ask for NotificationsProvider by its own type.
    module.single<NotificationsProvider> { p ->
            NotificationsProvider(
                resourcesProvider = get<ResourcesProvider>(),
                warningsIconProvider = get<IconProvider>(),
                pollenFormatter = get<PollenFormatter>(),
                pollenRepository = get<PollenRepositoryContract.Repository>(),
                deepLinksManager = get<DeepLinkResolver>(),
                analyticsRepository = get<AnalyticsRepository2>()
            )
    }
    // Declared with factory rather than single, so each request returns a new
    // NotificationItemTypeFactory.
    module.factory<NotificationItemTypeFactory> { p ->
            NotificationItemTypeFactory()
    } bind NotificationItemTypeFactory::class
    // Each request gets a new adapter holding its own fresh item type factory; asking Koin for
    // BaseItemAdapter also returns a NotificationAdapter.
    module.factory<NotificationAdapter> { p ->
            NotificationAdapter(itemTypeFactory = get<NotificationItemTypeFactory>())
    } bind BaseItemAdapter::class
}

/**
 * The receiver is not read; each call returns a newly built module from
 * buildDefaultNotificationModule.
 */
fun NotificationsModule.buildModule(): org.koin.core.module.Module {
    return buildDefaultNotificationModule()
}

fun buildDefaultNotificationModule(): org.koin.core.module.Module {
    // The false argument is createdAtStart, so the singles here are built lazily on first request
    // rather than when Koin starts.
    val module = org.koin.dsl.module(false) { 
        registerNotificationDefinitions(this)
    }
    return module
}
