/*
 * After a 15-second wait, decides whether to offer the push prompt. It returns non-null only when
 * notifications are enabled, no push place is set and the prompt was never shown.
 */
package se.braleria.weatherapp.ui.push.prompt

import kotlinx.coroutines.delay
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as NotificationsRepository
import org.koin.core.annotation.Factory
import app.prefs.ConsentRepository2 as SettingsRepository

@Factory
class PushPromptUseCase(
    private val settingsRepository: SettingsRepository,
    private val notificationsRepository: NotificationsRepository,
) {
    suspend fun pushPromptTimer(): Any? {
        // The delay is 15 × 1000 ms, which is 15 s. It suspends rather than blocks, and it ends
        // early if the calling coroutine is cancelled.
        delay(15 * 1000)
        return if (notificationsRepository.areNotificationsEnabled() && settingsRepository.pushPlaceId == null && !settingsRepository.wasPushPromptDisplayed()) {
            Any()
        } else {
            null // no push
        }
    }
}
