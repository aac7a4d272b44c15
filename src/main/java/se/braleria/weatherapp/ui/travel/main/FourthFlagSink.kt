/*
 * Maps each places-loading flag straight onto showMonthSpinner, so the month spinner follows the
 * loading state.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.flow.FlowCollector

internal class FourthFlagSink(
    private val activity: TravelActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = submitFourthFlag(value)

    fun submitFourthFlag(flag: Boolean) = activity.showMonthSpinner(flag)
}
