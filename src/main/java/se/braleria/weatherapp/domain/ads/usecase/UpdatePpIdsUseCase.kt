/*
 * Exposes the stream of ppId pairs from the Pulse id tracker and forwards each non-null pair to
 * the ads service as it passes through.
 */
package se.braleria.weatherapp.domain.ads.usecase

import adservice.AdsService
import analytics2.PulseTrackersV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import org.koin.core.annotation.Factory

@Factory
class UpdatePpIdsUseCase(
    private val pulseIdProvider: PulseTrackersV2.PulseIdTracker,
    private val adsService: AdsService,
) {
    /**
     * Nothing is sent until the returned flow is collected, since onEach is lazy; null emissions
     * pass through to the collector without updating the ads service.
     */
    fun execute(): Flow<PulseTrackersV2.XandrPpIds?> {
        return pulseIdProvider.observeXandrPpIds()
            .onEach { pulseIds ->
                pulseIds?.let { adsService.updateUserIds(it.ppId1, it.ppId2) }
            }
    }
}
