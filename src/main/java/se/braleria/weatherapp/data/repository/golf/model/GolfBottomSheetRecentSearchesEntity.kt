/*
 * One recent search: its coordinates, display name and subtext, with a createdAt timestamp.
 */
package se.braleria.weatherapp.data.repository.golf.model

import java.util.Date

data class GolfBottomSheetRecentSearchesEntity(
    val latitude: Double,
    val longitude: Double,
    val createdAt: Date,
    val name: String,
    val subtext: String,
)
