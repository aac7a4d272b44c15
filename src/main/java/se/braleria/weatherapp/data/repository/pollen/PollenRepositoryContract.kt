/*
 * Defines the three layers of pollen station access: a local cache keyed by station id and color
 * scheme, a remote source that returns DTOs, and the repository that callers use to combine them.
 */
package se.braleria.weatherapp.data.repository.pollen

import se.braleria.weatherapp.data.network.pollen.Station as PollenStation
import se.braleria.weatherapp.data.network.pollen.StationDto
import se.braleria.weatherapp.data.repository.pollen.model.StationEntity

interface PollenRepositoryContract {
    interface LocalDataSource {
        suspend fun getStation(stationId: String, scheme: ColorScheme): StationEntity?
        suspend fun saveStation(station: StationEntity, scheme: ColorScheme)
        suspend fun clearStation(stationId: String, scheme: ColorScheme)
        /**
         * Null means that no list is cached, which makes the repository fetch from the remote
         * source. An empty list counts as cached.
         */
        suspend fun listStations(): List<StationEntity>?
        suspend fun saveStations(stations: List<StationEntity>)
        suspend fun clearStations()
    }

    interface RemoteDataSource {
        suspend fun getStation(stationId: String, scheme: ColorScheme): StationDto?
        suspend fun listStations(): List<StationDto>
    }

    interface Repository {
        suspend fun getStation(
            stationId: String,
            scheme: ColorScheme = ColorScheme.Light,
            clearCache: Boolean = false,
        ): PollenStation?

        suspend fun listStations(clearCache: Boolean = false): List<PollenStation>
    }

    /**
     * value holds the lowercase string for each scheme, and Light is the repository's default.
     */
    enum class ColorScheme(val value: String) { Light("light"), Dark("dark") }
}
