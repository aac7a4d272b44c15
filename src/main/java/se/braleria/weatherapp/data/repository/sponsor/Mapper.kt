/*
 * Turns a stored SponsorEntity into the Sponsor model by copying each field; only linkUrl changes
 * name, becoming link.
 */
package se.braleria.weatherapp.data.repository.sponsor

import se.braleria.weatherapp.data.repository.sponsor.model.SponsorEntity
import sponsor.Sponsor

fun SponsorEntity.toModel(): Sponsor = Sponsor(
    title = title,
    text = text,
    legalTitle = legalTitle,
    legal = legal,
    imageUrl = imageUrl,
    link = linkUrl,
    impressionTrackingUrls = impressionTrackingUrls,
    brandmetricsUrl = brandmetricsUrl,
)
