/*
 * Holds a latitude and longitude pair as Doubles; data class equality compares both values.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimMapUI(
    val lat: Double,
    val lon: Double
)
