/*
 * Formats a date or time value as text, using a java.time DateTimeFormatter built from the spec's
 * pattern and the given locale.
 */
package se.braleria.weatherapp.util.date.formatter

import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.util.Locale
import dateformat.DateFormatSpec
import org.koin.core.annotation.Single

/**
 * Uses Java Time API for date formatting
 */
@Single
class JavaTimeFormatter {
    /**
     * A new formatter is built on every call, and a pattern that ofPattern rejects throws
     * IllegalArgumentException.
     */
    fun format(
        temporalAccessor: TemporalAccessor,
        dateFormat: DateFormatSpec,
        locale: Locale
    ): String =
        DateTimeFormatter.ofPattern(dateFormat.pattern, locale)
            .format(temporalAccessor)
}
