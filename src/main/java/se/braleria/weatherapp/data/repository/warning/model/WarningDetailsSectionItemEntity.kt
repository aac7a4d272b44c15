/*
 * Wraps a single string as one entry in a details section's item list.
 */
package se.braleria.weatherapp.data.repository.warning.model

data class WarningDetailsSectionItemEntity(val text: String)
