package se.braleria.weatherapp.ui.main.usecase

import app.prefs.AppSettingsRepository

@org.koin.core.annotation.Factory
class MainStartupUseCase(
    private val settingsRepository: AppSettingsRepository
) {

    /** Returns `true` only once - the first time after the app has been started without a saved location */
    fun isFirstStartupWithoutPosition(): Boolean {
        val isFirstStartupWithoutPosition = settingsRepository.isFirstStartupWithoutPosition()
        if (isFirstStartupWithoutPosition) {
            settingsRepository.setIsFirstStartupWithoutPosition(false)
        }

        return isFirstStartupWithoutPosition
    }
}
