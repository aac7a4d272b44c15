/*
 * Builds the display strings for forecast screens: day and date labels, weekday names, hour
 * labels, update footers and sunrise or sunset labels. Date parts come from DateFacade and "is
 * today" checks from TimeInspector2. Fixed words and templates come from string resources, and
 * weekday names are capitalized with the default locale. Most methods read dates as
 * DateType.Offset, while the footer texts use DateType.UTCWithOffset. getHourMinutesDate is the
 * shared time helper, and it falls back to the no_data string when the input is null.
 */
package se.braleria.weatherapp.util.forecast

import dateformat.DateType
import app.format.DateFacade
import org.koin.core.annotation.Single
import dateformat.WeekdayNameType
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeInspector2
import se.braleria.weatherapp.util.weather.model.ForecastDayDetailsUI.DayDetailsSun
import app.util2.capitalizeFirst as capitalize
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2

@Single
class ForecastFormatter(
    private val dateFacade: DateFacade,
    private val timeInspector: TimeInspector2,
    private val resourcesProvider: ResourcesProvider,
    private val localeProvider: LocaleProvider2,
) {

    /**
     * When showSpan is true, timeLabel is inserted into the combo_hours_span template with
     * String.format; otherwise the label is returned unchanged.
     */
    fun formatComboHoursSpan(timeLabel: String, showSpan: Boolean): String =
        if (showSpan) {
            resourcesProvider
                .getString(R.string.combo_hours_span)
                .format(timeLabel)
        } else {
            timeLabel
        }

    /**
     * The today check is made in the given time zone. For today the result is the today word, then
     * the day number and month name. For other days the capitalized short weekday replaces the
     * today word.
     */
    fun getComboDayDate(dateTime: String, timeZone: String): String {
        val todayRespectingTimeZone: Boolean =
            timeInspector.isTodayRespectingTimeZone(dateTime, timeZone)

        return when {
            todayRespectingTimeZone -> with(DateType.Offset) {
                "${resourcesProvider.getString(R.string.today)} " +
                        "${dateFacade.getDayNumber(dateTime, this, null)} " +
                        dateFacade.getMonthName(dateTime, this, null)
            }
            else -> with(DateType.Offset) {
                "${dateFacade.getWeekdayShortName(dateTime, this, null).capitalize(localeProvider.default)} " +
                        "${dateFacade.getDayNumber(dateTime, this, null)} " +
                        dateFacade.getMonthName(dateTime, this, null)
            }
        }
    }

    /**
     * This today check takes no time zone. For today the footer is the updated word plus hours and
     * minutes. For other days it also appends the short weekday, then the day and month numbers
     * joined as day/month.
     */
    fun getComboFooterText(dateTime: String): String {
        val isToday = timeInspector.isToday(dateTime)

        val todayHourMinutes = getHourMinutesDate(
            dateTime = dateTime,
            dateType = DateType.UTCWithOffset
        )

        return when {
            isToday -> "${resourcesProvider.getString(R.string.combo_footer_updated)} $todayHourMinutes"
            else -> with(DateType.UTCWithOffset) {
                val hourMinutesDate = getHourMinutesDate(
                    dateTime = dateTime,
                    dateType = this
                )
                // getDayWeekdayName makes its own today check, separate from isToday above.
                val weekday = getDayWeekdayName(dateTime, this, WeekdayNameType.Short)
                val day = dateFacade.getDayNumber(dateTime, this, null)
                val month = dateFacade.getMonthNumber(dateTime, this, null)

                "${resourcesProvider.getString(R.string.combo_footer_updated)} $hourMinutesDate $weekday $day/$month"
            }
        }
    }

    /**
     * Uses the same time-zone-aware check as getComboDayDate but returns only the today word or
     * the capitalized short weekday.
     */
    fun getComboWeekdayName(dateTime: String, timeZone: String): String =
        if (timeInspector.isTodayRespectingTimeZone(dateTime, timeZone)) {
            resourcesProvider.getString(R.string.today)
        } else {
            dateFacade
                .getWeekdayShortName(dateTime, DateType.Offset, null)
                .capitalize(localeProvider.default)
        }

    /**
     * Gives the day number and month name separated by one space, with no capitalization.
     */
    fun getDayDate(dateTime: String): String =
        with(DateType.Offset) {
            dateFacade.getDayNumber(dateTime, this, null) + " " +
                    dateFacade.getMonthName(dateTime, this, null)
        }

    /**
     * Capitalization is applied to the joined string, not to the weekday alone.
     */
    fun getDayDetailDate(dateTime: String): String =
        with(DateType.Offset) {
            "${dateFacade.getWeekdayShortName(dateTime, this, null)} " +
                    "${dateFacade.getDayNumber(dateTime, this, null)} " +
                    dateFacade.getMonthName(dateTime, this, null)
        }.capitalize(localeProvider.default)

    fun getDayDetailsAdjacentDate(dateTime: String): String =
        dateFacade
            .getWeekdayShortName(dateTime, DateType.Offset, null)
            .capitalize(localeProvider.default)

    /**
     * The label case depends on which times are present: both, rise only or set only. With
     * neither, sunSpot 1440 gives SunAllDay and 0 gives NoSunAllDay. Any other sunSpot, including
     * null, gives NoData.
     */
    fun getDayDetailsSun(
        rise: String?,
        set: String?,
        sunSpot: Int?
    ): DayDetailsSun {
        val hasRise = rise != null
        val hasSet = set != null
        val riseAndSet = hasRise && hasSet
        val riseOnly = hasRise && !hasSet
        val setOnly = !hasRise && hasSet
        val sunAllDay = !hasRise && !hasSet && sunSpot == 1440
        val noSunAllDay = !hasRise && !hasSet && sunSpot == 0

        return when {
            riseAndSet -> {
                // formatTime reads the times as DateType.Offset hours and minutes, each prefixed
                // by its resource word.
                val sunUp = "${resourcesProvider.getString(R.string.sun_up)} ${formatTime(rise)}"
                val sunDown = "${resourcesProvider.getString(R.string.sun_down)} ${formatTime(set)}"

                DayDetailsSun.SunriseAndSunset(
                    sunrise = sunUp,
                    sunset = sunDown
                )
            }

            riseOnly -> {
                val sunUp = "${resourcesProvider.getString(R.string.sun_up)} ${formatTime(rise)}"
                DayDetailsSun.SunriseOnly(
                    label = sunUp,
                    iconResId = R.drawable.sunrise
                )
            }

            setOnly -> {
                val sunDown = "${resourcesProvider.getString(R.string.sun_down)} ${formatTime(set)}"
                DayDetailsSun.SunsetOnly(
                    label = sunDown,
                    iconResId = R.drawable.sunrise
                )
            }

            sunAllDay -> {
                val sunNoSunset = resourcesProvider.getString(R.string.sun_no_sunset)
                DayDetailsSun.SunAllDay(
                    label = sunNoSunset,
                    iconResId = R.drawable.sun_no_sunset
                )
            }

            noSunAllDay -> {
                val sunNoSunrise = resourcesProvider.getString(R.string.sun_no_sunrise)
                DayDetailsSun.NoSunAllDay(
                    label = sunNoSunrise,
                    iconResId = R.drawable.sun_no_sunrise
                )
            }

            else -> DayDetailsSun.NoData
        }
    }

    /**
     * For today the result is the today word, whatever weekdayNameType is. Otherwise the full or
     * short name from DateFacade is capitalized.
     */
    fun getDayWeekdayName(dateTime: String, dateType: DateType, weekdayNameType: WeekdayNameType): String {
        val isToday = timeInspector.isToday(dateTime)

        return when {
            isToday -> resourcesProvider.getString(R.string.today)
            else -> {
                val weekdayName = when (weekdayNameType) {
                    WeekdayNameType.Full -> dateFacade.getWeekdayFullName(dateTime, dateType, null)
                    WeekdayNameType.Short -> dateFacade.getWeekdayShortName(dateTime, dateType, null)
                }
                weekdayName.capitalize(localeProvider.default)
            }
        }
    }

    /**
     * Creates the "feels like" label for the given temperature
     */
    fun getFeelsLikeTemp(temp: Int): String =
        resourcesProvider
            .getString(R.string.ski_weather_label_forecast_feels_like)
            .format(temp)

    /**
     * A null or empty updatedAt yields the generic forecast_updated text. Otherwise the result is
     * the lowercased updated word followed by hours and minutes read as UTCWithOffset.
     */
    fun getFooterText(updatedAt: String?): String =
        updatedAt?.takeIf { it.isNotEmpty() }?.let {
            val updated = resourcesProvider.getString(R.string.updated).lowercase()
            val todayHourMinutes = getHourMinutesDate(it, DateType.UTCWithOffset)
            "$updated $todayHourMinutes"
        } ?: resourcesProvider.getString(R.string.forecast_updated)

    /**
     * Joins the capitalized short weekday and the hours and minutes, both read as DateType.Offset.
     */
    fun getHourDetailsHeaderDate(dateTime: String): String {
        val dateType = DateType.Offset

        val weekday = dateFacade
            .getWeekdayShortName(dateTime, dateType, null)
            .capitalize(localeProvider.default)

        val hours = getHourMinutesDate(dateTime, dateType)

        return "$weekday $hours"
    }

    /**
     * This shorthand for DateType.Offset is used by the sun labels, so a null time shows the
     * no_data text.
     */
    fun formatTime(dateTime: String?): String = getHourMinutesDate(dateTime, DateType.Offset)

    /**
     * Only null falls back to no_data; an empty string is still passed to DateFacade.
     */
    fun getHourMinutesDate(dateTime: String?, dateType: DateType): String =
        dateTime
            ?.let { dateFacade.getHoursMinutes(it, dateType, null) }
            ?: resourcesProvider.getString(R.string.no_data)

    /**
     * The today check here takes no time zone; otherwise the output has the same shape as
     * getComboDayDate.
     */
    fun getItemHourHeaderDate(dateTime: String): String {
        val todayRespectingTimeZone = timeInspector.isToday(dateTime)

        return when {
            todayRespectingTimeZone -> with(DateType.Offset) {
                "${resourcesProvider.getString(R.string.today)} " +
                        "${dateFacade.getDayNumber(dateTime, this, null)} " +
                        dateFacade.getMonthName(dateTime, this, null)
            }
            else -> with(DateType.Offset) {
                "${dateFacade.getWeekdayShortName(dateTime, this, null).capitalize(localeProvider.default)} " +
                        "${dateFacade.getDayNumber(dateTime, this, null)} " +
                        dateFacade.getMonthName(dateTime, this, null)
            }
        }
    }
}
