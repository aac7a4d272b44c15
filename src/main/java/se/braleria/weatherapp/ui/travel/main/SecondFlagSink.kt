/*
 * Forwards each places-loaded flag unchanged to the activity's showLoadMore.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class SecondFlagSink(
    private val activity: TravelActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = submitSecondFlag(value)

    fun submitSecondFlag(flag: Boolean) = activity.showLoadMore(flag)
}
