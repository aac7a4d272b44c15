/*
 * Holds one config in memory along with the color scheme it was saved for and the time it was
 * saved. saveConfig sets all three, clearConfig resets all three, and getConfig returns the config
 * only while all three are present, the scheme matches and the entry is within the TTL.
 */
package se.braleria.weatherapp.data.repository.config.datasource

import java.util.Date

import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.repository.config.ConfigRepositoryContract
import se.braleria.weatherapp.data.repository.isOlderThan

internal class ConfigInMemoryLocalDataSource(
    private val cacheTTLInMinutes: Int,
    private val dateProvider: () -> Date,
) : ConfigRepositoryContract.LocalDataSource {

    private var latestConfig: Config? = null
    private var latestColorSource: ColorScheme? = null
    private var createdAt: Date? = null

    override suspend fun getConfig(scheme: ColorScheme): Config? {
        if (latestConfig == null) return null
        // A config saved for one scheme is never served for another, and saving under a new scheme
        // replaces the old entry.
        if (latestColorSource != scheme) return null
        val createdAt = createdAt ?: return null
        if (createdAt.isOlderThan(cacheTTLInMinutes, dateProvider)) return null

        return latestConfig
    }

    override suspend fun saveConfig(latestColorSource: ColorScheme, latestConfig: Config) {
        this.latestConfig = latestConfig
        // The timestamp comes from the injected provider, so the age check in getConfig uses the
        // same clock.
        this.createdAt = dateProvider()
        this.latestColorSource = latestColorSource
    }

    override suspend fun clearConfig() {
        this.latestConfig = null
        this.createdAt = null
        this.latestColorSource = null
    }
}
