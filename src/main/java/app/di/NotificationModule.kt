@file:JvmName("NotificationModule")

package app.di

import recycler.BaseItemAdapter
import android.app.NotificationManager
import android.content.Context
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.deeplink.DeepLinkResolver
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import app.warnings2.WarningsProvider2
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import icons.IconProvider
import kf.b_2
import kf.d_2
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
import se.braleria.weatherapp.ui.swim.main.SwimViewModel
import tf.c_2
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import wf.a

// Registers the notification singletons and factories in the given module.
private fun registerNotificationDefinitions(module: pf.a_2) {
    run {
        val def = b_2<NotificationRepository>(
            c_2.e.a(),
            NotificationRepository::class,
            null,
            { p -> 
                NotificationRepository(
                    localDataSource = b(NotificationRepositoryContract.LocalDataSource::class, null, null) as NotificationRepositoryContract.LocalDataSource, 
                    remoteDataSource = b(NotificationRepositoryContract.RemoteDataSource::class, null, null) as NotificationRepositoryContract.RemoteDataSource
                )
            },
            d_2.Singleton,
            listOf()
        )
        val factory = nf.e_2<NotificationRepository>(def)
        module.f(factory)
        if (module.e()) {
            module.g(factory)
        }
        kf.e_2(module, factory).a(NotificationRepositoryContract.Repository::class)
    }
    run {
        val def = b_2<NotificationRemoteDataSource>(
            c_2.e.a(),
            NotificationRemoteDataSource::class,
            null,
            { p -> 
                NotificationRemoteDataSource(
                    api = b(NetworkContract.AppApi::class, null, null) as NetworkContract.AppApi
                )
            },
            d_2.Singleton,
            listOf()
        )
        val factory = nf.e_2<NotificationRemoteDataSource>(def)
        module.f(factory)
        if (module.e()) {
            module.g(factory)
        }
        kf.e_2(module, factory).a(NotificationRepositoryContract.RemoteDataSource::class)
    }
    run {
        val def = b_2<NotificationLocalDataSource>(
            c_2.e.a(),
            NotificationLocalDataSource::class,
            null,
            { p -> 
                NotificationLocalDataSource(
                    notificationDao = b(NotificationDao::class, null, null) as NotificationDao
                )
            },
            d_2.Singleton,
            listOf()
        )
        val factory = nf.e_2<NotificationLocalDataSource>(def)
        module.f(factory)
        if (module.e()) {
            module.g(factory)
        }
        kf.e_2(module, factory).a(NotificationRepositoryContract.LocalDataSource::class)
    }
    run {
        val def = b_2<PushNotificationsRepository>(
            c_2.e.a(),
            PushNotificationsRepository::class,
            null,
            { p -> 
                PushNotificationsRepository(
                    applicationContext = b(Context::class, null, null) as Context, 
                    notificationManager = b(NotificationManager::class, null, null) as NotificationManager, 
                    swimViewModel = b(SwimViewModel::class, null, null) as SwimViewModel, 
                    internalLinkManager = b(InternalLinkManager::class, null, null) as InternalLinkManager, 
                    consentRepository = b(ConsentRepository2::class, null, null) as ConsentRepository2, 
                    networkRepository = b(NetworkContract.Repository::class, null, null) as NetworkContract.Repository, 
                    analyticsRepository = b(AnalyticsRepository2::class, null, null) as AnalyticsRepository2,
                    resourcesProvider = b(ResourcesProvider::class, null, null) as ResourcesProvider,
                    locale = b(LocaleProvider2::class, null, null) as LocaleProvider2,
                    errorReporter = b(ErrorReporter2::class, null, null) as ErrorReporter2,
                    timeProvider = b(TimeProvider2::class, null, null) as TimeProvider2,
                    dispatcherProvider = b(DispatcherProvider2::class, null, null) as DispatcherProvider2,
                    placeRepository = b(PlaceRepositoryContract.Repository::class, null, null) as PlaceRepositoryContract.Repository,
                    updateUserConsentsConfigurationUseCase = b(UpdateUserConsentsConfigurationUseCase::class, null, null) as UpdateUserConsentsConfigurationUseCase,
                    coroutineScope = b(CoroutineScope::class, null, null) as CoroutineScope
                )
            },
            d_2.Singleton,
            listOf()
        )
        val factory = nf.e_2<PushNotificationsRepository>(def)
        module.f(factory)
        if (module.e()) {
            module.g(factory)
        }
        kf.e_2(module, factory).a(SettingsRepository2::class)
    }
    run {
        val def = b_2<NotificationsProvider>(
            c_2.e.a(),
            NotificationsProvider::class,
            null,
            { p -> 
                NotificationsProvider(
                    resourcesProvider = b(ResourcesProvider::class, null, null) as ResourcesProvider,
                    iconProvider = b(IconProvider::class, null, null) as IconProvider,
                    pollenLocalizer = b(PollenFormatter::class, null, null) as PollenFormatter,
                    pollenRepository = b(PollenRepositoryContract.Repository::class, null, null) as PollenRepositoryContract.Repository,
                    deepLinkResolver = b(DeepLinkResolver::class, null, null) as DeepLinkResolver,
                    analytics = b(AnalyticsRepository2::class, null, null) as AnalyticsRepository2
                )
            },
            d_2.Singleton,
            listOf()
        )
        val factory = nf.e_2<NotificationsProvider>(def)
        module.f(factory)
        if (module.e()) {
            module.g(factory)
        }
        kf.e_2(module, factory).a(WarningsProvider2::class)
    }
    run {
        val def = b_2<NotificationItemTypeFactory>(
            c_2.e.a(),
            NotificationItemTypeFactory::class,
            null,
            { p -> 
                NotificationItemTypeFactory()
            },
            d_2.Factory,
            listOf()
        )
        val factory = nf.a_2<NotificationItemTypeFactory>(def)
        module.f(factory)
        kf.e_2(module, factory).a(NotificationItemTypeFactory::class)
    }
    run {
        val def = b_2<NotificationAdapter>(
            c_2.e.a(),
            NotificationAdapter::class,
            null,
            { p -> 
                NotificationAdapter(itemTypeFactory = b(NotificationItemTypeFactory::class, null, null) as NotificationItemTypeFactory)
            },
            d_2.Factory,
            listOf()
        )
        val factory = nf.a_2<NotificationAdapter>(def)
        module.f(factory)
        kf.e_2(module, factory).a(BaseItemAdapter::class)
    }
}

fun NotificationsModule.buildModule(): pf.a_2 {
    return buildDefaultNotificationModule()
}

fun buildDefaultNotificationModule(): pf.a_2 {
    val module = wf.b(false) { 
        registerNotificationDefinitions(this)
    }
    return module
}
