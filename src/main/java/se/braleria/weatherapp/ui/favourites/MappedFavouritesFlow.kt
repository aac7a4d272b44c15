/*
 * Flow that turns each value of a source flow into a regular favourite item for one place. It
 * holds no state of its own.
 */
package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import favourites.model.FavouritePlaceData

class MappedFavouritesFlow(
    private val source: Flow<Any?>,
    private val favouritesUseCase: FavouritesUseCase,
    private val placeData: FavouritePlaceData
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call collects the source again, through a fresh MappedFavouritesCollector
        // that wraps the caller's collector.
        source.collect(
            MappedFavouritesCollector(collector, favouritesUseCase, placeData)
        )
    }
}
