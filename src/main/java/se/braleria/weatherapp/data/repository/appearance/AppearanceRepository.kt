/*
 * Lists, reads and applies the app's light, dark or system appearance. The chosen mode's id is
 * kept in local settings. Reading it back rebuilds the Appearance with the wrapper's current
 * system mode, and falls back to a default when no id is stored. Setting a mode saves it first and
 * then applies it on the main dispatcher.
 */
package se.braleria.weatherapp.data.repository.appearance

import app.appearance.Appearance
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

@Single(binds = [AppearanceRepositoryContract.Repository::class])
internal class AppearanceRepository(
    private val settingsRepository: LocalSettingsRepositoryContract.Repository,
    private val appearanceWrapper: AppearanceWrapper,
    private val dispatcherProvider: DispatcherProvider
) : AppearanceRepositoryContract.Repository {

    override suspend fun getAppearanceModes(): List<Appearance> {
        return appearanceWrapper.getAppearanceModes()
    }

    override suspend fun getSelectedAppearanceMode(): Appearance {
        // The stored value is cast to Int?, so a missing key gives null and leads to the default
        // mode.
        val selectedModeId =
            settingsRepository.getByKey(LocalSettingsRepositoryContract.LocalSettingsKey.AppearanceModeKey) as Int?

        return selectedModeId?.let { Appearance.fromId(it, appearanceWrapper::systemAppearanceMode) }
            ?: getDefaultAppearanceMode()
    }

    override suspend fun setAppearanceMode(mode: Appearance) {
        settingsRepository.save(LocalSettingsRepositoryContract.LocalSettingsKey.AppearanceModeKey, mode.id)

        // Only the AppCompat call is moved to the main dispatcher; the save runs in the caller's
        // context.
        withContext(dispatcherProvider.main) {
            appearanceWrapper.applyAppearanceMode(mode)
        }
    }

    /**
     * System mode is the default only from Android Q on; older versions default to light.
     */
    private fun getDefaultAppearanceMode(): Appearance {
        return if (appearanceWrapper.isSystemModeSupported()) {
            Appearance.SystemMode(appearanceWrapper.systemAppearanceMode)
        } else {
            Appearance.LightMode
        }
    }
}
