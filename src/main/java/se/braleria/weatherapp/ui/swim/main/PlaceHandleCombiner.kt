package se.braleria.weatherapp.ui.swim.main

import swim.SwimDetails

internal class PlaceHandleCombiner : suspend (SwimDetails, Boolean) -> Pair<SwimDetails, Boolean> {

    override suspend fun invoke(details: SwimDetails, isFavourite: Boolean): Pair<SwimDetails, Boolean> =
        details to isFavourite
}
