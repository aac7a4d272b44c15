/*
 * Builds the Koin dependency graph for the travel screens: one shared remote data source and
 * repository, factories for the use cases, formatter, adapter and providers, and two view models.
 * Each definition hands its scope and parameter holder to a private create function, which pulls
 * constructor arguments from the container with get. The two view models also read a
 * launch-arguments object from the parameters supplied when they are requested. Lookups run lazily
 * on first request, so registration order does not matter, but the interface binds do, because
 * consumers reach the repository and providers only through those extra types.
 */
@file:JvmName("TravelModuleKt")

package app.di

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.travel.TravelRepository
import se.braleria.weatherapp.data.repository.travel.TravelRepositoryContract
import se.braleria.weatherapp.data.repository.travel.datasource.TravelRemoteDataSource
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.travel.TravelAdapter
import se.braleria.weatherapp.ui.travel.TravelFormatter
import se.braleria.weatherapp.ui.travel.TravelItemTypesFactory
import se.braleria.weatherapp.ui.travel.detail.TravelDetailLaunchArgs
import se.braleria.weatherapp.ui.travel.detail.TravelDetailUseCase
import se.braleria.weatherapp.ui.travel.detail.TravelDetailViewModel
import se.braleria.weatherapp.ui.travel.di.TravelModule
import se.braleria.weatherapp.ui.travel.main.TravelLaunchArgs
import se.braleria.weatherapp.ui.travel.main.TravelUseCase
import se.braleria.weatherapp.ui.travel.main.TravelViewModel
import se.braleria.weatherapp.ui.travel.providers.TravelMonthProvider
import se.braleria.weatherapp.ui.travel.providers.TravelMonthProviderImpl
import se.braleria.weatherapp.ui.travel.providers.TravelSpinnerParamsProvider
import se.braleria.weatherapp.ui.travel.providers.TravelSponsorStateProvider
import se.braleria.weatherapp.ui.travel.providers.TravelSpinnerParamsProviderImpl
import se.braleria.weatherapp.ui.travel.providers.TravelSponsorStateProviderImpl
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2

/**
 * Ignores its receiver and returns buildModule's result, so every call yields a new Module object
 * holding the same definitions.
 */
fun TravelModule.createTravelModule(): Module = buildModule()

fun buildModule(): Module {
    // Definitions marked single share one instance across the container, while factory ones build
    // a new object on each lookup. So each view model gets its own formatter, providers and use
    // case, but all of them share one repository and one data source.
    return module {
        // Data layer
        single<TravelRemoteDataSource> { createRemoteDataSource(this, it) } bind TravelRepositoryContract.RemoteDataSource::class
        // The bind adds the contract interface as a second lookup key for this singleton.
        // createTravelUseCase asks only for TravelRepositoryContract.Repository, so that lookup
        // fails without it. The data source definition above works the same way for
        // createRepository.
        single<TravelRepository> { createRepository(this, it) } bind TravelRepositoryContract.Repository::class

        // Use cases
        factory<TravelUseCase> { createTravelUseCase(this, it) }
        // The formatter is built without arguments, and as a factory it gives each requester its
        // own instance.
        factory<TravelFormatter> { createFormatter(this, it) }

        // UI components
        factory<TravelAdapter> { createAdapter(this, it) } bind TravelAdapter::class
        factory<TravelItemTypesFactory> { createItemTypesFactory(this, it) } bind TravelItemTypesFactory::class
        // Registered under the implementation class and bound to its interface. Consumers ask only
        // for TravelSpinnerParamsProvider here, and for TravelSponsorStateProvider and
        // TravelMonthProvider below, so each lookup returns a fresh implementation object.
        factory<TravelSpinnerParamsProviderImpl> { createSpinnerParamsProvider(this, it) } bind TravelSpinnerParamsProvider::class
        factory<TravelSponsorStateProviderImpl> { createSponsorStateProvider(this, it) } bind TravelSponsorStateProvider::class
        factory<TravelMonthProviderImpl> { createMonthProvider(this, it) } bind TravelMonthProvider::class

        // Detail screen
        factory<TravelDetailUseCase> { createTravelDetailUseCase(this, it) }

        // ViewModels
        viewModel<TravelViewModel> { createTravelViewModel(this, it) }
        // Both view models expect their launch-arguments object in the injection parameters, and
        // their instances follow the Android ViewModel lifecycle of the owner that requests them.
        viewModel<TravelDetailViewModel> { createTravelDetailViewModel(this, it) }
    }
}

/**
 * The network API comes from the container, and nothing in this module registers it, so another
 * loaded module must provide it.
 */
private fun createRemoteDataSource(scope: Scope, params: ParametersHolder): TravelRemoteDataSource = TravelRemoteDataSource(
    api = scope.get<NetworkContract.Api>()
)

/**
 * Asks for the data source by its contract interface, which resolves through the bind in
 * buildModule to the singleton data source.
 */
private fun createRepository(scope: Scope, params: ParametersHolder): TravelRepository = TravelRepository(
    remoteDataSource = scope.get<TravelRepositoryContract.RemoteDataSource>()
)

/**
 * params.get takes TravelLaunchArgs by type from the values given at injection, and creation fails
 * if the caller passes none. The sponsor and ad use cases, error reporter, analytics repository
 * and exception handler are not declared here and must come from other loaded modules.
 */
private fun createTravelViewModel(scope: Scope, params: ParametersHolder): TravelViewModel = TravelViewModel(
    arguments = params.get<TravelLaunchArgs>(),
    travelUseCase = scope.get<TravelUseCase>(),
    sponsorUseCase = scope.get<SponsorUseCase>(),
    travelFormatter = scope.get<TravelFormatter>(),
    getItemAdUseCase = scope.get<GetItemAdUseCase>(),
    observeAdsFreeUseCase = scope.get<ObserveAdsFreeUseCase>(),
    getLaunchArgsOnAdClose = scope.get<GetLaunchArgsOnAdCloseUseCase>(),
    errorReporter = scope.get<ErrorReporter2>(),
    analyticsRepository = scope.get<AnalyticsRepository2>(),
    simpleExceptionHandler = scope.get<CoroutineExceptionHandler>()
)

/**
 * TravelMonthProvider and TravelSponsorStateProvider resolve through the binds to new
 * implementation objects. TravelFormatter is also a fresh factory instance, separate from the one
 * held by TravelViewModel.
 */
private fun createTravelDetailViewModel(scope: Scope, params: ParametersHolder): TravelDetailViewModel = TravelDetailViewModel(
    launchArgs = params.get<TravelDetailLaunchArgs>(),
    travelDetailUseCase = scope.get<TravelDetailUseCase>(),
    getSponsorUseCase = scope.get<GetSponsorUseCase>(),
    travelFormatter = scope.get<TravelFormatter>(),
    travelMonthProvider = scope.get<TravelMonthProvider>(),
    travelSponsorStateProvider = scope.get<TravelSponsorStateProvider>(),
    errorReporter = scope.get<ErrorReporter2>(),
    impressionTracker = scope.get<ImpressionTracker>(),
    contentBoxUseCase = scope.get<ContentBoxUseCase>(),
    sponsorUseCase = scope.get<SponsorUseCase>(),
    simpleExceptionHandler = scope.get<CoroutineExceptionHandler>()
)

/**
 * The travel repository is resolved through its contract binding, so every new use case points at
 * the same singleton, while travelSpinnerParamsProvider is a new object for each use case.
 */
private fun createTravelUseCase(scope: Scope, params: ParametersHolder): TravelUseCase = TravelUseCase(
    timeProvider = scope.get<TimeProvider2>(),
    getSponsorUseCase = scope.get<GetSponsorUseCase>(),
    networkRepository = scope.get<NetworkContract.Repository>(),
    resourcesProvider = scope.get<ResourcesProvider>(),
    travelSpinnerParamsProvider = scope.get<TravelSpinnerParamsProvider>(),
    travelRepository = scope.get<TravelRepositoryContract.Repository>(),
    appearanceRepository = scope.get<AppearanceRepositoryContract.Repository>(),
    analyticsRepository = scope.get<AnalyticsRepository2>()
)

private fun createFormatter(scope: Scope, params: ParametersHolder): TravelFormatter = TravelFormatter()

/**
 * Because the item types factory is registered as a factory, each adapter gets a newly built one,
 * and no two adapters share a TravelItemTypesFactory.
 */
private fun createAdapter(scope: Scope, params: ParametersHolder): TravelAdapter {
    val typesFactory = scope.get<TravelItemTypesFactory>()
    return TravelAdapter(typesFactory)
}

/**
 * All four collaborators are looked up on each creation, and if any is absent the adapter lookup
 * fails as well, since createAdapter resolves this definition.
 */
private fun createItemTypesFactory(scope: Scope, params: ParametersHolder): TravelItemTypesFactory = TravelItemTypesFactory(
    navigationManager = scope.get<NavigationManager>(),
    resourcesProvider = scope.get<ResourcesProvider>(),
    timeProvider = scope.get<TimeProvider2>(),
    errorReporter = scope.get<ErrorReporter2>()
)

private fun createSpinnerParamsProvider(scope: Scope, params: ParametersHolder): TravelSpinnerParamsProviderImpl = TravelSpinnerParamsProviderImpl(
    resourcesProvider = scope.get<ResourcesProvider>()
)

/**
 * Has no constructor dependencies, so each detail view model simply gets its own new instance.
 */
private fun createSponsorStateProvider(scope: Scope, params: ParametersHolder): TravelSponsorStateProviderImpl = TravelSponsorStateProviderImpl()

private fun createMonthProvider(scope: Scope, params: ParametersHolder): TravelMonthProviderImpl = TravelMonthProviderImpl(
    resourcesProvider = scope.get<ResourcesProvider>()
)

/**
 * Takes the same resources provider, network repository and appearance repository types as
 * TravelUseCase but is not given the travel repository. Its content boxes come through
 * ListContentBoxesUseCase from the container.
 */
private fun createTravelDetailUseCase(scope: Scope, params: ParametersHolder): TravelDetailUseCase = TravelDetailUseCase(
    resourcesProvider = scope.get<ResourcesProvider>(),
    networkRepository = scope.get<NetworkContract.Repository>(),
    listContentBoxesUseCase = scope.get<ListContentBoxesUseCase>(),
    analyticsRepository = scope.get<AnalyticsRepository2>(),
    appearanceRepository = scope.get<AppearanceRepositoryContract.Repository>()
)
