/*
 * Declares the golf screens' Koin definitions as an extension property, so each read of
 * golfKoinModule builds a new Module. Adapters, item type factories and use cases are factories.
 * The repository and its local and remote data sources are singletons bound to their contract
 * types. The three view models come last, and only the details view model takes launch arguments.
 */
package app.di

import app.golf.index2.GolfIndexViewModel
import golf.details.viewmodel.GolfDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.repository.golf.GolfRepository
import se.braleria.weatherapp.data.repository.golf.GolfRepositoryContract
import se.braleria.weatherapp.data.repository.golf.datasource.GolfLocalDataSource
import se.braleria.weatherapp.data.repository.golf.datasource.GolfRemoteDataSource
import se.braleria.weatherapp.domain.golf.usecase.AddGolfPlaceToRecentSearchesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ClearGolfRecentPlaceUseCase
import se.braleria.weatherapp.domain.golf.usecase.ClearRegularGolfRecentPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ClearUserSelectedGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.GetChangeLocationPopupConfigUseCase
import se.braleria.weatherapp.domain.golf.usecase.GetUserGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.ListRecentGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlaceDetailsUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveRecentRegularGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.ObserveUserSelectedGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.SearchGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SearchRegularGolfPlacesUseCase
import se.braleria.weatherapp.domain.golf.usecase.SetUserSelectedGolfLocationUseCase
import se.braleria.weatherapp.domain.golf.usecase.SyncGolfPlaceDetailsUseCase
import se.braleria.weatherapp.ui.golf.GolfModule
import se.braleria.weatherapp.ui.golf.details.GolfDetailsLaunchArgs
import se.braleria.weatherapp.ui.golf.details.adapter.GolfDetailsAdapter
import se.braleria.weatherapp.ui.golf.details.adapter.GolfDetailsItemTypeFactory
import se.braleria.weatherapp.ui.golf.index.adapter.GolfIndexAdapter
import se.braleria.weatherapp.ui.golf.index.adapter.GolfIndexItemTypeFactory
import se.braleria.weatherapp.ui.golf.index.bottomsheet.adapter.GolfChangePlaceAdapter
import se.braleria.weatherapp.ui.golf.index.bottomsheet.adapter.GolfChangePlaceItemTypeFactory

// The definitions of the golf packages GolfModule scans and the golf screens' view models.
val GolfModule.golfKoinModule: Module
    get() = module {
        // Adapters and their item type factories are factories, so each injection gets a new
        // instance.
        factory { GolfDetailsAdapter(get()) }
        factory { GolfDetailsItemTypeFactory(get(), get(), get()) }
        factory { GolfIndexAdapter(get()) }
        factory { GolfIndexItemTypeFactory(get(), get(), get(), get()) }
        factory { GolfChangePlaceAdapter(get()) }
        factory { GolfChangePlaceItemTypeFactory(get()) }
        // Each use case is also a factory, made anew on each injection, with its arguments
        // resolved from the loaded modules.
        factory { AddGolfPlaceToRecentSearchesUseCase(get(), get()) }
        factory { ClearGolfRecentPlaceUseCase(get(), get()) }
        factory { ClearRegularGolfRecentPlacesUseCase(get(), get()) }
        factory { ClearUserSelectedGolfLocationUseCase(get()) }
        factory { GetChangeLocationPopupConfigUseCase(get(), get(), get()) }
        factory { GetUserGolfLocationUseCase(get(), get(), get(), get(), get(), get(), get()) }
        factory { ListRecentGolfPlacesUseCase(get(), get()) }
        factory { ObserveGolfPlaceDetailsUseCase(get(), get(), get(), get()) }
        factory { ObserveGolfPlacesUseCase(get(), get(), get(), get()) }
        factory { ObserveRecentRegularGolfPlacesUseCase(get(), get()) }
        factory { ObserveUserSelectedGolfLocationUseCase(get()) }
        factory { SearchGolfPlacesUseCase(get(), get()) }
        factory { SearchRegularGolfPlacesUseCase(get(), get()) }
        factory { SetUserSelectedGolfLocationUseCase(get(), get()) }
        factory { SyncGolfPlaceDetailsUseCase(get(), get(), get()) }
        // bind registers the single repository under the contract interface as well, so a request
        // for either type gets the same instance.
        single { GolfRepository(get(), get(), get(), get(), get(), get()) } bind GolfRepositoryContract.Repository::class
        // The data sources follow the same pattern: one instance each, reachable through their
        // contract types.
        single { GolfLocalDataSource(get()) } bind GolfRepositoryContract.LocalDataSource::class
        single { GolfRemoteDataSource(get()) } bind GolfRepositoryContract.RemoteDataSource::class
        // The app.golf.index2 index view model takes nineteen resolved arguments.
        viewModel {
            GolfIndexViewModel(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        viewModel {
            // A different class with the same simple name, named in full to tell it apart from the
            // imported one.
            golf.changeplace.GolfIndexViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        // GolfDetailsLaunchArgs must be passed as a parameter when this view model is requested;
        // its other ten arguments are resolved from the graph.
        viewModel { (args: GolfDetailsLaunchArgs) ->
            GolfDetailsViewModel(args, get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
    }
