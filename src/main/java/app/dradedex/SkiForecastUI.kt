/*
 * Holds one hour's ski forecast as display text plus a sun icon drawable id.
 */
package app.dradedex

import androidx.annotation.DrawableRes

data class SkiForecastUI(
    val hour: String,
    @DrawableRes val sunIcon: Int,
    val temperature: String,
    val temperatureFeelsLike: String?
)
