/*
 * A suspending loader object that fetches the swim review UI for one place through the favourites
 * use case, wrapped in a NetworkResult.
 */
package se.braleria.weatherapp.ui.favourites

import app.swim.SwimReviewUI
import se.braleria.weatherapp.data.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.forecast.PlaceUI

class SwimReviewLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val ui: PlaceUI
) : suspend (CoroutineScope) -> NetworkResult<SwimReviewUI> {
    /**
     * A place without a swim report id is queried with an empty string.
     */
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.getSwimReviewUI(
            placeId = ui.id,
            swimReportId = ui.swimReportId.orEmpty()
        )
}
