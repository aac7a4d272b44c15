@file:JvmName("SkiModules")

package app.di

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.mapping.activity.ActivityLauncher
import app.mapping.activity.ActivityMapper
import app.ski.SkiIndexViewModel
import app.search2.AdFormatter
import app.weather.mapper.WeatherFormatter2
import config.DayEventRepository
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import app.format.DateFacade
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import navigation.DayActivityNavigator
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import ski.mountainvalley.forecast.MountainValleyViewModel
import org.koin.core.annotation.KoinInternalApi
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
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.contentbox.usecase.ListContentBoxesUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.favourites.heart.FavouriteHeartUseCase
import se.braleria.weatherapp.ui.index.IndexUseCase
import se.braleria.weatherapp.ui.index.adapter.IndexItemTypeFactory
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase
import se.braleria.weatherapp.ui.ski.di.SkiModule
import se.braleria.weatherapp.ui.ski.forecast.DradeDexUseCase
import se.braleria.weatherapp.ui.ski.index.SkiIndexLaunchArgs
import se.braleria.weatherapp.ui.ski.index.SkiIndexUseCase
import se.braleria.weatherapp.ui.ski.index.adapter.SkiIndexAdapter
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.ski.main.SkiUseCase
import se.braleria.weatherapp.ui.ski.main.SkiViewModel
import se.braleria.weatherapp.ui.ski.main.adapter.SkiAdapter
import se.braleria.weatherapp.ui.ski.main.adapter.SkiItemTypeFactory
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDateFormatter
import se.braleria.weatherapp.ui.ski.main.formatter.SkiDetailsFormatter
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyLaunchArgs
import se.braleria.weatherapp.ui.ski.mountainvalley.MountainValleyUseCase
import se.braleria.weatherapp.ui.ski.mountainvalley.adapter.MountainValleyAdapter
import se.braleria.weatherapp.ui.ski.mountainvalley.adapter.MountainValleyItemTypeFactory
import se.braleria.weatherapp.ui.ski.snowinfo.SnowInfoUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2

fun SkiModule.moduleOf(): Module = createSkiModule()

fun createSkiModule(): Module {
    return module { defineDependencies(this) }
}

// Each block registers a factory definition in the root scope, the same way Koin's factory DSL does.
@OptIn(KoinInternalApi::class)
private fun defineDependencies(module: Module) {
    // SkiFormatter
    val definition1 = ::createSkiFormatter
    val beanDef1 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiFormatter::class,
        null,
        definition1,
        Kind.Factory,
        emptyList()
    )
    val factory1 = FactoryInstanceFactory(beanDef1)
    module.indexPrimaryType(factory1)
    KoinDefinition(module, factory1)

    // SkiDetailsFormatter
    val definition2 = ::createSkiDetailsFormatter
    val beanDef2 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiDetailsFormatter::class,
        null,
        definition2,
        Kind.Factory,
        emptyList()
    )
    val factory2 = FactoryInstanceFactory(beanDef2)
    module.indexPrimaryType(factory2)
    KoinDefinition(module, factory2)

    // SkiDateFormatter
    val definition3 = ::createSkiDateFormatter
    val beanDef3 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiDateFormatter::class,
        null,
        definition3,
        Kind.Factory,
        emptyList()
    )
    val factory3 = FactoryInstanceFactory(beanDef3)
    module.indexPrimaryType(factory3)
    KoinDefinition(module, factory3)

    // SkiAdapter
    val definition4 = ::createSkiAdapter
    val beanDef4 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiAdapter::class,
        null,
        definition4,
        Kind.Factory,
        emptyList()
    )
    val factory4 = FactoryInstanceFactory(beanDef4)
    module.indexPrimaryType(factory4)
    val binding4 = KoinDefinition(module, factory4)
    binding4.bind(SkiAdapter::class)

    // SkiItemTypeFactory
    val definition5 = ::createSkiItemTypeFactory
    val beanDef5 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiItemTypeFactory::class,
        null,
        definition5,
        Kind.Factory,
        emptyList()
    )
    val factory5 = FactoryInstanceFactory(beanDef5)
    module.indexPrimaryType(factory5)
    val binding5 = KoinDefinition(module, factory5)
    binding5.bind(SkiItemTypeFactory::class)

    // SkiUseCase
    val definition6 = ::createSkiUseCase
    val beanDef6 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiUseCase::class,
        null,
        definition6,
        Kind.Factory,
        emptyList()
    )
    val factory6 = FactoryInstanceFactory(beanDef6)
    module.indexPrimaryType(factory6)
    KoinDefinition(module, factory6)

    // SnowInfoUseCase
    val definition7 = ::createSnowInfoUseCase
    val beanDef7 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SnowInfoUseCase::class,
        null,
        definition7,
        Kind.Factory,
        emptyList()
    )
    val factory7 = FactoryInstanceFactory(beanDef7)
    module.indexPrimaryType(factory7)
    KoinDefinition(module, factory7)

    // DradeDexUseCase
    val definition8 = ::createDradeDexUseCase
    val beanDef8 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        DradeDexUseCase::class,
        null,
        definition8,
        Kind.Factory,
        emptyList()
    )
    val factory8 = FactoryInstanceFactory(beanDef8)
    module.indexPrimaryType(factory8)
    KoinDefinition(module, factory8)

    // MountainValleyItemTypeFactory
    val definition9 = ::createMountainValleyItemTypeFactory
    val beanDef9 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        MountainValleyItemTypeFactory::class,
        null,
        definition9,
        Kind.Factory,
        emptyList()
    )
    val factory9 = FactoryInstanceFactory(beanDef9)
    module.indexPrimaryType(factory9)
    val binding9 = KoinDefinition(module, factory9)
    binding9.bind(MountainValleyItemTypeFactory::class)

    // MountainValleyAdapter
    val definition10 = ::createMountainValleyAdapter
    val beanDef10 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        MountainValleyAdapter::class,
        null,
        definition10,
        Kind.Factory,
        emptyList()
    )
    val factory10 = FactoryInstanceFactory(beanDef10)
    module.indexPrimaryType(factory10)
    val binding10 = KoinDefinition(module, factory10)
    binding10.bind(MountainValleyAdapter::class)

    // MountainValleyUseCase
    val definition11 = ::createMountainValleyUseCase
    val beanDef11 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        MountainValleyUseCase::class,
        null,
        definition11,
        Kind.Factory,
        emptyList()
    )
    val factory11 = FactoryInstanceFactory(beanDef11)
    module.indexPrimaryType(factory11)
    KoinDefinition(module, factory11)

    // SkiIndexAdapter
    val definition12 = ::createSkiIndexAdapter
    val beanDef12 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiIndexAdapter::class,
        null,
        definition12,
        Kind.Factory,
        emptyList()
    )
    val factory12 = FactoryInstanceFactory(beanDef12)
    module.indexPrimaryType(factory12)
    val binding12 = KoinDefinition(module, factory12)
    binding12.bind(SkiIndexAdapter::class)

    // SkiIndexUseCase
    val definition13 = ::createSkiIndexUseCase
    val beanDef13 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiIndexUseCase::class,
        null,
        definition13,
        Kind.Factory,
        emptyList()
    )
    val factory13 = FactoryInstanceFactory(beanDef13)
    module.indexPrimaryType(factory13)
    KoinDefinition(module, factory13)

    // SkiViewModel
    val definition14 = ::createSkiMainViewModel
    val beanDef14 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiViewModel::class,
        null,
        definition14,
        Kind.Factory,
        emptyList()
    )
    val factory14 = FactoryInstanceFactory(beanDef14)
    module.indexPrimaryType(factory14)
    KoinDefinition(module, factory14)

    // MountainValleyViewModel
    val definition15 = ::createMountainValleyViewModel
    val beanDef15 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        MountainValleyViewModel::class,
        null,
        definition15,
        Kind.Factory,
        emptyList()
    )
    val factory15 = FactoryInstanceFactory(beanDef15)
    module.indexPrimaryType(factory15)
    KoinDefinition(module, factory15)

    // SkiIndexViewModel
    val definition16 = ::createSkiIndexViewModel
    val beanDef16 = BeanDefinition(
        ScopeRegistry.rootScopeQualifier,
        SkiIndexViewModel::class,
        null,
        definition16,
        Kind.Factory,
        emptyList()
    )
    val factory16 = FactoryInstanceFactory(beanDef16)
    module.indexPrimaryType(factory16)
    KoinDefinition(module, factory16)
}

private fun createSkiFormatter(scope: Scope, params: ParametersHolder): SkiFormatter {
    return SkiFormatter(
        resourcesProvider = scope.get<ResourcesProvider>(),
        timeInspector = scope.get<TimeInspector2>(),
        textFormatter = scope.get<TextFormatter2>(),
        forecastFormatter = scope.get<ForecastFormatter2>(),
        dateFacade = scope.get<DateFacade>(),
    )
}
private fun createSkiDetailsFormatter(scope: Scope, params: ParametersHolder): SkiDetailsFormatter {
    return SkiDetailsFormatter(
        resourcesProvider = scope.get<ResourcesProvider>(),
        localeProvider = scope.get<LocaleProvider2>(),
        forecastFormatter = scope.get<ForecastFormatter2>(),
        dayEventRepository = scope.get<DayEventRepository>(),
    )
}
private fun createSkiDateFormatter(scope: Scope, params: ParametersHolder): SkiDateFormatter {
    return SkiDateFormatter(
        localeProvider = scope.get<LocaleProvider2>(),
        resourcesProvider = scope.get<ResourcesProvider>(),
        timeParser = scope.get<TimeParser>(),
        timeProvider = scope.get<TimeProvider2>(),
        dateFacade = scope.get<DateFacade>(),
    )
}
private fun createSkiAdapter(scope: Scope, params: ParametersHolder): SkiAdapter {
    return SkiAdapter(
        itemTypeFactory = scope.get<SkiItemTypeFactory>(),
    )
}
private fun createSkiItemTypeFactory(scope: Scope, params: ParametersHolder): SkiItemTypeFactory {
    return SkiItemTypeFactory(
        formatter = scope.get<SkiFormatter>(),
        analyticsRepository = scope.get<AnalyticsRepository2>(),
        navigationManager = scope.get<NavigationManager>(),
        resourcesProvider = scope.get<ResourcesProvider>(),
        localeProvider = scope.get<LocaleProvider2>(),
        forecastUseCase = scope.get<DradeDexUseCase>(),
        timeProvider = scope.get<TimeProvider2>(),
        errorReporter = scope.get<ErrorReporter2>(),
    )
}
private fun createSkiUseCase(scope: Scope, params: ParametersHolder): SkiUseCase {
    return SkiUseCase(
        networkRepository = scope.get<NetworkContract.Repository>(),
        cacheRepository = scope.get<CacheContract.Repository>(),
        reviewRepository = scope.get<ReviewContract.Repository>(),
        getSponsorUseCase = scope.get<GetSponsorUseCase>(),
        listContentBoxesUseCase = scope.get<ListContentBoxesUseCase>(),
        detailsFormatter = scope.get<SkiDetailsFormatter>(),
        snowInfoUseCase = scope.get<SnowInfoUseCase>(),
        getConfigUseCase = scope.get<GetConfigUseCase>(),
        placeRepository = scope.get<PlaceRepositoryContract.Repository>(),
        errorReporter = scope.get<ErrorReporter2>(),
    )
}
private fun createSnowInfoUseCase(scope: Scope, params: ParametersHolder): SnowInfoUseCase {
    return SnowInfoUseCase(
        resourcesProvider = scope.get<ResourcesProvider>(),
        detailsFormatter = scope.get<SkiDetailsFormatter>(),
        dateFormatter = scope.get<SkiDateFormatter>(),
    )
}
private fun createDradeDexUseCase(scope: Scope, params: ParametersHolder): DradeDexUseCase {
    return DradeDexUseCase(
        forecastFormatter = scope.get<ForecastFormatter2>(),
        weatherFormatter = scope.get<WeatherFormatter2>(),
    )
}
private fun createMountainValleyItemTypeFactory(scope: Scope, params: ParametersHolder): MountainValleyItemTypeFactory {
    return MountainValleyItemTypeFactory(
        formatter = scope.get<WeatherFormatter2>(),
    )
}
private fun createMountainValleyAdapter(scope: Scope, params: ParametersHolder): MountainValleyAdapter {
    return MountainValleyAdapter(
        itemTypeFactory = scope.get<MountainValleyItemTypeFactory>(),
    )
}
private fun createMountainValleyUseCase(scope: Scope, params: ParametersHolder): MountainValleyUseCase {
    return MountainValleyUseCase(
        formatter = scope.get<ForecastFormatter2>(),
        weatherFormatter = scope.get<WeatherFormatter2>(),
    )
}
private fun createSkiIndexAdapter(scope: Scope, params: ParametersHolder): SkiIndexAdapter {
    return SkiIndexAdapter(
        itemTypeFactory = scope.get<IndexItemTypeFactory>(),
    )
}
private fun createSkiIndexUseCase(scope: Scope, params: ParametersHolder): SkiIndexUseCase {
    return SkiIndexUseCase(
        networkRepository = scope.get<NetworkContract.Repository>(),
        activityMapper = scope.get<ActivityMapper>(),
        activityLauncher = scope.get<ActivityLauncher>(),
        getSponsorUseCase = scope.get<GetSponsorUseCase>(),
        resourcesProvider = scope.get<ResourcesProvider>(),
    )
}
private fun createSkiMainViewModel(scope: Scope, params: ParametersHolder): SkiViewModel {
    return SkiViewModel(
        launchArgs = params.elementAt<SkiLaunchArgs>(0, SkiLaunchArgs::class),
        useCase = scope.get<SkiUseCase>(),
        dispatcherProvider = scope.get<DispatcherProvider2>(),
        errorReporter = scope.get<ErrorReporter2>(),
        formatter = scope.get<SkiFormatter>(),
        impressionTracker = scope.get<ImpressionTracker>(),
        favouriteHeartUseCase = scope.get<FavouriteHeartUseCase>(),
        contentBoxUseCase = scope.get<ContentBoxUseCase>(),
        sponsorUseCase = scope.get<SponsorUseCase>(),
        getItemAdUseCase = scope.get<GetItemAdUseCase>(),
        observeAdsFreeUseCase = scope.get<ObserveAdsFreeUseCase>(),
        getLaunchArgsOnAdCloseUseCase = scope.get<GetLaunchArgsOnAdCloseUseCase>(),
        analyticsRepository = scope.get<AnalyticsRepository2>(),
        activityNavigator = scope.get<DayActivityNavigator>(),
    )
}
private fun createMountainValleyViewModel(scope: Scope, params: ParametersHolder): MountainValleyViewModel {
    return MountainValleyViewModel(
        launchArgs = params.elementAt<MountainValleyLaunchArgs>(0, MountainValleyLaunchArgs::class),
        useCase = scope.get<MountainValleyUseCase>(),
        dateFormatter = scope.get<SkiDateFormatter>(),
    )
}
private fun createSkiIndexViewModel(scope: Scope, params: ParametersHolder): SkiIndexViewModel {
    return SkiIndexViewModel(
        launchArgs = params.elementAt<SkiIndexLaunchArgs>(0, SkiIndexLaunchArgs::class),
        useCase = scope.get<SkiIndexUseCase>(),
        dispatcherProvider = scope.get<DispatcherProvider2>(),
        errorReporter = scope.get<ErrorReporter2>(),
        adFormatter = scope.get<AdFormatter>(),
        indexUseCase = scope.get<IndexUseCase>(),
        sponsorUseCase = scope.get<se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase>(),
        recentsUseCase = scope.get<RecentUseCase>(),
        analyticsRepository = scope.get<AnalyticsRepository2>(),
        activityNavigator = scope.get<DayActivityNavigator>(),
    )
}
