/*
 * Registers the warnings feature's object graph in Koin: a list type factory and adapter, an icon
 * provider, six warning use cases, and three constructor-injected area and place classes. Every
 * definition is a factory, so each lookup builds a new instance. It does this by calling a private
 * creator function that resolves that creator's dependencies from the scope at that moment. The
 * bindings let the type factory also answer requests for ItemTypeFactory, and let the icon
 * provider answer requests for IconProvider, which createWarningsTypeFactory itself asks for. The
 * parameter holders passed to the creators are never read.
 */
package app.di

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import icons.IconProvider
import recycler.ItemTypeFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningDetailsUseCase
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsSelectedUseCase
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningDetailsUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsSelectedUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsUseCase
import se.braleria.weatherapp.ui.warnings.common.WarningsIconProvider
import se.braleria.weatherapp.ui.warnings.common.adapter.WarningsAdapter
import se.braleria.weatherapp.ui.warnings.common.adapter.WarningsTypeFactory
import se.braleria.weatherapp.ui.warnings.common.di.WarningsCommonModule
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import adapter.PlaceWarningsAdapter
import warnings.AreaWarningsAdapter
import warnings.AreaWarningsViewModel

/**
 * Resolves the icon, resources and text-formatting dependencies from the scope on each call. The
 * IconProvider request can be met by the WarningsIconProvider binding in createWarningsModule.
 */
private fun createWarningsTypeFactory(
    scope: Scope,
    parameters: ParametersHolder
): WarningsTypeFactory {
    return WarningsTypeFactory(
        iconProvider = scope.get<IconProvider>(),
        resourcesProvider = scope.get<ResourcesProvider>(),
        textFormatter = scope.get<TextFormatter2>()
    )
}

private fun createWarningsAdapter(
    scope: Scope,
    parameters: ParametersHolder
): WarningsAdapter {
    // Asks for WarningsTypeFactory by its own type, so each new adapter gets a fresh type factory
    // from that factory definition.
    return WarningsAdapter(itemTypeFactory = scope.get<WarningsTypeFactory>())
}

private fun createWarningsIconProvider(
    scope: Scope,
    parameters: ParametersHolder
): WarningsIconProvider {
    // Has no dependencies, so nothing is read from the scope.
    return WarningsIconProvider()
}

private fun createObserveWarningDetailsUseCase(
    scope: Scope,
    parameters: ParametersHolder
): ObserveWarningDetailsUseCase {
    return ObserveWarningDetailsUseCase(warningRepository = scope.get<WarningRepositoryContract.Repository>())
}

private fun createObserveWarningsUseCase(
    scope: Scope,
    parameters: ParametersHolder
): ObserveWarningsUseCase {
    return ObserveWarningsUseCase(
        warningRepository = scope.get<WarningRepositoryContract.Repository>(),
        dispatcherProvider = scope.get<DispatcherProvider2>()
    )
}

private fun createSyncWarningDetailsUseCase(
    scope: Scope,
    parameters: ParametersHolder
): SyncWarningDetailsUseCase {
    return SyncWarningDetailsUseCase(
        warningRepository = scope.get<WarningRepositoryContract.Repository>(),
        dispatcherProvider = scope.get<DispatcherProvider2>()
    )
}

/**
 * Of the six use cases here, only this one also needs the favorite repository and the location
 * provider, alongside the warning repository and dispatcher provider. Koin throws when resolving
 * it if any of the four has no definition in a loaded module.
 */
private fun createSyncWarningsUseCase(
    scope: Scope,
    parameters: ParametersHolder
): SyncWarningsUseCase {
    return SyncWarningsUseCase(
        warningRepository = scope.get<WarningRepositoryContract.Repository>(),
        favoriteRepository = scope.get<FavoriteRepositoryContract.Repository>(),
        locationRepository = scope.get<LocationProvider>(),
        dispatcherProvider = scope.get<DispatcherProvider2>()
    )
}

private fun createObserveWarningsSelectedUseCase(
    scope: Scope,
    parameters: ParametersHolder
): ObserveWarningsSelectedUseCase {
    return ObserveWarningsSelectedUseCase(warningRepository = scope.get<WarningRepositoryContract.Repository>())
}

private fun createSyncWarningsSelectedUseCase(
    scope: Scope,
    parameters: ParametersHolder
): SyncWarningsSelectedUseCase {
    return SyncWarningsSelectedUseCase(
        warningRepository = scope.get<WarningRepositoryContract.Repository>(),
        dispatcherProvider = scope.get<DispatcherProvider2>()
    )
}

/**
 * Ignores its receiver and returns a newly built module on each call.
 */
fun WarningsCommonModule.warningsModule(): Module = createWarningsModule()

fun createWarningsModule(): Module {
    return module {
        val warningsTypeFactoryDefinition = factory<WarningsTypeFactory> { parameters ->
            createWarningsTypeFactory(this, parameters)
        }
        // Adds ItemTypeFactory as a secondary type, so a lookup of ItemTypeFactory also yields a
        // new WarningsTypeFactory.
        warningsTypeFactoryDefinition bind ItemTypeFactory::class

        val warningsAdapterDefinition = factory<WarningsAdapter> { parameters ->
            createWarningsAdapter(this, parameters)
        }
        warningsAdapterDefinition bind WarningsAdapter::class

        val iconProviderDefinition = factory<WarningsIconProvider> { parameters ->
            createWarningsIconProvider(this, parameters)
        }
        // Adding IconProvider as a secondary type lets the IconProvider lookup in
        // createWarningsTypeFactory resolve to this WarningsIconProvider.
        iconProviderDefinition bind IconProvider::class

        // The use case factories have no secondary bindings, so each can be resolved only by its
        // own class.
        factory<ObserveWarningDetailsUseCase> { parameters ->
            createObserveWarningDetailsUseCase(this, parameters)
        }

        factory<ObserveWarningsUseCase> { parameters ->
            createObserveWarningsUseCase(this, parameters)
        }

        factory<SyncWarningDetailsUseCase> { parameters ->
            createSyncWarningDetailsUseCase(this, parameters)
        }

        factory<SyncWarningsUseCase> { parameters ->
            createSyncWarningsUseCase(this, parameters)
        }

        factory<ObserveWarningsSelectedUseCase> { parameters ->
            createObserveWarningsSelectedUseCase(this, parameters)
        }

        factory<SyncWarningsSelectedUseCase> { parameters ->
            createSyncWarningsSelectedUseCase(this, parameters)
        }

        // factoryOf builds the instance from the constructor reference and fetches every
        // constructor argument with get. Each of these three classes therefore needs all its
        // parameter types defined somewhere in the container.
        factoryOf(::AreaWarningsViewModel)
        factoryOf(::AreaWarningsAdapter)
        factoryOf(::PlaceWarningsAdapter)
    }
}
