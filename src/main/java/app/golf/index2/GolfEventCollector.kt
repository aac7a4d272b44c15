/*
 * Routes ad events to the view model. A finished load sets and tracks the ad, a close click
 * updates the impression state, and a settings click sends an ad-settings effect.
 */
package app.golf.index2

import ad.recycler.AdEvent
import app.ui.items.Effect
import kotlinx.coroutines.flow.FlowCollector

internal class GolfEventCollector(private val viewModel: GolfIndexViewModel) : FlowCollector<AdEvent> {

    override suspend fun emit(value: AdEvent) {
        // Loading starts and impression-data updates take no action here.
        when (value) {
            is AdEvent.LoadingFinished -> {
                viewModel.setAdAndTrack(value.adImpressionData)
            }
            is AdEvent.CloseAdClicked -> {
                viewModel.applyAdImpressionState(value.adImpressionData)
            }
            is AdEvent.SettingsClicked -> {
                viewModel._navigationEvents.send(Effect.ShowAdSettings(value.creativeId))
            }
            is AdEvent.LoadingStarted,
            is AdEvent.UpdateAdImpressionData -> Unit
        }
    }
}
