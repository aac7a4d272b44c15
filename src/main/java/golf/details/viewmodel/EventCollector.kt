/*
 * Turns ad events into view-model actions: impressions on close and on load finish, and a settings
 * effect on settings click.
 */
package golf.details.viewmodel

import ad.recycler.AdEvent
import yj.ComboEffect
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(private val viewModel: GolfDetailsViewModel) : FlowCollector<AdEvent> {
    override suspend fun emit(value: AdEvent) {
        // LoadingStarted and UpdateAdImpressionData are consumed without any effect.
        when (value) {
            is AdEvent.CloseAdClicked -> viewModel.recordAdImpression(adItem = value.adImpressionData)
            is AdEvent.LoadingFinished -> viewModel.recordCollapsibleImpression(value.adImpressionData)
            is AdEvent.SettingsClicked -> viewModel.sponsorScope.send(ComboEffect.ShowAdSettings(value.creativeId))
            is AdEvent.LoadingStarted -> Unit
            is AdEvent.UpdateAdImpressionData -> Unit
        }
    }
}
