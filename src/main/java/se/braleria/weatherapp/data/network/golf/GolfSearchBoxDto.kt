/*
 * Search box settings holding only its non-null placeholder text.
 */
package se.braleria.weatherapp.data.network.golf

data class GolfSearchBoxDto(
    val placeholder: String
)
