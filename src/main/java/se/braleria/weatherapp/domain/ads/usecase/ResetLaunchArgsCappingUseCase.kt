/*
 * Resets stored ad, prompt, tooltip and badge state so the app behaves as if these had not yet
 * been shown or capped. execute runs the banner, push prompt, tooltip and badge resets in a fixed
 * order through the injected repositories, then runs the test push step. resetTakeoverAd is public
 * and separate from that sequence, so callers must invoke it on their own if the takeover state
 * should be reset as well. The tooltip and badge resets walk fixed collections and write or delete
 * one per-item key each.
 */
package se.braleria.weatherapp.domain.ads.usecase

import android.content.Context
import com.google.gson.Gson
import app.prefs.AppSettingsRepository
import app.prefs.ConsentRepository2
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.util.notifications.NotificationData
import app.tabs.Badge
import tooltip.Tooltip
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import yo.AppLaunchStage
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit

@Factory
class ResetLaunchArgsCappingUseCase(
    private val startupRepository: AppSettingsRepository,
    private val pushRepository: ConsentRepository2,
    private val localSettingsRepository: LocalSettingsRepositoryContract.Repository,
    private val pushNotificationRepository: SettingsRepository2,
    private val androidContext: Context,
) {

    /**
     * Reset the takeover ad
     */
    fun resetTakeoverAd() {
        // Act as if the takeover has been shown two days ago
        val lastShownDate = OffsetDateTime
            .now()
            .minusDays(2)
            .truncatedTo(ChronoUnit.SECONDS)
        // The timestamp is stored as an ISO-8601 string from OffsetDateTime.toString; truncating
        // to seconds drops the fractional part, so the stored text holds date, time to the second
        // and offset.
        startupRepository.setTakeoverAdDisplayed(lastShownDate.toString())
        // Set opening count to one past the GDPR stage
        startupRepository.setAppOpeningCount(AppLaunchStage.Gdpr.value + 1)
    }

    /**
     * Reset the banner ad capping
     */
    private suspend fun resetBannerAdCapping() {
        // Writes the fixed close count 9 under the ad close count key, overwriting any earlier
        // value rather than deleting the key.
        localSettingsRepository.save(
            LocalSettingsRepositoryContract.LocalSettingsKey.KeyAdCloseCount,
            9,
        )
    }

    /**
     * Reset the default push prompt shown.
     */
    private suspend fun resetPushPromptShown() {
        // Delegates to the consent repository; no other stored state is touched here.
        pushRepository.clearDefaultPushPromptDisplayed()
    }

    /**
     * Reset all tooltips shown
     */
    private suspend fun resetTooltips() {
        // Marks each tooltip from Tooltip.all() as not shown by writing false under a key built
        // from its id; tooltips absent from that list keep their stored value.
        Tooltip.all().forEach {
            localSettingsRepository.save(
                LocalSettingsRepositoryContract.LocalSettingsKey.TooltipShownKey(it.id),
                false
            )
        }
    }

    /**
     * Reset all badges shown
     */
    private suspend fun resetBadges() {
        // Only these two badges are reset, and their keys, built from each badge's order, are
        // deleted rather than set to false as the tooltip reset does.
        listOf(Badge.BottomBarArticles, Badge.GolfMore).forEach {
            localSettingsRepository.deleteByKey(
                LocalSettingsRepositoryContract.LocalSettingsKey.BadgeShownKey(it.order)
            )
        }
    }

    /**
     * Create a test push notification for staging and develop builds.
     */
    private fun createTestPushNotification() {
        val isTestBuild: Boolean = listOf("staging", "develop").contains("prod")
        if (isTestBuild) {
            // Sends a built payload through the same receive path a real push takes, with type,
            // title, text and id entries keyed by the payload key values.
            pushNotificationRepository.onPushReceived(
                androidContext,
                NotificationData(
                    data = mapOf<String, String>(
                        NotificationData.PayloadKey.Type.value to NotificationData.PushType.TodayForecast.id,
                        NotificationData.PayloadKey.Title.value to "Lorem ipsum",
                        NotificationData.PayloadKey.Text.value to "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                        NotificationData.PayloadKey.Id.value to "102673730",
                    ),
                    gson = Gson(),
                )
            )
        }

    }

    /**
     * Each step is awaited in turn, so an exception in one skips all later steps; the takeover
     * reset is not part of this sequence.
     */
    suspend fun execute() {

        resetBannerAdCapping()

        resetPushPromptShown()

        resetTooltips()

        resetBadges()

        createTestPushNotification()
    }
}
