/*
 * Registers the swim feature's dependency graph with Koin. Repositories and data sources are
 * singletons, while use cases, formatters, list adapters with their item-type factories, and view
 * models are factories built on each lookup. Each definition passes its dependencies to a private
 * create function, and every get() in the lambda resolves the type of the matching parameter, so
 * the number of get() calls must equal that function's parameter count. The swim use cases reach
 * the data layer through the SwimRepositoryContract.Repository binding of the single
 * SwimRepository, which in turn pulls in the local and remote data-source singletons. View models
 * that need launch arguments read them from definition parameters, so callers must supply those
 * arguments when resolving.
 */
package app.di

import ad.recycler.AdRepository2
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.deeplink.DeepLinkResolver
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import app.format.DateFacade
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.prefs.ReviewSettingsRepository2
import app.swim.index.SwimIndexViewModel
import app.syviren.SwimReviewViewModel
import app.swim.reviews.SwimReviewsViewModel
import app.swim.search.SwimIndexViewModel as SwimSearchViewModel
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import app.weather.mapper.WeatherFormatter2

import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.cache.swim.SwimDao
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.swim.SwimRepository
import se.braleria.weatherapp.data.repository.swim.SwimRepositoryContract
import se.braleria.weatherapp.data.repository.swim.datasource.SwimLocalDataSource
import se.braleria.weatherapp.data.repository.swim.datasource.SwimRemoteDataSource
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.appearance.usecase.GetAppearanceModeUseCase
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.domain.swim.usecase.AddSwimPlaceToRecentSearchesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ClearRegularSwimRecentPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ClearSwimRecentPlaceUseCase
import se.braleria.weatherapp.domain.swim.usecase.ClearUserSelectedSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.GetChangeLocationSwimPopupConfigUseCase
import se.braleria.weatherapp.domain.swim.usecase.GetUserSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.ListRecentSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ObserveRecentRegularSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ObserveSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.ObserveUserSelectedSwimLocationUseCase
import se.braleria.weatherapp.domain.swim.usecase.SearchRegularSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.SearchSwimPlacesUseCase
import se.braleria.weatherapp.domain.swim.usecase.SetUserSelectedSwimLocationUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.GetTooltipStatusUseCase
import se.braleria.weatherapp.domain.tooltip.usecase.SetTooltipStatusUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.swim.SwimFormatter
import se.braleria.weatherapp.ui.swim.SwimModule
import se.braleria.weatherapp.ui.swim.allreviews.adapter.AllSwimReviewsAdapter
import se.braleria.weatherapp.ui.swim.allreviews.adapter.AllSwimReviewsItemTypeFactory
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.ui.swim.index.adapter.SwimIndexAdapter
import se.braleria.weatherapp.ui.swim.index.adapter.SwimIndexItemTypeFactory
import se.braleria.weatherapp.ui.swim.index.bottomsheet.adapter.SwimChangePlaceAdapter
import se.braleria.weatherapp.ui.swim.index.bottomsheet.adapter.SwimChangePlaceItemTypeFactory
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.ui.swim.main.SwimDetailsViewModel
import se.braleria.weatherapp.ui.swim.main.SwimViewModel
import se.braleria.weatherapp.ui.swim.main.adapter.SwimAdapter
import se.braleria.weatherapp.ui.swim.main.adapter.SwimItemTypeFactory
import se.braleria.weatherapp.ui.swim.review.SwimReviewLaunchArgs
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2

/**
 * Runs with the module DSL as receiver, so each factory and single call here adds a definition to
 * that module. Definitions are only recorded at this point. No create function below runs until
 * something resolves the matching type, and a get() whose type no loaded module provides fails
 * then, not here.
 */
private fun Module.defineSwimModule() {
    // Built once per call of this function and captured by the SwimViewModel lambda, so every
    // SwimViewModel resolved from this module is produced by provideSwimUseCase on this same
    // SwimModule instance.
    val module = SwimModule()
    // This is a factory, so each resolution calls provideSwimUseCase again, including each
    // SwimDetailsViewModel built below. The thirteen get() calls map by position to the thirteen
    // parameters of createSwimUseCase that follow the captured module.
    factory { parameters ->
        createSwimUseCase(
            module,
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
        )
    } bind SwimViewModel::class
    // A single, so there is one SwimRepository for the whole container. The bind adds
    // SwimRepositoryContract.Repository as a second lookup type, and every swim use case below
    // asks for that interface, so they all share this one instance. Its first two get() calls
    // resolve through the LocalDataSource and RemoteDataSource bindings on the next two lines.
    single { createSwimRepository(get(), get(), get(), get(), get(), get()) } bind SwimRepositoryContract.Repository::class
    // A single bound to the RemoteDataSource interface that createSwimRepository requests. Its one
    // get() resolves NetworkContract.AppApi, which is not defined in this module.
    single { createSwimRemoteDataSource(get()) } bind SwimRepositoryContract.RemoteDataSource::class
    // A single bound to the LocalDataSource interface. It wraps a SwimDao that some other loaded
    // module has to provide.
    single { createSwimLocalDataSource(get()) } bind SwimRepositoryContract.LocalDataSource::class
    // Ten get() calls, one per createSwimItemTypeFactory parameter. Each lookup builds a new
    // item-type factory, and its SwimFormatter input is itself a factory, so that formatter is
    // also built fresh each time.
    factory<SwimItemTypeFactory> { parameters ->
        createSwimItemTypeFactory(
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
        )
    } bind SwimItemTypeFactory::class
    // The single get() resolves the factory defined just above, so each new SwimAdapter gets its
    // own SwimItemTypeFactory.
    factory<SwimAdapter> { parameters ->
        createSwimAdapter(get())
    } bind SwimAdapter::class
    // No bind here, so this resolves only as SwimReviewUseCase. It feeds SwimViewModel,
    // SwimReviewViewModel and SwimReviewsViewModel, and each of them receives a separate instance.
    factory<SwimReviewUseCase> { parameters -> createSwimReviewUseCase(get(), get(), get()) }
    // SwimFormatter is used by SwimViewModel, the main item-type factory and SwimReviewsViewModel.
    // Because it is a factory, each of them gets its own copy, built from five get() calls.
    factory<SwimFormatter> { parameters -> createSwimFormatter(get(), get(), get(), get(), get()) }
    // Adapter for the full review list, paired with the item-type factory defined next. The order
    // of the two definitions does not matter, because lookups happen only later.
    factory<AllSwimReviewsAdapter> { parameters ->
        createAllSwimReviewsAdapter(get())
    } bind AllSwimReviewsAdapter::class
    // Needs only the review, forecast and text formatters, and none of these is defined in this
    // module.
    factory<AllSwimReviewsItemTypeFactory> { parameters ->
        createAllSwimReviewsItemTypeFactory(get(), get(), get())
    } bind AllSwimReviewsItemTypeFactory::class
    // The index list's item-type factory takes resources, time and error reporting, all resolved
    // from outside this module.
    factory<SwimIndexItemTypeFactory> { parameters ->
        createSwimIndexItemTypeFactory(get(), get(), get())
    } bind SwimIndexItemTypeFactory::class
    // Each SwimIndexAdapter gets a new SwimIndexItemTypeFactory through the definition above.
    factory<SwimIndexAdapter> { parameters ->
        createSwimIndexAdapter(get())
    } bind SwimIndexAdapter::class
    // Item-type factory for the change-place bottom sheet, built only from a TextFormatter.
    factory<SwimChangePlaceItemTypeFactory> { parameters ->
        createSwimChangePlaceItemTypeFactory(get())
    } bind SwimChangePlaceItemTypeFactory::class
    // Connects the change-place adapter to the item-type factory defined just above.
    factory<SwimChangePlaceAdapter> { parameters ->
        createSwimChangePlaceAdapter(get())
    } bind SwimChangePlaceAdapter::class
    // Like every swim use case below, this one reaches the shared repository singleton through its
    // SwimRepositoryContract.Repository binding. Here that repository is the only dependency.
    factory<ObserveUserSelectedSwimLocationUseCase> { parameters ->
        createObserveUserSelectedSwimLocationUseCase(
            get(),
        )
    }
    // Takes the repository plus DispatcherProvider2, the two-argument pattern that most use cases
    // in this block follow. It is injected into the search view model.
    factory<SearchRegularSwimPlacesUseCase> { parameters ->
        createSearchRegularSwimPlacesUseCase(
            get(),
            get(),
        )
    }
    // Two get() calls, for the shared repository and the dispatcher provider. The search view
    // model uses this to clear its recent places.
    factory<ClearRegularSwimRecentPlacesUseCase> { parameters ->
        createClearRegularSwimRecentPlacesUseCase(get(), get())
    }
    // Besides the repository and dispatchers, this one reads the appearance repository. Only the
    // search view model receives it.
    factory<GetChangeLocationSwimPopupConfigUseCase> { parameters ->
        createGetChangeLocationSwimPopupConfigUseCase(get(), get(), get())
    }
    // Injected into the index view model to remove recent places. It resolves the repository and
    // the dispatchers.
    factory<ClearSwimRecentPlaceUseCase> { parameters ->
        createClearSwimRecentPlaceUseCase(get(), get())
    }
    // Supplies the index view model with its list of recent places.
    factory<ListRecentSwimPlacesUseCase> { parameters ->
        createListRecentSwimPlacesUseCase(get(), get())
    }
    // Takes the repository alone, with no dispatcher provider.
    factory<ClearUserSelectedSwimLocationUseCase> { parameters ->
        createClearUserSelectedSwimLocationUseCase(get())
    }
    // Seven get() calls, the widest use case here. It combines the location, weather, place, swim
    // and settings sources with locale and dispatchers. The index and search view models each
    // receive their own copy.
    factory<GetUserSwimLocationUseCase> { parameters ->
        createGetUserSwimLocationUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // Used only by the search view model to store the swim location the user picks.
    factory<SetUserSelectedSwimLocationUseCase> { parameters ->
        createSetUserSelectedSwimLocationUseCase(
            get(),
            get(),
        )
    }
    // The plain search variant, injected into the index view model. The search view model gets
    // SearchRegularSwimPlacesUseCase instead.
    factory<SearchSwimPlacesUseCase> { parameters ->
        createSearchSwimPlacesUseCase(
            get(),
            get(),
        )
    }
    // Four get() calls, and the only use case here that also takes the ad repository.
    factory<ObserveSwimPlacesUseCase> { parameters ->
        createObserveSwimPlacesUseCase(
            get(),
            get(),
            get(),
            get(),
        )
    }
    // The recent-regular-places stream. The search view model receives it in its
    // observeSwimPlacesUseCase slot.
    factory<ObserveRecentRegularSwimPlacesUseCase> { parameters ->
        createObserveRecentRegularSwimPlacesUseCase(
            get(),
            get(),
        )
    }
    // Lets the index view model add a place to the recent searches.
    factory<AddSwimPlaceToRecentSearchesUseCase> { parameters ->
        createAddSwimPlaceToRecentSearchesUseCase(
            get(),
            get(),
        )
    }
    // Launch args are taken from the first definition parameter.
    factory<SwimDetailsViewModel> { (args: SwimDetailsLaunchArgs) ->
        createSwimDetailsViewModel(
            args,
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
        )
    }
    // Resolving this requires the caller to pass a SwimReviewLaunchArgs. The other three
    // dependencies come from get().
    factory<SwimReviewViewModel> { (args: SwimReviewLaunchArgs) ->
        createSwimReviewViewModel(
            args,
            get(),
            get(),
            get(),
        )
    }
    // Needs no launch arguments. Its four dependencies are the formatter, the review use case, the
    // error reporter and the dispatchers.
    factory<SwimReviewsViewModel> { parameters ->
        createSwimReviewsViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }
    // Registered under the import alias SwimSearchViewModel, which names
    // app.swim.search.SwimIndexViewModel. Koin keys definitions by class, so this one and the
    // app.swim.index.SwimIndexViewModel definition below stay separate despite their shared simple
    // name.
    factory<SwimSearchViewModel> { parameters ->
        createSwimLocationViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    // Seventeen get() calls follow the caller-supplied SwimIndexLaunchArgs, matching the
    // parameters of createSwimIndexViewModel after args.
    factory<SwimIndexViewModel> { (args: SwimIndexLaunchArgs) ->
        createSwimIndexViewModel(
            args,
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
        )
    }
}

/**
 * Forwards every argument, in the same order, to SwimModule.provideSwimUseCase. Its declared
 * return type, SwimViewModel, is what gives the first definition its primary lookup type.
 */
private fun createSwimUseCase(
    module: SwimModule,
    network: NetworkContract.Repository,
    review: ReviewContract.Repository,
    sponsor: GetSponsorUseCase,
    contentBox: ListContentBoxesUseCase,
    reviewSettings: ReviewSettingsRepository2,
    cache: CacheContract.Repository,
    errorReporter: ErrorReporter2,
    reviewUseCase: SwimReviewUseCase,
    formatter: SwimFormatter,
    weather: WeatherRepositoryContract.Repository,
    config: GetConfigUseCase,
    place: PlaceRepositoryContract.Repository,
    timeParser: TimeParser,
): SwimViewModel = module.provideSwimUseCase(
    network,
    review,
    sponsor,
    contentBox,
    reviewSettings,
    cache,
    errorReporter,
    reviewUseCase,
    formatter,
    weather,
    config,
    place,
    timeParser,
)

/**
 * Declares its data-source parameters as contract interfaces, which is why the data-source singles
 * must carry the interface binds. The return type stays the concrete SwimRepository, so the
 * interface lookup depends on the bind at the definition.
 */
private fun createSwimRepository(
    local: SwimRepositoryContract.LocalDataSource,
    remote: SwimRepositoryContract.RemoteDataSource,
    preferences: LocalSettingsRepositoryContract.Repository,
    timeParser: TimeParser,
    timeProvider: TimeProvider2,
    localeProvider: LocaleProvider2,
): SwimRepository = SwimRepository(
    local,
    remote,
    preferences,
    timeParser,
    timeProvider,
    localeProvider,
)

/**
 * Builds the remote data source around the app API client.
 */
private fun createSwimRemoteDataSource(appApi: NetworkContract.AppApi): SwimRemoteDataSource =
    SwimRemoteDataSource(appApi)

/**
 * Builds the local data source around the SwimDao.
 */
private fun createSwimLocalDataSource(swimDao: SwimDao): SwimLocalDataSource =
    SwimLocalDataSource(swimDao)

/**
 * Passes its ten collaborators straight to the SwimItemTypeFactory constructor in declaration
 * order.
 */
private fun createSwimItemTypeFactory(
    resourcesProvider: ResourcesProvider,
    weatherFormatter: WeatherFormatter2,
    forecastFormatter: ForecastFormatter2,
    reviewFormatter: ReviewContract.Formatter,
    swimFormatter: SwimFormatter,
    textFormatter: TextFormatter2,
    analyticsRepository: AnalyticsRepository2,
    navigationManager: NavigationManager,
    timeProvider: TimeProvider2,
    errorReporter: ErrorReporter2,
): SwimItemTypeFactory = SwimItemTypeFactory(
    resourcesProvider,
    weatherFormatter,
    forecastFormatter,
    reviewFormatter,
    swimFormatter,
    textFormatter,
    analyticsRepository,
    navigationManager,
    timeProvider,
    errorReporter,
)

/**
 * Wraps the given item-type factory in a SwimAdapter.
 */
private fun createSwimAdapter(
    itemTypeFactory: SwimItemTypeFactory,
): SwimAdapter = SwimAdapter(itemTypeFactory)

/**
 * Combines the network and review repositories with the dispatcher provider to form the review use
 * case.
 */
private fun createSwimReviewUseCase(
    networkRepository: NetworkContract.Repository,
    reviewRepository: ReviewContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): SwimReviewUseCase = SwimReviewUseCase(networkRepository, reviewRepository, dispatcherProvider)

/**
 * SwimFormatter draws on resources, locale, forecast formatting, a TimeInspector2 and a
 * DateFacade, all passed through unchanged.
 */
private fun createSwimFormatter(
    resourcesProvider: ResourcesProvider,
    localeProvider: LocaleProvider2,
    forecastFormatter: ForecastFormatter2,
    timeInspector: TimeInspector2,
    dateFacade: DateFacade,
): SwimFormatter = SwimFormatter(
    resourcesProvider,
    localeProvider,
    forecastFormatter,
    timeInspector,
    dateFacade,
)

/**
 * Wraps the review item-type factory in the all-reviews adapter.
 */
private fun createAllSwimReviewsAdapter(
    itemTypeFactory: AllSwimReviewsItemTypeFactory,
): AllSwimReviewsAdapter = AllSwimReviewsAdapter(itemTypeFactory)

/**
 * Forwards the three formatters unchanged.
 */
private fun createAllSwimReviewsItemTypeFactory(
    reviewFormatter: ReviewContract.Formatter,
    forecastFormatter: ForecastFormatter2,
    textFormatter: TextFormatter2,
): AllSwimReviewsItemTypeFactory = AllSwimReviewsItemTypeFactory(
    reviewFormatter,
    forecastFormatter,
    textFormatter,
)

/**
 * Forwards the resources provider, time provider and error reporter unchanged.
 */
private fun createSwimIndexItemTypeFactory(
    resourcesProvider: ResourcesProvider,
    timeProvider: TimeProvider2,
    errorReporter: ErrorReporter2,
): SwimIndexItemTypeFactory = SwimIndexItemTypeFactory(
    resourcesProvider,
    timeProvider,
    errorReporter,
)

/**
 * Wraps the index item-type factory in a SwimIndexAdapter.
 */
private fun createSwimIndexAdapter(
    itemTypeFactory: SwimIndexItemTypeFactory,
): SwimIndexAdapter = SwimIndexAdapter(itemTypeFactory)

/**
 * Forwards the text formatter to the change-place item-type factory.
 */
private fun createSwimChangePlaceItemTypeFactory(
    textFormatter: TextFormatter2,
): SwimChangePlaceItemTypeFactory = SwimChangePlaceItemTypeFactory(textFormatter)

/**
 * Wraps the change-place item-type factory in its adapter.
 */
private fun createSwimChangePlaceAdapter(
    itemTypeFactory: SwimChangePlaceItemTypeFactory,
): SwimChangePlaceAdapter = SwimChangePlaceAdapter(itemTypeFactory)

/**
 * Takes the repository at its contract type, so get() injects the shared singleton.
 */
private fun createObserveUserSelectedSwimLocationUseCase(
    swimRepository: SwimRepositoryContract.Repository,
): ObserveUserSelectedSwimLocationUseCase = ObserveUserSelectedSwimLocationUseCase(swimRepository)

/**
 * Both arguments go straight to the constructor in the same order.
 */
private fun createSearchRegularSwimPlacesUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): SearchRegularSwimPlacesUseCase = SearchRegularSwimPlacesUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * Same repository and dispatcher pair as the search use case, used here for clearing.
 */
private fun createClearRegularSwimRecentPlacesUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): ClearRegularSwimRecentPlacesUseCase = ClearRegularSwimRecentPlacesUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * Adds the appearance repository to the usual repository and dispatcher pair.
 */
private fun createGetChangeLocationSwimPopupConfigUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    appearanceRepository: AppearanceRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): GetChangeLocationSwimPopupConfigUseCase = GetChangeLocationSwimPopupConfigUseCase(
    swimRepository,
    appearanceRepository,
    dispatcherProvider,
)

/**
 * Forwards the repository and dispatcher provider unchanged.
 */
private fun createClearSwimRecentPlaceUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): ClearSwimRecentPlaceUseCase = ClearSwimRecentPlaceUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * Forwards the repository and dispatcher provider unchanged.
 */
private fun createListRecentSwimPlacesUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): ListRecentSwimPlacesUseCase = ListRecentSwimPlacesUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * Needs only the repository to clear the stored selection.
 */
private fun createClearUserSelectedSwimLocationUseCase(
    swimRepository: SwimRepositoryContract.Repository,
): ClearUserSelectedSwimLocationUseCase = ClearUserSelectedSwimLocationUseCase(swimRepository)

/**
 * Forwards seven collaborators in the order the constructor expects.
 */
private fun createGetUserSwimLocationUseCase(
    locationProvider: LocationProvider,
    weatherRepository: WeatherRepositoryContract.Repository,
    placeRepository: PlaceRepositoryContract.Repository,
    swimRepository: SwimRepositoryContract.Repository,
    preferences: LocalSettingsRepositoryContract.Repository,
    localeProvider: LocaleProvider2,
    dispatcherProvider: DispatcherProvider2,
): GetUserSwimLocationUseCase = GetUserSwimLocationUseCase(
    locationProvider,
    weatherRepository,
    placeRepository,
    swimRepository,
    preferences,
    localeProvider,
    dispatcherProvider,
)

/**
 * Forwards the repository and dispatcher provider unchanged.
 */
private fun createSetUserSelectedSwimLocationUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): SetUserSelectedSwimLocationUseCase = SetUserSelectedSwimLocationUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * Forwards the repository and dispatcher provider unchanged.
 */
private fun createSearchSwimPlacesUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): SearchSwimPlacesUseCase = SearchSwimPlacesUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * The ad repository's type is AdRepository2 from ad.recycler, so its get() only resolves if
 * another loaded module defines that exact type.
 */
private fun createObserveSwimPlacesUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    appearanceRepository: AppearanceRepositoryContract.Repository,
    adRepository: AdRepository2,
    dispatcherProvider: DispatcherProvider2,
): ObserveSwimPlacesUseCase = ObserveSwimPlacesUseCase(
    swimRepository,
    appearanceRepository,
    adRepository,
    dispatcherProvider,
)

/**
 * Forwards the repository and dispatcher provider unchanged.
 */
private fun createObserveRecentRegularSwimPlacesUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): ObserveRecentRegularSwimPlacesUseCase = ObserveRecentRegularSwimPlacesUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * Forwards the repository and dispatcher provider unchanged.
 */
private fun createAddSwimPlaceToRecentSearchesUseCase(
    swimRepository: SwimRepositoryContract.Repository,
    dispatcherProvider: DispatcherProvider2,
): AddSwimPlaceToRecentSearchesUseCase = AddSwimPlaceToRecentSearchesUseCase(
    swimRepository,
    dispatcherProvider,
)

/**
 * sharedViewModel is resolved from the SwimViewModel factory, so each details view model receives
 * whatever one provideSwimUseCase call returns. The twelve values after args are passed to the
 * constructor in order.
 */
private fun createSwimDetailsViewModel(
    args: SwimDetailsLaunchArgs,
    sharedViewModel: SwimViewModel,
    getAppearanceModeUseCase: GetAppearanceModeUseCase,
    sponsorUseCase: SponsorUseCase,
    favouriteHeartUseCase: FavouriteHeartUseCase,
    contentBoxUseCase: ContentBoxUseCase,
    simpleExceptionHandler: CoroutineExceptionHandler,
    impressionTracker: ImpressionTracker,
    getItemAdUseCase: GetItemAdUseCase,
    observeAdsFreeUseCase: ObserveAdsFreeUseCase,
    getLaunchArgsOnAdCloseUseCase: GetLaunchArgsOnAdCloseUseCase,
    errorReporter: ErrorReporter2,
    dispatcherProvider: DispatcherProvider2,
): SwimDetailsViewModel = SwimDetailsViewModel(
    args,
    sharedViewModel,
    getAppearanceModeUseCase,
    sponsorUseCase,
    favouriteHeartUseCase,
    contentBoxUseCase,
    simpleExceptionHandler,
    impressionTracker,
    getItemAdUseCase,
    observeAdsFreeUseCase,
    getLaunchArgsOnAdCloseUseCase,
    errorReporter,
    dispatcherProvider,
)

/**
 * Launch args come first, followed by the review use case, the weather formatter and the error
 * reporter.
 */
private fun createSwimReviewViewModel(
    args: SwimReviewLaunchArgs,
    useCase: SwimReviewUseCase,
    weatherFormatter: WeatherFormatter2,
    errorReporter: ErrorReporter2,
): SwimReviewViewModel =
    SwimReviewViewModel(
        args,
        useCase,
        weatherFormatter,
        errorReporter,
    )

/**
 * Takes no launch args and builds the view model for the review list.
 */
private fun createSwimReviewsViewModel(
    swimFormatter: SwimFormatter,
    reviewUseCase: SwimReviewUseCase,
    errorReporter: ErrorReporter2,
    dispatcherProvider: DispatcherProvider2,
): SwimReviewsViewModel =
    SwimReviewsViewModel(
        swimFormatter,
        reviewUseCase,
        errorReporter,
        dispatcherProvider,
    )

/**
 * The parameter names say searchSwimPlacesUseCase and observeSwimPlacesUseCase, but their types
 * are the regular search use case and the recent-regular-places use case. Because get() resolves
 * by type, those regular variants are what this view model receives.
 */
private fun createSwimLocationViewModel(
    getUserSwimLocationUseCase: GetUserSwimLocationUseCase,
    getChangeLocationSwimPopupConfigUseCase: GetChangeLocationSwimPopupConfigUseCase,
    searchSwimPlacesUseCase: SearchRegularSwimPlacesUseCase,
    observeSwimPlacesUseCase: ObserveRecentRegularSwimPlacesUseCase,
    clearRecentPlacesUseCase: ClearRegularSwimRecentPlacesUseCase,
    setUserSelectedSwimLocationUseCase: SetUserSelectedSwimLocationUseCase,
    permissionsChecker: PermissionsChecker,
    simpleExceptionHandler: CoroutineExceptionHandler,
    errorReporter: ErrorReporter2,
): SwimSearchViewModel = SwimSearchViewModel(
    getUserSwimLocationUseCase,
    getChangeLocationSwimPopupConfigUseCase,
    searchSwimPlacesUseCase,
    observeSwimPlacesUseCase,
    clearRecentPlacesUseCase,
    setUserSelectedSwimLocationUseCase,
    permissionsChecker,
    simpleExceptionHandler,
    errorReporter,
)

/**
 * Takes the plain search, recent, clear and observe use cases, plus ads, tooltips, deep links and
 * analytics. It passes all seventeen values after args to the constructor in order.
 */
private fun createSwimIndexViewModel(
    args: SwimIndexLaunchArgs,
    getUserLocationUseCase: GetUserSwimLocationUseCase,
    observeLocationsUseCase: ObserveSwimPlacesUseCase,
    searchPlacesUseCase: SearchSwimPlacesUseCase,
    recentPlacesUseCase: ListRecentSwimPlacesUseCase,
    clearPlacesUseCase: ClearSwimRecentPlaceUseCase,
    sponsorUseCase: SponsorUseCase,
    clearLocationUseCase: ClearUserSelectedSwimLocationUseCase,
    observeUserSelectedLocationUseCase: ObserveUserSelectedSwimLocationUseCase,
    addPlaceToRecentUseCase: AddSwimPlaceToRecentSearchesUseCase,
    getItemAdUseCase: GetItemAdUseCase,
    getTooltipStatusUseCase: GetTooltipStatusUseCase,
    setTooltipStatusUseCase: SetTooltipStatusUseCase,
    getLaunchArgsOnAdCloseUseCase: GetLaunchArgsOnAdCloseUseCase,
    deepLinkResolver: DeepLinkResolver,
    analyticsRepository: AnalyticsRepository2,
    simpleExceptionHandler: CoroutineExceptionHandler,
    errorReporter: ErrorReporter2,
): SwimIndexViewModel =
    SwimIndexViewModel(
        args,
        getUserLocationUseCase,
        observeLocationsUseCase,
        searchPlacesUseCase,
        recentPlacesUseCase,
        clearPlacesUseCase,
        sponsorUseCase,
        clearLocationUseCase,
        observeUserSelectedLocationUseCase,
        addPlaceToRecentUseCase,
        getItemAdUseCase,
        getTooltipStatusUseCase,
        setTooltipStatusUseCase,
        getLaunchArgsOnAdCloseUseCase,
        deepLinkResolver,
        analyticsRepository,
        simpleExceptionHandler,
        errorReporter,
    )

/**
 * Returns a new Koin module on each call by delegating to createModuleDefinition.
 */
fun SwimModule.toModuleDefinition(): Module = createModuleDefinition()

/**
 * Each call builds a new Module and, through defineSwimModule, a new SwimModule instance captured
 * by that module's SwimViewModel definition.
 */
fun createModuleDefinition(): Module = module {
    defineSwimModule()
}
