/*
 * Records an ad impression. It logs a readable summary with the screen name, then stores a copy of
 * the impression stamped with that screen through the ad event repository.
 */
package se.braleria.weatherapp.ui.ads.impression

import logging.AppLogger
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.ads.AdEventRepositoryContract

@Factory
class AdImpressionUseCase(
    private val repository: AdEventRepositoryContract.AdEventRepository,
) {
    suspend fun trackAdImpression(
        screenName: String,
        adImpression: AdImpression
    ) {
        AppLogger.tag("kitek").log("Screen: $screenName ${adImpression.describe()}")
        repository.insertEvent(adImpression.copy(adScreenName = screenName))
    }
}
