/*
 * Converts a network notification into a storage entity, unwrapping its nested icon, text and link
 * values and attaching caller-supplied coordinates and creation time.
 */
package se.braleria.weatherapp.data.network.notification

import geo.Coordinates2 as Coordinates
import java.util.Date
import se.braleria.weatherapp.data.repository.notification.model.NotificationEntity

fun NotificationDto.toEntity(
    coordinates: Coordinates,
    createdAt: Date = Date()
): NotificationEntity {
    // The id is the data-class hash of all DTO fields, so identical notifications get equal ids
    // whatever their coordinates.
    return NotificationEntity(
        id = hashCode(),
        iconName = this.icon?.name ?: "",
        titleText = this.title.text,
        summaryText = this.summary?.text,
        noteText = this.note?.text,
        linkUrl = this.link.url,
        latitude = coordinates.latitude,
        longitude = coordinates.longitude,
        createdAt = createdAt,
    )
}
