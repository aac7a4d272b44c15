// Registration members used below are published-internal in the DI library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:JvmName("WarningSelectedModuleDefinitions")

package app.di

import geo.Coordinates2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsSelectedUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsSelectedUseCase
import se.braleria.weatherapp.ui.warnings.selected.WarningsSelectedViewModel
import se.braleria.weatherapp.ui.warnings.selected.di.WarningSelectedModule
import org.koin.core.registry.ScopeRegistry
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2

// Registers the selected-warnings view model factory in the given module.
private fun registerWarningSelectedDefinitions(module: org.koin.core.module.Module) {
    // Declared as a factory, so each request builds a new view model for the coordinates it is
    // given; if no parameter is passed or it is not a Coordinates2, Koin fails to resolve the view
    // model.
    module.factory<WarningsSelectedViewModel> { p ->
            WarningsSelectedViewModel(
                // the coordinates are passed as the first definition parameter
                coordinates = p.elementAt<Coordinates2>(0, Coordinates2::class), 
                warningsSelectedUseCase = get<ObserveWarningsSelectedUseCase>(), 
                syncWarningsSelectedUseCase = get<SyncWarningsSelectedUseCase>(), 
                analyticsRepository = get<AnalyticsRepository2>(),
                dispatcherProvider = get<DispatcherProvider2>(),
                errorReporter = get<ErrorReporter2>()
            )
    }
}

/**
 * The receiver is not read; each call returns a freshly built module from
 * buildDefaultWarningSelectedModule.
 */
fun WarningSelectedModule.buildModule(): org.koin.core.module.Module {
    return buildDefaultWarningSelectedModule()
}

fun buildDefaultWarningSelectedModule(): org.koin.core.module.Module {
    // createdAtStart is false, and since the module holds only a factory, nothing is built until a
    // view model is requested.
    val module = org.koin.dsl.module(false) { 
        registerWarningSelectedDefinitions(this)
    }
    return module
}
