/*
 * Water quality record whose level is a string code; the constants name two codes.
 */
package se.braleria.weatherapp.data.network.swim

data class WaterQuality(
    val level: String?,
    val description: String?
) {
    companion object {
        const val LEVEL_BAD: String = "3"
        const val LEVEL_NO_INFO: String = "4"
    }
}
