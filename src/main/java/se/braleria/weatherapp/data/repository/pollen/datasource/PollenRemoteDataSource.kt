/*
 * Fetches pollen stations from the network API and keeps only entries that have a non-empty id or
 * a non-empty name. The single-station call passes the scheme value and the current language,
 * while the list call passes neither. Koin registers it as a single instance bound to the remote
 * data source contract.
 */
package se.braleria.weatherapp.data.repository.pollen.datasource

import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.pollen.StationDto
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract

@Single(binds = [PollenRepositoryContract.RemoteDataSource::class])
class PollenRemoteDataSource(
    private val api: NetworkContract.Api,
    private val localeProvider: LocaleProvider
): PollenRepositoryContract.RemoteDataSource {

    override suspend fun getStation(
        stationId: String,
        colorScheme: PollenRepositoryContract.ColorScheme
    ): StationDto? {
        val response = api.station(
            stationId,
            colorScheme.value,
            localeProvider.languageCode
        )
        // Returns the first item that survives the filter, or null when the response has none.
        return response.items
            .mapNotNull {
                if (it.id.isNullOrEmpty() && it.name.isNullOrEmpty()) null
                else it
            }
            .firstOrNull()
    }

    override suspend fun listStations(): List<StationDto> {
        // The same filter applies here, so the result can be empty but not null.
        return api.stations().items.mapNotNull {
            if (it.id.isNullOrEmpty() && it.name.isNullOrEmpty()) null
            else it
        }
    }

}
