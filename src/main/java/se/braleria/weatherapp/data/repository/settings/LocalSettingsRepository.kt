/*
 * Stores typed settings as strings through LocalDataSource. Each LocalSettingsKey's valueType
 * picks the encoding: Int as decimal text, String as is, Boolean as "1" or "0", and any other type
 * as Gson JSON. save and getByKey must use the same encoding so that a saved value reads back as
 * its type. Lookups fall back to the key's defaultValue when no row is stored.
 */
package se.braleria.weatherapp.data.repository.settings

import com.google.gson.Gson
import logging.AppLogger
import java.util.Date
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract.LocalDataSource
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract.LocalSettingsKey
import se.braleria.weatherapp.data.repository.settings.model.LocalSettingsEntity

@Single(binds = [LocalSettingsRepositoryContract.Repository::class])
internal class LocalSettingsRepository(
    private val gson: Gson,
    private val localDataSource: LocalDataSource
) : LocalSettingsRepositoryContract.Repository {

    override suspend fun <T> deleteByKey(key: LocalSettingsKey<T>) {
        localDataSource.deleteByKey(key.keyName)
    }

    override suspend fun <T> getByKey(key: LocalSettingsKey<T>): T? {
        val newKey = key.keyName
        // When no row exists, the key's default is returned, so an unsaved BadgeShownKey reads as
        // false and an unsaved AppearanceModeKey reads as null.
        val localSettings = localDataSource.getByKey(newKey) ?: return key.defaultValue
        val valueType = key.valueType

        return when {
            valueType == Int::class.java -> {
                localSettings.value?.toInt() as? T
            }
            valueType == String::class.java -> {
                localSettings.value as? T
            }
            // Only stored text that parses to 1 gives true; a row whose value is null gives false
            // rather than the key's default.
            valueType == Boolean::class.java -> {
                (localSettings.value?.toInt() == 1) as T
            }
            else -> {
                // If Gson fails to parse the stored text, the error is logged and the key's
                // default is returned instead of the exception reaching the caller.
                try {
                    gson.fromJson(localSettings.value, key.valueType)
                } catch (e: Exception) {
                    AppLogger.tag("LocalSettingsRepository").error(e)
                    key.defaultValue
                }
            }
        }
    }

    override suspend fun getUpdatedAt(key: LocalSettingsKey<*>): Date? {
        return localDataSource.getUpdatedAt(key.keyName)
    }

    override suspend fun <T> save(key: LocalSettingsKey<T>, value: T) {
        val valueString: String = when (key.valueType) {
            Int::class.java -> {
                (value as Int).toString()
            }
            String::class.java -> {
                value as String
            }
            Boolean::class.java -> {
                // This is the write side of the Boolean check in getByKey, which reads "1" as true
                // and anything else as false.
                if (value as Boolean) "1" else "0"
            }
            else -> {
                gson.toJson(value)
            }
        }

        val localSettingItem = LocalSettingsEntity(
            key = key.keyName,
            value = valueString
        )

        localDataSource.save(localSettingItem)
    }

}
