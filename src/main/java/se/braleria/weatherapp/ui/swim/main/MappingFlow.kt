/*
 * Turns a flow of places into a flow of place and swim-data pairs, loading nothing until
 * collected.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.place.Place
import app.swim.SwimData

class MappingFlow(
    private val source: Flow<Place>,
    private val outer: SwimViewModel,
) : Flow<Pair<Place, SwimData>> {
    override suspend fun collect(collector: FlowCollector<Pair<Place, SwimData>>) {
        // Each source place passes through the mapping collector, which forwards one pair per
        // place.
        source.collect(
            SwimPlaceMappingCollector(
                collector,
                outer,
            )
        )
    }
}
