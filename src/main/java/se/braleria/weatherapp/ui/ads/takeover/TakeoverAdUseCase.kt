/*
 * Decides whether a takeover ad may be shown and records when one was. shouldShowTakeover combines
 * the last-shown date stored in app settings with the onboarding-day, direct-forecast-open and
 * ads-free checks. saveTakeoverAdDisplayed stores the current date string, which is the date the
 * next recency check reads. The ad stays eligible until that save happens.
 */
package se.braleria.weatherapp.ui.ads.takeover

import ad.recycler.AdRepository2
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import onboarding.OnboardingContract
import org.koin.core.annotation.Factory
import app.prefs.AppSettingsRepository
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.time.TimeInspector2

@Factory
class TakeoverAdUseCase(
    private val settingsRepository: AppSettingsRepository,
    private val onboardingManager: OnboardingContract,
    private val timeInspector: TimeInspector2,
    private val timeProvider: TimeProvider2,
    private val adRepository: AdRepository2,
) {
    fun shouldShowTakeover(): Boolean {
        val takeoverAdDisplayedDate = settingsRepository.getTakeoverAdDisplayedDate()
        // Never shown, or last shown longer ago than the threshold
        val isNotSeenRecently = takeoverAdDisplayedDate == null ||
            timeInspector.isOlderThan(takeoverAdDisplayedDate, seenThreshold)
        val isNotOnboardingDay = !onboardingManager.isOnboardingDay()
        val isForecastViewDidLoad = settingsRepository.isForecastDirectOpen()

        // All four conditions must hold. The ads-free flag is read once as its current value and
        // is not observed.
        return isNotSeenRecently && isNotOnboardingDay && isForecastViewDidLoad &&
            !adRepository.isAdsFree().value
    }

    fun saveTakeoverAdDisplayed() {
        settingsRepository.setTakeoverAdDisplayed(timeProvider.nowDateString())
    }

    companion object {
        private val seenThreshold = TimeInspector.TimeUnit.ThresholdHours(8)
    }
}
