package time

import java.time.Instant
import java.time.OffsetDateTime

// Parses the ISO-8601 date strings that the servers send.
interface TimeParser {

    fun parseUTC(dateUtcZulu: String): Instant

    fun parseWithOffset(dateWithOffset: String): OffsetDateTime
}
