/*
 * Reads and writes the set of location tags in SharedPreferences. The class is bound to the store
 * type for injection.
 */
package se.braleria.weatherapp.util.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.SettingsKey
import app.prefs.PreferenceMarker as SettingsStore
import org.koin.core.annotation.Single

@Single(binds = [SettingsStore::class])
class SettingsRepository
constructor(
    private val preferences: SharedPreferences
) : SettingsStore {

    fun getLocationTags(): Set<String> {
        // A missing key returns the empty default, so callers never receive null.
        return preferences.getStringSet(SettingsKey.LocationTags.key, emptySet()) as Set<String>
    }

    fun setLocationTags(tags: Set<String>) {
        preferences.edit {
            putStringSet(SettingsKey.LocationTags.key, tags)
        }
    }
}
