/*
 * Keeps startup state in SharedPreferences: the first-start flag, the forecast direct-open flag,
 * the takeover ad date, an app-opening counter with its date, and the last dismissed app update
 * version with its date.
 */
package se.braleria.weatherapp.util.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.AppOpeningKey
import app.prefs.AppSettingsRepository
import app.prefs.UpdateDismissedKey as AppUpdateKey
import app.prefs.SettingsKey
import org.koin.core.annotation.Single

@Single(binds = [AppSettingsRepository::class])
class StartupSettingsRepository
constructor(
    private val preferences: SharedPreferences
) : AppSettingsRepository {

    override fun setIsFirstStartupWithoutPosition(first: Boolean) {
        preferences.edit { putBoolean(SettingsKey.FirstStartupWithoutLocation.key, first) }
    }

    override fun isFirstStartupWithoutPosition(): Boolean {
        // Defaults to true until it is explicitly set to false.
        return preferences.getBoolean(SettingsKey.FirstStartupWithoutLocation.key, true)
    }

    override fun setForecastDirectOpen(open: Boolean) {
        preferences.edit { putBoolean(SettingsKey.ForecastDirectOpen.key, open) }
    }

    override fun isForecastDirectOpen(): Boolean {
        return preferences.getBoolean(SettingsKey.ForecastDirectOpen.key, false)
    }

    override fun setTakeoverAdDisplayed(date: String) {
        preferences.edit { putString(SettingsKey.TakeoverAdDisplayedDate.key, date) }
    }

    override fun getTakeoverAdDisplayedDate(): String? {
        return preferences.getString(SettingsKey.TakeoverAdDisplayedDate.key, null)
    }

    // The count is read first and written back incremented. With a stored count of 2, this stores
    // 3 together with the new date in one edit.
    override fun countAppOpening(date: String) {
        val count = getAppOpeningCount() + 1
        preferences.edit {
            putString(AppOpeningKey.Date.key, date)
            putInt(AppOpeningKey.Count.key, count)
        }
    }

    override fun getAppOpeningDate(): String? {
        return preferences.getString(AppOpeningKey.Date.key, null)
    }

    override fun setAppOpeningCount(count: Int) {
        preferences.edit {
            // Passing null to putString removes the key, so getAppOpeningDate returns null
            // afterwards.
            putString(AppOpeningKey.Date.key, null)
            putInt(AppOpeningKey.Count.key, count)
        }
    }

    override fun resetAppOpeningCount() {
        setAppOpeningCount(0)
    }

    override fun getAppOpeningCount(): Int {
        return preferences.getInt(AppOpeningKey.Count.key, 0)
    }

    // Only one version and date pair is kept, so dismissing a newer version replaces the older
    // one.
    override fun setAppUpdateDismissed(version: Int, date: String) {
        preferences.edit {
            putInt(AppUpdateKey.Version.key, version)
            putString(AppUpdateKey.Date.key, date)
        }
    }

    override fun getAppUpdateDismissalDate(version: Int): String? {
        // The default -1 applies when nothing is stored. For example, with version 42 stored,
        // asking for 43 returns null.
        val v = preferences.getInt(AppUpdateKey.Version.key, -1)
        return if (v == version) {
            preferences.getString(AppUpdateKey.Date.key, null)
        } else {
            null
        }
    }
}
