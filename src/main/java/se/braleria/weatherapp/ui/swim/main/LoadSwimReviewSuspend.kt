/*
 * Wraps the review loading for one swim place as a suspend function object, passing the place's id
 * and swim report id to the view model's use case.
 */
package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import app.selralor.SwimReviewData
import se.braleria.weatherapp.ui.swim.SwimPlaceUI

internal class LoadSwimReviewSuspend(
    private val viewModel: SwimViewModel,
    private val ui: SwimPlaceUI
) : suspend (CoroutineScope) -> SwimReviewData {
    override suspend operator fun invoke(scope: CoroutineScope): SwimReviewData =
        viewModel.swimReviewUseCase.getSwimReviewData(
            placeId = ui.id,
            sceneId = ui.swimReportId
        )
}
