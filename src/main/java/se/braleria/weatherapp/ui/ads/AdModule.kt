/*
 * Koin module that wires the ad use case and its helpers. ComponentScan picks up annotated classes
 * in the listed ad packages, and the provider functions build the three objects that need fixed
 * constructor arguments. AdKeywordsUseCase receives the shared TagsProvider and a fresh
 * AppnexusMemberIdLoader from this same module, together with repositories and formatters resolved
 * elsewhere in the graph.
 */
package se.braleria.weatherapp.ui.ads

import ad.recycler.AdKeywordsUseCase
import ad.recycler.AdRepository2
import ads.ForcedCreativeIdProvider
import app.prefs.EnvironmentSettings
import app.tags.GlimrTagsProvider
import app.tags.TagsProvider
import com.appnexus.opensdk.SDKSettings
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider as DispatcherProvider2
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.util.ads.keywords.KeywordProvider
import settings.appnexus.AppnexusMemberIdLoader

@Module
@ComponentScan(
    "se.braleria.weatherapp.ui.ads",
    "se.braleria.weatherapp.util.ads",
    "se.braleria.weatherapp.util.ads.keywords",
    "se.braleria.weatherapp.util.ads.geotags",
    "se.braleria.weatherapp.domain.ads.usecase"
    )
class AdModule {
    /**
     * Factory scope, so every injection gets a new AdKeywordsUseCase. The prebid SDK version is
     * read from AppNexus SDKSettings each time one is created, while the app version is a fixed
     * string literal.
     */
    @Factory
    fun provideAdUseCase(
        adRepository: AdRepository2,
        settingsRepository: EnvironmentSettings,
        glimrTagsProvider: TagsProvider,
        keywordsFormatter: KeywordProvider,
        textFormatter: TextFormatter2,
        errorReporter: ErrorReporter2,
        weatherRepository: WeatherRepositoryContract.Repository,
        getAdMemberIdUseCase: AppnexusMemberIdLoader,
        forceCreativeIdRepository: ForcedCreativeIdProvider
    ): AdKeywordsUseCase =
        AdKeywordsUseCase(
            appNexusSDKVersion = SDKSettings.getSDKVersion(),
            appVersion = "3.71.47",
            adRepository = adRepository,
            settingsRepository = settingsRepository,
            glimrTagsProvider = glimrTagsProvider,
            keywordsFormatter = keywordsFormatter,
            textFormatter = textFormatter,
            errorReporter = errorReporter,
            weatherRepository = weatherRepository,
            getAdMemberIdUseCase = getAdMemberIdUseCase,
            forceCreativeIdRepository = forceCreativeIdRepository
        )

    /**
     * Single scope, so one GlimrTagsProvider is shared by every consumer of TagsProvider,
     * including each AdKeywordsUseCase built above.
     */
    @Single
    fun provideGlimrTagsProvider(
        errorReporter: ErrorReporter2,
    ): GlimrTagsProvider {
        return GlimrTagsProvider(
            "YOUR_GLIMR_CLIENT_ID",
            errorReporter
        )
    }

    /**
     * Factory scope, so each injection gets a new loader, built from a fixed numeric first
     * argument plus the local settings repository, dispatchers and error reporter.
     */
    @Factory
    fun provideGetAdMemberIdUseCase(
        localSettingsRepository: LocalSettingsRepositoryContract.Repository,
        dispatcherProvider: DispatcherProvider2,
        errorReporter: ErrorReporter2,
    ): AppnexusMemberIdLoader {
        return AppnexusMemberIdLoader(
            9943,
            localSettingsRepository,
            dispatcherProvider,
            errorReporter
        )
    }
}
