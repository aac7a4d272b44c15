/*
 * Forwards every typed query string, unchanged, to viewModel.onSearchQueryChanged; the fragment
 * collects it only while its view is started.
 */
package se.braleria.weatherapp.ui.swim.index

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards the typed search query to the SwimIndexViewModel.
 */
internal class SearchHintCollector(
    private val fragment: SwimIndexFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.viewModel.onSearchQueryChanged(value)
    }
}
