/*
 * Fetches a place's swim report from the network repository by its report id; may return null.
 */
package se.braleria.weatherapp.ui.swim.main

import se.braleria.weatherapp.data.network.swim.SwimReport
import se.braleria.weatherapp.ui.swim.SwimPlaceUI

suspend fun SwimViewModel.fetchSwimReport(ui: SwimPlaceUI): SwimReport? {
    val reportId = ui.swimReportId
    return networkRepository.swimReport(reportId)
}
