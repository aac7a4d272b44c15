/*
 * Supplies the current system time as an Instant, an OffsetDateTime in the default zone, a
 * Timestamp, or ISO-8601 text truncated to whole seconds; one shared instance backs TimeProvider2.
 */
package se.braleria.weatherapp.util.time

import java.time.Instant
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import org.koin.core.annotation.Single

@Single
class TimeProvider {

  fun nowDateString(): String {
    return nowWithOffset().truncatedTo(ChronoUnit.SECONDS).toString()
  }

  fun nowUTC(): Instant {
    return Instant.now()
  }

  fun nowWithOffset(): OffsetDateTime {
    return OffsetDateTime.now()
  }

  fun timestamp(): Timestamp {
    return Timestamp(nowUTC())
  }
}
