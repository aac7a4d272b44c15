package config

/** Remote config: activates fetched values and reads them by key. */
interface RemoteConfigManager {
    fun activateAndUpdateValues()

    fun getBoolean(key: RemoteConfigKey): Boolean

    fun getString(key: RemoteConfigKey): String
}
