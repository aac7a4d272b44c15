/*
 * Tests AppearanceRepository on an in-memory settings store, and AppearanceWrapper against
 * AppCompatDelegate. The repository reads the stored choice through the settings contract by key
 * name, so tests set values in the map directly. The wrapper changes the process-wide default
 * night mode.
 */
package se.braleria.weatherapp.data.repository.appearance

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.appearance.Appearance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract.LocalSettingsKey
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.resources.ResourcesProvider
import java.util.Date

/** The stored appearance choice, the default without one, and how a mode is applied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppearanceModeTest {

    /**
     * Map keyed by keyName; getUpdatedAt always answers null.
     */
    private class MemorySettings : LocalSettingsRepositoryContract.Repository {
        val values = mutableMapOf<String, Any?>()

        override suspend fun <T> deleteByKey(key: LocalSettingsKey<T>) {
            values.remove(key.keyName)
        }

        /**
         * Unchecked cast: a value of the wrong type is only noticed where the caller uses it.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun <T> getByKey(key: LocalSettingsKey<T>): T? = values[key.keyName] as T?

        override suspend fun getUpdatedAt(key: LocalSettingsKey<*>): Date? = null

        override suspend fun <T> save(key: LocalSettingsKey<T>, value: T) {
            values[key.keyName] = value
        }
    }

    private val settings = MemorySettings()
    private val wrapper = AppearanceWrapper(ResourcesProvider(RuntimeEnvironment.getApplication()))
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty map.
     */
    private val repository = AppearanceRepository(settings, wrapper, DispatcherProvider())

    @Test
    fun withoutStoredChoiceTheSystemModeIsSelected() = runBlocking {
        assertTrue(repository.getSelectedAppearanceMode() is Appearance.SystemMode)
        // The ids are checked in order, so reordering or renumbering the modes fails here.
        assertEquals(listOf(-1, 1, 2), repository.getAppearanceModes().map { it.id })
    }

    @Test
    fun storedChoiceIsReadBack() = runBlocking {
        // Stores the bare id, as the repository reads it back; Appearance.DarkMode must come back
        // equal.
        settings.values[LocalSettingsKey.AppearanceModeKey.keyName] = Appearance.DarkMode.id
        assertEquals(Appearance.DarkMode, repository.getSelectedAppearanceMode())
    }

    @Test
    fun applyingAModeSetsTheNightMode() {
        // The default night mode is static in AppCompatDelegate and outlives this test.
        wrapper.applyAppearanceMode(Appearance.DarkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        wrapper.applyAppearanceMode(Appearance.LightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
