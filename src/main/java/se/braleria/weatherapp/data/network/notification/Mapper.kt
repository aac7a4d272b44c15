package se.braleria.weatherapp.data.network.notification

import geo.Coordinates2 as Coordinates
import java.util.Date
import se.braleria.weatherapp.data.repository.notification.model.NotificationEntity

fun NotificationDto.toEntity(
    coordinates: Coordinates,
    createdAt: Date = Date()
): NotificationEntity {
    return NotificationEntity(
        key = hashCode(),
        iconName = this.icon?.name ?: "",
        title = this.title.text,
        summary = this.summary?.text,
        note = this.note?.text,
        link = this.link.url,
        latitude = coordinates.latitude,
        longitude = coordinates.longitude,
        createdAt = createdAt,
    )
}
