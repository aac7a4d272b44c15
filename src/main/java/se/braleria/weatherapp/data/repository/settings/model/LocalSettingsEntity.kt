/*
 * One stored setting by key; updatedAt defaults to creation time.
 */
package se.braleria.weatherapp.data.repository.settings.model

import java.util.Date

data class LocalSettingsEntity(
    val key: String,
    val value: String?,
    val updatedAt: Date = Date()
)
