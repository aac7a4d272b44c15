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
import up.ViewportEstimatorFive
import up.ViewportEstimatorFour
import up.ViewportEstimatorOne
import up.ViewportEstimatorThree
import up.ViewportEstimatorTwo
import app.res.DeepLinkConfig

@Module
@ComponentScan("se.braleria.weatherapp.util")
class UtilsModule {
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
        return CompositeEstimator(
            listOf(
                ViewportEstimatorOne(resourcesProvider),
                ViewportEstimatorTwo(resourcesProvider),
                ViewportEstimatorThree(resourcesProvider),
                ViewportEstimatorFour(resourcesProvider),
                ViewportEstimatorFive(resourcesProvider),
            ),
        )
    }
}
