/*
 * Decides which onboarding prompts to show from a count of distinct days the app was opened, kept
 * in the app settings repository. onAppOpen records at most one opening per calendar date and
 * resets the count once it reaches 100, so it should run on each launch before the checks are
 * asked. The checks compare that count with the day values of OnboardingDay entries. They also use
 * the notification switch, whether push onboarding was already seen today, and, for the
 * suggestion, whether the last viewed weather place differs from the stored push place.
 */
package se.braleria.weatherapp.util.onboarding

import app.prefs.AppSettingsRepository
import app.prefs.ConsentRepository2
import se.braleria.weatherapp.util.notifications.PushNotificationsRepository as SettingsRepository2
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.util.time.TimeInspector2
import onboarding.OnboardingContract
import onboarding.OnboardingDay
import org.koin.core.annotation.Factory
import kotlin.coroutines.cancellation.CancellationException

@Factory(binds = [OnboardingContract::class])
class OnboardingManager(
    private val weatherRepository: WeatherRepositoryContract.Repository,
    private val startupSettingsRepository: AppSettingsRepository,
    private val pushSettingsRepository: ConsentRepository2,
    private val notificationsRepository: SettingsRepository2,
    private val timeInspector: TimeInspector2,
    private val timeProvider: TimeProvider2
) : OnboardingContract {

    override fun isOnboardingDay(): Boolean {
        val appOpeningCount = startupSettingsRepository.getAppOpeningCount()

        // True when the stored count equals the day of at least one OnboardingDay entry; a count
        // that matches no entry gives false.
        return OnboardingDay.entries.any { appOpeningCount == it.day }
    }

    override fun onAppOpen() {
        // The reset runs before the date check, so at 100 the count is reset first and today's
        // opening can then be recorded.
        if (startupSettingsRepository.getAppOpeningCount() >= 100) {
            startupSettingsRepository.resetAppOpeningCount()
        }

        val appOpeningDate = startupSettingsRepository.getAppOpeningDate()
        // A null date means no opening was ever recorded, so the first launch is counted; further
        // launches on the same day leave the count unchanged.
        if (appOpeningDate == null || !timeInspector.isToday(appOpeningDate)) {
            startupSettingsRepository.countAppOpening(
                timeProvider.nowDateString()
            )
        }
    }

    override fun shouldShowPushEnableOnboarding(): Boolean {
        val notificationsEnabled = notificationsRepository.areNotificationsEnabled()
        val isPushOnboardingDay = startupSettingsRepository.getAppOpeningCount() == OnboardingDay.PushEnable.day
        val havePushOnboardingBeenSeenToday = pushSettingsRepository.hasPushOnboardingSeenToday()

        // All three must hold: notifications off, the count exactly on the PushEnable day, and
        // push onboarding not yet seen today.
        return !notificationsEnabled && isPushOnboardingDay && !havePushOnboardingBeenSeenToday
    }

    override suspend fun shouldShowPushSuggestionOnboarding(): Boolean {
        // A failure while reading the last place is treated as having no place, which only hides
        // the suggestion. CancellationException is rethrown so coroutine cancellation still
        // propagates.
        val currentPlaceId = try {
            weatherRepository.getLastWeatherPlace()?.placeId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        val pushPlaceId = pushSettingsRepository.getPushPlaceId()
        val isSuggestionDay = startupSettingsRepository.getAppOpeningCount() == OnboardingDay.PushSuggestion.day
        val notificationsEnabled = notificationsRepository.areNotificationsEnabled()
        val hasPlace = currentPlaceId != null
        val pushPlaceIdIsNotNull = pushPlaceId != null
        val areEqual = currentPlaceId == pushPlaceId
        val havePushOnboardingBeenSeenToday = pushSettingsRepository.hasPushOnboardingSeenToday()

        // Shown only when notifications are already on and both place ids are non-null but differ,
        // e.g. current "A" and push "B" on the suggestion day gives true.
        return isSuggestionDay && notificationsEnabled && hasPlace && pushPlaceIdIsNotNull && !areEqual && !havePushOnboardingBeenSeenToday
    }
}
