/*
 * Registers Koin factory definitions for the hours screens: a list adapter, its item type factory,
 * a use case and two view models, each resolving its constructor arguments with get().
 * createHoursModule builds a fresh module and hands it to defineHoursBindings, and the HoursModule
 * extension simply returns that same construction. Because every definition is a factory, each
 * injection creates a new object rather than sharing one.
 */
package yf

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import app.hours.HoursViewModel
import org.koin.core.parameter.ParametersHolder
import se.braleria.weatherapp.ui.hour.HourViewModel
import se.braleria.weatherapp.ui.hours.HoursModule
import se.braleria.weatherapp.ui.hours.HoursUseCase
import se.braleria.weatherapp.ui.hours.adapter.HoursAdapter
import se.braleria.weatherapp.ui.hours.adapter.HoursItemTypeFactory
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Definitions can be registered in any order, since each get() runs only when an instance is
 * requested, not when the module is built.
 */
private fun defineHoursBindings(moduleDeclaration: Module) {
    // The adapter receives its item factory from the HoursItemTypeFactory definition below, so a
    // new factory object comes with each adapter.
    moduleDeclaration.factory<HoursAdapter> { _ ->
        HoursAdapter(
            itemsFactory = get()
        )
    } bind HoursAdapter::class

    moduleDeclaration.factory<HoursItemTypeFactory> { _ ->
        HoursItemTypeFactory(
            resourcesProvider = get(), calendarSponsorUseCase = get(), weatherFormatter = get(), timeProvider = get(), errorReporter = get()
        )
    } bind HoursItemTypeFactory::class

    // Without a bind, this use case resolves only as HoursUseCase.
    moduleDeclaration.factory<HoursUseCase> { _ ->
        HoursUseCase(
            timeInspector = get(), timeParser = get(), timeProvider = get(), forecastFormatter = get(), calendarSponsorUseCase = get()
        )
    }

    // The first element of the passed parameters holds the screen arguments
    moduleDeclaration.factory<HourViewModel> { (arguments: HourViewModel.Arguments) ->
        HourViewModel(
            arguments = arguments, listHoursUseCase = get(), sponsorUseCase = get(), forecastFormatter = get(), timeParser = get(), analyticsRepository = get(), errorReporter = get()
        )
    }

    // The underscore ignores any passed parameters; unlike HourViewModel, this view model gets all
    // of its inputs from the container.
    moduleDeclaration.factory<HoursViewModel> { _ ->
        HoursViewModel(
            hoursUseCase = get(), impressionTracker = get(), errorReporter = get(), adPositionProvider = get(), calendarSponsorUseCase = get(), sponsorUseCase = get(), adImpressionUseCase = get(), deepLinksManager = get(), adRepository = get(), observeAdsFreeUseCase = get(), getLaunchArgsOnAdClose = get(), dispatcherProvider = get()
        )
    }

}

/**
 * Returns the module with the hours dependencies.
 */
public fun HoursModule.hoursModule(): Module = createHoursModule()

/**
 * Creates the module with the hours dependencies.
 */
public fun createHoursModule(): Module = module {
    // `this` is the module under construction in the module DSL block.
    defineHoursBindings(moduleDeclaration = this)
}
