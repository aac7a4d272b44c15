/*
 * Carries one ad placement's inventory code, view name and optional keyword targeting.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfAdDto(
    val inventoryCode: String,
    val viewName: String,
    val keyWords: GolfAdKeywords?,
)
