/*
 * One recent regular swim search, stored as coordinates, name, subtext and a createdAt date.
 */
package se.braleria.weatherapp.data.repository.swim.model

import java.util.Date

data class SwimBottomSheetRecentSearchesEntity(
    val latitude: Double,
    val longitude: Double,
    val createdAt: Date,
    val name: String,
    val subtext: String,
)
