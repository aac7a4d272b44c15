/*
 * Holds one nullable string, safeTimeInTheSun, which may be missing.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimSunUI(
    val safeTimeInTheSun: String?
)
