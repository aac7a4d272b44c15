/*
 * Copies the four purpose IDs of a consent-platform config into the repository's consent mapping
 * entity, field for field, with no conversion.
 */
package se.braleria.weatherapp.data.network.consent

import se.braleria.weatherapp.data.network.config.ConfigDto
import se.braleria.weatherapp.data.repository.consent.model.ConsentsMappingEntity

fun ConfigDto.CmpConfig.toEntity(): ConsentsMappingEntity {
    return ConsentsMappingEntity(
        marketing = purposeIds.marketing,
        analytics = purposeIds.analytics,
        advertising = purposeIds.advertising,
        personalisation = purposeIds.personalisation,
    )
}
