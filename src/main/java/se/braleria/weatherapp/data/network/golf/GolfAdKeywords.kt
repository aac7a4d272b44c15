/*
 * Wraps the targeting keyword pairs under the xandr field that GolfAdDto holds.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfAdKeywords(
    val xandr: List<GolfAdKeyword>,
)
