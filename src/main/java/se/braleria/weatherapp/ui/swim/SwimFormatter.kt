/*
 * Builds display strings for swim screens from date-time strings, using DateFacade with the Offset
 * date type for date parts and ForecastFormatter for the time part. TimeInspector chooses between
 * variants: "today" or a weekday name, and with or without a year.
 */
package se.braleria.weatherapp.ui.swim

import dateformat.DateType
import app.format.DateFacade
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2 as TimeInspector

@Factory
class SwimFormatter(
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider,
    private val forecastFormatter: ForecastFormatter,
    private val timeInspector: TimeInspector,
    private val dateFacade: DateFacade
) {

    /**
     * Produces "<day> <month> <year>", separated by single spaces.
     */
    fun getSwimMeasuredDateText(dateTime: String): String {
        return dateFacade.getDayNumber(dateTime, DateType.Offset, null) + " " + dateFacade.getMonthName(dateTime, DateType.Offset, null) + " " + dateFacade.getYear(dateTime, DateType.Offset, null)
    }

    /**
     * Either argument may be null. A null region becomes empty, and a null dateTime yields no date
     * part.
     */
    fun getSwimPlaceRegionAndDateText(
        region: String?,
        dateTime: String?
    ): String {
        val regionText = region ?: ""
        val measuredText = if (dateTime != null) {
            val today = resourcesProvider.getString(R.string.today)
            val date = dateFacade.getWeekdayFullName(dateTime, DateType.Offset, localeProvider.default)
            // Here time holds the day number and dayOfWeek holds the month name, so the result
            // reads "<weekday or today> <day> <month>, <time>".
            val time = dateFacade.getDayNumber(dateTime, DateType.Offset, null)
            val dayOfWeek = dateFacade.getMonthName(dateTime, DateType.Offset, null)
            val trend = forecastFormatter.formatTime(dateTime)
            // For today's measurements, the localized today string replaces the weekday name.
            if (timeInspector.isToday(dateTime)) "$today $time $dayOfWeek, $trend" else "$date $time $dayOfWeek, $trend"
        } else ""
        // The ". " separator is added only when both parts are non-empty. If both inputs are null,
        // the result is "".
        return if (regionText.isNotEmpty() && measuredText.isNotEmpty()) {
            "$regionText. $measuredText"
        } else {
            regionText + measuredText
        }
    }

    fun getSwimReviewHeaderDate(dateTime: String): String {
        val date = dateFacade.getWeekdayFullName(dateTime, DateType.Offset, localeProvider.default)
        val time = dateFacade.getDayNumber(dateTime, DateType.Offset, null)
        val dayOfWeek = dateFacade.getMonthName(dateTime, DateType.Offset, null)
        val year = dateFacade.getYear(dateTime, DateType.Offset, null)
        // A "<year> - " prefix is added only when the date is not in the current year.
        return if (timeInspector.isThisYear(dateTime)) "$date $time $dayOfWeek" else "$year - $date $time $dayOfWeek"
    }

    /**
     * Returns "<weekday> <time>", or an empty string when dateTime is null.
     */
    fun getSwimWaterDateText(dateTime: String?): String {
        return if (dateTime != null) {
            val date = dateFacade.getWeekdayFullName(dateTime, DateType.Offset, null)
            val trend = forecastFormatter.formatTime(dateTime)
            "$date $trend"
        } else {
            ""
        }
    }
}
