/*
 * Pairs an optional UV description with an optional Int color resource id.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimUvUI(
    val description: String?,
    val highValueColorResId: Int?
)
