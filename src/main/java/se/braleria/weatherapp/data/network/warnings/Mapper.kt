/*
 * Converts weather-warning network DTOs into repository entities. Many optional DTO fields are
 * replaced with empty strings, false or empty lists, so those entity fields are never null. Each
 * list mapper calls the element type's own toEntity, so one top-level call converts everything
 * down to individual warnings or section items. The selected-warnings mapper also adds the
 * location and a creation time, which the DTO does not carry.
 */
package se.braleria.weatherapp.data.network.warnings

import geo.Coordinates2 as Coordinates
import java.util.Date
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsSectionEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsSectionItemEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningSectionEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsSelectedEntity

/**
 * A missing footer lastUpdated becomes an empty string, not null.
 */
fun WarningsDto.toEntity() = WarningsEntity(
    updatedAt = footer.lastUpdated ?: "",
    sections = sections.map { it.toEntity() },
    footerText = footer.text
)

/**
 * Heading and location button are optional, and either one missing gives empty text.
 */
fun WarningSectionDto.toEntity() = WarningSectionEntity(
    headingText = heading?.text.orEmpty(),
    warnings = warnings.map { it.toEntity() },
    locationButtonText = getLocationButton?.text.orEmpty(),
    text = text
)

/**
 * Flattens the nested content object into the entity. Summary is the only nullable field in
 * WarningContentDto, and it defaults to empty.
 */
fun WarningDto.toEntity() = WarningEntity(
    id = id,
    severityCode = severityCode,
    severityLabel = content.severityLabel,
    title = content.title,
    area = content.area,
    summary = content.summary.orEmpty()
)

fun WarningDetailsSectionListItemDto.toEntity() = WarningDetailsSectionItemEntity(
    text = this.text
)

/**
 * The heading is required here, while content and list are optional. A missing content gives empty
 * text and contentIsBoxed false, and a missing list gives no items.
 */
fun WarningDetailsSectionDto.toEntity() = WarningDetailsSectionEntity(
    headingText = this.heading.text,
    contentText = this.content?.text ?: "",
    contentIsBoxed = this.content?.isBoxed ?: false,
    items = this.list?.items?.map { it.toEntity() } ?: emptyList()
)

/**
 * Unwraps the response's single warning. A missing summary, severityInfo or externalLink falls
 * back to empty strings, so an empty externalLinkUrl means the response had no link.
 */
fun WarningDetailsResponseDto.toEntity() = WarningDetailsEntity(
    id = this.warning.id,
    titleText = this.warning.title.text,
    severityCode = this.warning.severity.code,
    severityText = this.warning.severity.text,
    timeSpanFrom = this.warning.timeSpan.from,
    timeSpanTo = this.warning.timeSpan.to,
    summaryText = this.warning.summary?.text ?: "",
    lastUpdatedAtText = this.warning.lastUpdated.text,
    footerText = this.warning.footer.text,
    sections = this.warning.sections.map { it.toEntity() },
    severityInfo = this.warning.severityInfo?.text ?: "",
    externalLinkText = this.warning.externalLink?.text ?: "",
    externalLinkUrl = this.warning.externalLink?.url ?: ""
)

/**
 * The default createdAt is a new Date() made on each call that omits it, so entities converted
 * separately get different timestamps.
 */
fun WarningsSelectedDto.toEntity(
    coordinates: Coordinates,
    createdAt: Date = Date()
) =WarningsSelectedEntity(
    latitude = coordinates.latitude,
    longitude = coordinates.longitude,
    createdAt = createdAt,
    updatedAt = footer.lastUpdated ?: "",
    footerText = footer.text,
    indexButtonText = indexButton.text,
    sections = sections.map { it.toEntity() }
)
