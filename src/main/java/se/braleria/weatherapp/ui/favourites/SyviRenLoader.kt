package se.braleria.weatherapp.ui.favourites

import app.swim.SyviRenUI
import se.braleria.weatherapp.data.network.NetworkResult
import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.data.network.forecast.PlaceUI

class SyviRenLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val ui: PlaceUI
) : suspend (CoroutineScope) -> NetworkResult<SyviRenUI> {
    override suspend operator fun invoke(scope: CoroutineScope) =
        favouritesUseCase.getSyviRenUI(
            placeId = ui.id,
            swimReportId = ui.swimReportId.orEmpty()
        )
}
