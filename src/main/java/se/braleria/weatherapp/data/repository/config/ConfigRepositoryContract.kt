/*
 * Defines the config repository, which answers requests by colour scheme, and its two sources: a
 * local cache that may hold nothing and a remote source with a non-null result.
 */
package se.braleria.weatherapp.data.repository.config

import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.config.Config

interface ConfigRepositoryContract {
    interface Repository {
        /**
         * clearCache defaults to false, so a plain call may return a cached config.
         */
        suspend fun getConfig(scheme: NetworkContract.Repository.ColorScheme, clearCache: Boolean = false): Config
    }

    interface LocalDataSource {
        suspend fun saveConfig(scheme: NetworkContract.Repository.ColorScheme, config: Config)
        /**
         * Null means nothing is cached for this scheme.
         */
        suspend fun getConfig(scheme: NetworkContract.Repository.ColorScheme): Config?
        suspend fun clearConfig()
    }

    interface RemoteDataSource {
        suspend fun getConfig(scheme: NetworkContract.Repository.ColorScheme): Config
    }
}
