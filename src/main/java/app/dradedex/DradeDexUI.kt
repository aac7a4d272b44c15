package app.dradedex

import androidx.annotation.DrawableRes

data class DradeDexUI(
    val hour: String,
    @DrawableRes val sunIcon: Int,
    val temperature: String,
    val temperatureFeelsLike: String?
)
