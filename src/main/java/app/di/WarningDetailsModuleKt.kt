// Registration members used below are published-internal in the DI library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:JvmName("WarningDetailsModuleKt")

package app.di

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.text.TextFormatter
import icons.IconProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningDetailsUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningDetailsUseCase
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsActivity
import se.braleria.weatherapp.ui.warnings.details.WarningsDetailsViewModel
import se.braleria.weatherapp.ui.warnings.details.adapter.WarningsDetailsAdapter
import se.braleria.weatherapp.ui.warnings.details.adapter.WarningsDetailsTypeFactory
import se.braleria.weatherapp.ui.warnings.details.di.WarningDetailsModule
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * The receiver is not read; each call builds and returns a new Module through createDefaultModule,
 * so loading it twice gives two separate module objects.
 */
fun WarningDetailsModule.toModule(): Module {
    return createDefaultModule()
}

/**
 * Registers three Koin definitions by hand. Each is a bean definition wrapped in a factory
 * instance factory and indexed by its primary type. Dependencies are fetched from the scope only
 * when an instance is requested, so the order of declarations here does not matter.
 */
private fun createDefaultModule(): Module = module {

    // This local builder has Koin's definition shape, so it can be passed below as
    // ::WarningsDetailsTypeFactory. The inner call with three providers resolves to the class
    // constructor, not to this function.
    fun WarningsDetailsTypeFactory(scope: Scope, params: ParametersHolder): WarningsDetailsTypeFactory {
        return WarningsDetailsTypeFactory(scope.get<IconProvider>(), scope.get<ResourcesProvider>(), scope.get<TextFormatter>())
    }
    // Kind.Factory in the root scope with no qualifier: every get of this type builds a new
    // instance, and lookup is by class alone.
    val def0 = BeanDefinition<WarningsDetailsTypeFactory>(scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = WarningsDetailsTypeFactory::class, qualifier = null, definition = ::WarningsDetailsTypeFactory, kind = Kind.Factory, secondaryTypes = emptyList())
    val factory0 = FactoryInstanceFactory<WarningsDetailsTypeFactory>(beanDefinition = def0)
    // Adds the factory to the module's lookup under its primary type; without this step the
    // definition could not be found by class.
    indexPrimaryType(factory0)
    KoinDefinition(this, factory0).bind(WarningsDetailsTypeFactory::class)

    fun WarningsDetailsAdapter(scope: Scope, params: ParametersHolder): WarningsDetailsAdapter {
        return WarningsDetailsAdapter(scope.get<WarningsDetailsTypeFactory>())
    }
    val def1 = BeanDefinition<WarningsDetailsAdapter>(scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = WarningsDetailsAdapter::class, qualifier = null, definition = ::WarningsDetailsAdapter, kind = Kind.Factory, secondaryTypes = emptyList())
    val factory1 = FactoryInstanceFactory<WarningsDetailsAdapter>(beanDefinition = def1)
    indexPrimaryType(factory1)
    KoinDefinition(this, factory1).bind(WarningsDetailsAdapter::class)

    // The launch args must be passed as the first parameter at resolve time. If there is nothing
    // at index 0, resolution fails before any use case is fetched.
    fun WarningsDetailsViewModel(scope: Scope, params: ParametersHolder): WarningsDetailsViewModel = WarningsDetailsViewModel(params.elementAt<WarningsDetailsActivity.WarningsDetailsLaunchArgs>(0, WarningsDetailsActivity.WarningsDetailsLaunchArgs::class), scope.get<ObserveWarningDetailsUseCase>(), scope.get<SyncWarningDetailsUseCase>(), scope.get<AnalyticsRepository>(), scope.get<ErrorReporter>())
    val def2 = BeanDefinition<WarningsDetailsViewModel>(scopeQualifier = ScopeRegistry.rootScopeQualifier, primaryType = WarningsDetailsViewModel::class, qualifier = null, definition = ::WarningsDetailsViewModel, kind = Kind.Factory, secondaryTypes = emptyList())
    val factory2 = FactoryInstanceFactory<WarningsDetailsViewModel>(beanDefinition = def2)
    indexPrimaryType(factory2)
    // Unlike the two definitions above, no bind call follows, so no extra secondary type is
    // declared.
    KoinDefinition(this, factory2)
}
