/*
 * Wires the favourites screens into Koin. Each private Scope extension builds one component by
 * asking the scope for its constructor dependencies with get(), and defineFavouritesComponents
 * registers each builder as a factory, so every lookup returns a fresh instance. Dependencies are
 * resolved by the constructor parameter types, so changing a constructor's parameters changes what
 * must be registered in the loaded graph. Only the forecast and list view models read
 * caller-supplied parameters; the other builders receive params and ignore it.
 */
@file:JvmName("FavouritesDi")

package app.di

import drag.StartDragListener
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.domain.favourites.usecase.RemoveFavoritePlaceUseCase
import se.braleria.weatherapp.ui.favourites.FavouritesLaunchArgs
import se.braleria.weatherapp.ui.favourites.FavouritesModule
import se.braleria.weatherapp.ui.favourites.FavouritesUseCase
import se.braleria.weatherapp.ui.favourites.adapter.FavouritesAdapter
import se.braleria.weatherapp.ui.favourites.adapter.FavouritesItemTypeFactory
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateUseCase
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateViewModel
import se.braleria.weatherapp.ui.favourites.create.icons.FavouriteIconsAdapter
import se.braleria.weatherapp.ui.favourites.create.icons.FavouriteIconsItemTypeFactory
import se.braleria.weatherapp.ui.favourites.create.icons.FavouriteIconsUseCase
import se.braleria.weatherapp.ui.favourites.FavouritesViewModel
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastLaunchArgs
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastUseCase
import se.braleria.weatherapp.ui.favourites.forecast.FavouritesForecastViewModel
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase

// ===== Module Function =====

fun FavouritesModule.favouritesModule(): Module {
    // Delegates to createFavouritesModule, so each call yields a new Module holding the same
    // definitions.
    return createFavouritesModule()
}

// ===== Module Definition =====

fun createFavouritesModule(): Module = module {
    defineFavouritesComponents()
}

// ===== Component Creation Functions =====

private fun Scope.createFavouritesAdapter(params: ParametersHolder): FavouritesAdapter {
    // The type each get() requests is inferred from the constructor parameter. That type must be
    // registered in this or another loaded module, or resolution fails when the factory runs.
    return FavouritesAdapter(get())
}

private fun Scope.createFavouritesForecastUseCase(params: ParametersHolder): FavouritesForecastUseCase {
    return FavouritesForecastUseCase(
        get(),
        get()
    )
}

private fun Scope.createFavouritesForecastViewModel(params: ParametersHolder): FavouritesForecastViewModel {
    // Destructuring takes the first parameter passed at injection time. The caller must supply a
    // FavouritesForecastLaunchArgs in that position, or creating the view model fails.
    val (
        args: FavouritesForecastLaunchArgs,
    ) = params
    return FavouritesForecastViewModel(
        args,
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}

private fun Scope.createFavouriteHeartUseCase(params: ParametersHolder): FavouriteHeartUseCase {
    return FavouriteHeartUseCase(
        get()
    )
}

private fun Scope.createFavouriteIconsAdapter(params: ParametersHolder): FavouriteIconsAdapter {
    return FavouriteIconsAdapter(get())
}

private fun Scope.createFavouriteIconsItemTypeFactory(params: ParametersHolder): FavouriteIconsItemTypeFactory {
    return FavouriteIconsItemTypeFactory(get())
}

private fun Scope.createFavouriteIconsUseCase(params: ParametersHolder): FavouriteIconsUseCase {
    return FavouriteIconsUseCase(get())
}

private fun Scope.createFavouritesItemTypeFactory(params: ParametersHolder): FavouritesItemTypeFactory {
    return FavouritesItemTypeFactory(
        get(),
        get(),
        get(),
        get(),
        get()
    )
}

private fun Scope.createFavouriteCreateUseCase(params: ParametersHolder): FavouriteCreateUseCase {
    return FavouriteCreateUseCase(
        get(),
        get()
    )
}

private fun Scope.createFavouriteCreateViewModel(params: ParametersHolder): FavouriteCreateViewModel {
    return FavouriteCreateViewModel(
        get(),
        get(),
        get()
    )
}

private fun Scope.createFavouritesUseCase(params: ParametersHolder): FavouritesUseCase {
    // The twenty-one get() calls fill the constructor positionally by type. Two parameters of the
    // same type both receive whatever the scope provides for that type.
    return FavouritesUseCase(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}

private fun Scope.createRemoveFavoritePlaceUseCase(params: ParametersHolder): RemoveFavoritePlaceUseCase {
    return RemoveFavoritePlaceUseCase(
        get(),
        get()
    )
}

private fun Scope.createFavouritesViewModel(params: ParametersHolder): FavouritesViewModel {
    // The caller must pass the StartDragListener first and the FavouritesLaunchArgs second.
    // Swapping them breaks the typed destructuring. The remaining four dependencies come from the
    // scope.
    val (
        dragListener: StartDragListener,
        args: FavouritesLaunchArgs,
    ) = params
    return FavouritesViewModel(
        dragListener,
        args,
        get(),
        get(),
        get(),
        get()
    )
}

// ===== Component Registrations =====

private fun Module.defineFavouritesComponents() {
    // bind adds FavouritesAdapter as a secondary lookup type of this same definition. The
    // definition is kept in b0 only to attach that binding.
    val b0 = factory<FavouritesAdapter> { params -> createFavouritesAdapter(params) }
    b0.bind(FavouritesAdapter::class)
    val b1 = factory<FavouritesItemTypeFactory> { params -> createFavouritesItemTypeFactory(params) }
    b1.bind(FavouritesItemTypeFactory::class)
    // Registration order here does not matter. Factory lambdas run only when an instance is
    // requested, so a definition may depend on one registered later.
    factory<FavouritesForecastUseCase> { params -> createFavouritesForecastUseCase(params) }
    factory<FavouriteHeartUseCase> { params -> createFavouriteHeartUseCase(params) }
    val b4 = factory<FavouriteIconsItemTypeFactory> { params -> createFavouriteIconsItemTypeFactory(params) }
    b4.bind(FavouriteIconsItemTypeFactory::class)
    factory<FavouriteIconsUseCase> { params -> createFavouriteIconsUseCase(params) }
    val b6 = factory<FavouriteIconsAdapter> { params -> createFavouriteIconsAdapter(params) }
    b6.bind(FavouriteIconsAdapter::class)
    factory<FavouriteCreateUseCase> { params -> createFavouriteCreateUseCase(params) }
    factory<FavouritesUseCase> { params -> createFavouritesUseCase(params) }
    factory<RemoveFavoritePlaceUseCase> { params -> createRemoveFavoritePlaceUseCase(params) }
    // This factory and the next one need parameters from the caller. FavouriteCreateViewModel
    // below is built from the scope alone.
    factory<FavouritesForecastViewModel> { params -> createFavouritesForecastViewModel(params) }
    factory<FavouritesViewModel> { params -> createFavouritesViewModel(params) }
    factory<FavouriteCreateViewModel> { params -> createFavouriteCreateViewModel(params) }
}
