/*
 * Koin module that builds utility objects on demand and also scans the util package for other
 * annotated components. It supplies a deep-link resolver made from the network and place
 * repositories, a UTM parser and the configured in-app hosts. It also supplies a composite
 * estimator that combines five height strategies sharing one resources provider. Because both
 * providers are factories, each injection gets a new instance.
 */
package se.braleria.weatherapp.util

import app.deeplink.DeepLinkResolver
import app.deeplink.DeepLinkResolver2
import app.deeplink.UtmParser
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.estimate.CompositeEstimator
import app.notification3.ContentBoxHeightStrategy
import app.notification3.GenericHeightStrategy
import app.notification3.PollenHeightStrategy
import app.notification3.SkiHeightStrategy
import app.notification3.SwimHeightStrategy
import app.res.DeepLinkConfig

@Module
@ComponentScan("se.braleria.weatherapp.util")
class UtilsModule {
    /**
     * Callers receive only the DeepLinkResolver interface, and the host array from DeepLinkConfig
     * is passed as a list view.
     */
    @Factory
    fun provideDeepLinksManager(
        networkRepository: NetworkContract.Repository,
        placeRepository: PlaceRepositoryContract.Repository,
        utmParamsParser: UtmParser,
    ): DeepLinkResolver =
        DeepLinkResolver2(
            networkRepository = networkRepository,
            placeRepository = placeRepository,
            utmParamsParser = utmParamsParser,
            supportedInAppHosts = DeepLinkConfig.SUPPORTED_LINKS_HOSTS.asList(),
        )

    @Factory
    fun provideViewportEstimatorRegistry(
        resourcesProvider: ResourcesProvider,
    ): CompositeEstimator {
        // The strategies are handed over in this listed order, each built with the same resources
        // provider.
        return CompositeEstimator(
            listOf(
                ContentBoxHeightStrategy(resourcesProvider),
                GenericHeightStrategy(resourcesProvider),
                PollenHeightStrategy(resourcesProvider),
                SkiHeightStrategy(resourcesProvider),
                SwimHeightStrategy(resourcesProvider),
            ),
        )
    }
}
