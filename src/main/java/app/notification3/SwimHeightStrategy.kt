/*
 * Gives swim forecast cards a fixed notification height from a single dimension resource, whatever
 * the card contains or the size offered.
 */
package app.notification3

import app.forecast2.ForecastCardState
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

class SwimHeightStrategy(
    private val resources: ResourcesProvider
) : HeightStrategy {

    override fun supports(model: ForecastCardState): Boolean =
        model is ForecastCardState.ForecastSwim

    /**
     * The cast is unchecked, so callers must only pass models for which supports returned true;
     * other states throw ClassCastException.
     */
    override fun measureHeight(model: ForecastCardState, width: Int, maxHeight: Int): Int {
        return measureSwim(
            model = model as ForecastCardState.ForecastSwim,
            width = width,
            maxHeight = maxHeight
        )
    }

    fun measureSwim(
        model: ForecastCardState.ForecastSwim,
        width: Int,
        maxHeight: Int
    ): Int {
        return resources.getDimensionPixelSize(R.dimen.notification_swim_height)
    }
}
