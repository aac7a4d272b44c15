/*
 * Builds display texts for ski update timestamps and decides whether ski data is fresh enough to
 * show. All date parts are formatted through DateFacade with DateType.Offset and the default
 * locale. The longer texts reuse getSkiDate, so the weekday, date and time order stays the same in
 * each of them.
 */
package se.braleria.weatherapp.ui.ski.main.formatter

import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider
import dateformat.DateType
import app.format.DateFacade
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.locale.LocaleProvider

@Factory
class SkiDateFormatter(
    private val localeProvider: LocaleProvider,
    private val resourcesProvider: ResourcesProvider,
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider,
    private val dateFacade: DateFacade,
) {

    fun getSkiDate(
        dateTime: String,
    ): String = buildString {
        // The result is the weekday, the simple date and the hours and minutes, joined by single
        // spaces and all read from the same timestamp string.
        append(dateFacade.getWeekdayFullName(dateTime, DateType.Offset, localeProvider.default))
        append(' ')
        append(dateFacade.getSimpleDate(dateTime, DateType.Offset, localeProvider.default))
        append(' ')
        append(dateFacade.getHoursMinutes(dateTime, DateType.Offset, localeProvider.default))
    }

    /**
     * Only the first character is titlecased, in the default locale, so a weekday name that the
     * locale writes in lowercase still starts the text in uppercase.
     */
    fun getMountainValleyDayDateText(
        dateTime: String,
    ): String = getSkiDate(
        dateTime = dateTime,
    ).replaceFirstChar { it.titlecase(localeProvider.default) }

    fun getInternationalReportLastSnowfallDateText(
        dateTime: String,
    ): String = buildString {
        append(dateFacade.getSimpleDate(dateTime, DateType.Offset, localeProvider.default))
        append(' ')
        append(dateFacade.getHoursMinutes(dateTime, DateType.Offset, localeProvider.default))
    }

    fun getSnowInfoUpdateDateText(
        dateTime: String?,
    ): String? {
        // A null timestamp yields null rather than an "updated" label with no date after it.
        if (dateTime != null) {
            return buildString {
                append(resourcesProvider.getString(R.string.updated))
                append(' ')
                append(getSkiDate(dateTime))
            }
        }
        return null
    }

    fun isSkiDataValid(
        skiUpdateDate: String?,
    ): Boolean {
        if (skiUpdateDate != null) {
            val now = timeProvider.nowWithOffset()
            val lastUpdated = timeParser.parseWithOffset(skiUpdateDate)
            // The data is valid only when the update is strictly later than 48 hours before now.
            // For example, if now is 12:00, an update at exactly 12:00 two days earlier returns
            // false.
            val twoDaysAgo = now.minusHours(48)
            return twoDaysAgo < lastUpdated
        }
        return false
    }
}
