/*
 * Declares the three layers of warning data access. A repository is observed through Flows and
 * refreshed through suspend synchronize calls, a local source streams and saves entity models, and
 * a remote source fetches network DTOs. The synchronize calls return nothing, so callers read
 * refreshed data through the stream methods.
 */
package se.braleria.weatherapp.data.repository.warning

import geo.Coordinates2
import app.warnings3.WarningDetails
import app.warnings3.Warnings
import app.warnings3.WarningsSelected
import kotlinx.coroutines.flow.Flow
import se.braleria.weatherapp.data.network.warnings.WarningDetailsResponseDto
import se.braleria.weatherapp.data.network.warnings.WarningsDto
import se.braleria.weatherapp.data.network.warnings.WarningsSelectedDto
import se.braleria.weatherapp.data.repository.warning.model.WarningDetailsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsEntity
import se.braleria.weatherapp.data.repository.warning.model.WarningsSelectedEntity

interface WarningRepositoryContract {
    interface Repository {
        fun getWarningDetailsStream(id: String): Flow<WarningDetails?>
        fun getWarningsListStream(): Flow<Warnings>
        fun getWarningsSelectedStream(coords: Coordinates2): Flow<WarningsSelected?>
        suspend fun synchronize(currentLocation: Coordinates2?, favoriteLocations: List<Coordinates2>)
        suspend fun synchronizeDetails(id: String)
        suspend fun synchronizeSelected(coords: Coordinates2)
    }

    /**
     * Each read stream matches one of the Repository's read methods, and each of the three entity
     * types has its own save method.
     */
    interface LocalDataSource {
        fun getWarningDetailsStream(id: String): Flow<WarningDetailsEntity?>
        fun getWarningsListStream(): Flow<WarningsEntity>
        fun getWarningsSelectedStream(coordinates: Coordinates2): Flow<WarningsSelectedEntity?>
        suspend fun saveWarningDetail(warningDetail: WarningDetailsEntity)
        suspend fun saveWarnings(warnings: WarningsEntity)
        suspend fun saveWarningsSelected(selected: WarningsSelectedEntity)
    }

    /**
     * Every fetch may return null. listWarnings defaults warningCoords to an empty list, and
     * implementations inherit that default because Kotlin overrides cannot restate it.
     */
    interface RemoteDataSource {
        suspend fun getWarningDetails(id: String): WarningDetailsResponseDto?
        suspend fun listWarnings(selectedCoords: Coordinates2?, warningCoords: List<Coordinates2> = emptyList()): WarningsDto?
        suspend fun listWarningsSelected(coords: Coordinates2): WarningsSelectedDto?
    }
}
