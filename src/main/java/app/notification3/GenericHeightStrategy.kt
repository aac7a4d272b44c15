/*
 * Gives generic forecast cards a fixed notification height from a single dimension resource,
 * whatever their content or the size offered.
 */
package app.notification3

import app.forecast2.ForecastCardState
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

class GenericHeightStrategy(
    private val resources: ResourcesProvider
) : HeightStrategy {

    override fun supports(model: ForecastCardState): Boolean =
        model is ForecastCardState.ForecastGeneric

    /**
     * Casts without checking, so it must receive only models for which supports returned true;
     * other states throw ClassCastException.
     */
    override fun measureHeight(model: ForecastCardState, width: Int, maxHeight: Int): Int {
        return measureGeneric(
            model = model as ForecastCardState.ForecastGeneric,
            width = width,
            maxHeight = maxHeight
        )
    }

    fun measureGeneric(
        model: ForecastCardState.ForecastGeneric,
        width: Int,
        maxHeight: Int
    ): Int {
        return resources.getDimensionPixelSize(R.dimen.notification_generic_height)
    }
}
