/*
 * Wraps a string flow so that each collection collects the source through DebouncedQueryCollector.
 * That collector drops single-character and whitespace-only queries but keeps the empty string.
 */
package se.braleria.weatherapp.ui.swim.index.bottomsheet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DebouncedQueryFlow(
    private val source: Flow<String>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(DebouncedQueryCollector(collector))
    }
}
