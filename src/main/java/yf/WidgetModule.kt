/*
 * Registers Koin definitions for the widget feature. The repository and its local and remote data
 * sources are singletons, and each is bound to its WidgetRepositoryContract interface, so one
 * instance serves requests by either type. The presenter and the use cases are factories, so each
 * injection gets a new object. createWidgetModule applies these shared bindings and then adds a
 * WidgetUpdater definition backed by WidgetPresenterUpdater.
 */
package yf

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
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
import se.braleria.weatherapp.ui.widgets.WidgetPresenterUpdater
import widget.WidgetUpdater
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

private fun defineWidgetBindings(moduleDeclaration: Module) {
    // As a single, the repository is created on first request and then reused. The bind makes that
    // same instance resolvable as WidgetRepositoryContract.Repository.
    moduleDeclaration.single<WidgetRepository> { _ ->
        WidgetRepository(
            context = get(), localDataSource = get(), remoteDataSource = get(), errorReporter = get()
        )
    } bind WidgetRepositoryContract.Repository::class

    // This remote data source is one shared instance and is also resolvable as
    // WidgetRepositoryContract.RemoteDataSource.
    moduleDeclaration.single<WidgetRemoteDataSource> { _ ->
        WidgetRemoteDataSource(
            api = get()
        )
    } bind WidgetRepositoryContract.RemoteDataSource::class

    // This local data source is one shared instance and is also resolvable as
    // WidgetRepositoryContract.LocalDataSource.
    moduleDeclaration.single<WidgetLocalDataSource> { _ ->
        WidgetLocalDataSource(
            dao = get(), preferences = get()
        )
    } bind WidgetRepositoryContract.LocalDataSource::class

    // WidgetPresenterContract is an import alias for rn.WidgetPresenterApi. Requests for either
    // WidgetPresenter or that interface get a fresh presenter.
    moduleDeclaration.factory<WidgetPresenter> { _ ->
        WidgetPresenter(
            getWidgetUseCase = get(), uninstallWidgetUseCase = get(), weatherFormatter = get(), errorReporter = get(), scope = get()
        )
    } bind WidgetPresenterContract::class

    // The install and uninstall use cases take the same three collaborators, but they are separate
    // definitions with separate types.
    moduleDeclaration.factory<UninstallWidgetUseCase> { _ ->
        UninstallWidgetUseCase(
            widgetRepository = get(), analyticsRepository = get(), dispatcherProvider = get()
        )
    }

    moduleDeclaration.factory<InstallWidgetUseCase> { _ ->
        InstallWidgetUseCase(
            widgetRepository = get(), analyticsRepository = get(), dispatcherProvider = get()
        )
    }

    // Its only collaborators are the repository and the dispatcher provider.
    moduleDeclaration.factory<GetWidgetUseCase> { _ ->
        GetWidgetUseCase(widgetRepository = get(), dispatcherProvider = get())
    }

    moduleDeclaration.factory<SyncWidgetsUseCase> { _ ->
        SyncWidgetsUseCase(
            widgetRepository = get(), locationRepository = get(), placeRepository = get(), dispatcherProvider = get(), errorReporter = get()
        )
    }

    // Without a bind, this use case resolves only under its own class, like the other widget use
    // cases.
    moduleDeclaration.factory<ScheduleSyncWidgetsUseCase> { _ ->
        ScheduleSyncWidgetsUseCase(
            widgetRepository = get(), dispatcherProvider = get()
        )
    }

}

/**
 * Returns the module with the widget dependencies.
 */
public fun WidgetModule.widgetModule(): Module = createWidgetModule()

/**
 * Creates the module with the widget dependencies.
 */
public fun createWidgetModule(): Module = module {
    // The shared definitions are applied first, and the updater definition is then added to the
    // same module.
    defineWidgetBindings(moduleDeclaration = this)
    // The definition's type is WidgetUpdater. Callers must therefore request WidgetUpdater, not
    // WidgetPresenterUpdater, and each request builds a new updater.
    factory<WidgetUpdater> { WidgetPresenterUpdater(presenter = get(), errorReporter = get()) }
}
