/*
 * Answers calendar questions about date strings: each is parsed to an OffsetDateTime by TimeParser
 * and compared with the current time from TimeProvider2 or with another parsed date. Methods
 * taking a nullable date return false for null before parsing anything. One shared instance is
 * bound as TimeInspector2.
 */
package se.braleria.weatherapp.util.time

import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider as TimeProvider2
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoField
import org.koin.core.annotation.Single

@Single(binds = [TimeInspector2::class])
class TimeInspector(
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider2,
) : TimeInspector2 {

  override fun isBeforeOrEqual(one: Instant, two: Instant): Boolean {
    return one.isBefore(two) || one == two
  }

  override fun isInTheFuture(date: String?): Boolean {
    date ?: return false
    return timeParser.parseWithOffset(date).isAfter(timeProvider.nowWithOffset())
  }

  /**
   * Adds the threshold to the parsed date and checks that the result is already past; with date
   * 10:00, ThresholdHours(3) and now 13:30, 13:00 is before 13:30, so it returns true.
   */
  override fun isOlderThan(date: String?, threshold: TimeUnit): Boolean {
    date ?: return false
    val parsedDate = timeParser.parseWithOffset(date)
    // The when has no else branch, so a new TimeUnit subclass won't compile until handled here.
    val thresholdInDays =
        when (threshold) {
          is TimeInspector.TimeUnit.Weeks -> parsedDate.plusWeeks(threshold.amount.toLong())
          is TimeInspector.TimeUnit.ThresholdDays -> parsedDate.plusDays(threshold.amount.toLong())
          is TimeInspector.TimeUnit.ThresholdHours ->
              parsedDate.plusHours(threshold.amount.toLong())
          is TimeInspector.TimeUnit.ThresholdMinutes ->
              parsedDate.plusMinutes(threshold.amount.toLong())
        }
    return thresholdInDays.isBefore(timeProvider.nowWithOffset())
  }

  /**
   * Each date keeps its own offset, so two strings for the same instant can still fall on
   * different local dates.
   */
  override fun isSameDay(date: String?, two: String): Boolean {
    date ?: return false
    return timeParser.parseWithOffset(date).toLocalDate().isEqual(
      timeParser.parseWithOffset(two).toLocalDate())
  }

  override fun isSunday(date: String?): Boolean {
    date ?: return false
    // ChronoField.DAY_OF_WEEK runs from 1 for Monday to 7 for Sunday, in the date's own offset.
    return DayOfWeek.of(timeParser.parseWithOffset(date).get(ChronoField.DAY_OF_WEEK)) ==
        DayOfWeek.SUNDAY
  }

  override fun isThisYear(date: String?): Boolean {
    date ?: return false
    return timeParser.parseWithOffset(date).year == timeProvider.nowWithOffset().year
  }

  override fun isToday(date: String): Boolean {
    // Today is taken in the parsed date's own offset, so both sets of day fields are compared in
    // the same offset.
    val parsedCalendar = timeParser.parseWithOffset(date).toZonedDateTime().zone
    val parsedDate = timeParser.parseWithOffset(date)
    val today = OffsetDateTime.now(parsedCalendar)
    return parsedDate.year == today.year &&
        parsedDate.monthValue == today.monthValue &&
        parsedDate.dayOfMonth == today.dayOfMonth
  }

  override fun isTodayRespectingTimeZone(dateWithOffset: String, timeZone: String): Boolean {
    val parsedDate = timeParser.parseWithOffset(dateWithOffset)
    // ZoneId.of throws for an unknown zone id; the parsed date's fields stay in its own offset
    // while today is in the named zone.
    val today = OffsetDateTime.now(ZoneId.of(timeZone))
    return parsedDate.year == today.year &&
        parsedDate.monthValue == today.monthValue &&
        parsedDate.dayOfMonth == today.dayOfMonth
  }

  override fun isYesterday(date: String): Boolean {
    val parsedDate = timeParser.parseWithOffset(date)
    return parsedDate.toLocalDate().isEqual(LocalDate.now().minusDays(1))
  }

  sealed class TimeUnit {
    class ThresholdDays(val amount: Int) : TimeUnit()
    class ThresholdHours(val amount: Int) : TimeUnit()
    class ThresholdMinutes(val amount: Int) : TimeUnit()
    class Weeks(val amount: Int) : TimeUnit()
  }
}
