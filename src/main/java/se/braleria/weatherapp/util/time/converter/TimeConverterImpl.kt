/*
 * Converts times to the device's default time zone for display, using java.time. Both methods read
 * ZoneId.systemDefault() on every call, so results follow the device zone setting at the moment of
 * conversion.
 */
package se.braleria.weatherapp.util.time.converter

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import timeconverter.TimeConverter
import org.koin.core.annotation.Factory

@Factory(binds = [TimeConverter::class])
class TimeConverterImpl : TimeConverter {

    /**
     * This converts the received time to Local Time of the device
     * Note: This means that the local date-time will not be the same as the one received
     * (e.g. if the received time is 22:00 GMT+3 but the device is in Europe/Stockholm
     * then when converting the local device time will be 21:00, not the same as the time received!)
     */
    override fun offsetToLocalDateTime(offsetDateTime: OffsetDateTime): LocalDateTime =
        offsetDateTime.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()

    /**
     * Keeps the same instant and only attaches the device zone, e.g. 20:00Z on a device in
     * Europe/Stockholm during summer time (UTC+2) becomes 22:00+02:00.
     */
    override fun utcToLocalZonedDateTime(instant: Instant): ZonedDateTime =
        instant.atZone(ZoneId.systemDefault())
}
