/*
 * Declares the settings storage contracts. LocalDataSource keeps string rows by plain key names,
 * and Repository wraps it with typed keys. LocalSettingsKey describes each setting: keyName is the
 * stored row name, valueType chooses how the repository encodes the value, and defaultValue is
 * returned when no row exists.
 */
package se.braleria.weatherapp.data.repository.settings

import geo.Coordinates2
import java.util.Date
import se.braleria.weatherapp.data.repository.settings.model.LocalSettingsEntity
import weather.model.WeatherPlaceData

interface LocalSettingsRepositoryContract {

    interface LocalDataSource {
        suspend fun deleteByKey(key: String)
        suspend fun getByKey(key: String): LocalSettingsEntity?
        suspend fun getUpdatedAt(key: String): Date?
        suspend fun save(settingsItem: LocalSettingsEntity)
    }

    interface Repository {
        suspend fun <T> deleteByKey(key: LocalSettingsKey<T>)
        suspend fun <T> getByKey(key: LocalSettingsKey<T>): T?
        suspend fun getUpdatedAt(key: LocalSettingsKey<*>): Date?
        suspend fun <T> save(key: LocalSettingsKey<T>, value: T)
    }

    /**
     * Keys with an id give one row per id; for example, BadgeShownKey(7) is stored under
     * "badge_7_shown". Since the row name depends only on the id, two keys with the same id share
     * one row.
     */
    sealed class LocalSettingsKey<T>(val keyName: String, val valueType: Class<T>, val defaultValue: T? = null) {

        data class BadgeShownKey(val id: Int) : LocalSettingsKey<Boolean>("badge_${id}_shown", Boolean::class.java, false) {
        }

        data object KeyAdCloseCount : LocalSettingsKey<Int>("ad_close_count", Int::class.java, 0) {
            const val CAPPING = 10
        }

        data object AppnexusMemberId : LocalSettingsKey<Int>("appnexus_member_id", Int::class.java, 9943)

        data class TooltipShownKey(val id: Int) : LocalSettingsKey<Boolean>(
            keyName = "tooltip_${id}_shown",
            valueType = Boolean::class.java,
            defaultValue = false
        )

        /**
         * Because the default is null, reading this key before it is saved returns null.
         */
        data object AppearanceModeKey
            : LocalSettingsKey<Int>("appearance_mode", Int::class.java, null)

        data object NotificationPermissionPromptKey
            : LocalSettingsKey<Boolean>("notification_permission_shown", Boolean::class.java, false) {
                const val ASK_AGAIN_AFTER_DAYS = 14
        }

        // objects

        data object GolfSelectedLocation
            : LocalSettingsKey<Coordinates2>("golf_selected_location", Coordinates2::class.java, null)

        /**
         * Like GolfSelectedLocation above, this key and LastWeatherPlaceKey hold types other than
         * Int, String and Boolean, so the repository stores them as Gson JSON and returns null if
         * parsing fails.
         */
        data object SwimSelectedLocation
            : LocalSettingsKey<Coordinates2>("swim_selected_location", Coordinates2::class.java, null)

        data object LastWeatherPlaceKey
            : LocalSettingsKey<WeatherPlaceData.SelectedPlace>("weather_place", WeatherPlaceData.SelectedPlace::class.java, null)
    }

}
