/*
 * Meets the ad event repository contract as a Koin singleton without storing anything: every
 * listing emits a single empty list and completes, and inserting or clearing returns at once.
 */
package se.braleria.weatherapp.data.repository.ads

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.annotation.Single
import se.braleria.weatherapp.ui.ads.impression.AdImpression

@Single(binds = [AdEventRepositoryContract.AdEventRepository::class])
class AdEventRepository : AdEventRepositoryContract.AdEventRepository {

    /**
     * flowOf emits once, so collectors get one empty list and no later updates.
     */
    override fun listAllEvents(): Flow<List<AdImpression>> {

        return flowOf(emptyList())
    }

    override fun listDistinctScreenPlacements(): Flow<List<String>> {
        return flowOf(emptyList())
    }

    override fun listEventsForPlacementAndScreen(
        placementName: String,
        screenName: String
    ): Flow<List<AdImpression>> {

        return flowOf(emptyList())
    }

    override suspend fun clearAll() {
        return
    }

    override suspend fun insertEvent(adImpression: AdImpression) {
        return
    }

}
