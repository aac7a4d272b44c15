/*
 * Holds one stored notification tied to a latitude/longitude pair and a creation time.
 */
package se.braleria.weatherapp.data.repository.notification.model

import java.util.Date

data class NotificationEntity(
    val id: Int,
    val iconName: String,
    val titleText: String,
    val summaryText: String?,
    val noteText: String?,
    val linkUrl: String,
    val latitude: Double,
    val longitude: Double,
    val createdAt: Date,
)
