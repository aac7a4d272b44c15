package se.braleria.weatherapp.ui.swim.main

import kotlinx.coroutines.CoroutineScope
import app.selralor.SyviRenData
import se.braleria.weatherapp.ui.swim.SwimPlaceUI

internal class LoadSyviRenSuspend(
    private val viewModel: SwimViewModel,
    private val ui: SwimPlaceUI
) : suspend (CoroutineScope) -> SyviRenData {
    override suspend operator fun invoke(scope: CoroutineScope): SyviRenData =
        viewModel.syviRenUseCase.getSyviRenData(
            placeId = ui.id,
            sceneId = ui.swimReportId
        )
}
