/*
 * Receives each spinners data emission and forwards it to the activity so it can rebuild the
 * spinner rows.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnersData

internal class SpinnersCollector(private val activity: TravelActivity) : FlowCollector<SpinnersData> {
    override suspend fun emit(value: SpinnersData) {
        activity.setSpinners(value)
    }
}
