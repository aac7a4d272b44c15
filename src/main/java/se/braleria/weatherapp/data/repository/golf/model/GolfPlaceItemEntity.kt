/*
 * Holds one golf place entry with its creation time, list position, weather symbol, temperature
 * text and deep link.
 */
package se.braleria.weatherapp.data.repository.golf.model

import java.util.Date

data class GolfPlaceItemEntity(
    val id: String,
    val createdAt: Date,
    val position: Int,
    val name: String,
    val description: String,
    val weatherSymbol: String,
    val weatherTemperature: String,
    val deepLink: String
)
