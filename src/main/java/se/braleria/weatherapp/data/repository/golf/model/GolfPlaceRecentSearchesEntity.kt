/*
 * Holds one recent golf place search: name, subtext, creation time and link.
 */
package se.braleria.weatherapp.data.repository.golf.model

import java.util.Date

data class GolfPlaceRecentSearchesEntity(
    val name: String,
    val subtext: String,
    val createdAt: Date,
    val linkUrl: String
)
