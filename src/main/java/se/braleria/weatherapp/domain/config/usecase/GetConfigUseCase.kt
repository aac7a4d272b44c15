package se.braleria.weatherapp.domain.config.usecase

import kotlinx.coroutines.withContext

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

import se.braleria.weatherapp.util.error.ErrorReporter

import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.repository.toColorScheme
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.config.ConfigRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract

/**
 * Use case for fetching and managing app configuration.
 *
 * This use case:
 * 1. Gets the selected appearance values
 * 2. Fetches config from the repository
 * 3. Extracts and saves AppNexus member IDs
 *
 * Notes:
 * - Uses domain interfaces (ConfigRepositoryContract.Repository)
 * - Coordinates between repositories and local storage
 * - Uses Koin for dependency injection via @Factory annotation
 */
@Factory
class GetConfigUseCase(
    private val configRepository: ConfigRepositoryContract.Repository,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) {
    data class RequestParam(val forceRefresh: Boolean = false)

    companion object {
        private val DEFAULT_CONFIG = Config(null, null, null)
        
        fun getDefaultConfig(): Config = DEFAULT_CONFIG
    }

    private suspend fun saveAppNexusMemberId(memberId: String?) {
        try {
            memberId?.toInt()?.let { parsedId ->
                localSettingsRepository.save(
                    LocalSettingsRepositoryContract.LocalSettingsKey.AppnexusMemberId,
                    parsedId
                )
            }
        } catch (e: Exception) {
            errorReporter.report(e)
        }
    }

    suspend fun execute(requestParam: RequestParam = RequestParam()): Config =
        withContext(dispatcherProvider.io) {
            val colorScheme = appearanceRepository.getSelectedAppearanceMode().toColorScheme()
            val config =
                configRepository.getConfig(colorScheme, requestParam.forceRefresh)
            val appNexusMemberId = config.settings?.appNexusMemberId
            saveAppNexusMemberId(appNexusMemberId)
            config
        }
}
