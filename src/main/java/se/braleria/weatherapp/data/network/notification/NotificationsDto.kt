/*
 * Wraps the list of notifications carried by one response.
 */
package se.braleria.weatherapp.data.network.notification

data class NotificationsDto(
    val notifications: List<NotificationDto>
)
