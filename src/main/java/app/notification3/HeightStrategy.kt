package app.notification3

import app.forecast2.ForecastCardState

/** Measures the notification height of the forecast cards it supports. */
interface HeightStrategy {
    fun supports(model: ForecastCardState): Boolean

    fun measureHeight(model: ForecastCardState, width: Int, maxHeight: Int): Int
}
