/*
 * Formats date strings into single display parts such as day number, hour, month name or year for
 * a requested locale. Every getter takes the same path: toTemporalAccessor parses the string
 * according to its content and DateType, converting to local time where the branch does so.
 * JavaTimeFormatter then renders the result with one DateFormatSpec and the locale, which falls
 * back to the LocaleProvider default when null. The class keeps no mutable state of its own and is
 * shared as a single instance.
 */
package se.braleria.weatherapp.util.date.facade

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.temporal.TemporalAccessor
import java.util.Locale
import java.util.TimeZone
import time.TimeParser
import timeconverter.TimeConverter
import dateformat.DateFormatSpec
import dateformat.DateType
import app.format.DateFacade
import org.koin.core.annotation.Single
import se.braleria.weatherapp.util.date.formatter.JavaTimeFormatter
import se.braleria.weatherapp.util.locale.LocaleProvider

@Single(binds = [DateFacade::class])
class DateFacadeImpl(
    private val javaTimeFormatter: JavaTimeFormatter,
    private val timeParser: TimeParser,
    private val timeConverter: TimeConverter,
    private val localeProvider: LocaleProvider
) : DateFacade
{

    // Pads a Zulu timestamp that has only hours and minutes with seconds so the UTC parser gets a
    // full time. Example: "yyyy-MM-ddT14:30Z" splits into the day part and "14:30", which has two
    // colon-separated parts, giving "yyyy-MM-ddT14:30:00Z". Strings that already have seconds,
    // lack "Z", or do not split into exactly two parts on "T" are returned unchanged.
    private fun ensureSecondsForUTCZulu(date: String): String
    {
        if (date.contains("Z"))
        {
            val parts = date.split("T")
            if (parts.size == 2)
            {
                val day = parts[0]
                val time = parts[1].removeSuffix("Z")

                return if (time.split(":").size == 2)
                {
                    "${day}T${time}:00Z"
                } else
                {
                    date
                }
            } else
            {
                return date
            }
        } else
        {
            return date
        }
    }

    // A null locale means the provider's default.
    private fun getOrDefault(locale: Locale?): Locale
    {
        return locale ?: localeProvider.default
    }

    /**
     * Helper method to get an "exact" time, with correct timezone.
     */
    private fun toTemporalAccessor(dateUtcZulu: String, type: DateType): TemporalAccessor
    {
        // Any string containing "Z" is treated as UTC whatever the type, and is padded with
        // seconds first; otherwise the DateType picks the parser.
        return if (dateUtcZulu.contains("Z"))
        {
            val parsedTime = timeParser.parseUTC(ensureSecondsForUTCZulu(dateUtcZulu))
            timeConverter.utcToLocalZonedDateTime(parsedTime)
        } else
            when (type)
            {
                // UTC text without "Z" is parsed as it stands, without padding, and converted to a
                // local zoned time.
                DateType.UTC ->
                {
                    timeConverter.utcToLocalZonedDateTime(
                        timeParser.parseUTC(dateUtcZulu)
                    )

                }
                // Offset text is parsed with its offset and converted to a local date-time.
                DateType.UTCWithOffset ->
                {
                    timeConverter.offsetToLocalDateTime(
                        timeParser.parseWithOffset(dateUtcZulu)
                    )
                }
                // Unlike the other branches, the parsed value is not passed through timeConverter.
                DateType.Offset -> timeParser.parseWithOffset(dateUtcZulu)
            }
    }

    override fun getDayNumber(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.DayNumber,
            getOrDefault(locale)
        )
    }

    override fun getHours(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.Hour,
            getOrDefault(locale)
        )
    }

    override fun getHoursMinutes(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.HourMinutes,
            getOrDefault(locale)
        )
    }

    // Not declared by DateFacade, so it is callable only through this concrete type.
    fun getMinutesSeconds(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.MinutesSeconds,
            getOrDefault(locale)
        )
    }

    override fun getMonthFullName(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.MonthTextFull,
            getOrDefault(locale)
        )
    }

    override fun getMonthName(date: String, type: DateType, locale: Locale?): String
    {
        // take(3) caps the result at three characters whatever the locale's short form is, e.g. a
        // four-character short name loses its last character.
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.MonthTextShort,
            getOrDefault(locale)
        ).take(3)
    }

    override fun getMonthNumber(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.MonthNumber,
            getOrDefault(locale)
        )
    }

    override fun getSimpleDate(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.SimpleDate,
            getOrDefault(locale)
        )
    }

    override fun getWeekdayFullName(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.DayTextLong,
            getOrDefault(locale)
        )
    }

    override fun getWeekdayShortName(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.DayTextShort,
            getOrDefault(locale)
        )
    }

    override fun getYear(date: String, type: DateType, locale: Locale?): String
    {
        return javaTimeFormatter.format(
            toTemporalAccessor(date, type),
            DateFormatSpec.Year,
            getOrDefault(locale)
        )
    }

    // Builds an end-of-day timestamp for a date in yyyy-MM-dd form by appending 23:59:00 and the
    // system default zone's offset on that day. Example: in a zone at +02:00 that day,
    // "yyyy-MM-dd" gives "yyyy-MM-ddT23:59:00+02:00"; in UTC the suffix is "Z", since
    // ZoneOffset.UTC prints as Z. A day that LocalDateTime cannot parse throws
    // DateTimeParseException.
    fun toDateTimeString(day: String): String
    {
        return day + "T23:59:00" + LocalDateTime.parse(day + "T23:59:00").atZone(TimeZone.getDefault().toZoneId()).offset
    }
}
