@file:JvmName("AnalyticsModuleKt")

package app.di

import analytics.AnalyticsRepositoryContract
import app.analytics.AnalyticsTracker
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.oblera.pulse.tracker.PulseTracker
import se.braleria.weatherapp.data.repository.consent.ConsentRepository
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.locale.LocaleProvider
import app.pulse.LoginStateTracker
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import analytics2.AnalyticsTrackers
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
import se.braleria.weatherapp.util.settings.SettingsRepository

fun AnalyticsModule.toKoinModule(): Module {
    return koinModule()
}

fun koinModule(): Module {
    return module { buildAnalyticsModule(this) }
}

private fun buildAnalyticsModule(registry: Module) {
    val module = AnalyticsModule()
    registry.single(definition = createPulseTracker(module)) bind PulseTracker::class
    registry.single(named("tracker_pulse"), definition = createPulseTrackerTracker(module)) bind AnalyticsTracker::class
    registry.single(named("tracker_fa"), definition = createFirebaseTracker(module)) bind AnalyticsTracker::class
    registry.single(named("tracker_sifo"), definition = createKantarSifoTracker(module)) bind AnalyticsTracker::class
    registry.factory(definition = createObserveLoginStateUseCase(module)) bind LoginStateTracker::class
    registry.single(definition = createAnalyticsRepository()) bind AnalyticsRepositoryContract::class
    registry.single(definition = createPulseIdProvider()) bind AnalyticsTrackers.PulseIdContract::class
    registry.factory(definition = createTrackStartupInfoUseCase())
    registry.factory(definition = createPulseFormatter()) bind AnalyticsTrackers.PulseFormatterContract::class
    registry.factory(definition = createPulseLaunchTracker()) bind AnalyticsTrackers.PulseLaunchContract::class
    registry.factory(definition = createPulseArticleTracker()) bind AnalyticsTrackers.PulseArticleContract::class
    return Unit
}

private fun createPulseTracker(module: AnalyticsModule): Definition<PulseTracker> = { _ ->
    module.providePulseTracker(get<Context>())
}

private fun createPulseTrackerTracker(module: AnalyticsModule): Definition<AnalyticsTracker> = { _ ->
    module.providePulseTracker(get<PulseTracker>())
}

private fun createPulseArticleTracker(): Definition<PulseArticleTracker> = { _ ->
    PulseArticleTracker(get<PulseTracker>(), get<AnalyticsTrackers.PulseFormatterContract>())
}

private fun createFirebaseTracker(module: AnalyticsModule): Definition<AnalyticsTracker> = { _ ->
    module.provideFirebaseTracker(get<FirebaseAnalytics>())
}

private fun createKantarSifoTracker(module: AnalyticsModule): Definition<AnalyticsTracker> = { _ ->
    module.provideKantarSifoTracker()
}

private fun createObserveLoginStateUseCase(module: AnalyticsModule): Definition<LoginStateTracker> = { _ ->
    module.provideObserveLoginStateUseCase(get<LoginManager>(), get<PulseTracker>())
}

private fun createAnalyticsRepository(): Definition<AnalyticsRepository> = { _ ->
    AnalyticsRepository(getAll<AnalyticsTracker>(), get<ErrorReporter>())
}

private fun createPulseIdProvider(): Definition<PulseIdProvider> = { _ ->
    PulseIdProvider(get<PulseTracker>())
}

private fun createTrackStartupInfoUseCase(): Definition<TrackStartupInfoUseCase> = { _ ->
    TrackStartupInfoUseCase(
        get<AnalyticsRepositoryContract>(),
        get<AnalyticsTrackers.PulseLaunchContract>(),
        get<LoginManager>(),
        get<PermissionsChecker>(),
        get<PlaceRepositoryContract.Repository>(),
        get<WeatherRepositoryContract.Repository>(),
        get<PaymentRepositoryContract.Repository>(),
        get<WidgetRepositoryContract.Repository>(),
        get<AppearanceRepositoryContract.Repository>(),
        get<FavoriteRepositoryContract.Repository>(),
        get<LocaleProvider>(),
        get<ConsentRepository>(),
        get<SettingsRepository>(),
        get<DispatcherProvider>()
    )
}

private fun createPulseFormatter(): Definition<PulseFormatter> = { _ ->
    PulseFormatter()
}

private fun createPulseLaunchTracker(): Definition<PulseLaunchTracker> = { _ ->
    PulseLaunchTracker(get<PulseTracker>())
}
