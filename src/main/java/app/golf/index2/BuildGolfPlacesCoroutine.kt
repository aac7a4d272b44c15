/*
 * Pairs the loaded golf places with the ad placements the view model fetches for them and passes
 * both downstream as one value.
 */
package app.golf.index2

import app.ui.items.ItemAdOnPosition
import golf.model.GolfPlaces

internal class BuildGolfPlacesCoroutine(
    private val viewModel: GolfIndexViewModel,
) : suspend (GolfPlaces) -> Pair<GolfPlaces, List<ItemAdOnPosition>> {

    override suspend fun invoke(data: GolfPlaces): Pair<GolfPlaces, List<ItemAdOnPosition>> {
        val items = viewModel.fetchGolfPlaceAds(data)
        return data to items
    }
}
