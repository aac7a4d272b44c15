/*
 * Declares a Koin module wiring shared app services. A single is built once per Koin container on
 * first request, and a factory is built anew on each request. Each bind adds another type that
 * resolves to the same definition. Constructor arguments come from get(), which looks them up
 * among all loaded modules, so a missing definition fails only when that object is first
 * requested.
 */
package se.braleria.weatherapp.data.di

import analytics.AnalyticsContract
import analytics.AnalyticsTracker
import appearance.AppDispatchers
import appearance.AppearanceSettings
import config.ConfigContract
import deeplink.DeepLinkHandler
import device.DeviceInfo
import se.braleria.weatherapp.util.text.TextFormatter
import golf.GolfDataSource
import golf.GolfDataSourceImpl
import se.braleria.weatherapp.data.repository.golf.GolfRepository
import golf.GolfRepositoryImpl
import imageloading.ImageLoader
import imageloading.ImageLoaderContract
import navigation.NavigationController
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import scheduling.AppSchedulers
import scheduling.AppSchedulersImpl
import se.braleria.weatherapp.util.remoteconfig.RemoteConfigInfoProviderImpl
import se.braleria.weatherapp.util.weather.WeatherService
import share.ShareHandler

val providerModule =
    module {
        single { AppSchedulersImpl() } bind AppSchedulers::class
        single { DeviceInfo(androidContext()) }
        single { AnalyticsTracker() } bind AnalyticsContract::class
        single { AppearanceSettings() } bind AppDispatchers::class
        // WeatherService is one shared instance. Because it is bound to NavigationController,
        // anyone who injects NavigationController receives this same object.
        single {
            WeatherService(
                apiKeyProvider = get(),
                networkRepository = get(),
                cacheRepository = get(),
                clockProvider = get(),
                alertRepository = get(),
                weatherRepository = get(),
                forecastRepository = get(),
                preferenceKeys = get(),
                appSchedulers = get(),
                navigationHelper = get(),
                weatherFormatter = get(),
                localeProvider = get(),
                settingsStore = get(),
                preferenceStore = get(),
                placeRepository = get(),
                featureFlags = get(),
                regionProvider = get(),
            )
        } bind NavigationController::class
        // Factories give each injection point its own GolfRepositoryImpl and GolfDataSourceImpl,
        // so no instance is shared between consumers.
        factory { GolfRepositoryImpl(get()) }
        factory { GolfDataSourceImpl(get()) } bind GolfDataSource::class
        factory { ImageLoader() } bind ImageLoaderContract::class
        factory { TextFormatter() }
        factory { ShareHandler(get()) }
        factory { DeepLinkHandler() }
        factory { RemoteConfigInfoProviderImpl(get(), get()) } bind ConfigContract::class
    }
