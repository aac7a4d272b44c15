/*
 * Describes one ad slot in the swim list, with optional targeting keywords.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimAdDto(
    val inventoryCode: String,
    val viewName: String,
    val keyWords: SwimAdKeywords?
)
