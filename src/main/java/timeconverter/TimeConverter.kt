/*
 * Declares conversions of an offset date-time to a LocalDateTime and of an instant to a
 * ZonedDateTime.
 */
package timeconverter

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZonedDateTime

interface TimeConverter {
    fun offsetToLocalDateTime(offsetDateTime: OffsetDateTime): LocalDateTime

    fun utcToLocalZonedDateTime(instant: Instant): ZonedDateTime
}
