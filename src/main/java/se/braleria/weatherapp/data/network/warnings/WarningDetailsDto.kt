/*
 * Full details of one warning. Severity info, summary and external link are nullable and every
 * other part is required. Mapper converts this into WarningDetailsEntity, using empty-string
 * defaults for the nullable parts.
 */
package se.braleria.weatherapp.data.network.warnings

data class WarningDetailsDto(
    val id: String,
    val severity: WarningDetailsSeverityDto,
    val severityInfo: WarningDetailsSeverityInfoDto?,
    val title: WarningDetailsTitleDto,
    val summary: WarningDetailsSummaryDto?,
    val timeSpan: WarningDetailsTimeSpanDto,
    val lastUpdated: WarningDetailsLastUpdatedDto,
    val footer: WarningDetailsFooterDto,
    val sections: List<WarningDetailsSectionDto>,
    val externalLink: WarningDetailsExternalLinkDto?
)
