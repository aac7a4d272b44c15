/*
 * Converts a stored notification entity into a WarningIconModel, picking the icon by its name and
 * replacing missing summary or note text with empty strings. The link is passed through as it is.
 */
package se.braleria.weatherapp.data.repository.notification

import app.notification2.WarningIconModel
import se.braleria.weatherapp.data.repository.notification.model.NotificationEntity

fun NotificationEntity.toModel(): WarningIconModel =
    WarningIconModel(
        icon = WarningIconModel.WarningIcon.fromIconName(iconName),
        title = titleText,
        summary = summaryText.orEmpty(),
        note = noteText.orEmpty(),
        linkUrl = linkUrl,
    )
