/*
 * Koin module marker for the repositories (app/di/RepositoryModules.kt holds the definitions): the
 * shared coroutine scope, the settings preferences, the privacy gateway and the in-memory caches.
 */
package se.braleria.weatherapp.data.di

import android.content.Context
import android.content.SharedPreferences
import app.prefs.EnvironmentSettings
import app.prefs.SettingsKey
import date.DateProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.annotation.Module
import analytics2.PulseTrackersV2
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayRepository
import se.braleria.weatherapp.data.repository.config.ConfigRepositoryContract
import se.braleria.weatherapp.data.repository.config.datasource.ConfigInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.datasource.PlaceInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherLocalDataSource
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.error.ErrorReporter
import java.util.Date

/**
 * Each method builds one shared piece of the repository layer from the arguments it is handed.
 * None of the methods keeps any state of its own.
 */
@Module
class RepositoryModule {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its sibling
     * coroutines. The CoroutineExceptionHandler routes uncaught failures from launched children to
     * errorReporter instead of crashing. Children run on dispatcherProvider.main unless they
     * switch dispatchers.
     */
    fun provideCoroutineScope(dispatcherProvider: DispatcherProvider, errorReporter: ErrorReporter): CoroutineScope =
        CoroutineScope(
            SupervisorJob() + dispatcherProvider.main +
                CoroutineExceptionHandler { _, throwable -> errorReporter.report(throwable) }
        )

    /**
     * MODE_PRIVATE limits the file to this app. Any code that opens preferences under
     * SettingsKey.SettingsPreferences.key reads and writes this same store.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(SettingsKey.SettingsPreferences.key, Context.MODE_PRIVATE)

    /**
     * When the weatherapp.server system property is set, it replaces the default gateway base URL.
     * For example, with the property unset, the default URL is passed to PrivacyGatewayRepository.
     */
    fun providePrivacyGatewayRepository(
        pulseIdProvider: PulseTrackersV2.PulseIdTracker,
        api: PrivacyGatewayContract.Api,
        settingsRepository: EnvironmentSettings,
        loginManager: LoginManager,
        errorReporter: ErrorReporter,
    ): PrivacyGatewayContract.Repository = PrivacyGatewayRepository(
        System.getProperty("weatherapp.server") ?: "https://user-permissions.privacy.publisher.example/",
        pulseIdProvider, api, settingsRepository, loginManager, errorReporter
    )

    fun providePlaceLocalDataSource(): PlaceRepositoryContract.LocalDataSource = PlaceInMemoryLocalDataSource()

    /**
     * The DateProvider lambda returns a new Date on every call, so time comparisons use the device
     * clock at the moment of asking.
     */
    fun provideWeatherLocalSource(): WeatherRepositoryContract.LocalDataSource =
        WeatherLocalDataSource(WeatherLocalDataSource.Config(), DateProvider { Date() })

    /**
     * This passes 60 as cacheTTLInMinutes, along with a dateProvider that returns the current Date
     * on each call.
     */
    fun provideConfigLocalDataSource(): ConfigRepositoryContract.LocalDataSource =
        ConfigInMemoryLocalDataSource(cacheTTLInMinutes = 60, dateProvider = { Date() })
}
