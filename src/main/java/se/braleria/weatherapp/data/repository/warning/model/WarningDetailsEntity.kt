/*
 * Holds one warning's detail view as display-ready text, together with its sections and an
 * external link.
 */
package se.braleria.weatherapp.data.repository.warning.model

import java.util.Date

/**
 * createdAt defaults to the time of construction unless a caller passes a date or null.
 */
data class WarningDetailsEntity(
    val id: String,
    val titleText: String,
    val severityCode: String,
    val severityText: String,
    val timeSpanFrom: String,
    val timeSpanTo: String,
    val summaryText: String,
    val lastUpdatedAtText: String,
    val footerText: String,
    val sections: List<WarningDetailsSectionEntity>,
    val severityInfo: String,
    val externalLinkText: String,
    val externalLinkUrl: String,
    val createdAt: Date? = Date()
)
