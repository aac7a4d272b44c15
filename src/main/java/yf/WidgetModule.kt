package yf

import kf.BeanDefinition
import kf.Kind
import kf.KoinDefinition
import nf.FactoryInstanceFactory
import nf.SingleInstanceFactory
import org.koin.core.module.Module
import rf.ParametersHolder
import rn.WidgetPresenterApi as WidgetPresenterContract
import se.braleria.weatherapp.data.repository.widget.WidgetRepository
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.data.repository.widget.datasource.WidgetLocalDataSource
import se.braleria.weatherapp.data.repository.widget.datasource.WidgetRemoteDataSource
import se.braleria.weatherapp.domain.widget.usecase.GetWidgetUseCase
import se.braleria.weatherapp.domain.widget.usecase.InstallWidgetUseCase
import se.braleria.weatherapp.domain.widget.usecase.ScheduleSyncWidgetsUseCase
import se.braleria.weatherapp.domain.widget.usecase.SyncWidgetsUseCase
import se.braleria.weatherapp.domain.widget.usecase.UninstallWidgetUseCase
import se.braleria.weatherapp.ui.widgets.WidgetModule
import se.braleria.weatherapp.ui.widgets.WidgetPresenter
import tf.ScopeRegistry
import uf.Scope
import wf.bind
import wf.module

private fun defineWidgetBindings(moduleDeclaration: Module) {
    val def1: Scope.(ParametersHolder) -> WidgetRepository = { _ ->
        WidgetRepository(
            context = get(), localDataSource = get(), remoteDataSource = get(), errorReporter = get()
        )
    }
    val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry = BeanDefinition(
        scopeQualifier = rootScopeQualifier,
        primaryType = WidgetRepository::class,
        qualifier = null,
        definition = def1,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val factory = SingleInstanceFactory(
        beanDefinition = instanceFactoryRegistry
    )
    moduleDeclaration.indexPrimaryType(factory)
    // Singletons of an eagerly started module are created at start
    if (moduleDeclaration._createdAtStart) moduleDeclaration.prepareForCreationAtStart(factory)
    val bind1: KoinDefinition<WidgetRepository> = KoinDefinition(moduleDeclaration, factory)
    bind1 bind WidgetRepositoryContract.Repository::class

    val def2: Scope.(ParametersHolder) -> WidgetRemoteDataSource = { _ ->
        WidgetRemoteDataSource(
            appApi = get()
        )
    }
    val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry1 = BeanDefinition(
        scopeQualifier = rootScopeQualifier1,
        primaryType = WidgetRemoteDataSource::class,
        qualifier = null,
        definition = def2,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val factory1 = SingleInstanceFactory(
        beanDefinition = instanceFactoryRegistry1
    )
    moduleDeclaration.indexPrimaryType(factory1)
    if (moduleDeclaration._createdAtStart) moduleDeclaration.prepareForCreationAtStart(factory1)
    val bind2: KoinDefinition<WidgetRemoteDataSource> = KoinDefinition(moduleDeclaration, factory1)
    bind2 bind WidgetRepositoryContract.RemoteDataSource::class

    val def3: Scope.(ParametersHolder) -> WidgetLocalDataSource = { _ ->
        WidgetLocalDataSource(
            widgetDao = get(), oldPrefs = get()
        )
    }
    val rootScopeQualifier2 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry2 = BeanDefinition(
        scopeQualifier = rootScopeQualifier2,
        primaryType = WidgetLocalDataSource::class,
        qualifier = null,
        definition = def3,
        kind = Kind.Singleton,
        secondaryTypes = emptyList()
    )
    val factory2 = SingleInstanceFactory(
        beanDefinition = instanceFactoryRegistry2
    )
    moduleDeclaration.indexPrimaryType(factory2)
    if (moduleDeclaration._createdAtStart) moduleDeclaration.prepareForCreationAtStart(factory2)
    val bind3: KoinDefinition<WidgetLocalDataSource> = KoinDefinition(moduleDeclaration, factory2)
    bind3 bind WidgetRepositoryContract.LocalDataSource::class

    val def4: Scope.(ParametersHolder) -> WidgetPresenter = { _ ->
        WidgetPresenter(
            getWidgetUseCase = get(), uninstallWidgetUseCase = get(), weatherFormatter = get(), errorReporter = get(), scope = get()
        )
    }
    val rootScopeQualifier3 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry3 = BeanDefinition(
        scopeQualifier = rootScopeQualifier3,
        primaryType = WidgetPresenter::class,
        qualifier = null,
        definition = def4,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory3 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry3
    )
    moduleDeclaration.indexPrimaryType(factory3)
    val bind4: KoinDefinition<WidgetPresenter> = KoinDefinition(moduleDeclaration, factory3)
    bind4 bind WidgetPresenterContract::class

    val def5: Scope.(ParametersHolder) -> UninstallWidgetUseCase = { _ ->
        UninstallWidgetUseCase(
            repository = get(), analyticsRepository = get(), dispatcherProvider = get()
        )
    }
    val rootScopeQualifier4 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry4 = BeanDefinition(
        scopeQualifier = rootScopeQualifier4,
        primaryType = UninstallWidgetUseCase::class,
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
    val def6: Scope.(ParametersHolder) -> InstallWidgetUseCase = { _ ->
        InstallWidgetUseCase(
            repository = get(), analyticsRepository = get(), dispatcherProvider = get()
        )
    }
    val rootScopeQualifier5 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry5 = BeanDefinition(
        scopeQualifier = rootScopeQualifier5,
        primaryType = InstallWidgetUseCase::class,
        qualifier = null,
        definition = def6,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory5 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry5
    )
    moduleDeclaration.indexPrimaryType(factory5)
    KoinDefinition(moduleDeclaration, factory5)
    val def7: Scope.(ParametersHolder) -> GetWidgetUseCase = { _ ->
        GetWidgetUseCase(repository = get(), dispatcherProvider = get())
    }
    val rootScopeQualifier6 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry6 = BeanDefinition(
        scopeQualifier = rootScopeQualifier6,
        primaryType = GetWidgetUseCase::class,
        qualifier = null,
        definition = def7,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory6 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry6
    )
    moduleDeclaration.indexPrimaryType(factory6)
    KoinDefinition(moduleDeclaration, factory6)
    val def8: Scope.(ParametersHolder) -> SyncWidgetsUseCase = { _ ->
        SyncWidgetsUseCase(
            widgetRepository = get(), locationProvider = get(), placeRepository = get(), dispatcherProvider = get(), errorReporter = get()
        )
    }
    val rootScopeQualifier7 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry7 = BeanDefinition(
        scopeQualifier = rootScopeQualifier7,
        primaryType = SyncWidgetsUseCase::class,
        qualifier = null,
        definition = def8,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory7 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry7
    )
    moduleDeclaration.indexPrimaryType(factory7)
    KoinDefinition(moduleDeclaration, factory7)
    val def9: Scope.(ParametersHolder) -> ScheduleSyncWidgetsUseCase = { _ ->
        ScheduleSyncWidgetsUseCase(
            widgetRepository = get(), dispatcherProvider = get()
        )
    }
    val rootScopeQualifier8 = ScopeRegistry.rootScopeQualifier
    val instanceFactoryRegistry8 = BeanDefinition(
        scopeQualifier = rootScopeQualifier8,
        primaryType = ScheduleSyncWidgetsUseCase::class,
        qualifier = null,
        definition = def9,
        kind = Kind.Factory,
        secondaryTypes = emptyList()
    )
    val factory8 = FactoryInstanceFactory(
        beanDefinition = instanceFactoryRegistry8
    )
    moduleDeclaration.indexPrimaryType(factory8)
    KoinDefinition(moduleDeclaration, factory8)
}

/**
 * Returns the module with the widget dependencies.
 */
public fun WidgetModule.widgetModule(): Module = createWidgetModule()

/**
 * Creates the module with the widget dependencies.
 */
public fun createWidgetModule(): Module = module {
    defineWidgetBindings(moduleDeclaration = this)
}
