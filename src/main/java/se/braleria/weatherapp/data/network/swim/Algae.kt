/*
 * Holds an algae level code and description, plus two named level codes.
 */
package se.braleria.weatherapp.data.network.swim

data class Algae(
    val level: String?,
    val description: String?
) {
    companion object {
        const val LEVEL_YES = "3"
        const val LEVEL_NO_INFO = "5"
    }
}
