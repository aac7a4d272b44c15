/*
 * Groups an ad's inventory code and view name with its keyword entries.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfAdEntity(
	val inventoryCode: String,
	val viewName: String,
	val keyWords: List<GolfAdKeywordEntity>
)
