/*
 * Search box setup carrying only a placeholder string that is never null.
 */
package se.braleria.weatherapp.data.network.swim

data class SwimSearchBoxDto(
    val placeholder: String
)
