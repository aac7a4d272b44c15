/*
 * Holds a detailed golf forecast made of optional headers and a list of per-hour items.
 */
package se.braleria.weatherapp.data.network.golf

import com.google.gson.annotations.SerializedName

data class GolfDetailsForecastDto(
    val headers: GolfDetailsForecastHeaderDto?,
    @SerializedName("hours")
    val items: List<GolfDetailsItemDto>,
)
