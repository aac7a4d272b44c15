package se.braleria.weatherapp.ui.swim.main

import analytics.FaPlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.swim.SwimUI as SwimDetails
import app.swim.toPlaceUI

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
            val place = details.placeUI.toPlaceUI()
            viewModel.placeInfo = FaPlace.create(place.name, place.region, place.country)
            viewModel.placeId = place.id
            viewModel.fetchItemAd(place)
            collector.emit(details to isFavourite)
        }
    }
}
