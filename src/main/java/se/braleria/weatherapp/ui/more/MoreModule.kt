/*
 * A Koin annotation module for the More screen. It scans this package for annotated definitions
 * and adds two factory definitions: one builds the list adapter and one builds the item builder.
 * Because both are factories, every resolution constructs a new object. The adapter's three click
 * callbacks are marked InjectedParam, so the caller must supply them as parameters at resolution
 * time, while the formatter and resources provider come from the graph.
 */
package se.braleria.weatherapp.ui.more

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import app.more.MoreItemBuilder
import app.more2.MoreAdapter
import app.more3.MoreData.MoreScreen
import app.more2.MoreViewHolderFactory
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.annotation.Module
import config.DayEventRepository
import se.braleria.weatherapp.domain.config.usecase.GetConfigUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncProductsUseCase
import se.braleria.weatherapp.domain.payment.usecase.SyncPurchasesUseCase
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.season.SeasonProvider
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import account.user.UserManager

@Module
@ComponentScan("se.braleria.weatherapp.ui.more")
class MoreModule {

    @Factory
    internal fun provideMoreAdapter(
        @InjectedParam onMoreItemClick: (MoreScreen) -> Unit,
        @InjectedParam onVersionLongClicked: () -> Unit,
        @InjectedParam onLogoClicked: (Int) -> Unit,
        textFormatter: TextFormatter2,
        resourcesProvider: ResourcesProvider
    ): MoreAdapter {
        // The callbacks are passed in the order the view holder factory's constructor takes them.
        // Two of them share the type `(Any?) -> Unit`, so swapping them would still compile but
        // would route clicks to the wrong handler.
        return MoreAdapter(
            MoreViewHolderFactory(
                textFormatter,
                resourcesProvider,
                onMoreItemClick,
                onVersionLongClicked,
                onLogoClicked
            )
        )
    }

    @Factory
    fun provideMoreUseCase(
        analyticsRepository: AnalyticsRepository2,
        getConfigUseCase: GetConfigUseCase,
        resourcesProvider: ResourcesProvider,
        seasonProvider: SeasonProvider,
        remoteConfigInfoProvider: DayEventRepository,
        userManager: UserManager,
        errorReporter: ErrorReporter2,
        syncProductsUseCase: SyncProductsUseCase,
        syncPurchasesUseCase: SyncPurchasesUseCase,
        localeProvider: LocaleProvider2
    ): MoreItemBuilder {
        // Every argument except the version values comes from the Koin graph. The builder shares
        // the same resources provider type that the adapter factory also receives.
        return MoreItemBuilder(
            analyticsRepository = analyticsRepository,
            getConfigUseCase = getConfigUseCase,
            resourcesProvider = resourcesProvider,
            seasonProvider = seasonProvider,
            remoteConfigInfoProvider = remoteConfigInfoProvider,
            userManager = userManager,
            errorReporter = errorReporter,
            versionName = "3.71.47",
            buildNumber = 9269,
            syncProductsUseCase = syncProductsUseCase,
            syncPurchasesUseCase = syncPurchasesUseCase,
            localeProvider = localeProvider
        )
    }
}
