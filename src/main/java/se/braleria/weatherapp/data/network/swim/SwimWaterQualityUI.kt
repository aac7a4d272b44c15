/*
 * Holds the water-quality level, description and measuredDate, each as a nullable String.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimWaterQualityUI(
    val level: String?,
    val description: String?,
    val measuredDate: String?
)
