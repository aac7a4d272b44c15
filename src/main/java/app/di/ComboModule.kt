/*
 * Declares Koin definitions for the combo forecast screens: an item type factory that feeds two
 * list adapters, two use cases built on the weather and place repositories, and four view models.
 * The adapters, the item type factory and the use cases are factories, so every injection gets a
 * new instance. Three of the view models take launch args, which must be passed as definition
 * parameters when they are requested, and the fourth takes none. Repositories, formatters,
 * dispatchers and the ad and tracking collaborators come from other modules.
 */
package app.di

import ad.recycler.DayCalendarTracker
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.combo.hours.ComboDetailsViewModel
import app.combo.hours.ComboHoursLaunchArgs
import app.weather.mapper.WeatherFormatter2
import app.combo.ui.ComboDayViewModel
import combohours.ComboHoursViewModel
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListRulesControlledContentBoxesUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.combo.ComboItemTypeFactory
import se.braleria.weatherapp.ui.combo.ComboModule
import se.braleria.weatherapp.ui.combo.hours.ComboHoursActivityLaunchArgs
import se.braleria.weatherapp.ui.combo.screen.day.ComboDayActivityLaunchArgs
import se.braleria.weatherapp.ui.combo.screen.days.adapter.ComboDaysAdapter
import se.braleria.weatherapp.ui.combo.screen.hours.adapter.ComboHoursAdapter
import se.braleria.weatherapp.ui.combo.usecase.ListComboDaysUseCase
import se.braleria.weatherapp.ui.combo.usecase.ListComboStepsUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import ui.ForecastComboViewModel

/**
 * Each read calls createComboModule again and returns a new Module instance.
 */
val ComboModule.module: Module
    get() = createComboModule()

fun createComboModule(): Module = module {
    // As a factory, each adapter resolved below receives its own ComboItemTypeFactory rather than
    // a shared one.
    factory { _ ->
        ComboItemTypeFactory(
            get<ResourcesProvider>(),
            get<WeatherFormatter2>(),
            get<ForecastFormatter2>(),
            get<NavigationManager>(),
            get<TimeProvider2>(),
            get<ErrorReporter2>()
        )
    } bind ComboItemTypeFactory::class

    // Registered without bind, so it can be resolved only by its concrete class, which is how
    // ComboDayViewModel requests it.
    factory { _ ->
        ListComboDaysUseCase(
            get<WeatherRepositoryContract.Repository>(),
            get<PlaceRepositoryContract.Repository>(),
            get<ForecastFormatter2>(),
            get<DispatcherProvider2>()
        )
    }

    // Uses the same repositories as the days use case but no formatter; ComboDetailsViewModel
    // resolves it by its concrete class.
    factory { _ ->
        ListComboStepsUseCase(
            get<WeatherRepositoryContract.Repository>(),
            get<PlaceRepositoryContract.Repository>(),
            get<DispatcherProvider2>()
        )
    }

    // Each request builds a new adapter, so screens never share an adapter instance.
    factory { _ ->
        ComboHoursAdapter(get<ComboItemTypeFactory>())
    } bind ComboHoursAdapter::class

    factory { _ ->
        ComboDaysAdapter(get<ComboItemTypeFactory>())
    } bind ComboDaysAdapter::class

    // Launch args are passed in as the first definition parameter
    viewModel { (launchArgs: ComboHoursLaunchArgs) ->
        ComboDetailsViewModel(
            launchArgs,
            get<ListComboStepsUseCase>(),
            get<GetItemAdUseCase>(),
            get<ObserveAdsFreeUseCase>(),
            get<GetLaunchArgsOnAdCloseUseCase>(),
            get<ListRulesControlledContentBoxesUseCase>(),
            get<ContentBoxUseCase>(),
            get<ImpressionTracker>(),
            get<AdImpressionUseCase>(),
            get<DispatcherProvider2>(),
            get<ErrorReporter2>()
        )
    }

    // The caller must pass ComboHoursActivityLaunchArgs as the first parameter, for example
    // through parametersOf; without it Koin cannot destructure the parameters and creation fails.
    viewModel { (launchArgs: ComboHoursActivityLaunchArgs) ->
        ComboHoursViewModel(launchArgs, get<ForecastFormatter2>())
    }

    // Receives a fresh days use case each time the view model is created, with
    // ComboDayActivityLaunchArgs as its first parameter.
    viewModel { (launchArgs: ComboDayActivityLaunchArgs) ->
        ComboDayViewModel(
            launchArgs,
            get<ListComboDaysUseCase>(),
            get<ErrorReporter2>(),
            get<AnalyticsRepository2>()
        )
    }

    // Takes no parameters; ErrorReporter here and ErrorReporter2 above name the same imported
    // class, so both resolve to the same definition.
    viewModel { _ ->
        ForecastComboViewModel(
            get<GetItemAdUseCase>(),
            get<ObserveAdsFreeUseCase>(),
            get<GetLaunchArgsOnAdCloseUseCase>(),
            get<ImpressionTracker>(),
            get<DayCalendarTracker>(),
            get<ContentBoxUseCase>(),
            get<AdImpressionUseCase>(),
            get<AnalyticsRepository2>(),
            get<ListRulesControlledContentBoxesUseCase>(),
            get<DispatcherProvider2>(),
            get<ErrorReporter>()
        )
    }
}
