/*
 * Sets up the analytics dependencies as a Koin module, whose definitions delegate to one shared
 * AnalyticsModule instance for the provider-based objects. Three AnalyticsTracker singletons,
 * named pulse, fa and sifo, are each also bound to AnalyticsTracker, so AnalyticsRepository
 * receives all of them through getAll. The Pulse helpers ask Koin for PulseTracker and so reuse
 * the singleton created from the Context. Definitions run only when first resolved, so types such
 * as LoginManager, ErrorReporter and the repositories must be registered in a loaded module by
 * then.
 */
@file:JvmName("AnalyticsModuleKt")

package app.di

import app.analytics.AnalyticsTracker
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.oblera.pulse.tracker.PulseTracker
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.locale.LocaleProvider
import app.pulse.LoginStateTracker
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import analytics2.PulseTrackersV2
import analytics.FirebaseTracker
import analytics.Screen
import se.braleria.weatherapp.util.analytics.fa.FirebaseScreenTracker
import tracking.ScreenTracker
import tracking.TrackingAnalyticsTracker
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.data.di.AnalyticsModule
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.payment.PaymentRepositoryContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.widget.WidgetRepositoryContract
import se.braleria.weatherapp.domain.tracking.usecase.TrackStartupInfoUseCase
import se.braleria.weatherapp.util.account.login.LoginManager
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import se.braleria.weatherapp.util.analytics.pulse.article.PulseArticleTracker
import se.braleria.weatherapp.util.analytics.pulse.formatter.PulseFormatter
import se.braleria.weatherapp.util.analytics.pulse.idprovider.PulseIdProvider
import se.braleria.weatherapp.util.analytics.pulse.launch.PulseLaunchTracker
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository

/**
 * Delegates to koinModule(), so each call yields a new module built around its own
 * AnalyticsModule.
 */
fun AnalyticsModule.toKoinModule(): Module {
    return koinModule()
}

/**
 * The module DSL lambda runs at once and hands the module under construction to
 * buildAnalyticsModule.
 */
fun koinModule(): Module {
    return module { buildAnalyticsModule(this) }
}

private fun buildAnalyticsModule(registry: Module) {
    // Every definition that takes this object calls its provider methods on this one instance.
    val module = AnalyticsModule()
    // This is the only PulseTracker definition, and every later get<PulseTracker>() resolves to
    // this singleton.
    registry.single(definition = createPulseTracker(module)) bind PulseTracker::class
    // The qualifier keeps each tracker reachable on its own. The bind adds AnalyticsTracker as a
    // secondary type, so getAll<AnalyticsTracker>() collects the pulse, fa and sifo instances.
    registry.single(named("tracker_pulse"), definition = createPulseTrackerTracker(module)) bind AnalyticsTracker::class
    registry.single(named("tracker_fa"), definition = createFirebaseTracker(module)) bind AnalyticsTracker::class
    registry.single(named("tracker_sifo"), definition = createKantarSifoTracker(module)) bind AnalyticsTracker::class
    // Callers must pass the Screen as a parameter. Each resolution builds a new
    // FirebaseScreenTracker that holds the shared fa and sifo singletons.
    registry.factory<ScreenTracker> { (screen: Screen) ->
        FirebaseScreenTracker(screen, get(named("tracker_fa")), get(named("tracker_sifo")))
    }
    // A factory, so each lookup of LoginStateTracker creates a new object from the provider.
    registry.factory(definition = createObserveLoginStateUseCase(module)) bind LoginStateTracker::class
    registry.single(definition = createAnalyticsRepository())
    registry.single(definition = createPulseIdProvider()) bind PulseTrackersV2.PulseIdTracker::class
    registry.factory(definition = createTrackStartupInfoUseCase())
    registry.factory(definition = createPulseFormatter()) bind PulseTrackersV2.PulseFormatter::class
    registry.factory(definition = createPulseLaunchTracker()) bind PulseTrackersV2.PulseLaunchTracker::class
    registry.factory(definition = createPulseArticleTracker()) bind PulseTrackersV2.ArticleTracker::class
    return Unit
}

/**
 * The underscore ignores Koin's parameter holder, because the tracker needs only the Context.
 */
private fun createPulseTracker(module: AnalyticsModule): Definition<PulseTracker> = { _ ->
    module.providePulseTracker(get<Context>())
}

/**
 * The provider is fed the singleton PulseTracker, so the pulse-named AnalyticsTracker reports
 * through that same instance.
 */
private fun createPulseTrackerTracker(module: AnalyticsModule): Definition<AnalyticsTracker> = { _ ->
    module.providePulseTracker(get<PulseTracker>())
}

private fun createPulseArticleTracker(): Definition<PulseArticleTracker> = { _ ->
    PulseArticleTracker(get<PulseTracker>(), get<PulseTrackersV2.PulseFormatter>())
}

private fun createFirebaseTracker(module: AnalyticsModule): Definition<FirebaseTracker> = { _ ->
    module.provideFirebaseTracker(get<FirebaseAnalytics>())
}

private fun createKantarSifoTracker(module: AnalyticsModule): Definition<TrackingAnalyticsTracker> = { _ ->
    module.provideKantarSifoTracker()
}

private fun createObserveLoginStateUseCase(module: AnalyticsModule): Definition<LoginStateTracker> = { _ ->
    module.provideObserveLoginStateUseCase(get<LoginManager>(), get<PulseTracker>())
}

/**
 * The list comes from every definition bound to AnalyticsTracker, so registering another bound
 * tracker changes what this repository receives.
 */
private fun createAnalyticsRepository(): Definition<AnalyticsRepository> = { _ ->
    AnalyticsRepository(getAll<AnalyticsTracker>(), get<ErrorReporter>())
}

private fun createPulseIdProvider(): Definition<PulseIdProvider> = { _ ->
    PulseIdProvider(get<PulseTracker>())
}

/**
 * This factory resolves fourteen dependencies on each creation, and most of them must come from
 * other modules. If any one is missing, resolution fails when the use case is requested.
 */
private fun createTrackStartupInfoUseCase(): Definition<TrackStartupInfoUseCase> = { _ ->
    TrackStartupInfoUseCase(
        get<AnalyticsRepository>(),
        get<PulseTrackersV2.PulseLaunchTracker>(),
        get<LoginManager>(),
        get<PermissionsChecker>(),
        get<PlaceRepositoryContract.Repository>(),
        get<WeatherRepositoryContract.Repository>(),
        get<PaymentRepositoryContract.Repository>(),
        get<WidgetRepositoryContract.Repository>(),
        get<AppearanceRepositoryContract.Repository>(),
        get<FavoriteRepositoryContract.Repository>(),
        get<LocaleProvider>(),
        get<ConsentRepository2>(),
        get<PushNotificationsRepository>(),
        get<DispatcherProvider>()
    )
}

/**
 * PulseFormatter takes no dependencies, so each resolution simply constructs a new one.
 */
private fun createPulseFormatter(): Definition<PulseFormatter> = { _ ->
    PulseFormatter()
}

/**
 * A new launch tracker is built on every resolution, but each one wraps the shared PulseTracker.
 */
private fun createPulseLaunchTracker(): Definition<PulseLaunchTracker> = { _ ->
    PulseLaunchTracker(get<PulseTracker>())
}
