/*
 * Bridges Appearance values to AppCompat night mode and to the device state. It lists the
 * selectable modes, offering system mode only on Android Q and later. It reports whether the
 * device is dark through the resources provider and maps a chosen mode to the matching default
 * night mode.
 */
package se.braleria.weatherapp.data.repository.appearance

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import app.appearance.Appearance
import appearance.AppearanceSystemMode
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.resources.ResourcesProvider

@Single
internal class AppearanceWrapper(
    private val resourcesProvider: ResourcesProvider
) {

    fun applyAppearanceMode(mode: Appearance) {
        val nightMode = when (mode) {
            Appearance.LightMode -> AppCompatDelegate.MODE_NIGHT_NO
            Appearance.DarkMode -> AppCompatDelegate.MODE_NIGHT_YES
            is Appearance.SystemMode -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

        // Sets a process-wide default that AppCompat applies to its activities.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    fun getAppearanceModes(): List<Appearance> {
        return listOfNotNull(
            if (isSystemModeSupported()) Appearance.SystemMode(systemAppearanceMode) else null,
            Appearance.LightMode,
            Appearance.DarkMode,
        )
    }

    /**
     * Evaluated anew on each access, so a SystemMode built from it captures the device state at
     * that moment.
     */
    val systemAppearanceMode: AppearanceSystemMode
        get() = when (resourcesProvider.isNightModeActive()) {
            true -> AppearanceSystemMode.DARK
            false -> AppearanceSystemMode.LIGHT
        }

    fun isSystemModeSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
