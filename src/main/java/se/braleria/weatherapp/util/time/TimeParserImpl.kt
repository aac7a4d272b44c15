/*
 * Parses ISO-8601 timestamps with java.time; malformed input throws DateTimeParseException rather
 * than returning null.
 */
package se.braleria.weatherapp.util.time

import java.time.Instant
import java.time.OffsetDateTime
import time.TimeParser

class TimeParserImpl : TimeParser {

    override fun parseUTC(dateUtcZulu: String): Instant = Instant.parse(dateUtcZulu)

    override fun parseWithOffset(dateWithOffset: String): OffsetDateTime = OffsetDateTime.parse(dateWithOffset)
}
