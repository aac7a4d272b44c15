/*
 * Implements the local settings data source by handing each call straight to SettingsDao. Lookups
 * and deletes go by the setting's key, and save passes the whole entity to insert.
 */
package se.braleria.weatherapp.data.repository.settings.datasource

import java.util.Date
import se.braleria.weatherapp.data.cache.settings.SettingsDao
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.settings.model.LocalSettingsEntity

/**
 * Local settings stored in the LocalSettingsEntity table through SettingsDao.
 */
class RoomLocalSettingsDataSource(
    private val dao: SettingsDao
) : LocalSettingsRepositoryContract.LocalDataSource {

    override suspend fun deleteByKey(key: String) {
        dao.deleteByKey(key)
    }

    override suspend fun getByKey(key: String): LocalSettingsEntity? = dao.getByKey(key)

    /**
     * Reads the whole row and returns only its timestamp, so a key with no row gives null.
     */
    override suspend fun getUpdatedAt(key: String): Date? = dao.getByKey(key)?.updatedAt

    override suspend fun save(settingsItem: LocalSettingsEntity) {
        dao.insert(settingsItem)
    }
}
