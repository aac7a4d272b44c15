/*
 * Wires the search screen's object graph into Koin, with every definition a factory, so each
 * lookup constructs new objects and nothing is shared between resolutions within this module.
 * Several concrete classes are registered under other types through bind, and their consumers ask
 * for those types. SearchRepository serves SearchSource, SearchInputFormatter serves AdFormatter,
 * and SearchTextFormatter serves SearchTextProvider. Resolving SearchViewModel therefore builds a
 * SearchUseCase, which in turn builds a SearchRepository and a SearchInputFormatter. The adapter
 * path runs from SearchAdapter to SearchItemTypeFactory to SearchTextFormatter.
 */
@file:JvmName("SearchModuleKt")

package app.di

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import app.search2.AdFormatter
import app.search2.SearchSource
import app.search2.SearchTextProvider
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineExceptionHandler
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.favourites.usecase.RemoveFavoritePlaceUseCase
import se.braleria.weatherapp.domain.weather.usecase.SetForecastLocationUseCase
import se.braleria.weatherapp.domain.widget.usecase.InstallWidgetUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.search.SearchInputFormatter
import se.braleria.weatherapp.ui.search.SearchModule
import se.braleria.weatherapp.ui.search.SearchRepository
import se.braleria.weatherapp.ui.search.SearchTextFormatter
import se.braleria.weatherapp.ui.search.SearchUseCase
import se.braleria.weatherapp.ui.search.SearchViewModel
import se.braleria.weatherapp.ui.search.adapter.SearchAdapter
import se.braleria.weatherapp.ui.search.adapter.SearchItemTypeFactory
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.search.SearchQueryProvider

internal fun Module.buildSearchModule() {
    // The SearchSource binding is what lets createSearchUseCase obtain this repository, since it
    // asks for SearchSource rather than SearchRepository.
    factory { createSearchRepository(this, it) } bind SearchSource::class

    factory { createSearchItemTypeFactory(this, it) } bind SearchItemTypeFactory::class

    factory { createSearchAdapter(this, it) } bind SearchAdapter::class

    factory { createSearchUseCase(this, it) }

    // Registered as AdFormatter, which is the type through which SearchUseCase receives this
    // SearchInputFormatter.
    factory { createSearchInputFormatter(this, it) } bind AdFormatter::class

    // SearchItemTypeFactory requests SearchTextProvider, so each one gets a new
    // SearchTextFormatter through this binding.
    factory { createSearchTextFormatter(this, it) } bind SearchTextProvider::class

    factory { createSearchQueryProvider(this, it) }

    // View model definitions are registered as factories.
    factory { createSearchViewModel(this, it) }
}

private fun createSearchRepository(scope: Scope, holder: ParametersHolder): SearchRepository =
    SearchRepository(
        scope.get<CacheContract.Repository>(),
        scope.get<PlaceRepositoryContract.Repository>(),
        scope.get<LocationProvider>(),
        scope.get<ListContentBoxesUseCase>(),
        scope.get<ErrorReporter2>(),
    )

private fun createSearchItemTypeFactory(scope: Scope, holder: ParametersHolder): SearchItemTypeFactory =
    SearchItemTypeFactory(
        scope.get<SearchTextProvider>(),
        scope.get<TextFormatter2>(),
    )

/**
 * Each adapter gets its own SearchItemTypeFactory, and through it its own SearchTextFormatter.
 */
private fun createSearchAdapter(scope: Scope, holder: ParametersHolder): SearchAdapter =
    SearchAdapter(scope.get<SearchItemTypeFactory>())

/**
 * Both SearchSource and AdFormatter resolve through the bindings above, so each use case owns a
 * fresh repository and input formatter.
 */
private fun createSearchUseCase(scope: Scope, holder: ParametersHolder): SearchUseCase =
    SearchUseCase(
        scope.get<SearchSource>(),
        scope.get<AnalyticsRepository2>(),
        scope.get<AdFormatter>(),
    )

private fun createSearchInputFormatter(scope: Scope, holder: ParametersHolder): SearchInputFormatter =
    SearchInputFormatter(scope.get<DispatcherProvider2>())

private fun createSearchTextFormatter(scope: Scope, holder: ParametersHolder): SearchTextFormatter =
    SearchTextFormatter(scope.get<ResourcesProvider>())

private fun createSearchQueryProvider(scope: Scope, holder: ParametersHolder): SearchQueryProvider =
    SearchQueryProvider()

/**
 * Resolves twelve constructor arguments in order. SearchUseCase arrives as a new instance per view
 * model, while the rest come from the container's definitions, and get throws if any type has
 * none.
 */
private fun createSearchViewModel(scope: Scope, holder: ParametersHolder): SearchViewModel =
    SearchViewModel(
        scope.get<SearchUseCase>(),
        scope.get<SetForecastLocationUseCase>(),
        scope.get<ErrorReporter2>(),
        scope.get<PermissionsChecker>(),
        scope.get<InstallWidgetUseCase>(),
        scope.get<ConsentRepository2>(),
        scope.get<ContentBoxUseCase>(),
        scope.get<RecentUseCase>(),
        scope.get<RemoveFavoritePlaceUseCase>(),
        scope.get<CoroutineExceptionHandler>(),
        scope.get<ImpressionTracker>(),
        scope.get<DispatcherProvider2>(),
    )

/**
 * Ignores its receiver and returns defaultSearchModule.
 */
val SearchModule.searchModuleOf: Module
    get() {
        return defaultSearchModule
    }

val defaultSearchModule: Module
    get() {
        // A getter, so every read builds a new Module; createdAtStart is false.
        return module(false, Module::buildSearchModule)
    }
