/*
 * Groups a resort's website, info source and update text with an international flag.
 */
package se.braleria.weatherapp.data.network.ski

data class SkiInfoUI(
    val isInternational: Boolean,
    val website: String,
    val infoSource: String,
    val infoUpdate: String
)
