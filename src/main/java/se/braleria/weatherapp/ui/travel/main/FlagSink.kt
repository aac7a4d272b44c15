/*
 * Passes each spinner error flag to the activity's showErrorState, so both true and false reach
 * the activity.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class FlagSink(
    private val activity: TravelActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = submitFlag(value)

    fun submitFlag(flag: Boolean) { activity.showErrorState(flag) }
}
