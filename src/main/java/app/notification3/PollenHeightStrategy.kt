/*
 * Gives pollen forecast cards a fixed notification height read from one dimension resource,
 * independent of the card's content and size.
 */
package app.notification3

import app.forecast2.ForecastCardState
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

class PollenHeightStrategy(
    private val resources: ResourcesProvider
) : HeightStrategy {

    override fun supports(model: ForecastCardState): Boolean =
        model is ForecastCardState.ForecastPollen

    /**
     * The cast is unchecked, so callers must first confirm supports returned true; any other card
     * state throws ClassCastException.
     */
    override fun measureHeight(model: ForecastCardState, width: Int, maxHeight: Int): Int {
        return measurePollen(
            model = model as ForecastCardState.ForecastPollen,
            width = width,
            maxHeight = maxHeight
        )
    }

    fun measurePollen(
        model: ForecastCardState.ForecastPollen,
        width: Int,
        maxHeight: Int
    ): Int {
        return resources.getDimensionPixelSize(R.dimen.notification_pollen_height)
    }
}
