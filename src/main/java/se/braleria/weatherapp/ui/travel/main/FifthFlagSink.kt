/*
 * Passes each loading-more flag unchanged to the activity's showDataProgress, both true and false.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class FifthFlagSink(
    private val activity: TravelActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = submitFifthFlag(value)

    fun submitFifthFlag(flag: Boolean) = activity.showDataProgress(flag)
}
