package se.braleria.weatherapp.ui.swim.main

import analytics.toFaPlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import swim.SwimDetails
import swim.toPlaceUI

/**
 * Passes each (details, favourite) pair through unchanged, after updating the view model's
 * current place and letting it react to the new place.
 */
class PlaceStateFlow(
    private val upstream: Flow<Pair<SwimDetails, Boolean>>,
    private val viewModel: SwimDetailsViewModel,
) : Flow<Pair<SwimDetails, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<SwimDetails, Boolean>>) {
        upstream.collect { (details, isFavourite) ->
            val place = details.place.toPlaceUI()
            viewModel.faPlace = place.toFaPlace()
            viewModel.placeId = place.id
            viewModel.onPlaceLoaded(place)
            collector.emit(details to isFavourite)
        }
    }
}
