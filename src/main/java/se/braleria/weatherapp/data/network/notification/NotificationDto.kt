/*
 * Mirrors one notification payload: title and link are required, while icon, summary and note may
 * be absent, each wrapping one string.
 */
package se.braleria.weatherapp.data.network.notification

data class NotificationDto(
    val icon: NotificationIconDto?,
    val title: NotificationTextDto,
    val summary: NotificationTextDto?,
    val note: NotificationTextDto?,
    val link: NotificationLinkDto,
) {
    data class NotificationIconDto(
        val name: String
    )

    data class NotificationLinkDto(
        val url: String
    )

    data class NotificationTextDto(
        val text: String
    )
}
