/*
 * Starts six sibling coroutines in the given scope that drive the main activity from its view
 * model. View state and pager state are collected by activity methods; navigation, refreshing and
 * UI events go to ForecastEmitter, FlagEmitter and UiEventEmitter. invoke returns once all six are
 * launched, and each ends when its flow completes or the scope is cancelled.
 */
package se.braleria.weatherapp.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class MainScopeCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        scope.launch {
            activity.collectViewState()
        }
        scope.launch {
            activity.collectPagerState()
        }
        scope.launch {
            activity.viewModel.navigationFlow.collect(
                ForecastEmitter(activity),
            )
        }
        scope.launch {
            // No values are handled here, so this collection only keeps a subscriber on uiState
            // for as long as the scope runs.
            activity.viewModel.uiState.collect()
        }
        scope.launch {
            activity.viewModel.refreshingFlow.collect(
                FlagEmitter(activity),
            )
        }
        scope.launch {
            activity.viewModel.eventFlow.collect(
                UiEventEmitter(activity),
            )
        }
    }
}
