package se.braleria.weatherapp.ui.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on empty queries and queries of at least two characters that are not blank.
 */
class DebouncedQueryFlow(
    private val searchQueryStateFlow: Flow<String>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        searchQueryStateFlow.collect { query ->
            if (query.isEmpty() || (query.length > 1 && query.isNotBlank())) {
                collector.emit(query)
            }
        }
    }
}
