/*
 * Gives ski forecast cards a fixed notification height taken from one dimension resource,
 * regardless of the card content or the offered size.
 */
package app.notification3

import app.forecast2.ForecastCardState
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

class SkiHeightStrategy(
    private val resources: ResourcesProvider
) : HeightStrategy {

    override fun supports(model: ForecastCardState): Boolean =
        model is ForecastCardState.ForecastSki

    /**
     * Casts without checking, so only models accepted by supports may be passed; others fail with
     * ClassCastException.
     */
    override fun measureHeight(model: ForecastCardState, width: Int, maxHeight: Int): Int {
        return measureSki(
            model = model as ForecastCardState.ForecastSki,
            width = width,
            maxHeight = maxHeight
        )
    }

    fun measureSki(
        model: ForecastCardState.ForecastSki,
        width: Int,
        maxHeight: Int
    ): Int {
        return resources.getDimensionPixelSize(R.dimen.notification_ski_height)
    }
}
