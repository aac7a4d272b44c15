/*
 * Turns the strings the search query provider yields for an edit text into searches: they are
 * debounced, filtered by DebouncedQueryFlow, then handed to SearchQueryCollector.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.debounce

internal class QueryObserverCoroutine(
    private val dialog: SwimChangePlaceFragmentDialog,
    private val text: TextInputEditText
) {

    suspend operator fun invoke() {
        // Suppose s, st and sto arrive within 300 ms of each other. The debounce emits only sto,
        // after a 300 ms pause. A lone a would be dropped by the filter, while an empty string
        // still passes through.
        val searchQueryFlow = dialog.searchQueryProvider
            .fromEditText(text)
            .debounce(300L)

        val debouncedFlow = DebouncedQueryFlow(searchQueryFlow)

        debouncedFlow.collect(SearchQueryCollector(dialog))
    }
}
