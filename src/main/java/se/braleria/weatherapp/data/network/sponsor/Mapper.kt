/*
 * Maps a network sponsor DTO to the repository's SponsorEntity, replacing a missing link, views,
 * image or occurrences with an empty string or list.
 */
package se.braleria.weatherapp.data.network.sponsor

import se.braleria.weatherapp.data.repository.sponsor.model.SponsorEntity

fun SponsorDto.toEntity(): SponsorEntity = SponsorEntity(
    id = id,
    title = title,
    text = text,
    from = from,
    to = to,
    linkUrl = link.orEmpty(),
    legalTitle = legalTitle,
    legal = legal,
    views = views?.toEntity().orEmpty(),
    imageUrl = image?.toEntity().orEmpty(),
    occurrences = occurrences.orEmpty(),
    impressionTrackingUrls = impressionTrackingUrls,
    brandmetricsUrl = brandmetricsUrl
)

/**
 * Returns a fresh copy of the android list.
 */
fun SponsorDto.ViewsDto.toEntity(): List<String> = android.map { it }

fun SponsorDto.ImageDto.toEntity(): String = url.orEmpty()
