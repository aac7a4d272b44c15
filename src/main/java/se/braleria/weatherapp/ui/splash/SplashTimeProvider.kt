/*
 * Computes the epoch-millisecond start of the push suggestion counting window: the offset-aware
 * current time minus that window's day count.
 */
package se.braleria.weatherapp.ui.splash

import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.time.TimeProvider
import timing.TimeWindow

@Factory
class SplashTimeProvider(private val timeProvider: TimeProvider) {
    /**
     * Returns the epoch millis for the push suggestion counting window start.
     */
    fun getMillisForPushSuggestionCountingWindow(): Long =
        timeProvider.nowWithOffset()
            .minusDays(TimeWindow.PushSuggestion.days.toLong())
            .toInstant()
            .toEpochMilli()
}
