/*
 * Ties warning sections and texts to one coordinate; createdAt is a Date, while updatedAt stays a
 * string.
 */
package se.braleria.weatherapp.data.repository.warning.model

import java.util.Date

data class WarningsSelectedEntity(
    val latitude: Double,
    val longitude: Double,
    val createdAt: Date,
    val updatedAt: String,
    val footerText: String,
    val indexButtonText: String,
    val sections: List<WarningSectionEntity>
)
