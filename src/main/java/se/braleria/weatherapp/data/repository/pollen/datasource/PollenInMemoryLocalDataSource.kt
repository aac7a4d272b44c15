/*
 * Caches pollen stations in memory as single stations, keyed by station id and color scheme, and
 * as a whole station list, each stored as given by the save methods. The two read methods first
 * reconcile the stored language with the current locale and drop both caches when it differs. They
 * then treat entries older than the configured TTL as misses, clearing them and returning null so
 * the caller fetches again.
 */
package se.braleria.weatherapp.data.repository.pollen.datasource

import date.DateProvider
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.data.repository.isOlderThan
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract
import se.braleria.weatherapp.data.repository.pollen.model.StationEntity

class PollenInMemoryLocalDataSource(
    private val localeProvider: LocaleProvider,
    private val config: Config,
    private val dateProvider: DateProvider,
): PollenRepositoryContract.LocalDataSource {

    data class Config(
        val stationTTLInMinutes: Int = 15
    )

    /**
     * Empty means no language recorded yet, so the first lookup adopts the current code without
     * clearing anything.
     */
    private var currentLanguageCode: String = ""
    /**
     * Null means no list is cached; clearStations resets it to this state.
     */
    private var stationsCache: ArrayList<StationEntity>? = null
    /**
     * Keyed by createStationCacheKey, so the same station is held once per color scheme.
     */
    private val stationCache: HashMap<String, StationEntity> = HashMap()

    // Drops all cached stations when the app language has changed since the last lookup
    private suspend fun assureTheSameLanguageCode() {
        val languageCode = localeProvider.languageCode
        if (currentLanguageCode.isEmpty()) {
            currentLanguageCode = languageCode
        } else if (currentLanguageCode != languageCode) {
            stationCache.clear()
            clearStations()
            currentLanguageCode = languageCode
        }
    }

    /**
     * Joins id and scheme name with a hyphen, so station "12" under scheme X becomes "12-X".
     */
    private fun createStationCacheKey(
        stationId: String,
        colorScheme: PollenRepositoryContract.ColorScheme
    ) = stationId + "-" + colorScheme.name

    override suspend fun clearStation(
        stationId: String,
        colorScheme: PollenRepositoryContract.ColorScheme
    ) {
        val stationCacheKey = createStationCacheKey(stationId, colorScheme)
        stationCache.remove(stationCacheKey)
    }

    override suspend fun clearStations() {
        stationsCache = null
    }

    override suspend fun getStation(
        stationId: String,
        colorScheme: PollenRepositoryContract.ColorScheme
    ): StationEntity? {
        assureTheSameLanguageCode()
        val stationCacheKey = createStationCacheKey(stationId, colorScheme)
        val entity = stationCache[stationCacheKey]
        if (entity == null) {
            return null
        }
        // Expired entries leave the map only when looked up here or cleared explicitly.
        if (entity.createdAt.isOlderThan(config.stationTTLInMinutes, dateProvider)) {
            clearStation(stationId, colorScheme)
            return null
        }
        return entity
    }

    override suspend fun listStations(): List<StationEntity>? {
        assureTheSameLanguageCode()
        // A missing or empty list counts as a miss, so an empty saved list is never returned.
        val firstItem = stationsCache?.firstOrNull() ?: return null
        // Age of the whole list is judged by its first item; a missing timestamp counts as a miss
        // but leaves the list cached.
        val createdAt = firstItem.createdAt ?: return null
        if (createdAt.isOlderThan(config.stationTTLInMinutes, dateProvider)) {
            clearStations()
            return null
        }
        return stationsCache
    }

    override suspend fun saveStation(
        entity: StationEntity,
        colorScheme: PollenRepositoryContract.ColorScheme
    ) {
        val stationCacheKey = createStationCacheKey(entity.id, colorScheme)
        stationCache[stationCacheKey] = entity
    }

    override suspend fun saveStations(items: List<StationEntity>) {
        // Copies the items so later changes to the caller's list do not alter the cache.
        stationsCache = ArrayList(items)
    }

}
