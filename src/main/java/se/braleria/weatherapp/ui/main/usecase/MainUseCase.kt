/*
 * Decides which startup prompts the main screen should show. Notification prompts are limited by
 * how long ago a stored setting was last saved. Review prompts are gated by remote config and the
 * app opening count. Each should-show method records the prompt whenever it answers true, so
 * calling it counts as showing the prompt.
 */
package se.braleria.weatherapp.ui.main.usecase

import app.prefs.AppSettingsRepository
import app.prefs.ReviewSettingsRepository2
import config.DayEventRepository
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.time.TimeInspector2
import java.time.Duration
import java.time.Instant

@org.koin.core.annotation.Factory
class MainUseCase(
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val reviewSettingsRepository: ReviewSettingsRepository2,
    private val startupSettingsRepository: AppSettingsRepository,
    private val permissionsRepository: PermissionsChecker,
    private val remoteConfigInfoProvider: DayEventRepository,
    private val timeInspector: TimeInspector2,
    private val timeProvider: TimeProvider2,
    private val errorReporter: ErrorReporter2
) {
    companion object {
        /**
         * Compared against whole elapsed days.
         */
        private const val POST_NOTIFICATION_PERMISSION_PROMPT_INTERVAL_DAYS = 14
    }

    fun hasLocationPermission(): Boolean {
        return permissionsRepository.canAccessLocation()
    }

    /**
     * Shows every [POST_NOTIFICATION_PERMISSION_PROMPT_INTERVAL_DAYS] days
     */
    suspend fun shouldShowNotificationPermissionPrompt(): Boolean {
        // When the permission is already granted, no setting is read or written.
        if (permissionsRepository.isNotificationPermissionGranted()) {
            return false
        }

        try {
            val key = LocalSettingsRepositoryContract.LocalSettingsKey.NotificationPermissionPromptKey
            // Only the save time of this key matters, not its value; null means no prompt has ever
            // been recorded.
            val lastPromtDate = localSettingsRepository.getUpdatedAt(key)
            if (lastPromtDate == null) {
                localSettingsRepository.save(key, true)
                return true
            } else {
                // toDays truncates, so 13 days 23 hours counts as 13 and is still suppressed,
                // while 14 full days allow the prompt again.
                val durationSinceLastPrompt = Duration.between(lastPromtDate.toInstant(), Instant.now())
                if (durationSinceLastPrompt.toDays() < POST_NOTIFICATION_PERMISSION_PROMPT_INTERVAL_DAYS) {
                    return false
                }

                localSettingsRepository.save(key, true)
                return true
            }
        } catch (exception: Exception) {
            // Any failure while reading or saving the setting is reported and answered with no
            // prompt.
            errorReporter.report(exception)
            return false
        }
    }

    fun shouldShowReviewPrompt(): Boolean {
        val remoteConfig = remoteConfigInfoProvider.appReviewPromptConfig
            ?: return false

        if (!remoteConfig.isEnabled) return false

        val showAfterActiveDays = remoteConfig.showAfterActiveDays ?: return false
        // Rejecting zero or less keeps the modulo below from dividing by zero.
        if (showAfterActiveDays <= 0) return false

        val appOpenings = startupSettingsRepository.getAppOpeningCount()
        val lastPromptDate = reviewSettingsRepository.getReviewPromptDate()
        val isReviewPromptedToday = lastPromptDate != null && timeInspector.isToday(lastPromptDate)

        // With showAfterActiveDays 5, openings 10 or 15 qualify and 11 does not, unless a prompt
        // was already recorded today.
        val shouldShow = ((appOpenings % showAfterActiveDays == 0) && !isReviewPromptedToday)

        if (shouldShow) {
            // Saving today's date stops a second prompt on the same day while the opening count is
            // unchanged.
            reviewSettingsRepository.setReviewPromptDate(timeProvider.nowDateString())
        }

        return shouldShow
    }
}
