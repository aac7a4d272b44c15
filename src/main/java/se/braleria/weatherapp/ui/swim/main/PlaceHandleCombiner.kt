/*
 * Pairs swim details with the favourite flag, both unchanged, so they travel on as one value.
 */
package se.braleria.weatherapp.ui.swim.main

import app.swim.SwimUI as SwimDetails

internal class PlaceHandleCombiner : suspend (SwimDetails, Boolean) -> Pair<SwimDetails, Boolean> {

    override suspend fun invoke(details: SwimDetails, isFavourite: Boolean): Pair<SwimDetails, Boolean> =
        details to isFavourite
}
