/*
 * Turns warning requests into AppApi calls and is registered as a Koin singleton for
 * RemoteDataSource. Coordinates are flattened into latitude and longitude arguments before each
 * call, and the API's nullable results pass through unchanged.
 */
package se.braleria.weatherapp.data.repository.warning.datasource

import geo.Coordinates2
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.warnings.WarningDetailsResponseDto
import se.braleria.weatherapp.data.network.warnings.WarningsDto
import se.braleria.weatherapp.data.network.warnings.WarningsSelectedDto
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract

@Single(binds = [WarningRepositoryContract.RemoteDataSource::class])
class WarningRemoteDataSource(
    private val api: NetworkContract.AppApi,
) : WarningRepositoryContract.RemoteDataSource {

    override suspend fun getWarningDetails(id: String): WarningDetailsResponseDto? =
        api.getWarningDetails(id)

    /**
     * With an empty warningCoords both lists are empty, and a null selectedCoords sends null for
     * both selected arguments.
     */
    override suspend fun listWarnings(selectedCoords: Coordinates2?, warningCoords: List<Coordinates2>): WarningsDto? {
        // lats and lngs are parallel by index. For points (59.3, 18.1) and (57.7, 11.9), lats is
        // [59.3, 57.7] and lngs is [18.1, 11.9], so both must map the same list in the same order.
        val lats = warningCoords.map { it.latitude }
        val lngs = warningCoords.map { it.longitude }
        return api.listWarnings(
            lats,
            lngs,
            selectedCoords?.latitude,
            selectedCoords?.longitude
        )
    }

    override suspend fun listWarningsSelected(coords: Coordinates2): WarningsSelectedDto? =
        api.listWarningsSelected(coords.latitude, coords.longitude)
}
