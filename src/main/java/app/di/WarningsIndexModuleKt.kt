/*
 * Declares a Koin factory for the warnings index view model, creating a fresh instance per request
 * so each one gets the launch arguments passed with that request.
 */
@file:JvmName("WarningsIndexModuleKt")

package app.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexLaunchArgs
import se.braleria.weatherapp.ui.warnings.index.WarningsIndexViewModel
import se.braleria.weatherapp.ui.warnings.index.di.WarningsIndexModule

private fun Module.declareWarningsIndexDefinitions() {
    factory { createWarningsIndexViewModel(it) }
}

private fun Scope.createWarningsIndexViewModel(parameters: ParametersHolder): WarningsIndexViewModel {
    return WarningsIndexViewModel(
        // The launch args are passed as the first definition parameter.
        parameters.component1<WarningsIndexLaunchArgs>(),
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}

public fun WarningsIndexModule.toModule(): Module =
    createWarningsIndexModule()

fun createWarningsIndexModule(): Module = module {
    declareWarningsIndexDefinitions()
}
