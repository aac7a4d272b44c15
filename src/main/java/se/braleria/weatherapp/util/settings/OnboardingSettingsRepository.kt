/*
 * Stores the onboarding environment id and the geolocation privacy flag in SharedPreferences under
 * fixed keys. Each write applies its own edit.
 */
package se.braleria.weatherapp.util.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.EnvironmentKey as OnboardingKey
import app.prefs.EnvironmentSettings as OnboardingSettings
import org.koin.core.annotation.Single

@Single(binds = [OnboardingSettings::class])
class OnboardingSettingsRepository
constructor(private val preferences: SharedPreferences) : OnboardingSettings {

    override fun getEnvironmentId(): String? {
        // Returns null until setEnvironmentId has stored a value.
        return preferences.getString(OnboardingKey.PulseEnvironmentId.key, null)
    }

    override fun setEnvironmentId(id: String) {
        preferences.edit {
            putString(OnboardingKey.PulseEnvironmentId.key, id)
        }
    }

    override fun setGeolocationPrivacyPermission(value: Boolean) {
        preferences.edit {
            putBoolean(OnboardingKey.GeolocationPermission.key, value)
        }
    }

    override fun hasGeolocationPrivacyPermission(): Boolean {
        // The default is true, so the permission counts as granted until it is explicitly set to
        // false.
        return preferences.getBoolean(OnboardingKey.GeolocationPermission.key, true)
    }
}
