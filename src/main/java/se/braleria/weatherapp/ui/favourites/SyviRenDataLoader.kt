package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope

class SyviRenDataLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val id: String,
    private val swimReportId: String
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope) = with(favouritesUseCase.syviRenUseCase) {
        getSyviRenData(id, swimReportId)
    }
}
