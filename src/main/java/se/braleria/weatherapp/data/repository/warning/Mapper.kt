/*
 * Converts warning entities into the app.warnings3 models, with one extension function per entity
 * type. Each parent mapper calls the child mappers on its lists. A single call on Warnings or
 * WarningsSelected therefore converts the whole tree down to the section items. List order is
 * kept, and an empty list maps to an empty list.
 */
package se.braleria.weatherapp.data.repository.warning

import app.warnings3.WarningDetails
import app.warnings3.WarningDetailsSection
import app.warnings3.WarningModel
import app.warnings3.WarningSection
import app.warnings3.Warnings
import app.warnings3.WarningsSelected
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsSectionEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningSectionEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsSelectedEntity

/**
 * Copies updatedAt and footerText as they are and maps each section through
 * WarningSectionEntity.toModel.
 */
fun WarningsEntity.toModel() = Warnings(
    updatedAt = updatedAt,
    sections = sections.map { it.toModel() },
    footerText = footerText,
)

fun WarningSectionEntity.toModel() = WarningSection(
    headingText = headingText,
    headingSubText = text,
    warnings = warnings.map { it.toModel() },
    locationButtonText = locationButtonText,
)

/**
 * severityCode is turned into a WarningModel.Severity by fromCode. The other fields are renamed
 * copies, such as severityLabel to severityText and title to titleText.
 */
fun WarningEntity.toModel() = WarningModel(
    id = id,
    severityCode = WarningModel.Severity.fromCode(severityCode),
    severityLabel = severityLabel,
    title = title,
    area = area,
    summary = summary,
)

/**
 * Uses the same fromCode lookup as the list-item mapper, so a warning's severity resolves the same
 * way in both places.
 */
fun WarningDetailsEntity.toModel() = WarningDetails(
    id = id,
    severityCode = WarningModel.Severity.fromCode(severityCode),
    severityText = severityText,
    titleText = titleText,
    summaryText = summaryText,
    lastUpdatedAtText = lastUpdatedAtText,
    footerText = footerText,
    sections = sections.map { it.toModel() },
    timeSpanFrom = timeSpanFrom,
    timeSpanTo = timeSpanTo,
    severityInfo = severityInfo,
    externalLinkText = externalLinkText,
    externalLinkUrl = externalLinkUrl,
)

fun WarningDetailsSectionEntity.toModel() = WarningDetailsSection(
    headingText = headingText,
    contentText = contentText,
    contentIsBoxed = contentIsBoxed,
    items = items.map { it.text },
)

/**
 * Matches the Warnings mapping except that it also carries indexButtonText.
 */
fun WarningsSelectedEntity.toModel() = WarningsSelected(
    updatedAt = updatedAt,
    sections = sections.map { it.toModel() },
    footerText = footerText,
    indexButtonText = indexButtonText,
)
