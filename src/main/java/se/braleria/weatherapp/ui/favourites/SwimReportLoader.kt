package se.braleria.weatherapp.ui.favourites

import kotlinx.coroutines.CoroutineScope

class SwimReportLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val id: String
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope) =
        with(favouritesUseCase.networkRepository) { swimReport(id) }
}
