/*
 * A suspending loader object that fetches swim review data for one place id and swim report id
 * through the favourites swim review use case.
 */
package se.braleria.weatherapp.ui.favourites

import app.selralor.SwimReviewData
import kotlinx.coroutines.CoroutineScope

class SwimReviewDataLoader(
    private val favouritesUseCase: FavouritesUseCase,
    private val id: String,
    private val swimReportId: String
) : suspend (CoroutineScope) -> SwimReviewData {
    override suspend operator fun invoke(scope: CoroutineScope) = with(favouritesUseCase.swimReviewUseCase) {
        getSwimReviewData(id, swimReportId)
    }
}
