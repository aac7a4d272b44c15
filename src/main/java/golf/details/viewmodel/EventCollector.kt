package golf.details.viewmodel

import ad.recycler.AdEvent
import yj.ComboEffect
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(private val viewModel: GolfDetailsViewModel) : FlowCollector<AdEvent> {
    override suspend fun emit(value: AdEvent) {
        when (value) {
            is AdEvent.AdImpression -> viewModel.recordAdImpression(adItem = value.item)
            is AdEvent.CollapsibleImpression -> viewModel.recordCollapsibleImpression(value.item)
            is AdEvent.AdSettingsClick -> viewModel.sponsorScope.send(ComboEffect.ShowAdSettings(value.creativeId))
            is AdEvent.Ignored -> Unit
            is AdEvent.Other -> Unit
        }
    }
}
