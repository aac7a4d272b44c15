package se.braleria.weatherapp.ui.favourites

import app.selralor.SyviRenData
import kotlinx.coroutines.CoroutineScope

class SyviRenDataLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val id: String,
    private val swimReportId: String
) : suspend (CoroutineScope) -> SyviRenData {
    override suspend operator fun invoke(scope: CoroutineScope) = with(favouritesUseCase.syviRenUseCase) {
        getSyviRenData(id, swimReportId)
    }
}
