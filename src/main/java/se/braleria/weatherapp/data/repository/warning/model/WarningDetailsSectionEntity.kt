/*
 * Holds a heading, body text, a boxed flag and a list of items.
 */
package se.braleria.weatherapp.data.repository.warning.model

data class WarningDetailsSectionEntity(
    val headingText: String,
    val contentText: String,
    val contentIsBoxed: Boolean,
    val items: List<WarningDetailsSectionItemEntity>
)
