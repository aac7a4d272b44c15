package se.braleria.weatherapp.ui.swim.index.bottomsheet

import kotlinx.coroutines.flow.FlowCollector

internal class DebouncedQueryCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<String> {

    // Lets through empty queries and non-blank queries longer than one character
    override suspend fun emit(value: String) {
        if (value.isEmpty() ||
            (value.length > 1 && value.isNotBlank())
        ) {
            downstream.emit(value)
        }
    }
}
