package yf

import kf.BeanDefinition
import kf.Kind
import kf.KoinDefinition
import nf.FactoryInstanceFactory
import org.koin.core.module.Module
import app.hours.HoursViewModel
import rf.ParametersHolder
import se.braleria.weatherapp.ui.swim.main.SwimViewModel
import se.braleria.weatherapp.ui.hours.HoursModule
import se.braleria.weatherapp.ui.hours.HoursUseCase
import se.braleria.weatherapp.ui.hours.adapter.HoursAdapter
import se.braleria.weatherapp.ui.hours.adapter.HoursItemTypeFactory
import tf.ScopeRegistry
import uf.Scope
import wf.bind
import wf.module

private fun defineHoursBindings(moduleDeclaration: Module) {
    val def1: Scope.(ParametersHolder) -> HoursAdapter = { _ ->
        HoursAdapter(
            hoursItemTypeFactory = get()
        )
    }
    val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry = BeanDefinition(
        scopeQualifier = rootScopeQualifier,
        primaryType = HoursAdapter::class,
        qualifier = null,
        definition = def1,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry
    )
    moduleDeclaration.indexPrimaryType(factory)
    val bind1: KoinDefinition<HoursAdapter> = KoinDefinition(moduleDeclaration, factory)
    bind1 bind HoursAdapter::class

    val def2: Scope.(ParametersHolder) -> HoursItemTypeFactory = { _ ->
        HoursItemTypeFactory(
            resourcesProvider = get(), useCase = get(), weatherFormatter = get(), timeProvider = get(), errorReporter = get()
        )
    }
    val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry1 = BeanDefinition(
        scopeQualifier = rootScopeQualifier1,
        primaryType = HoursItemTypeFactory::class,
        qualifier = null,
        definition = def2,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory1 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry1
    )
    moduleDeclaration.indexPrimaryType(factory1)
    val bind2: KoinDefinition<HoursItemTypeFactory> = KoinDefinition(moduleDeclaration, factory1)
    bind2 bind HoursItemTypeFactory::class

    val def3: Scope.(ParametersHolder) -> HoursUseCase = { _ ->
        HoursUseCase(
            timeInspector = get(), timeParser = get(), timeProvider = get(), forecastFormatter = get(), sponsorUseCase = get()
        )
    }
    val rootScopeQualifier2 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry2 = BeanDefinition(
        scopeQualifier = rootScopeQualifier2,
        primaryType = HoursUseCase::class,
        qualifier = null,
        definition = def3,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory2 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry2
    )
    moduleDeclaration.indexPrimaryType(factory2)
    KoinDefinition(moduleDeclaration, factory2)

    // The first element of the passed parameters holds the screen arguments
    val def4: Scope.(ParametersHolder) -> SwimViewModel = { (params: SwimViewModel.Params) ->
        SwimViewModel(
            params = params, listHoursUseCase = get(), sponsorUseCase = get(), weatherFormatter = get(), timeParser = get(), analyticsRepository = get(), errorReporter = get()
        )
    }
    val rootScopeQualifier3 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry3 = BeanDefinition(
        scopeQualifier = rootScopeQualifier3,
        primaryType = SwimViewModel::class,
        qualifier = null,
        definition = def4,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory3 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry3
    )
    moduleDeclaration.indexPrimaryType(factory3)
    KoinDefinition(moduleDeclaration, factory3)

    val def5: Scope.(ParametersHolder) -> HoursViewModel = { _ ->
        HoursViewModel(
            hoursUseCase = get(), impressionTracker = get(), errorReporter = get(), dayCalendarTracker = get(), calendarSponsorUseCase = get(), sponsorUseCase = get(), impressionUseCase = get(), deepLinkResolver = get(), adRepository = get(), observeAdsFree = get(), getLaunchArgsOnAdCloseUseCase = get(), dispatcherProvider = get()
        )
    }
    val rootScopeQualifier4 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry4 = BeanDefinition(
        scopeQualifier = rootScopeQualifier4,
        primaryType = HoursViewModel::class,
        qualifier = null,
        definition = def5,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory4 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry4
    )
    moduleDeclaration.indexPrimaryType(factory4)
    KoinDefinition(moduleDeclaration, factory4)
}

/**
 * Returns the module with the hours dependencies.
 */
public fun HoursModule.hoursModule(): Module = createHoursModule()

/**
 * Creates the module with the hours dependencies.
 */
public fun createHoursModule(): Module = module {
    defineHoursBindings(moduleDeclaration = this)
}
