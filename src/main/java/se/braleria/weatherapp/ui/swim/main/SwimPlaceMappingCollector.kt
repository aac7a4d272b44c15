/*
 * Converts each incoming place to its UI form, loads its swim data through the view model, then
 * emits the pair downstream.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.flow.FlowCollector
import app.place.Place
import app.swim.SwimData
import app.swim.toSwimPlace

class SwimPlaceMappingCollector(
    private val collector: FlowCollector<Pair<Place, SwimData>>,
    private val outer: SwimViewModel,
) : FlowCollector<Place> {
    override suspend fun emit(value: Place) {
        val ui = value.toSwimPlace()
        // Emitting suspends until loading ends, so places are handled strictly one after another.
        val data = outer.loadSwimPlaceData(ui)
        collector.emit(value to data)
    }
}
