/*
 * Forwards each spinners-loading flag unchanged to the activity's showMainProgress.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class ThirdFlagSink(
    private val activity: TravelActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = submitThirdFlag(value)

    fun submitThirdFlag(flag: Boolean) = activity.showMainProgress(flag)
}
