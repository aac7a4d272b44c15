/*
 * Builds a Koin module that registers a factory for GraphViewItemsBuilder and a view-model
 * definition for ForecastViewModel, each built from constructor arguments resolved by type from
 * the Koin scope. provideGraphModule ignores its GraphModule argument and returns a new module
 * from createGraphModule.
 */
@file:JvmName("GraphModuleDefinitions")

package app.di

import app.forecast.ForecastViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import se.braleria.weatherapp.ui.graph.GraphModule
import se.braleria.weatherapp.ui.graph.GraphViewItemsBuilder

private fun registerGraphDefinitions(registry: Module) {
    // A factory creates a new builder on every resolution, and the definition parameters are never
    // read.
    registry.factory { params ->
        createGraphViewItemsBuilder(this, params)
    }

    registry.viewModel { params ->
        createForecastViewModel(this, params)
    }
}

private fun createGraphViewItemsBuilder(scope: Scope, params: ParametersHolder): GraphViewItemsBuilder {
    // Each scope.get() resolves by the inferred constructor parameter type, so all five types must
    // be defined in a loaded module or resolution throws at runtime.
    return GraphViewItemsBuilder(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createForecastViewModel(scope: Scope, params: ParametersHolder): ForecastViewModel {
    return ForecastViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

fun provideGraphModule(graphModuleInstance: GraphModule): Module {
    return createGraphModule()
}

fun createGraphModule(): Module {
    return module {
        registerGraphDefinitions(this)
    }
}
