/*
 * Wires the ad, keyword, takeover and ad-settings objects into Koin dependency injection. Each
 * create function pulls its constructor arguments from the Scope by type, with a null (default)
 * qualifier, and builds one object, either directly or through a provider method on AdModule.
 * createAdsModule registers those functions as single, factory or viewModel definitions. Koin runs
 * a definition only when its type, or a type bound to it, is requested, so the order of
 * definitions does not matter. Every requested type must still be declared in some loaded module,
 * or resolution throws.
 */
package app.di

import android.content.Context
import ad.recycler.AdKeywordsUseCase
import ad.recycler.AdRepository2
import ad.recycler.DayCalendarTracker
import ads.ForcedCreativeIdProvider
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.adsettings.AdSettingsViewModel
import app.tags.GlimrTagsProvider
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import keyboard.KeyboardHelper
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import app.prefs.AppSettingsRepository
import app.prefs.ConsentRepository2
import app.prefs.EnvironmentSettings
import privacy.GetPrivacyUiUrlUseCase
import analytics2.PulseTrackersV2.PulseIdTracker
import adservice.AdsService
import settings.appnexus.AppnexusMemberIdLoader
import se.braleria.weatherapp.data.repository.ads.AdEventRepositoryContract
import se.braleria.weatherapp.data.repository.ads.AdForceCreativeIdRepository
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.domain.ads.usecase.GetItemAdUseCase
import se.braleria.weatherapp.domain.ads.usecase.GetLaunchArgsOnAdCloseUseCase
import se.braleria.weatherapp.domain.ads.usecase.ObserveAdsFreeUseCase
import se.braleria.weatherapp.domain.ads.usecase.ResetLaunchArgsCappingUseCase
import se.braleria.weatherapp.domain.ads.usecase.UpdatePpIdsUseCase
import se.braleria.weatherapp.domain.payment.usecase.ListProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.ListPurchasesUseCase
import se.braleria.weatherapp.domain.payment.usecase.SetupPaymentsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncProductsUseCase
import se.braleria.weatherapp.ui.ads.AdModule
import se.braleria.weatherapp.ui.ads.AdPositionProvider
import se.braleria.weatherapp.ui.ads.AdRepository
import se.braleria.weatherapp.ui.ads.contentdisplay.ContentDisplayUseCase
import se.braleria.weatherapp.ui.ads.impression.AdImpressionUseCase
import se.braleria.weatherapp.ui.ads.settings.AdSettingsUseCase
import se.braleria.weatherapp.ui.ads.takeover.TakeoverAdUseCase
import se.braleria.weatherapp.util.ads.XanderAdsService
import se.braleria.weatherapp.util.ads.keywords.KeywordsFormatter
import se.braleria.weatherapp.util.ads.keywords.KeywordProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2
import onboarding.OnboardingContract
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2

/**
 * Takes no dependencies. Because it is registered as a factory, every request for XanderAdsService
 * or AdsService builds a new instance.
 */
internal fun createXanderAdsService(scope: Scope, parameters: ParametersHolder): XanderAdsService =
    XanderAdsService()

/**
 * AdSettingsUseCase comes from a factory in this module, so each new view model receives its own
 * use case.
 */
internal fun createAdSettingsViewModel(scope: Scope, parameters: ParametersHolder): AdSettingsViewModel =
    AdSettingsViewModel(
	scope.get<AdSettingsUseCase>(AdSettingsUseCase::class, null),
	scope.get<GetPrivacyUiUrlUseCase>(GetPrivacyUiUrlUseCase::class, null),
	scope.get<ErrorReporter2>(ErrorReporter2::class, null),
)

/**
 * Builds the loader through the shared AdModule rather than a constructor. None of its three
 * arguments is declared in this module, so another loaded module must supply them.
 */
internal fun createGetAdMemberIdUseCase(
    module: AdModule,
    scope: Scope,
    parameters: ParametersHolder
): AppnexusMemberIdLoader = module.provideGetAdMemberIdUseCase(
	scope.get<LocalSettingsRepositoryContract.Repository>(LocalSettingsRepositoryContract.Repository::class, null),
	scope.get<DispatcherProvider2>(DispatcherProvider2::class, null),
	scope.get<ErrorReporter2>(ErrorReporter2::class, null),
)

/**
 * As the target of a single, this runs at most once per Koin application.
 */
internal fun createAdPositionProvider(scope: Scope, parameters: ParametersHolder): AdPositionProvider =
    AdPositionProvider()

/**
 * AdRepository2 resolves to a new AdRepository here, because that binding sits on a factory. The
 * other four arguments come from modules loaded alongside this one.
 */
internal fun createTakeoverAdUseCase(scope: Scope, parameters: ParametersHolder): TakeoverAdUseCase =
    TakeoverAdUseCase(
	scope.get<AppSettingsRepository>(AppSettingsRepository::class, null),
	scope.get<OnboardingContract>(OnboardingContract::class, null),
	scope.get<TimeInspector2>(TimeInspector2::class, null),
	scope.get<TimeProvider2>(TimeProvider2::class, null),
	scope.get<AdRepository2>(AdRepository2::class, null),
)

internal fun createContentDisplayUseCase(scope: Scope, parameters: ParametersHolder):
    ContentDisplayUseCase = ContentDisplayUseCase(
	scope.get<ResourcesProvider>(ResourcesProvider::class, null),
	scope.get<TextFormatter2>(TextFormatter2::class, null),
)

internal fun createAdSettingsUseCase(scope: Scope, parameters: ParametersHolder): AdSettingsUseCase =
    AdSettingsUseCase(
	scope.get<ResourcesProvider>(ResourcesProvider::class, null),
	scope.get<LocaleProvider2>(LocaleProvider2::class, null),
	scope.get<AnalyticsRepository>(AnalyticsRepository::class, null),
)

/**
 * Context is requested as a plain unqualified type, so the Koin application must have registered
 * one, such as the one added by androidContext.
 */
internal fun createAdRepository(scope: Scope, parameters: ParametersHolder): AdRepository = AdRepository(
	scope.get<Context>(Context::class, null),
	scope.get<ListPurchasesUseCase>(ListPurchasesUseCase::class, null),
	scope.get<DispatcherProvider2>(DispatcherProvider2::class, null),
)

internal fun createAdImpressionUseCase(scope: Scope, parameters: ParametersHolder): AdImpressionUseCase =
    AdImpressionUseCase(
	scope.get<AdEventRepositoryContract.AdEventRepository>(AdEventRepositoryContract.AdEventRepository::class, null),
)

/**
 * This use case receives its own AdRepository instance, since AdRepository2 resolves through a
 * factory.
 */
internal fun createObserveAdsFreeUseCase(scope: Scope, parameters: ParametersHolder): ObserveAdsFreeUseCase =
    ObserveAdsFreeUseCase(
	scope.get<AdRepository2>(AdRepository2::class, null),
)

internal fun createResetLaunchArgsCappingUseCase(scope: Scope, parameters: ParametersHolder):
    ResetLaunchArgsCappingUseCase = ResetLaunchArgsCappingUseCase(
	scope.get<AppSettingsRepository>(AppSettingsRepository::class, null),
	scope.get<ConsentRepository2>(ConsentRepository2::class, null),
	scope.get<LocalSettingsRepositoryContract.Repository>(LocalSettingsRepositoryContract.Repository::class, null),
	scope.get<SettingsRepository2>(SettingsRepository2::class, null),
	scope.get<Context>(Context::class, null),
)

/**
 * Resolving AdKeywordsUseCase runs createAdUseCase, which resolves nine more dependencies, so one
 * request builds a small tree of objects. Of the types in that tree declared in this module, only
 * GlimrTagsProvider and ForcedCreativeIdProvider are shared singles.
 */
internal fun createGetItemAdUseCase(scope: Scope, parameters: ParametersHolder): GetItemAdUseCase =
    GetItemAdUseCase(
	scope.get<AdKeywordsUseCase>(AdKeywordsUseCase::class, null),
	scope.get<AdRepository2>(AdRepository2::class, null),
	scope.get<PlaceRepositoryContract.Repository>(PlaceRepositoryContract.Repository::class, null),
	scope.get<ErrorReporter2>(ErrorReporter2::class, null),
)

/**
 * AdsService resolves through the binding on the XanderAdsService factory, so each
 * UpdatePpIdsUseCase gets a fresh service.
 */
internal fun createUpdatePpIdsUseCase(scope: Scope, parameters: ParametersHolder): UpdatePpIdsUseCase =
    UpdatePpIdsUseCase(
	scope.get<PulseIdTracker>(PulseIdTracker::class, null),
	scope.get<AdsService>(AdsService::class, null),
)

/**
 * All four dependencies, including the three payment use cases, must come from other modules.
 */
internal fun createGetLaunchArgsOnAdCloseUseCase(scope: Scope, parameters: ParametersHolder):
    GetLaunchArgsOnAdCloseUseCase = GetLaunchArgsOnAdCloseUseCase(
	scope.get<SetupPaymentsUseCase>(SetupPaymentsUseCase::class, null),
	scope.get<SyncProductsUseCase>(SyncProductsUseCase::class, null),
	scope.get<ListProductsUseCase>(ListProductsUseCase::class, null),
	scope.get<LocalSettingsRepositoryContract.Repository>(LocalSettingsRepositoryContract.Repository::class, null),
)

/**
 * Only the single definition calls this, so the provider runs once and every consumer shares the
 * resulting GlimrTagsProvider.
 */
internal fun createGlimrTagsProvider(
    module: AdModule,
    scope: Scope,
    parameters: ParametersHolder
): GlimrTagsProvider = module.provideGlimrTagsProvider(scope.get<ErrorReporter2>(ErrorReporter2::class, null))

/**
 * Arguments follow provideAdUseCase's parameter order and are evaluated left to right. If a later
 * definition is missing, the call fails after the earlier factory instances have already been
 * built.
 */
internal fun createAdUseCase(
    module: AdModule,
    scope: Scope,
    parameters: ParametersHolder
): AdKeywordsUseCase = module.provideAdUseCase(
	scope.get<AdRepository2>(AdRepository2::class, null),
	scope.get<EnvironmentSettings>(EnvironmentSettings::class, null),
	scope.get<GlimrTagsProvider>(GlimrTagsProvider::class, null),
	scope.get<KeywordProvider>(KeywordProvider::class, null),
	scope.get<TextFormatter2>(TextFormatter2::class, null),
	scope.get<ErrorReporter2>(ErrorReporter2::class, null),
	scope.get<WeatherRepositoryContract.Repository>(WeatherRepositoryContract.Repository::class, null),
	scope.get<AppnexusMemberIdLoader>(AppnexusMemberIdLoader::class, null),
	scope.get<ForcedCreativeIdProvider>(ForcedCreativeIdProvider::class, null),
)

/**
 * Bound to KeywordProvider as a factory, so each AdKeywordsUseCase receives a new
 * KeywordsFormatter.
 */
internal fun createKeywordsFormatter(scope: Scope, parameters: ParametersHolder): KeywordsFormatter =
    KeywordsFormatter(
	scope.get<KeyboardHelper>(KeyboardHelper::class, null),
	scope.get<PulseIdTracker>(PulseIdTracker::class, null),
	scope.get<ConsentRepositoryContract.Repository>(ConsentRepositoryContract.Repository::class, null),
)

/**
 * Delegates to createAdsModule, so each call builds a new Module holding a new AdModule.
 */
fun AdModule.adsModule(): Module = createAdsModule()

// Builds a new Koin module holding the ad definitions; a single AdModule instance serves its provider methods.
fun createAdsModule(): Module = module {
  // Created eagerly when the module block runs, unlike the definitions below, which run only on
  // request.
  val module = AdModule()
  // A single keeps one instance per Koin application and creates it on first request.
  single<GlimrTagsProvider> { parameters ->
    createGlimrTagsProvider(module, this, parameters)
  } bind GlimrTagsProvider::class
	// A factory runs its lambda on every request, so each consumer gets a new AdKeywordsUseCase
	// along with new copies of its factory-declared dependencies.
	factory<AdKeywordsUseCase> { parameters ->
    createAdUseCase(module, this, parameters)
  } bind AdKeywordsUseCase::class
	factory<AppnexusMemberIdLoader>
	    { parameters -> createGetAdMemberIdUseCase(module, this, parameters) } bind AppnexusMemberIdLoader::class
	// Requests for either AdPositionProvider or DayCalendarTracker return this same single
	// instance.
	single<AdPositionProvider> { parameters ->
    createAdPositionProvider(this, parameters)
  } bind DayCalendarTracker::class
	// With no bind, TakeoverAdUseCase can be resolved only by its own type.
	factory<TakeoverAdUseCase> { parameters ->
    createTakeoverAdUseCase(this, parameters)
  }
	factory<ContentDisplayUseCase> {
	    parameters -> createContentDisplayUseCase(this, parameters) }
	factory<AdSettingsUseCase> { parameters ->
    createAdSettingsUseCase(this, parameters)
  }
	// The constructors above ask for AdRepository2. Through this binding each of them gets a
	// separate AdRepository, and no two consumers receive the same object.
	factory<AdRepository> { parameters ->
    createAdRepository(this, parameters)
  } bind AdRepository2::class
	// Built inline with no dependencies. Because it is a single bound to ForcedCreativeIdProvider,
	// every AdKeywordsUseCase gets this same repository instance.
	single<AdForceCreativeIdRepository> { AdForceCreativeIdRepository() } bind ForcedCreativeIdProvider::class
	factory<AdImpressionUseCase> { parameters ->
    createAdImpressionUseCase(this, parameters)
  }
	factory<ObserveAdsFreeUseCase> {
	    parameters -> createObserveAdsFreeUseCase(this, parameters) }
	factory<ResetLaunchArgsCappingUseCase>
	    { parameters -> createResetLaunchArgsCappingUseCase(this, parameters) }
	factory<GetItemAdUseCase> { parameters ->
    createGetItemAdUseCase(this, parameters)
  }
	// Each request builds this use case together with a new XanderAdsService.
	factory<UpdatePpIdsUseCase> { parameters ->
    createUpdatePpIdsUseCase(this, parameters)
  }
	factory<GetLaunchArgsOnAdCloseUseCase>
	    { parameters -> createGetLaunchArgsOnAdCloseUseCase(this, parameters) }
	// KeywordsFormatter needs KeyboardHelper, PulseIdTracker and the consent repository from other
	// modules.
	factory<KeywordsFormatter> { parameters ->
    createKeywordsFormatter(this, parameters)
  } bind KeywordProvider::class
	// The AdsService binding lets consumers ask for the interface while receiving this
	// implementation.
	factory<XanderAdsService> { parameters ->
    createXanderAdsService(this, parameters)
  } bind AdsService::class
	// viewModel hands creation to Android's ViewModel machinery. One AdSettingsViewModel is kept
	// per owner and survives configuration changes, and its dependencies are resolved only when it
	// is first created.
	viewModel<AdSettingsViewModel> { parameters ->
    createAdSettingsViewModel(this, parameters)
  }
}
