/*
 * Algae reading values; all three fields are nullable, so each may be absent.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimAlgaeUI(
    val level: String?,
    val description: String?,
    val measuredDate: String?
)
