/*
 * Immutable record of one recent swim place search, with its subtext, timestamp and link.
 */
package se.braleria.weatherapp.data.repository.swim.model

import java.util.Date

data class SwimPlaceRecentSearchesEntity(
    val name: String,
    val subtext: String,
    val createdAt: Date,
    val linkUrl: String
)
