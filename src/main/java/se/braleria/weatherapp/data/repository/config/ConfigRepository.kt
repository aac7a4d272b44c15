/*
 * Returns the config for a colour scheme from the local cache, and on a miss fetches it remotely
 * and caches it. Every step runs under one mutex, so concurrent callers never fetch at the same
 * time: a later caller waits, then finds the copy just cached.
 */
package se.braleria.weatherapp.data.repository.config

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.config.Config

@Single(binds = [ConfigRepositoryContract.Repository::class])
internal class ConfigRepository(
    private val remoteDataSource: ConfigRepositoryContract.RemoteDataSource,
    private val localDataSource: ConfigRepositoryContract.LocalDataSource,
) : ConfigRepositoryContract.Repository {
    private val configMutex = Mutex()

    override suspend fun getConfig(scheme: NetworkContract.Repository.ColorScheme, clearCache: Boolean): Config {
        return configMutex.withLock {
            // Clearing before the lookup makes a forced refresh go to the remote source.
            // clearConfig takes no scheme, so the cache is emptied for every scheme.
            if (clearCache) {
                localDataSource.clearConfig()
            }

            val cachedConfig = localDataSource.getConfig(scheme)

            if (cachedConfig != null) {
                // Returns from getConfig directly, and withLock still releases the lock on this
                // exit.
                return cachedConfig
            }

            // If this throws, nothing is saved and the exception leaves getConfig with the lock
            // released.
            val remoteConfig = remoteDataSource.getConfig(scheme)

            localDataSource.saveConfig(scheme, remoteConfig)

            remoteConfig
        }
    }
}
