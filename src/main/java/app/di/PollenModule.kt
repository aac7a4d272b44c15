/*
 * Registers the pollen feature's Koin definitions. Formatters, use cases, adapters and item type
 * factories are factories, so each injection gets a new instance. The local and remote data
 * sources and the repository are singletons. The two pollen screens' view models are also
 * registered here. Each get() is resolved by the constructor parameter's type only when the
 * definition is requested, so the order of these lines does not matter.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pollen.stations.PollenStationsViewModel
import se.braleria.weatherapp.data.repository.pollen.PollenRepository
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract
import se.braleria.weatherapp.data.repository.pollen.datasource.PollenRemoteDataSource
import se.braleria.weatherapp.domain.pollen.usecase.GetPollenStationUseCase
import se.braleria.weatherapp.ui.pollen.PollenModule
import se.braleria.weatherapp.ui.pollen.main.PollenFormatter
import se.braleria.weatherapp.ui.pollen.main.PollenLaunchArgs
import se.braleria.weatherapp.ui.pollen.main.PollenMainViewModel
import se.braleria.weatherapp.ui.pollen.main.PollenUseCase
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenAdapter
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenBottomAdapter
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenBottomItemTypeFactory
import se.braleria.weatherapp.ui.pollen.main.adapter.PollenItemTypeFactory
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsLaunchArgs
import se.braleria.weatherapp.ui.pollen.stations.PollenStationsUseCase
import se.braleria.weatherapp.ui.pollen.stations.adapter.PollenStationsAdapter
import se.braleria.weatherapp.ui.pollen.stations.adapter.PollenStationsItemTypeFactory

// The definitions of the packages PollenModule scans, its own local data source and the screens' view models.
fun PollenModule.pollenModule(): Module = module {
    // Inside module { } the receiver is the Koin Module, so the PollenModule receiver is captured
    // here to reach its provider method.
    val pollenModule = this@pollenModule
    // Made once per Koin container, so every consumer shares the same local data source.
    single { pollenModule.providePollenLocalDataSource(get()) }
    factory { PollenFormatter(get(), get(), get(), get()) }
    factory { PollenUseCase(get(), get(), get(), get(), get()) }
    factory { PollenAdapter(get()) }
    factory { PollenBottomAdapter(get()) }
    factory { PollenBottomItemTypeFactory() }
    factory { PollenItemTypeFactory(get(), get(), get()) }
    factory { PollenStationsUseCase(get(), get(), get(), get(), get()) }
    factory { PollenStationsAdapter(get()) }
    factory { PollenStationsItemTypeFactory(get()) }
    // bind also registers this single instance under the contract interface, so injecting either
    // type yields the one shared repository.
    single { PollenRepository(get(), get()) } bind PollenRepositoryContract.Repository::class
    // The same pattern applies to the remote data source: code that asks for
    // PollenRepositoryContract.RemoteDataSource gets this instance.
    single { PollenRemoteDataSource(get(), get()) } bind PollenRepositoryContract.RemoteDataSource::class
    factory { GetPollenStationUseCase(get(), get()) }
    // The launch args are not in the graph, so whoever requests this view model must pass them as
    // its first parameter. The remaining thirteen arguments are resolved by type.
    viewModel { (args: PollenLaunchArgs) ->
        PollenMainViewModel(args, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // This works as above: the stations launch args come from the caller and the other five
    // arguments come from the graph.
    viewModel { (args: PollenStationsLaunchArgs) -> PollenStationsViewModel(args, get(), get(), get(), get(), get()) }
}
