/*
 * Supplies the consent purpose mapping by fetching the app config over the network and converting
 * its cmp section. When that section is absent, it falls back to an all-empty mapping.
 */
package se.braleria.weatherapp.data.repository.consent.datasource

import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.consent.toEntity
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.consent.model.ConsentsMappingEntity

@Single(binds = [ConsentRepositoryContract.MappingDataSource::class])
class ObleraMappingDataSource(
    private val api: NetworkContract.AppApi,
) : ConsentRepositoryContract.MappingDataSource {
    override suspend fun getConsentsMapping(): ConsentsMappingEntity {
        var entity: ConsentsMappingEntity? = null
        val config = api.getConfig().config
        config.cmp?.let {
            entity = it.toEntity()
        }
        // Covers both a missing cmp section and a null conversion result, so this method never
        // returns null.
        if (entity == null) {
            entity = ConsentsMappingEntity()
        }
        return entity
    }
}
