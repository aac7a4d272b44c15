package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import se.braleria.weatherapp.ui.swim.SwimPlaceUI

internal class LoadSyviRenSuspend(
    private val viewModel: SwimViewModel,
    private val ui: SwimPlaceUI
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? =
        viewModel.syviRenUseCase.getSyviRenData(
            placeId = ui.id,
            reportId = ui.swimReportId
        )
}
