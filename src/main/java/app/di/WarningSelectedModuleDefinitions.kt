@file:JvmName("WarningSelectedModuleDefinitions")

package app.di

import geo.Coordinates2
import kf.b_2
import kf.d_2
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsSelectedUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsSelectedUseCase
import se.braleria.weatherapp.ui.warnings.selected.WarningsSelectedViewModel
import se.braleria.weatherapp.ui.warnings.selected.di.WarningSelectedModule
import tf.c_2
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2

// Registers the selected-warnings view model factory in the given module.
private fun registerWarningSelectedDefinitions(module: pf.a_2) {
    run {
        val def = b_2<WarningsSelectedViewModel>(
            c_2.e.a(),
            WarningsSelectedViewModel::class,
            null,
            { p -> 
                WarningsSelectedViewModel(
                    // the coordinates are passed as the first definition parameter
                    coordinates = p.a(0, Coordinates2::class) as Coordinates2, 
                    observeWarningsSelectedUseCase = b(ObserveWarningsSelectedUseCase::class, null, null) as ObserveWarningsSelectedUseCase, 
                    syncWarningsSelectedUseCase = b(SyncWarningsSelectedUseCase::class, null, null) as SyncWarningsSelectedUseCase, 
                    analyticsRepository = b(AnalyticsRepository2::class, null, null) as AnalyticsRepository2,
                    dispatcherProvider = b(DispatcherProvider2::class, null, null) as DispatcherProvider2,
                    errorReporter = b(ErrorReporter2::class, null, null) as ErrorReporter2
                )
            },
            d_2.Factory,
            listOf()
        )
        val factory = nf.a_2<WarningsSelectedViewModel>(def)
        module.f(factory)
        kf.e_2(module, factory)
    }
}

fun WarningSelectedModule.buildModule(): pf.a_2 {
    return buildDefaultWarningSelectedModule()
}

fun buildDefaultWarningSelectedModule(): pf.a_2 {
    val module = wf.b(false) { 
        registerWarningSelectedDefinitions(this)
    }
    return module
}
