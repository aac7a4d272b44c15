/*
 * Looks up the swim report for one id straight from the use case's network repository. The result
 * is nullable.
 */
package se.braleria.weatherapp.ui.favourites

import se.braleria.weatherapp.data.network.swim.SwimReport
import kotlinx.coroutines.CoroutineScope

class SwimReportLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val id: String
) : suspend (CoroutineScope) -> SwimReport? {
    override suspend operator fun invoke(scope: CoroutineScope) =
        with(favouritesUseCase.networkRepository) { swimReport(id) }
}
