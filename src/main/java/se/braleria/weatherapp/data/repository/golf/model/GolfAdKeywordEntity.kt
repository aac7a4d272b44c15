/*
 * One keyword key together with all of its string values.
 */
package se.braleria.weatherapp.data.repository.golf.model

data class GolfAdKeywordEntity(
	val key: String,
	val values: List<String>
)
