/*
 * Registers how the forecast screen's objects are built in a Koin container and exposes that
 * registration as a module. buildForecastModule declares one definition per type, and each
 * definition hands off to a private create function that pulls its constructor arguments from the
 * resolving scope. The refresh store is a single shared instance that is also reachable as
 * RefreshStore. The toolbar use case, the forecast use case and the view model are factories, so
 * each view model lookup builds a fresh ForecastUseCase but reuses the same store.
 */
@file:JvmName("ForecastModuleKt")

package app.di

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.forecast2.ForecastViewModel
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import refresh.RefreshStore
import app.prefs.AppSettingsRepository
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import se.braleria.weatherapp.util.notifications.NotificationsProvider
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineExceptionHandler
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.domain.weather.usecase.SetForecastLocationUseCase
import se.braleria.weatherapp.ui.forecast.ForecastModule
import se.braleria.weatherapp.ui.forecast.ForecastRefreshStore
import se.braleria.weatherapp.ui.forecast.ForecastToolbarUseCase
import se.braleria.weatherapp.ui.forecast.ForecastUseCase
import se.braleria.weatherapp.ui.push.prompt.PushPromptUseCase
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2

/**
 * Written as a Module extension so it can be passed as Module::buildForecastModule to module();
 * Koin resolves lazily at get time, so the order of these declarations does not matter.
 */
internal fun Module.buildForecastModule() {
    // single keeps one ForecastRefreshStore per Koin container, and bind makes requests for
    // RefreshStore return that same instance, which is the type createForecastViewModel asks for.
    single { createForecastRefreshStore(this, it) } bind RefreshStore::class

    factory { createForecastToolbarUseCase(this, it) }

    factory { createForecastUseCase(this, it) }

    // View model definitions are registered as factories.
    factory { createForecastViewModel(this, it) }
}

private fun createForecastRefreshStore(scope: Scope, holder: ParametersHolder): ForecastRefreshStore =
    ForecastRefreshStore()

private fun createForecastToolbarUseCase(scope: Scope, holder: ParametersHolder): ForecastToolbarUseCase =
    ForecastToolbarUseCase(
        scope.get<LocalSettingsRepositoryContract.Repository>(),
        scope.get<ResourcesProvider>(),
        scope.get<NotificationsProvider>(),
        scope.get<FavoriteRepositoryContract.Repository>(),
        scope.get<DispatcherProvider2>(),
    )

/**
 * Resolves eleven collaborators from the scope in constructor order; get throws if the container
 * holds no definition for any one of them.
 */
private fun createForecastUseCase(scope: Scope, holder: ParametersHolder): ForecastUseCase =
    ForecastUseCase(
        scope.get<CacheContract.Repository>(),
        scope.get<PlaceRepositoryContract.Repository>(),
        scope.get<ConsentRepository2>(),
        scope.get<AppSettingsRepository>(),
        scope.get<AnalyticsRepository2>(),
        scope.get<LocationProvider>(),
        scope.get<SettingsRepository2>(),
        scope.get<LocaleProvider2>(),
        scope.get<TimeInspector2>(),
        scope.get<SetForecastLocationUseCase>(),
        scope.get<ErrorReporter2>(),
    )

/**
 * RefreshStore resolves to the shared single, whereas ForecastUseCase is a factory, so two view
 * models share the store but never the use case.
 */
private fun createForecastViewModel(scope: Scope, holder: ParametersHolder): ForecastViewModel =
    ForecastViewModel(
        scope.get<RefreshStore>(),
        scope.get<ForecastUseCase>(),
        scope.get<RecentUseCase>(),
        scope.get<PushPromptUseCase>(),
        scope.get<CoroutineExceptionHandler>(),
    )

/**
 * Ignores its receiver and returns defaultForecastModule.
 */
val ForecastModule.forecastModuleOf: Module
    get() {
        return defaultForecastModule
    }

/**
 * Being a getter, it calls module() on every read, so each access yields a new Module object; the
 * false argument is createdAtStart, so nothing is instantiated when the module is loaded.
 */
val defaultForecastModule: Module
    get() {
        return module(false, Module::buildForecastModule)
    }
