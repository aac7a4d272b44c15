/*
 * Measures whole seconds between start() and stop() on TimeProvider2's UTC clock; stop() without
 * start() counts from construction.
 */
package se.braleria.weatherapp.util.time

import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import java.time.Duration
import java.time.Instant
import org.koin.core.annotation.Factory

@Factory
class TimeCounter(private val timeProvider: TimeProvider2) {

  private var startTime: Instant = timeProvider.nowUTC()

  fun start() {
    startTime = timeProvider.nowUTC()
  }

  fun stop(): Long {
    val stopTime = timeProvider.nowUTC()

    // Truncates, so 2.9 elapsed seconds yields 2.
    return Duration.between(startTime, stopTime).seconds
  }
}
