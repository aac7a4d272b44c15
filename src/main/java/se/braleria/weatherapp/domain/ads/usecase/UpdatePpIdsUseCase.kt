package se.braleria.weatherapp.domain.ads.usecase

import adservice.AdsService
import analytics2.AnalyticsTrackers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import org.koin.core.annotation.Factory

@Factory
class UpdatePpIdsUseCase(
    private val pulseIdProvider: AnalyticsTrackers.PulseIdTracker,
    private val adsService: AdsService,
) {
    fun execute(): Flow<AnalyticsTrackers.PulseIds> {
        return pulseIdProvider.observeXandrPpIds()
            .onEach { pulseIds ->
                adsService.updateUserIds(pulseIds.pp, pulseIds.wpp)
            }
    }
}
